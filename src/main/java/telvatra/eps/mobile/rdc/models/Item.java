/*
 * Represents one item with its reference, batch and transaction references, status and
 * processing-status codes with their descriptions, account name, amount, iqaStatus, an event list,
 * data fields and a customer that may be null. Gson maps each field to the JSON key in its
 * SerializedName annotation. Every field is final except dataFields, which setDataFields can
 * replace; copy and copy$default build a new Item instead of changing one in place. equals and
 * hashCode cover all thirteen fields, so replacing dataFields changes both.
 */
package telvatra.eps.mobile.rdc.models;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class Item {
    @SerializedName("ItemReference")
    private final String itemReference;
    @SerializedName("BatchReference")
    private final String batchReference;
    @SerializedName("TransactionReferenceNumber")
    private final String transactionReferenceNumber;
    @SerializedName("Status")
    private final String status;
    @SerializedName("StatusDescription")
    private final String statusDescription;
    @SerializedName("ProcessingStatus")
    private final String processingStatus;
    @SerializedName("ProcessingStatusDescription")
    private final String processingStatusDescription;
    @SerializedName("AccountName")
    private final String accountName;
    /**
     * Compared through BigDecimal.equals, which also weighs scale. Amounts such as 1.0 and 1.00
     * therefore make two otherwise identical items unequal.
     */
    @SerializedName("Amount")
    private final BigDecimal amount;
    @SerializedName("IQAStatus")
    private final String iqaStatus;
    @SerializedName("Events")
    private final List<Event> events;
    /**
     * The only non-final field. Because equals and hashCode read it, replacing it on an item held
     * as a HashMap key or HashSet element leaves that entry filed under the old hash.
     */
    @SerializedName("DataFields")
    private List<DataField> dataFields;
    /**
     * The one field hashCode lets be null; a null customer contributes 0.
     */
    @SerializedName("Customer")
    private final Customer customer;

    /**
     * Keeps the given lists and customer by reference; nothing is copied or checked for null.
     */
    public Item(String itemReference, String batchReference, String transactionReferenceNumber, String status, String statusDescription, String processingStatus, String processingStatusDescription, String accountName, BigDecimal amount, String iqaStatus, List<Event> events, List<DataField> dataFields, Customer customer) {
        this.itemReference = itemReference;
        this.batchReference = batchReference;
        this.transactionReferenceNumber = transactionReferenceNumber;
        this.status = status;
        this.statusDescription = statusDescription;
        this.processingStatus = processingStatus;
        this.processingStatusDescription = processingStatusDescription;
        this.accountName = accountName;
        this.amount = amount;
        this.iqaStatus = iqaStatus;
        this.events = events;
        this.dataFields = dataFields;
        this.customer = customer;
    }

    // Each set bit in mask takes the item's current value instead of the given argument.
    public static Item copy$default(Item item, String itemReference, String batchReference, String transactionReferenceNumber, String status, String statusDescription, String processingStatus, String processingStatusDescription, String accountName, BigDecimal amount, String iqaStatus, List events, List dataFields, Customer customer, int mask, Object marker) {
        // The bits follow parameter order, from 1 for itemReference up to 4096 for customer.
        // Example: mask = 257 (1 + 256) keeps the item's itemReference and amount and takes the other
        // eleven values from the arguments. mask = 8191 sets all thirteen bits and returns a copy
        // equal to item.
        return item.copy((mask & 1) != 0 ? item.itemReference : itemReference, (mask & 2) != 0 ? item.batchReference : batchReference, (mask & 4) != 0 ? item.transactionReferenceNumber : transactionReferenceNumber, (mask & 8) != 0 ? item.status : status, (mask & 16) != 0 ? item.statusDescription : statusDescription, (mask & 32) != 0 ? item.processingStatus : processingStatus, (mask & 64) != 0 ? item.processingStatusDescription : processingStatusDescription, (mask & 128) != 0 ? item.accountName : accountName, (mask & 256) != 0 ? item.amount : amount, (mask & 512) != 0 ? item.iqaStatus : iqaStatus, (mask & 1024) != 0 ? item.events : events, (mask & 2048) != 0 ? item.dataFields : dataFields, (mask & 4096) != 0 ? item.customer : customer);
    }

    /**
     * Builds a new Item from exactly the given arguments. Lists and customer are shared by
     * reference, so passing this item's own lists leaves both items pointing at the same list
     * objects.
     */
    public final Item copy(String itemReference, String batchReference, String transactionReferenceNumber, String status, String statusDescription, String processingStatus, String processingStatusDescription, String accountName, BigDecimal amount, String iqaStatus, List<Event> events, List<DataField> dataFields, Customer customer) {
        return new Item(itemReference, batchReference, transactionReferenceNumber, status, statusDescription, processingStatus, processingStatusDescription, accountName, amount, iqaStatus, events, dataFields, customer);
    }

    public final BigDecimal getAmount() {
        return this.amount;
    }

    public final Customer getCustomer() {
        return this.customer;
    }

    public final List<DataField> getDataFields() {
        return this.dataFields;
    }

    /**
     * Checks identity, type, then all thirteen fields in declaration order, stopping at the first
     * mismatch. Intrinsics.areEqual treats two nulls as equal, and events and dataFields compare
     * element by element through List.equals.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Item)) {
            return false;
        }
        Item item = (Item) obj;
        if (!Intrinsics.areEqual(this.itemReference, item.itemReference)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.batchReference, item.batchReference)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.transactionReferenceNumber, item.transactionReferenceNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.status, item.status)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.statusDescription, item.statusDescription)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.processingStatus, item.processingStatus)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.processingStatusDescription, item.processingStatusDescription)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.accountName, item.accountName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.amount, item.amount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iqaStatus, item.iqaStatus)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.events, item.events)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dataFields, item.dataFields)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.customer, item.customer)) {
            return false;
        }
        return true;
    }

    public final List<Event> getEvents() {
        return this.events;
    }

    public final String getItemReference() {
        return this.itemReference;
    }

    public final String getProcessingStatusDescription() {
        return this.processingStatusDescription;
    }

    /**
     * Uses the same field order as equals, with a multiplier of 31 per step. Every field but
     * customer is dereferenced, so a null in any of the other twelve throws NullPointerException.
     */
    @Override
    public final int hashCode() {
        int hash = ((((((((((((((((((((((this.itemReference.hashCode() * 31) + this.batchReference.hashCode()) * 31) + this.transactionReferenceNumber.hashCode()) * 31) + this.status.hashCode()) * 31) + this.statusDescription.hashCode()) * 31) + this.processingStatus.hashCode()) * 31) + this.processingStatusDescription.hashCode()) * 31) + this.accountName.hashCode()) * 31) + this.amount.hashCode()) * 31) + this.iqaStatus.hashCode()) * 31) + this.events.hashCode()) * 31) + this.dataFields.hashCode()) * 31;
        // A null customer adds 0, so such an item hashes to the folded value of the other twelve
        // fields times 31.
        Customer customer = this.customer;
        return hash + (customer == null ? 0 : customer.hashCode());
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getStatusDescription() {
        return this.statusDescription;
    }

    public final String getTransactionReferenceNumber() {
        return this.transactionReferenceNumber;
    }

    /**
     * True for every status other than the exact, case-sensitive string ItemStatus05. That
     * includes a null status, because Intrinsics.areEqual returns false when only one side is
     * null.
     */
    public final boolean isNotStatus05() {
        return !Intrinsics.areEqual(this.status, "ItemStatus05");
    }

    /**
     * Replaces the list reference rather than its contents, storing the new list as given. A null
     * passes here but makes a later hashCode throw NullPointerException.
     */
    public final void setDataFields(List<DataField> dataFields) {
        this.dataFields = dataFields;
    }

    /**
     * Lists all thirteen fields in declaration order. Nested lists and customer print through
     * their own toString, and nulls print as the text null.
     */
    @Override
    public final String toString() {
        return "Item(itemReference=" + this.itemReference + ", batchReference=" + this.batchReference + ", transactionReferenceNumber=" + this.transactionReferenceNumber + ", status=" + this.status + ", statusDescription=" + this.statusDescription + ", processingStatus=" + this.processingStatus + ", processingStatusDescription=" + this.processingStatusDescription + ", accountName=" + this.accountName + ", amount=" + this.amount + ", iqaStatus=" + this.iqaStatus + ", events=" + this.events + ", dataFields=" + this.dataFields + ", customer=" + this.customer + ')';
    }
}
