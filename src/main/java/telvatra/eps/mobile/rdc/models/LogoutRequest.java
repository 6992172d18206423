package telvatra.eps.mobile.rdc.models;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

public final class LogoutRequest {
    @SerializedName("RequestId")
    private final String requestId;
    @SerializedName("RequestDate")
    private final Date requestDate;
    @SerializedName("Credentials")
    private final TokenCredentials credentials;

    /**
     * requestDate is stored without copying, so changing the passed Date afterwards changes this
     * request and its hash.
     */
    public LogoutRequest(String requestId, Date requestDate, TokenCredentials credentials) {
        this.requestId = requestId;
        this.requestDate = requestDate;
        this.credentials = credentials;
    }

    // Bit 2 of mask makes the request date default to the current time.
    public LogoutRequest(String requestId, Date requestDate, TokenCredentials credentials, int mask, DefaultConstructorMarker marker) {
        // Only bit 2 of mask is read; with it clear, the given requestDate is kept. The default Date
        // is taken at construction, so two requests built moments apart can differ in requestDate
        // and compare unequal.
        this(requestId, (mask & 2) != 0 ? new Date() : requestDate, credentials);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LogoutRequest)) {
            return false;
        }
        LogoutRequest logoutRequest = (LogoutRequest) obj;
        if (!Intrinsics.areEqual(this.requestId, logoutRequest.requestId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.requestDate, logoutRequest.requestDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.credentials, logoutRequest.credentials)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return (((this.requestId.hashCode() * 31) + this.requestDate.hashCode()) * 31) + this.credentials.hashCode();
    }

    @Override
    public final String toString() {
        return "LogoutRequest(requestId=" + this.requestId + ", requestDate=" + this.requestDate + ", credentials=" + this.credentials + ')';
    }
}
