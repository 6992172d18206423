/*
 * Holds the user name, company, device id, a signed digest and a phone key used as login
 * credentials. The nested Gson serializer builds the JSON by hand: a fixed "__type" property
 * first, then the five values read through the getters. The constructor rejects nulls in all five.
 * equals and hashCode use all five in declaration order.
 */
package telvatra.eps.mobile.rdc.models;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

public final class AuthTokenCredentials {
    private final @SerializedName("UserName") String username;
    private final @SerializedName("Company") String company;
    private final @SerializedName("DeviceId") String deviceId;
    private final @SerializedName("SignedDigestBase64") String signedDigestBase64;
    private final @SerializedName("PhoneKey") String phoneKey;
    public static final class Serializer implements JsonSerializer<AuthTokenCredentials> {
        /**
         * typeOfSrc is never read, and the context is only null-checked because each value is
         * added as a plain string property.
         */
        @Override
        public JsonElement serialize(AuthTokenCredentials src, Type typeOfSrc,
                JsonSerializationContext context) {
            Intrinsics.checkNotNullParameter(src, "src");
            Intrinsics.checkNotNullParameter(context, "context");
            JsonObject json = new JsonObject();
            // JsonObject keeps insertion order, so the "__type" property always precedes the
            // credential values in the output.
            json.addProperty("__type", "AuthTokenCredentials:#TelvaTra.Eps.Mobile.RDC");
            // PhoneKey is written before UserName, unlike the field order. The keys match the
            // SerializedName values, so the names agree with Gson's reflective form.
            json.addProperty("PhoneKey", src.getPhoneKey());
            json.addProperty("UserName", src.getUserName());
            json.addProperty("Company", src.getCompany());
            json.addProperty("DeviceId", src.getDeviceId());
            json.addProperty("SignedDigestBase64", src.getSignedDigestBase64());
            return json;
        }
    }

    public AuthTokenCredentials(String username, String company, String deviceId,
            String signedDigestBase64, String phoneKey) {
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(company, "company");
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(signedDigestBase64, "signedDigestBase64");
        Intrinsics.checkNotNullParameter(phoneKey, "phoneKey");
        this.username = username;
        this.company = company;
        this.deviceId = deviceId;
        this.signedDigestBase64 = signedDigestBase64;
        this.phoneKey = phoneKey;
    }

    public final String getCompany() {
        return company;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final String getPhoneKey() {
        return phoneKey;
    }

    public final String getSignedDigestBase64() {
        return signedDigestBase64;
    }

    public final String getUserName() {
        return username;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof AuthTokenCredentials)) {
                return false;
            }

            AuthTokenCredentials credentials = (AuthTokenCredentials) other;
            // A mismatch in username or company falls through both ifs to the return false below.
            // The other three fields return false directly.
            if (Intrinsics.areEqual(this.username, credentials.username)) {
                if (Intrinsics.areEqual(this.company, credentials.company)) {
                    if (!Intrinsics.areEqual(this.deviceId, credentials.deviceId)) {
                        return false;
                    }

                    if (!Intrinsics.areEqual(this.signedDigestBase64, credentials.signedDigestBase64)) {
                        return false;
                    }

                    if (!Intrinsics.areEqual(this.phoneKey, credentials.phoneKey)) {
                        return false;
                    }

                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // A 31-based fold over the five fields in declaration order. No null guards are needed
        // because the constructor rejects null.
        int result = this.username.hashCode() * 31 + this.company.hashCode();
        result = (result * 31 + this.deviceId.hashCode()) * 31 + this.signedDigestBase64.hashCode();
        result = result * 31 + this.phoneKey.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Prints the signed digest and the phone key in full along with the other fields.
        return "AuthTokenCredentials(username=" + this.username + ", company=" + this.company + ", deviceId=" + this.deviceId + ", signedDigestBase64=" + this.signedDigestBase64 + ", phoneKey=" + this.phoneKey + ')';
    }
}
