package app.deposit.vm;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

import rdc.service.RdcApiClient;
import telvatra.eps.mobile.rdc.models.Batch;
import telvatra.eps.mobile.rdc.models.Event;
import telvatra.eps.mobile.rdc.models.Item;

/**
 * One deposit: its batch and its item list. Screens pass it to each other as JSON under the
 * "Deposit" key: serialize writes it and Deposit.deserialize reads it back. The JSON keys are the
 * field names (batch, items, isPending).
 */
public final class Deposit {
    public static final Companion Companion = new Companion();

    private final Batch batch;
    private final List<Item> items;
    /** Pending while not yet created; a pending deposit is left out of the deposits list. */
    private boolean isPending;

    public Deposit(Batch batch, List<Item> items) {
        Intrinsics.checkNotNullParameter(batch, "batch");
        Intrinsics.checkNotNullParameter(items, "items");
        this.batch = batch;
        this.items = items;
        this.isPending = batch.getBatchReference().isEmpty();
    }

    /**
     * A deposit not yet created on the service. Its batch number is a random UUID, which the
     * screens do not show; the user may replace it with a custom batch number.
     */
    public Deposit() {
        this(new Batch("", "", UUID.randomUUID().toString(), "", "", "", BigDecimal.ZERO, BigDecimal.ZERO, new ArrayList<>()), new ArrayList<>());
    }

    // Each set bit in mask keeps the deposit's own value for that parameter: 1 batch, 2 items.
    // The copy is a new Deposit, so isPending is worked out again from its batch.
    public static Deposit copy$default(Deposit deposit, Batch batch, List items, int mask, Object marker) {
        return deposit.copy((mask & 1) != 0 ? deposit.batch : batch, (mask & 2) != 0 ? deposit.items : items);
    }

    public final Deposit copy(Batch batch, List<Item> items) {
        return new Deposit(batch, items);
    }

    public final Batch getBatch() {
        return this.batch;
    }

    public final List<Item> getItems() {
        return this.items;
    }

    /**
     * Not yet created on the service: still pending, as a batch without a reference starts.
     * DepositActivity clears it on the deposit it opened with once the created batch arrives.
     */
    public final boolean isNew() {
        return this.isPending;
    }

    public final boolean isPending() {
        return this.isPending;
    }

    public final void setPending(boolean isPending) {
        this.isPending = isPending;
    }

    /** Created on the service. */
    public final boolean isReady() {
        return !isNew();
    }

    public final Details details() {
        return new Details();
    }

    public final String serialize() {
        String json = RdcApiClient.Companion.getGson().toJson(this);
        Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
        return json;
    }

    /** Reads a deposit written by serialize; Kotlin callers write Deposit.deserialize(json). */
    public static final Deposit deserialize(String json) {
        return Companion.deserialize(json);
    }

    // Equality, hash and text cover batch and items only, not isPending.
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Deposit)) {
            return false;
        }
        Deposit deposit = (Deposit) other;
        return Intrinsics.areEqual(this.batch, deposit.batch) && Intrinsics.areEqual(this.items, deposit.items);
    }

    @Override
    public int hashCode() {
        return this.batch.hashCode() * 31 + this.items.hashCode();
    }

    @Override
    public String toString() {
        return "Deposit(batch=" + this.batch + ", items=" + this.items + ")";
    }

    /** The values the deposit screens show, taken from the batch. */
    public final class Details {
        /** The batch number the user chose, or "" while it is still the generated UUID. */
        public final String customBatchId() {
            return isUuid(batch.getBatchNumber()) ? "" : batch.getBatchNumber();
        }

        public final String batchNumber() {
            return batch.getBatchNumber();
        }

        public final String errorMessage() {
            return batch.getBatchNumber();
        }

        public final BigDecimal amount() {
            return batch.getTotalAmount();
        }

        public final BigDecimal total() {
            return batch.getTotalCount();
        }

        public final String payer() {
            return batch.getLocationName();
        }

        public final String memo() {
            return batch.getStatusDescription();
        }

        public final List<Event> events() {
            return batch.getEvents();
        }

        /** Only an open batch (BatchStatus05) can be submitted or deleted. */
        public final boolean canModify() {
            return batch.isBatchStatus05();
        }
    }

    private static boolean isUuid(String value) {
        return Pattern.matches(
            "^(\\{{0,1}([0-9a-fA-F]){8}-([0-9a-fA-F]){4}-([0-9a-fA-F]){4}-([0-9a-fA-F]){4}-([0-9a-fA-F]){12}\\}{0,1})$", value);
    }

    public static final class Companion {
        private Companion() {
        }

        public final Deposit deserialize(String json) {
            Intrinsics.checkNotNullParameter(json, "json");
            Deposit deposit = RdcApiClient.Companion.getGson().fromJson(json, Deposit.class);
            Intrinsics.checkNotNullExpressionValue(deposit, "fromJson(...)");
            return deposit;
        }
    }
}
