/*
 * Holds the body of a RegisterForAuthToken request: request id and date, token credentials, user
 * name, company, device id and a Base64 public key. The primary constructor requires all seven
 * values to be non-null. A second constructor takes a mask and, when the requestDate bit is set,
 * substitutes the current time before delegating. equals and hashCode cover all seven fields, so
 * two requests with identical data but different timestamps are not equal. There are no getters;
 * the fields are reached through their @SerializedName names by whatever serializes the object.
 */
package telvatra.eps.mobile.rdc.models;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

public final class RegisterForAuthTokenRequest {

    @SerializedName("RequestId")
    private final String requestId;

    @SerializedName("RequestDate")
    private final Date requestDate;

    @SerializedName("Credentials")
    private final TokenCredentials credentials;

    @SerializedName("UserName")
    private final String userName;

    @SerializedName("Company")
    private final String company;

    @SerializedName("DeviceId")
    private final String deviceId;

    @SerializedName("PublicKeyBase64")
    private final String publicKeyBase64;

    /**
     * Each of the seven arguments throws if null. The fields are therefore never null, and
     * hashCode calls each one's hashCode without guards.
     */
    public RegisterForAuthTokenRequest(String requestId, Date requestDate, TokenCredentials credentials, String userName, String company, String deviceId, String publicKeyBase64) {
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(requestDate, "requestDate");
        Intrinsics.checkNotNullParameter(credentials, "credentials");
        Intrinsics.checkNotNullParameter(userName, "userName");
        Intrinsics.checkNotNullParameter(company, "company");
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(publicKeyBase64, "publicKeyBase64");
        this.requestId = requestId;
        this.requestDate = requestDate;
        this.credentials = credentials;
        this.userName = userName;
        this.company = company;
        this.deviceId = deviceId;
        this.publicKeyBase64 = publicKeyBase64;
    }

    // Bit 2 of mask means requestDate was left out and defaults to the current date.
    public RegisterForAuthTokenRequest(String requestId, Date requestDate, TokenCredentials credentials, String userName, String company, String deviceId, String publicKeyBase64, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // The date is chosen before delegating. With mask 2, or any mask with that bit such as 3,
        // the requestDate argument is ignored and new Date() records the moment of construction.
        // With mask 0 the argument is used as given and must be non-null, or the primary
        // constructor throws.
        this(requestId, (mask & 2) != 0 ? new Date() : requestDate, credentials, userName, company, deviceId, publicKeyBase64);
    }

    @Override
    public boolean equals(Object obj) {
        if(this != obj) {
            if(!(obj instanceof RegisterForAuthTokenRequest)) {
                return false;
            }
            if(!Intrinsics.areEqual(this.requestId, ((RegisterForAuthTokenRequest)obj).requestId)) {
                return false;
            }
            // Date equality compares millisecond timestamps. Two requests built with the defaulted
            // date at different moments therefore differ here even when every other field matches.
            if(!Intrinsics.areEqual(this.requestDate, ((RegisterForAuthTokenRequest)obj).requestDate)) {
                return false;
            }
            if(!Intrinsics.areEqual(this.credentials, ((RegisterForAuthTokenRequest)obj).credentials)) {
                return false;
            }
            if(!Intrinsics.areEqual(this.userName, ((RegisterForAuthTokenRequest)obj).userName)) {
                return false;
            }
            if(!Intrinsics.areEqual(this.company, ((RegisterForAuthTokenRequest)obj).company)) {
                return false;
            }
            if(!Intrinsics.areEqual(this.deviceId, ((RegisterForAuthTokenRequest)obj).deviceId)) {
                return false;
            }
            if(!Intrinsics.areEqual(this.publicKeyBase64, ((RegisterForAuthTokenRequest)obj).publicKeyBase64)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the seven field hashes as h = h*31 + next, starting from requestId and ending with
        // publicKeyBase64, in wrapping int arithmetic. The order matches the field order used by
        // equals.
        return (((((this.requestId.hashCode() * 0x1F + this.requestDate.hashCode()) * 0x1F + this.credentials.hashCode()) * 0x1F + this.userName.hashCode()) * 0x1F + this.company.hashCode()) * 0x1F + this.deviceId.hashCode()) * 0x1F + this.publicKeyBase64.hashCode();
    }

    @Override
    public String toString() {
        return "RegisterForAuthTokenRequest(requestId=" + this.requestId + ", requestDate=" + this.requestDate + ", credentials=" + this.credentials + ", userName=" + this.userName + ", company=" + this.company + ", deviceId=" + this.deviceId + ", publicKeyBase64=" + this.publicKeyBase64 + ")";
    }
}
