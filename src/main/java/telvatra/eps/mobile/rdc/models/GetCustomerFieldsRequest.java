package telvatra.eps.mobile.rdc.models;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

/**
 * Request container class for Customer Data Fields.
 */
public final class GetCustomerFieldsRequest {
    /**
     * Transaction identifier supplied by client. Echoed in response.
     */
    @SerializedName("RequestId")
    private final String requestId;
    /**
     * Date request was sent.
     */
    @SerializedName("RequestDate")
    private final Date requestDate;
    /**
     * Authentication token for request.
     */
    @SerializedName("Credentials")
    private final TokenCredentials credentials;
    /**
     * An Identifier that connects all of the items into one logical group.
     */
    @SerializedName("LocationReference")
    private final String locationReference;
    /**
     * Identifier used to classify the Customer Data Fields that should be returned.
     */
    @SerializedName("CustomerType")
    private final CustomerType customerType;

    /**
     * All five arguments must be non-null because hashCode dereferences each field unguarded. An
     * empty locationReference passes these checks.
     */
    public GetCustomerFieldsRequest(String requestId, Date requestDate, TokenCredentials credentials, String locationReference, CustomerType customerType) {
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(requestDate, "requestDate");
        Intrinsics.checkNotNullParameter(credentials, "credentials");
        Intrinsics.checkNotNullParameter(locationReference, "locationReference");
        Intrinsics.checkNotNullParameter(customerType, "customerType");
        this.requestId = requestId;
        this.requestDate = requestDate;
        this.credentials = credentials;
        this.locationReference = locationReference;
        this.customerType = customerType;
    }

    /**
     * Uses the current date when bit 2 of the mask is set.
     */
    public GetCustomerFieldsRequest(String requestId, Date requestDate, TokenCredentials credentials, String locationReference, CustomerType customerType, int mask, DefaultConstructorMarker marker) {
        // Only the 2 bit is read. Mask 3 also takes the current time, and mask 1 keeps
        // requestDate. With the bit set, the passed requestDate is discarded unchecked, so null is
        // accepted. The marker is never read.
        this(requestId, (mask & 2) != 0 ? new Date() : requestDate, credentials, locationReference, customerType);
    }

    /**
     * requestDate must match to the millisecond. customerType is an enum and is compared by
     * reference.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof GetCustomerFieldsRequest)) {
            return false;
        } else {
            GetCustomerFieldsRequest other = (GetCustomerFieldsRequest) obj;
            if (!Intrinsics.areEqual(this.requestId, other.requestId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.requestDate, other.requestDate)) {
                return false;
            } else if (!Intrinsics.areEqual(this.credentials, other.credentials)) {
                return false;
            } else if (!Intrinsics.areEqual(this.locationReference, other.locationReference)) {
                return false;
            } else {
                return this.customerType == other.customerType;
            }
        }
    }

    @Override
    public int hashCode() {
        // Fields fold as result*31+next in declaration order with int wraparound. Hashes 1, 2, 3,
        // 4, 5 give 1 → 33 → 1026 → 31810 → 986115.
        int result = this.requestId.hashCode();
        result = result * 31 + this.requestDate.hashCode();
        result = result * 31 + this.credentials.hashCode();
        result = result * 31 + this.locationReference.hashCode();
        result = result * 31 + this.customerType.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "GetCustomerFieldsRequest(requestId=" + this.requestId + ", requestDate=" + this.requestDate + ", credentials=" + this.credentials + ", locationReference=" + this.locationReference + ", customerType=" + this.customerType + ')';
    }
}
