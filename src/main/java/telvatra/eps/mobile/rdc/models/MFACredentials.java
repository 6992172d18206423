/*
 * Pairs an MFADetail with a phone key under the JSON keys MFA and PhoneKey. The nested Serializer
 * writes these by hand with a fixed __type entry ahead of them, which takes effect only where the
 * Gson in use registers it for MFACredentials. equals and hashCode cover both fields in the same
 * order.
 */
package telvatra.eps.mobile.rdc.models;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;

import com.google.gson.annotations.SerializedName;

public final class MFACredentials {
    @SerializedName("MFA")
    private final MFADetail mfa;
    @SerializedName("PhoneKey")
    private final String phoneKey;

    public MFACredentials(MFADetail mfa, String phoneKey) {
        this.mfa = mfa;
        this.phoneKey = phoneKey;
    }

    public final MFADetail getMfa() {
        return this.mfa;
    }

    public final String getPhoneKey() {
        return this.phoneKey;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MFACredentials)) {
            return false;
        }
        MFACredentials credentials = (MFACredentials) obj;
        if (!Intrinsics.areEqual(this.mfa, credentials.mfa)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.phoneKey, credentials.phoneKey)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Both fields must be non-null, since each is dereferenced.
        return (this.mfa.hashCode() * 31) + this.phoneKey.hashCode();
    }

    @Override
    public final String toString() {
        return "MFACredentials(mfa=" + this.mfa + ", phoneKey=" + this.phoneKey + ')';
    }

    public static final class Serializer implements JsonSerializer<MFACredentials> {
        /**
         * Adds entries in the order __type, PhoneKey, MFA, which the JsonObject keeps. The key
         * names are written here rather than read from the SerializedName annotations, so renaming
         * one means changing both. MFA goes through context, so any adapter registered for
         * MFADetail applies.
         */
        @Override // com.google.gson.JsonSerializer
        public JsonElement serialize(MFACredentials src, Type type, JsonSerializationContext context) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("__type", "MFACredentials:#TelvaTra.Eps.Mobile.RDC");
            jsonObject.addProperty("PhoneKey", src.getPhoneKey());
            jsonObject.add("MFA", context.serialize(src.getMfa()));
            return jsonObject;
        }
    }
}
