/*
 * Immutable request for the data fields of one location, carrying a request id, a send date and
 * token credentials, which Gson writes under their @SerializedName names. The four-argument
 * constructor rejects null for every argument. The six-argument one can substitute the current
 * time for the date before delegating to it. equals, hashCode and toString each cover all four
 * fields in declaration order.
 */
package telvatra.eps.mobile.rdc.models;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

/**
 * Request container class for Data Fields.
 */
public final class GetDataFieldsRequest {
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
     * All four arguments must be non-null; the checks run before any field is set, and hashCode
     * later depends on every field being present.
     */
    public GetDataFieldsRequest(String requestId, Date requestDate, TokenCredentials credentials,  String locationReference) {
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(requestDate, "requestDate");
        Intrinsics.checkNotNullParameter(credentials, "credentials");
        Intrinsics.checkNotNullParameter(locationReference, "locationReference");
        this.requestId = requestId;
        this.requestDate = requestDate;
        this.credentials = credentials;
        this.locationReference = locationReference;
    }

    /**
     * Uses the current date when bit 2 of the mask is set.
     */
    public GetDataFieldsRequest(String requestId, Date requestDate, TokenCredentials credentials, String locationReference, int mask, DefaultConstructorMarker marker) {
        // Worked case: mask 2 yields new Date() whatever requestDate holds, while mask 0 keeps
        // requestDate, which then has to be non-null for the delegated constructor; marker is not
        // read.
        this(requestId, (mask & 2) != 0 ? new Date() : requestDate, credentials, locationReference);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof GetDataFieldsRequest)) {
            return false;
        } else {
            GetDataFieldsRequest other = (GetDataFieldsRequest) obj;
            if (!Intrinsics.areEqual(this.requestId, other.requestId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.requestDate, other.requestDate)) {
                return false;
            } else if (!Intrinsics.areEqual(this.credentials, other.credentials)) {
                return false;
            } else {
                // locationReference is compared last, so requests for different locations are
                // never equal even when id, date and credentials match.
                return Intrinsics.areEqual(this.locationReference, other.locationReference);
            }
        }
    }

    @Override
    public int hashCode() {
        // Multiplies by 31 before adding each field's hash, in the same order equals uses, so
        // equal requests always hash alike.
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
