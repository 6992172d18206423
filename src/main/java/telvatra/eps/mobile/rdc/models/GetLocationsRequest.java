/*
 * Builds a locations request holding a request id, a request date and token credentials, each
 * serialized under its SerializedName key. The mask constructor can default the date to the
 * current time before delegating to the three-argument constructor, which null-checks every value.
 */
package telvatra.eps.mobile.rdc.models;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

public final class GetLocationsRequest {

    @SerializedName("RequestId")
    private final String requestId;

    @SerializedName("RequestDate")
    private final Date requestDate;

    @SerializedName("Credentials")
    private final TokenCredentials credentials;

    // Uses the current date when bit 1 of the mask is set.
    public GetLocationsRequest(final String requestId, final Date date, final TokenCredentials tokenCredentials, final int mask, final DefaultConstructorMarker constructorMarker) {
        // Only 0x2 matters: mask 2 means now, mask 0 keeps the given date. The marker is never
        // used.
        this(requestId, (mask & 0x2) != 0x0 ? new Date() : date, tokenCredentials);
    }

    public GetLocationsRequest(final String requestId, final Date requestDate, final TokenCredentials credentials) {
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(requestDate, "requestDate");
        Intrinsics.checkNotNullParameter(credentials, "credentials");
        this.requestId = requestId;
        this.requestDate = requestDate;
        this.credentials = credentials;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GetLocationsRequest)) {
            return false;
        }
        final GetLocationsRequest getLocationsRequest = (GetLocationsRequest)o;
        // Requests built at different milliseconds differ, because Date equality compares
        // timestamps.
        return Intrinsics.areEqual(this.requestId, getLocationsRequest.requestId) && Intrinsics.areEqual(this.requestDate, getLocationsRequest.requestDate) && Intrinsics.areEqual(this.credentials, getLocationsRequest.credentials);
    }

    @Override
    public int hashCode() {
        // With hash codes 1, 2 and 3, the result is (1*31+2)*31+3 = 1026.
        return (this.requestId.hashCode() * 31 + this.requestDate.hashCode()) * 31 + this.credentials.hashCode();
    }

    @Override
    public String toString() {
        return "GetLocationsRequest(requestId=" + this.requestId + ", requestDate=" + this.requestDate + ", credentials=" + this.credentials + ')';
    }
}
