package telvatra.eps.mobile.rdc.models;

import java.math.BigDecimal;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

/**
 * Immutable batch record. Every field is required, so the constructor, copy and hashCode all
 * assume no field is null.
 */
public final class Batch {
    @SerializedName("LocationName")
    private final String locationName;
    @SerializedName("LocationReference")
    private final String locationReference;
    @SerializedName("BatchNumber")
    private final String batchNumber;
    @SerializedName("BatchReference")
    private final String batchReference;
    @SerializedName("Status")
    private final String status;
    @SerializedName("StatusDescription")
    private final String statusDescription;
    /**
     * BigDecimal equality depends on scale. Totals of 10.0 and 10.00 make two otherwise identical
     * batches unequal, and they usually hash differently.
     */
    @SerializedName("TotalAmount")
    private final BigDecimal totalAmount;
    /**
     * Held as a BigDecimal, so the same scale rule applies: 3 and 3.0 are not equal.
     */
    @SerializedName("TotalCount")
    private final BigDecimal totalCount;
    @SerializedName("Events")
    private final List<Event> events;

    /**
     * Construct a new Batch.
     *
     * @param locationName        Name of the Location associated with the batch.
     * @param locationReference   Reference for the Location associated with the batch.
     * @param batchNumber         Number of the batch.
     * @param batchReference      Reference of the batch.
     * @param status              Status of the batch.
     * @param statusDescription   Description of the batch status.
     * @param totalAmount         Total amount processed in this batch.
     * @param totalCount          Total item (count) processed in this batch.
     * @param events              Collection of Events associated with this batch.
     */
    public Batch(String locationName, String locationReference, String batchNumber, String batchReference,
                 String status, String statusDescription, BigDecimal totalAmount, BigDecimal totalCount, List<Event> events) {
        // Each check rejects null with an exception naming the parameter; empty strings and empty
        // lists pass.
        Intrinsics.checkNotNullParameter(locationName, "locationName");
        Intrinsics.checkNotNullParameter(locationReference, "locationReference");
        Intrinsics.checkNotNullParameter(batchNumber, "batchNumber");
        Intrinsics.checkNotNullParameter(batchReference, "batchReference");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(statusDescription, "statusDescription");
        Intrinsics.checkNotNullParameter(totalAmount, "totalAmount");
        Intrinsics.checkNotNullParameter(totalCount, "totalCount");
        Intrinsics.checkNotNullParameter(events, "events");
        this.locationName = locationName;
        this.locationReference = locationReference;
        this.batchNumber = batchNumber;
        this.batchReference = batchReference;
        this.status = status;
        this.statusDescription = statusDescription;
        this.totalAmount = totalAmount;
        this.totalCount = totalCount;
        this.events = events;
    }

    /**
     * Gets the name of the location associated with the batch.
     *
     * @return String Name of the location associated with the batch
     */
    public String getLocationName() {
        return locationName;
    }


    /**
     * Gets the reference of the location associated with the batch.
     *
     * @return String Reference of the location associated with the batch
     */
    public String getLocationReference() {
        return locationReference;
    }

    /**
     * Gets the number of the batch.
     *
     * @return String Number of the batch
     */
    public String getBatchNumber() {
        return batchNumber;
    }

    /**
     * Gets the reference of the batch.
     *
     * @return String Reference of the batch
     */
    public String getBatchReference() {
        return batchReference;
    }

    /**
     * Gets the status of the batch.
     *
     * @return String Status of the batch
     */
    public String getStatus() {
        return status;
    }

    /**
     * Gets the description of the batch status.
     *
     * @return String Description of the batch status
     */
    public String getStatusDescription() {
        return statusDescription;
    }

    /**
     * Gets the total amount processed in this batch.
     *
     * @return BigDecimal Total amount processed in this batch
     */
    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    /**
     * Gets the total item (count) processed in this batch.
     *
     * @return BigDecimal Total item (count) processed in this batch
     */
    public BigDecimal getTotalCount() {
        return totalCount;
    }

    /**
     * Gets the collection of Events associated with this batch.
     *
     * @return List Collection of Events associated with this batch
     */
    public List<Event> getEvents() {
        return events;
    }

    /**
     * True only when status matches "BatchStatus05" exactly, case included; any other spelling
     * returns false.
     */
    public boolean isBatchStatus05() {
        return Intrinsics.areEqual(status, "BatchStatus05");
    }

