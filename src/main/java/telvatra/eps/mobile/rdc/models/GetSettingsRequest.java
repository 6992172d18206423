/*
 * Builds a settings request holding a request id, a request date and token credentials, each
 * serialized under its SerializedName key. A caller can let the mask constructor fill in the
 * current time for the date, and either path ends in the three-argument constructor's null checks.
 */
package telvatra.eps.mobile.rdc.models;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

public final class GetSettingsRequest {

    @SerializedName("RequestId")
    private final String requestId;

    @SerializedName("RequestDate")
    private final Date requestDate;

    @SerializedName("Credentials")
    private final TokenCredentials credentials;

    // Uses the current date when bit 1 of the mask is set.
    public GetSettingsRequest(final String requestId, final Date date, final TokenCredentials tokenCredentials, final int mask, final DefaultConstructorMarker constructorMarker) {
        // Only bit 0x2 is tested: mask 2 or 3 yields now, mask 0 keeps the caller's date. The
        // marker argument is ignored.
        this(requestId, (mask & 0x2) != 0x0 ? new Date() : date, tokenCredentials);
    }

    public GetSettingsRequest(final String requestId, final Date requestDate, final TokenCredentials credentials) {
        // Any null argument stops construction before fields are set.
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
        if (!(o instanceof GetSettingsRequest)) {
            return false;
        }
        final GetSettingsRequest getSettingsRequest = (GetSettingsRequest)o;
        // Date comparison is by millisecond timestamp, so identical ids and credentials with
        // different times are unequal.
        return Intrinsics.areEqual(this.requestId, getSettingsRequest.requestId) && Intrinsics.areEqual(this.requestDate, getSettingsRequest.requestDate) && Intrinsics.areEqual(this.credentials, getSettingsRequest.credentials);
    }

    @Override
    public int hashCode() {
        // With hash codes 4, 0 and 1, the fold gives (4*31+0)*31+1 = 3845.
        return (this.requestId.hashCode() * 31 + this.requestDate.hashCode()) * 31 + this.credentials.hashCode();
    }

    @Override
    public String toString() {
        return "GetSettingsRequest(requestId=" + this.requestId + ", requestDate=" + this.requestDate + ", credentials=" + this.credentials + ')';
    }
}
