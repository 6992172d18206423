package telvatra.eps.mobile.rdc.models;

import runtime.ConstructorMarker;
import runtime.Checks;

import java.util.Date;

import json.JsonKey;

/**
 * Request container class for Data Fields.
 */
public final class GetDataFieldsRequest {
    /**
     * Transaction identifier supplied by client. Echoed in response.
     */
    @JsonKey("RequestId")
    private final String requestId;
    /**
     * Date request was sent.
     */
    @JsonKey("RequestDate")
    private final Date requestDate;
    /**
     * Authentication token for request.
     */
    @JsonKey("Credentials")
    private final TokenCredentials credentials;
    /**
     * An Identifier that connects all of the items into one logical group.
     */
    @JsonKey("LocationReference")
    private final String locationReference;

    /**
     * All four arguments must be non-null because hashCode dereferences each field unguarded. An
     * empty locationReference passes these checks.
     */
    public GetDataFieldsRequest(String requestId, Date requestDate, TokenCredentials credentials,  String locationReference) {
        Checks.checkParameterNotNull(requestId, "requestId");
        Checks.checkParameterNotNull(requestDate, "requestDate");
        Checks.checkParameterNotNull(credentials, "credentials");
        Checks.checkParameterNotNull(locationReference, "locationReference");
        this.requestId = requestId;
        this.requestDate = requestDate;
        this.credentials = credentials;
        this.locationReference = locationReference;
    }

    /**
     * Uses the current date when bit 2 of the mask is set.
     */
    public GetDataFieldsRequest(String requestId, Date requestDate, TokenCredentials credentials, String locationReference, int mask, ConstructorMarker marker) {
        // Only the 2 bit is read. Mask 3 also takes the current time, and mask 1 keeps
        // requestDate. When the bit is set, the passed requestDate is dropped unchecked, so null
        // is accepted. The marker is never read.
        this(requestId, (mask & 2) != 0 ? new Date() : requestDate, credentials, locationReference);
    }

    /**
     * requestDate must match to the millisecond, so requests built moments apart with the mask
     * constructor are unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof GetDataFieldsRequest)) {
            return false;
        } else {
            GetDataFieldsRequest other = (GetDataFieldsRequest) obj;
            if (!Checks.areEqual(this.requestId, other.requestId)) {
                return false;
            } else if (!Checks.areEqual(this.requestDate, other.requestDate)) {
                return false;
            } else if (!Checks.areEqual(this.credentials, other.credentials)) {
                return false;
            } else {
                return Checks.areEqual(this.locationReference, other.locationReference);
            }
        }
    }

    @Override
    public int hashCode() {
        // This computes ((requestId*31+requestDate)*31+credentials)*31+locationReference with int
        // wraparound; hashes 1, 2, 3, 4 give 31810.
        int result = this.requestId.hashCode();
        result = result * 31 + this.requestDate.hashCode();
        result = result * 31 + this.credentials.hashCode();
        result = result * 31 + this.locationReference.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "GetDataFieldsRequest(requestId=" + this.requestId + ", requestDate=" + this.requestDate + ", credentials=" + this.credentials + ", locationReference=" + this.locationReference + ')';
    }
}