    /**
     * Repeats the constructor's null checks, so a null argument fails here before a new Batch is
     * built.
     */
    public Batch copy(String locationName, String locationReference, String batchNumber, String batchReference,
                      String status, String statusDescription, BigDecimal totalAmount, BigDecimal totalCount, List<Event> events) {
        Intrinsics.checkNotNullParameter(locationName, "locationName");
        Intrinsics.checkNotNullParameter(locationReference, "locationReference");
        Intrinsics.checkNotNullParameter(batchNumber, "batchNumber");
        Intrinsics.checkNotNullParameter(batchReference, "batchReference");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(statusDescription, "statusDescription");
        Intrinsics.checkNotNullParameter(totalAmount, "totalAmount");
        Intrinsics.checkNotNullParameter(totalCount, "totalCount");
        Intrinsics.checkNotNullParameter(events, "events");
        return new Batch(locationName, locationReference, batchNumber, batchReference, status, statusDescription, totalAmount, totalCount, events);
    }

    /**
     * Overloaded <b>copy</b> method which provides default parameter values; each bit set in mask takes the value of this Batch.
     *
     * @return Batch Copy of this Batch
     */
    public static Batch copy$default(Batch instance, String locationName, String locationReference, String batchNumber, String batchReference,
                                     String status, String statusDescription, BigDecimal totalAmount, BigDecimal totalCount, List events, int mask, Object obj) {
        // Bit n of mask selects parameter n+1: 1 is locationName, 2 is locationReference, 4 is
        // batchNumber, and so on up to 256 for events. A set bit discards the passed argument and
        // takes this instance's value. For example, mask 16 | 256 = 272 keeps status and events
        // and uses the other seven arguments as given.
        if ((mask & 1) != 0) {
            locationName = instance.locationName;
        }
        if ((mask & 2) != 0) {
            locationReference = instance.locationReference;
        }
        if ((mask & 4) != 0) {
            batchNumber = instance.batchNumber;
        }
        if ((mask & 8) != 0) {
            batchReference = instance.batchReference;
        }
        if ((mask & 16) != 0) {
            status = instance.status;
        }
        if ((mask & 32) != 0) {
            statusDescription = instance.statusDescription;
        }
        if ((mask & 64) != 0) {
            totalAmount = instance.totalAmount;
        }
        if ((mask & 128) != 0) {
            totalCount = instance.totalCount;
        }
        if ((mask & 256) != 0) {
            events = instance.events;
        }

        // Arguments whose bit is clear reach copy unchanged, so a null passed for them throws
        // there. Mask 511 copies every field.
        return instance.copy(locationName, locationReference, batchNumber, batchReference, status, statusDescription, totalAmount, totalCount, events);
    }

    public String toString() {
        return "Batch(locationName=" + this.locationName + ", locationReference=" + this.locationReference + ", batchNumber=" + this.batchNumber
                + ", batchReference=" + this.batchReference + ", status=" + this.status + ", statusDescription=" + this.statusDescription
                + ", totalAmount=" + this.totalAmount + ", totalCount=" + this.totalCount + ", events=" + this.events + ")";
    }

    public int hashCode() {
        // Hashes all nine fields with multiplier 31 in declaration order. Every field is
        // dereferenced directly, which holds only because the constructor rejects null.
        return (((((((this.locationName.hashCode() * 31 + this.locationReference.hashCode()) * 31 + this.batchNumber.hashCode())
                * 31 + this.batchReference.hashCode()) * 31 + this.status.hashCode()) * 31 + this.statusDescription.hashCode())
                * 31 + this.totalAmount.hashCode()) * 31 + this.totalCount.hashCode()) * 31 + this.events.hashCode();
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Batch) {
                Batch it = (Batch) other;
                // Fields are compared in declaration order, and the first mismatch returns false.
                // Events must match element by element, as List equality defines.
                if (!Intrinsics.areEqual(locationName, it.locationName))
                    return false;
                else if (!Intrinsics.areEqual(locationReference, it.locationReference))
                    return false;
                else if (!Intrinsics.areEqual(batchNumber, it.batchNumber))
                    return false;
                else if (!Intrinsics.areEqual(batchReference, it.batchReference))
                    return false;
                else if (!Intrinsics.areEqual(status, it.status))
                    return false;
                else if (!Intrinsics.areEqual(statusDescription, it.statusDescription))
                    return false;
                else if (!Intrinsics.areEqual(totalAmount, it.totalAmount))
                    return false;
                else if (!Intrinsics.areEqual(totalCount, it.totalCount))
                    return false;
                else if (!Intrinsics.areEqual(events, it.events))
                    return false;
                return true;
            } else return false;
        } else return true;
    }
}
