package telvatra.eps.mobile.rdc.models;

import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

/**
 * The request object used to clear a previously generated auth token.
 */
public final class ClearAuthTokenRequest {
    /** The unique identifying string to associate this request and response. */
    @SerializedName("RequestId")
    private final String requestId;
    /** The timestamp associated with this request. */
    @SerializedName("RequestDate")
    private final Date requestDate;
    /** The authentication credential. */
    @SerializedName("Credentials")
    private final TokenCredentials credentials;
    /**
     * Required, like every field here; the constructor rejects null for all six parameters.
     */
    @SerializedName("UserName")
    private final String userName;
    @SerializedName("Company")
    private final String company;
    @SerializedName("DeviceId")
    private final String deviceId;

    /**
     * Construct a new <b>ClearAuthToken</b> request.
     *
     * @param requestId   Unique identifying string to associate this request and response.
     * @param requestDate Timestamp associated with this request.
     * @param credentials The authentication credential.
     * @param userName    Name of the user.
     * @param company     Company of the user.
     * @param deviceId    Identifier of the device.
     */
    public ClearAuthTokenRequest(String requestId, Date requestDate, TokenCredentials credentials, String userName,
                                 String company, String deviceId) {
        // Only null is rejected; empty strings pass these checks.
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(requestDate, "requestDate");
        Intrinsics.checkNotNullParameter(credentials, "credentials");
        Intrinsics.checkNotNullParameter(userName, "userName");
        Intrinsics.checkNotNullParameter(company, "company");
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        this.requestId = requestId;
        this.requestDate = requestDate;
        this.credentials = credentials;
        this.userName = userName;
        this.company = company;
        this.deviceId = deviceId;
    }

    /** Overloaded constructor which offers a suitable default for requestDate. */
    public ClearAuthTokenRequest(String requestId, Date requestDate, TokenCredentials credentials, String userName,
                                 String company, String deviceId, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask stands for requestDate, the second parameter. When it is set, the passed
        // date is ignored and replaced with the time of construction. Other bits are ignored, so a
        // null for any other parameter still throws in the primary constructor.
        this(requestId,
                ((mask & 2) != 0) ? new Date() : requestDate,
                credentials,
                userName,
                company,
                deviceId);
    }

    public String toString() {
        return "ClearAuthTokenRequest(requestId=" + this.requestId + ", requestDate=" + this.requestDate +
                ", credentials=" + this.credentials + ", userName=" + this.userName + ", company=" + this.company + ", deviceId=" + this.deviceId + ")";
    }

    public int hashCode() {
        // Date hashes and compares by its millisecond timestamp. Two requests that differ only in
        // a defaulted requestDate taken one millisecond apart are unequal.
        return ((((this.requestId.hashCode() * 31 + this.requestDate.hashCode()) * 31 + this.credentials.hashCode())
                * 31 + this.userName.hashCode()) * 31 + this.company.hashCode()) * 31 + this.deviceId.hashCode();
    }

    /**
     * Compares all six fields with Intrinsics.areEqual; the first mismatch returns false.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ClearAuthTokenRequest) {
                ClearAuthTokenRequest it = (ClearAuthTokenRequest) other;
                if (!Intrinsics.areEqual(requestId, it.requestId)) {
                    return false;
                } else if (!Intrinsics.areEqual(requestDate, it.requestDate)) {
                    return false;
                } else if (!Intrinsics.areEqual(credentials, it.credentials)) {
                    return false;
                } else if (!Intrinsics.areEqual(userName, it.userName)) {
                    return false;
                } else if (!Intrinsics.areEqual(company, it.company)) {
                    return false;
                } else if (!Intrinsics.areEqual(deviceId, it.deviceId)) {
                    return false;
                }
                return true;
            } else return false;
        } else return true;
    }
}
