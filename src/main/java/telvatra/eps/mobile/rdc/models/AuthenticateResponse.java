/*
 * Holds the reply to an authentication call as an immutable value: request id, result, an optional
 * result code and message, a credential, validation results, a terms prompt flag, multi factor
 * details and an owner id. The nested Deserializer turns a JSON string into an instance using the
 * Gson instance shared through RdcApiClient, and hands the stream, reader, byte and response forms
 * to the library's default code. The constructor checks only requestId, result and
 * validationResults for null, so hashCode and equals treat every other reference field as possibly
 * null.
 */
package telvatra.eps.mobile.rdc.models;

import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.fuel.core.ResponseDeserializable;

import java.io.InputStream;
import java.io.Reader;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import rdc.service.RdcApiClient;

/**
 * The response object for an <code>AuthenticateRequest</code>.
 */
public final class AuthenticateResponse {
    /** The unique identifying string to associate this request and response. */
    @SerializedName("RequestId")
    private final String requestId;
    /**
     * Compared by reference with != in equals, not with equals, and required to be non-null by the
     * constructor.
     */
    @SerializedName("Result")
    private final ResponseResultType result;
    /**
     * Optional here: the constructor does not check it, and it adds 0 to hashCode when null.
     */
    @SerializedName("ResultCode")
    private final String resultCode;
    /** A message describing the result of the request. */
    @SerializedName("ResultMessage")
    private final String resultMessage;
    /** The authentication credential. */
    @SerializedName("Credentials")
    private final TokenCredentials credentials;
    @SerializedName("ValidationResults")
    private final List<ValidationResult> validationResults;
    /**
     * A primitive, so it is never null, and it adds 1 or 0 to hashCode.
     */
    @SerializedName("PromptTermsAndConditions")
    private final boolean promptTermsAndConditions;
    /** Multi factor authentication details, if any. */
    @SerializedName("MFA")
    private final MFADetail mfa;
    /**
     * Optional; a null ownerId equals only another null ownerId.
     */
    @SerializedName("OwnerId")
    private final String ownerId;

    public AuthenticateResponse(String requestId, ResponseResultType result, String resultCode, String resultMessage,
                                TokenCredentials credentials, List<ValidationResult> validationResults,
                                boolean promptTermsAndConditions, MFADetail mfa, String ownerId) {
        // Only these three arguments are required, and a null in any of them throws before any
        // field is assigned.
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(validationResults, "validationResults");
        this.requestId = requestId;
        this.result = result;
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
        this.credentials = credentials;
        // The list is stored as given, not copied, so getValidationResults hands back the caller's
        // own list.
        this.validationResults = validationResults;
        this.promptTermsAndConditions = promptTermsAndConditions;
        this.mfa = mfa;
        this.ownerId = ownerId;
    }

    public TokenCredentials getCredentials() {
        return credentials;
    }

    public MFADetail getMfa() {
        return mfa;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public ResponseResultType getResult() {
        return result;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public List<ValidationResult> getValidationResults() {
        return validationResults;
    }

    /** Deserializer for the <b>AuthenticateResponse</b> class. */
    public static final class Deserializer implements ResponseDeserializable<AuthenticateResponse> {

        /**
         * Only deserialize(String) names the target class. The other four entry points forward to ResponseDeserializable.DefaultImpls
         * and pass this.
         */
        @Override
        public AuthenticateResponse deserialize(InputStream is) {
            // Because this is passed in, any overload the default code calls back into is one of
            // this class's own.
            return ResponseDeserializable.DefaultImpls.deserialize(this, is);
        }

        @Override
        public AuthenticateResponse deserialize(Reader reader) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, reader);
        }

        @Override
        public AuthenticateResponse deserialize(String content) {
            // Null content throws here, before Gson is reached.
            Intrinsics.checkNotNullParameter(content, "content");
            // JSON keys map to fields through the SerializedName names above; Gson returns null
            // for empty content, so callers can get null back.
            return RdcApiClient.Companion.getGson().fromJson(content, AuthenticateResponse.class);
        }

        @Override
        public AuthenticateResponse deserialize(Response source) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, source);
        }

        @Override
        public AuthenticateResponse deserialize(byte[] bytes) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, bytes);
        }
    }

    public String toString() {
        // Prints every field through its own toString, so null fields show as null.
        return "AuthenticateResponse(requestId=" + this.requestId + ", result=" + this.result + ", resultCode=" + this.resultCode
                + ", resultMessage=" + this.resultMessage + ", credentials=" + this.credentials + ", validationResults=" + this.validationResults
                + ", promptTermsAndConditions=" + this.promptTermsAndConditions + ", mfa=" + this.mfa + ", ownerId=" + this.ownerId + ")";
    }

    public int hashCode() {
        // Builds a base-31 polynomial over the fields in declaration order, and int overflow
        // wraps. For example, flipping promptTermsAndConditions from false to true shifts the hash
        // by 31*31 = 961, because two more multiplications by 31 follow it.
        int hash = (this.requestId.hashCode() * 31 + this.result.hashCode()) * 31;
        hash = (hash + (this.resultCode == null ? 0 : this.resultCode.hashCode())) * 31;
        hash = (hash + (this.resultMessage == null ? 0 : this.resultMessage.hashCode())) * 31;
        // validationResults needs no null guard, because the constructor requires it.
        hash = ((hash + (this.credentials == null ? 0 : this.credentials.hashCode())) * 31 + this.validationResults.hashCode()) * 31;
        hash = (hash + (this.promptTermsAndConditions ? 1 : 0)) * 31;
        hash = (hash + (this.mfa == null ? 0 : this.mfa.hashCode())) * 31;
        return hash + (this.ownerId == null ? 0 : this.ownerId.hashCode());
    }

    public boolean equals(Object other) {
        // Identity returns true at once and a non-AuthenticateResponse returns false; after that,
        // fields are compared in declaration order and the first difference returns false.
        if (this != other) {
            if (other instanceof AuthenticateResponse) {
                AuthenticateResponse it = (AuthenticateResponse) other;
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, which
                // covers the nullable fields.
                if (!Intrinsics.areEqual(requestId, it.requestId)) {
                    return false;
                } else if (result != it.result) {
                    return false;
                } else if (!Intrinsics.areEqual(resultCode, it.resultCode)) {
                    return false;
                } else if (!Intrinsics.areEqual(resultMessage, it.resultMessage)) {
                    return false;
                } else if (!Intrinsics.areEqual(credentials, it.credentials)) {
                    return false;
                } else if (!Intrinsics.areEqual(validationResults, it.validationResults)) {
                    return false;
                } else if (promptTermsAndConditions != it.promptTermsAndConditions) {
                    return false;
                } else if (!Intrinsics.areEqual(mfa, it.mfa)) {
                    return false;
                } else if (!Intrinsics.areEqual(ownerId, it.ownerId)) {
                    return false;
                }
                return true;
            } else return false;
        } else return true;
    }
}
