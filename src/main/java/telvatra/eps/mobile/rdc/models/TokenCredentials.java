/*
 * Holds one session token as an immutable value. Gson reads and writes it under the JSON key
 * Token. Equality, hash and text all follow that single field.
 */
package telvatra.eps.mobile.rdc.models;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * The session token sent with a request and handed back with each response.
 */
public final class TokenCredentials {
    @SerializedName("Token")
    private final String token;

    public TokenCredentials(String token) {
        this.token = token;
    }

    public final String getToken() {
        return this.token;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TokenCredentials)) {
            return false;
        }
        return Intrinsics.areEqual(this.token, ((TokenCredentials) other).token);
    }

    @Override
    public int hashCode() {
        // A null token hashes to 0. This matches equals, where Intrinsics.areEqual counts two null
        // tokens as equal.
        return this.token == null ? 0 : this.token.hashCode();
    }

    @Override
    public String toString() {
        return "TokenCredentials(token=" + this.token + ')';
    }
}
