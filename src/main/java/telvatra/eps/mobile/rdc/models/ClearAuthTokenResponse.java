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
 * The response object from a <b>ClearAuthToken</b> request.
 */
public final class ClearAuthTokenResponse {
    /** The unique identifying string to associate this request and response. */
    @SerializedName("RequestId")
    private final String requestId;
    /**
     * Required; equals compares it by reference, not with equals.
     */
    @SerializedName("Result")
    private final ResponseResultType result;
    /**
     * Required here, unlike in AuthenticateResponse, where resultCode may be null.
     */
    @SerializedName("ResultCode")
    private final String resultCode;
    /** A message describing the result of the request. */
    @SerializedName("ResultMessage")
    private final String resultMessage;
    /** The authentication credential. */
    @SerializedName("Credentials")
    private final TokenCredentials credentials;
    /** Validation results for the request. */
    @SerializedName("ValidationResults")
    private final List<ValidationResult> validationResults;

    /**
     * Construct a new <b>ClearAuthTokenResponse</b> from response object.
     *
     * @param requestId Unique identifying string to associate this request and response.
     * @param result Status of the overall result of this request.
     * @param resultCode Code identifying the result.
     * @param resultMessage Message describing the result.
     * @param credentials The authentication credential.
     * @param validationResults Validation results for the request.
     */
    public ClearAuthTokenResponse(String requestId, ResponseResultType result, String resultCode,
                                  String resultMessage, TokenCredentials credentials, List<ValidationResult> validationResults) {
        // All six parameters are required, including resultCode, resultMessage and credentials,
        // which AuthenticateResponse allows to be null. A response missing any of them cannot be
        // built through this constructor.
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(resultCode, "resultCode");
        Intrinsics.checkNotNullParameter(resultMessage, "resultMessage");
        Intrinsics.checkNotNullParameter(credentials, "credentials");
        Intrinsics.checkNotNullParameter(validationResults, "validationResults");
        this.requestId = requestId;
        this.result = result;
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
        this.credentials = credentials;
        this.validationResults = validationResults;
    }

    /**
     * Gets the status of the result as {@link ResponseResultType}.
     *
     * @return {@link ResponseResultType}
     */
    public ResponseResultType getResult() {
        // Never null; the constructor requires it.
        return result;
    }


    /**
     * Gets a message describing the result of the request.
     *
     * @return String The message about the result of this request.
     */
    public String getResultMessage() {
        return resultMessage;
    }

    /**
     * Gets any validation results for this response.
     *
     * @return List of validation results
     */
    public List<ValidationResult> getValidationResults() {
        // Never null, though it may be empty.
        return validationResults;
    }

    /** Deserializer for the <b>ClearAuthTokenResponse</b> class. */
    public static final class Deserializer implements ResponseDeserializable<ClearAuthTokenResponse> {

        /**
         * Only deserialize(String) names the target class. The other four entry points forward to ResponseDeserializable.DefaultImpls
         * and pass this.
         */
        @Override
        public ClearAuthTokenResponse deserialize(InputStream is) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, is);
        }

        @Override
        public ClearAuthTokenResponse deserialize(Reader reader) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, reader);
        }

        @Override
        public ClearAuthTokenResponse deserialize(String content) {
            // Null content is rejected before RdcApiClient is reached.
            Intrinsics.checkNotNullParameter(content, "content");
            return RdcApiClient.Companion.getGson().fromJson(content, ClearAuthTokenResponse.class);
        }

        @Override
        public ClearAuthTokenResponse deserialize(Response source) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, source);
        }

        @Override
        public ClearAuthTokenResponse deserialize(byte[] bytes) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, bytes);
        }
    }

    public String toString() {
        return "ClearAuthTokenResponse(requestId=" + this.requestId + ", result=" + this.result + ", resultCode=" + this.resultCode
                + ", resultMessage=" + this.resultMessage + ", credentials=" + this.credentials + ", validationResults=" + this.validationResults + ")";
    }

    public int hashCode() {
        // Hashes all six fields directly with multiplier 31, relying on the constructor's null
        // checks. Unlike AuthenticateResponse, there is no null branch.
        return ((((this.requestId.hashCode() * 31 + this.result.hashCode()) * 31 + this.resultCode.hashCode())
                * 31 + this.resultMessage.hashCode()) * 31 + this.credentials.hashCode()) * 31 + this.validationResults.hashCode();
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ClearAuthTokenResponse) {
                ClearAuthTokenResponse it = (ClearAuthTokenResponse) other;
                // Identical references return true without comparing fields. Otherwise fields are
                // compared in declaration order, and the first mismatch returns false.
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
                }
                return true;
            } else return false;
        } else return true;
    }
}
