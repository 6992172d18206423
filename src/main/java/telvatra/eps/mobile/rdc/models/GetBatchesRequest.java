/*
 * Immutable request body for fetching batches, holding a client request id, a send date and token
 * credentials, which Gson writes under their @SerializedName names. The three-argument constructor
 * rejects null for each argument. The five-argument constructor may swap in the current time for
 * the date and then delegates to it. equals, hashCode and toString all cover the same three
 * fields, so two requests match only when id, date and credentials are all equal.
 */
package telvatra.eps.mobile.rdc.models;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

/**
 * Container class for Get Batches Request
 */
public final class GetBatchesRequest {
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
     * Authentication information wrapped in an object.
     */
    @SerializedName("Credentials")
    private final TokenCredentials credentials;

    /**
     * Failing here at construction keeps a null out of the fields, which hashCode dereferences
     * without any null check.
     */
    public GetBatchesRequest(String requestId,  Date requestDate, TokenCredentials credentials) {
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(requestDate, "requestDate");
        Intrinsics.checkNotNullParameter(credentials, "credentials");
        this.requestId = requestId;
        this.requestDate = requestDate;
        this.credentials = credentials;
    }

    /**
     * Uses the current date when bit 2 of the mask is set.
     */
    public GetBatchesRequest(String requestId, Date requestDate, TokenCredentials credentials, int mask, DefaultConstructorMarker marker) {
        // Worked case: mask 2 or 3 gives a fresh Date, while mask 0 or 1 keeps requestDate; the
        // marker argument is never read.
        this(requestId, (mask & 2) != 0 ? new Date() : requestDate, credentials);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof GetBatchesRequest)) {
            return false;
        } else {
            GetBatchesRequest other = (GetBatchesRequest)obj;
            if (!Intrinsics.areEqual(this.requestId, other.requestId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.requestDate, other.requestDate)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.credentials, other.credentials);
            }
        }
    }

    @Override
    public int hashCode() {
        int result = this.requestId.hashCode();
        result = result * 31 + this.requestDate.hashCode();
        result = result * 31 + this.credentials.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "GetBatchesRequest(requestId=" + this.requestId + ", requestDate=" + this.requestDate + ", credentials=" + this.credentials + ')';
    }
}
