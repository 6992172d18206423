package telvatra.eps.mobile.rdc.models;

import j3.g_2;
import j3.k_2;

import java.util.Date;

import l2.c_2;

/**
 * Immutable request of seven fields. hashCode dereferences every one, so all of them must be
 * non-null.
 */
public final class RegisterForAuthTokenRequest {

    @c_2("RequestId")
    private final String requestId;

    @c_2("RequestDate")
    private final Date requestDate;

    @c_2("Credentials")
    private final TokenCredentials credentials;

    @c_2("UserName")
    private final String userName;

    @c_2("Company")
    private final String company;

    @c_2("DeviceId")
    private final String deviceId;

    @c_2("PublicKeyBase64")
    private final String publicKeyBase64;

    public RegisterForAuthTokenRequest(String requestId, Date requestDate, TokenCredentials credentials, String userName, String company, String deviceId, String publicKeyBase64) {
        k_2.e(requestId, "requestId");
        k_2.e(requestDate, "requestDate");
        k_2.e(credentials, "credentials");
        k_2.e(userName, "userName");
        k_2.e(company, "company");
        k_2.e(deviceId, "deviceId");
        k_2.e(publicKeyBase64, "publicKeyBase64");
        this.requestId = requestId;
        this.requestDate = requestDate;
        this.credentials = credentials;
        this.userName = userName;
        this.company = company;
        this.deviceId = deviceId;
        this.publicKeyBase64 = publicKeyBase64;
    }

    // Bit 2 of mask means requestDate was left out and defaults to the current date.
    public RegisterForAuthTokenRequest(String requestId, Date requestDate, TokenCredentials credentials, String userName, String company, String deviceId, String publicKeyBase64, int mask, g_2 defaultConstructorMarker) {
        // Only bit value 2 is read and the marker is ignored. Mask 3 still uses new Date() and
        // discards the passed requestDate.
        this(requestId, (mask & 2) != 0 ? new Date() : requestDate, credentials, userName, company, deviceId, publicKeyBase64);
    }

    @Override
    public boolean equals(Object obj) {
        if(this != obj) {
            if(!(obj instanceof RegisterForAuthTokenRequest)) {
                return false;
            }
            if(!k_2.a(this.requestId, ((RegisterForAuthTokenRequest)obj).requestId)) {
                return false;
            }
            if(!k_2.a(this.requestDate, ((RegisterForAuthTokenRequest)obj).requestDate)) {
                return false;
            }
            if(!k_2.a(this.credentials, ((RegisterForAuthTokenRequest)obj).credentials)) {
                return false;
            }
            if(!k_2.a(this.userName, ((RegisterForAuthTokenRequest)obj).userName)) {
                return false;
            }
            if(!k_2.a(this.company, ((RegisterForAuthTokenRequest)obj).company)) {
                return false;
            }
            if(!k_2.a(this.deviceId, ((RegisterForAuthTokenRequest)obj).deviceId)) {
                return false;
            }
            if(!k_2.a(this.publicKeyBase64, ((RegisterForAuthTokenRequest)obj).publicKeyBase64)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Date.hashCode depends on the millisecond value, so two requests that take the default
        // date at different moments usually hash differently.
        return (((((this.requestId.hashCode() * 0x1F + this.requestDate.hashCode()) * 0x1F + this.credentials.hashCode()) * 0x1F + this.userName.hashCode()) * 0x1F + this.company.hashCode()) * 0x1F + this.deviceId.hashCode()) * 0x1F + this.publicKeyBase64.hashCode();
    }

    @Override
    public String toString() {
        return "RegisterForAuthTokenRequest(requestId=" + this.requestId + ", requestDate=" + this.requestDate + ", credentials=" + this.credentials + ", userName=" + this.userName + ", company=" + this.company + ", deviceId=" + this.deviceId + ", publicKeyBase64=" + this.publicKeyBase64 + ")";
    }
}
