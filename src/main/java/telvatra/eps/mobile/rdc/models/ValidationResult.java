/*
 * Pairs a validation code with its message, both required non-null. The response models in this
 * package carry lists of these.
 */
package telvatra.eps.mobile.rdc.models;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ValidationResult {
    @SerializedName("Code")
    private final String code;
    @SerializedName("Message")
    private final String message;

    public ValidationResult(String code, String message) {
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(message, "message");
        this.code = code;
        this.message = message;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getMessage() {
        return this.message;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ValidationResult)) {
            return false;
        } else {
            ValidationResult it = (ValidationResult)other;
            // Both fields use the null-safe areEqual, and the message is compared only when the
            // codes match.
            if (!Intrinsics.areEqual(this.code, it.code)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.message, it.message);
            }
        }
    }

    @Override
    public int hashCode() {
        // For code "A" and message "B", the hash is 65 * 31 + 66 = 2081.
        int result = this.code.hashCode();
        return result * 31 + this.message.hashCode();
    }

    @Override
    public String toString() {
        return "ValidationResult(code=" + this.code + ", message=" + this.message + ')';
    }
}
