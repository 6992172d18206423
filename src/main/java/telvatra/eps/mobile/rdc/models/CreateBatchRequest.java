package telvatra.eps.mobile.rdc.models;

import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

/**
 * Represents the <b>CreateBatch</b> request object.
 */
public final class CreateBatchRequest {
    /** The unique identifying string to associate this request and response. */
    @SerializedName("RequestId")
    private final String requestId;

    /** The timestamp associated with this request. */
    @SerializedName("RequestDate")
    private final Date requestDate;
    /** The authentication credential. */
    @SerializedName("Credentials")
    private final TokenCredentials credentials;
    /** The Batch number. */
    @SerializedName("BatchNumber")
    private final String batchNumber;
    /** The Location Reference of the batch. */
    @SerializedName("LocationReference")
    private final String locationReference;

    /** Returns the Batch number. */
    public String getBatchNumber() {
        // Never null; the constructor rejects null.
        return batchNumber;
    }

    /** Returns the Location Reference of the batch. */
    public String getLocationReference() {
        return locationReference;
    }

    /**
     * Construct a new <b>CreateBatch</b> request object.
     *
     * @param requestId Unique identifying string to associate this request and response.
     * @param requestDate Timestamp associated with this request.
     * @param credentials The authentication credential.
     * @param batchNumber The Batch number.
     * @param locationReference The Location Reference of the batch.
     */
    public CreateBatchRequest(String requestId, Date requestDate, TokenCredentials credentials,
                              String batchNumber, String locationReference) {
        // Only null is rejected; an empty batchNumber passes.
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(requestDate, "requestDate");
        Intrinsics.checkNotNullParameter(credentials, "credentials");
        Intrinsics.checkNotNullParameter(batchNumber, "batchNumber");
        Intrinsics.checkNotNullParameter(locationReference, "locationReference");
        this.requestId = requestId;
        this.requestDate = requestDate;
        this.credentials = credentials;
        this.batchNumber = batchNumber;
        this.locationReference = locationReference;
    }

    /** Overloaded constructor which offers suitable defaults for requestDate and batchNumber */
    public CreateBatchRequest(String requestId, Date requestDate, TokenCredentials credentials, String batchNumber,
                              String locationReference, int mask, DefaultConstructorMarker marker) {
        // Bit 2 defaults requestDate (the second parameter) to the time of construction. Bit 8
        // defaults batchNumber (the fourth parameter) to an empty string, and mask 10 applies
        // both. Other bits are ignored, so a null requestId, credentials or locationReference
        // still throws in the primary constructor.
        this(requestId,
                ((mask & 2) != 0) ? new Date() : requestDate,
                credentials,
                ((mask & 8) != 0) ? "" : batchNumber,
                locationReference);
    }

    public String toString() {
        return "CreateBatchRequest(requestId=" + this.requestId + ", requestDate=" + this.requestDate
                + ", credentials=" + this.credentials + ", batchNumber=" + this.batchNumber + ", locationReference=" + this.locationReference + ")";
    }

    public int hashCode() {
        // requestDate is hashed by its millisecond timestamp. Requests built a millisecond apart
        // with the default date hash and compare as different.
        return (((this.requestId.hashCode() * 31 + this.requestDate.hashCode()) * 31 + this.credentials.hashCode()) * 31
                + this.batchNumber.hashCode()) * 31 + this.locationReference.hashCode();
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CreateBatchRequest) {
                CreateBatchRequest it = (CreateBatchRequest) other;
                // Compares fields in declaration order and returns false at the first mismatch.
                if (!Intrinsics.areEqual(requestId, it.requestId)) {
                    return false;
                } else if (!Intrinsics.areEqual(requestDate, it.requestDate)) {
                    return false;
                } else if (!Intrinsics.areEqual(credentials, it.credentials)) {
                    return false;
                } else if (!Intrinsics.areEqual(batchNumber, it.batchNumber)) {
                    return false;
                } else if (!Intrinsics.areEqual(locationReference, it.locationReference)) {
                    return false;
                }
                return true;
            } else return false;
        } else return true;
    }
}
