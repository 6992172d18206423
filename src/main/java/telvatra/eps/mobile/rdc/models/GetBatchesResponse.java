/*
 * Immutable result of a get-batches call, holding the echoed request id, a result type with its
 * code and message, credentials, validation results and the list of batches. The nested
 * Deserializer lets Fuel turn a response body into this class. It hands the text to the Gson
 * instance exposed by RdcApiClient.Companion, which fills fields by their @SerializedName names.
 * The constructor null-checks all seven arguments, and equals and hashCode walk the same seven
 * fields in one fixed order.
 */
package telvatra.eps.mobile.rdc.models;

import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.fuel.core.ResponseDeserializable;

import kotlin.jvm.internal.Intrinsics;

import java.io.InputStream;
import java.io.Reader;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import rdc.service.RdcApiClient;

public final class GetBatchesResponse {
    /**
     * requestId and resultCode have no getters, so within this class only equals, hashCode and
     * toString read them.
     */
    @SerializedName("RequestId")
    private final String requestId;
    @SerializedName("Result")
    private final ResponseResultType result;
    @SerializedName("ResultCode")
    private final String resultCode;
    @SerializedName("ResultMessage")
    private final String resultMessage;
    @SerializedName("Credentials")
    private final TokenCredentials credentials;
    @SerializedName("ValidationResults")
    private final List<ValidationResult> validationResults;
    @SerializedName("Batches")
    private final List<Batch> batches;

    /**
     * Every argument must be non-null. Both lists are stored as passed, not copied, so later
     * changes a caller makes to them show through getBatches and getValidationResults.
     */
    public GetBatchesResponse(String requestId, ResponseResultType result, String resultCode, String resultMessage, TokenCredentials credentials, List<ValidationResult> validationResults, List<Batch> batches) {
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(resultCode, "resultCode");
        Intrinsics.checkNotNullParameter(resultMessage, "resultMessage");
        Intrinsics.checkNotNullParameter(credentials, "credentials");
        Intrinsics.checkNotNullParameter(validationResults, "validationResults");
        Intrinsics.checkNotNullParameter(batches, "batches");
        this.requestId = requestId;
        this.result = result;
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
        this.credentials = credentials;
        this.validationResults = validationResults;
        this.batches = batches;
    }

    /**
     * Collection of Batches returned in response.
     */
    public final List<Batch> getBatches() {
        return this.batches;
    }

    /**
     * Authentication information wrapped in an object.
     */
    public final TokenCredentials getCredentials() {
        return this.credentials;
    }

    /**
     * Transaction Result type.
     */
    public final ResponseResultType getResult() {
        return this.result;
    }

    /**
     *  Description, if any, to the meaning of the ResultType.
     */
    public final String getResultMessage() {
        return this.resultMessage;
    }

    /**
     * Validation Information associated with the request.
     */
    public final List<ValidationResult> getValidationResults() {
        return this.validationResults;
    }

    /**
     * Compares fields in declaration order and returns false at the first mismatch, so two
     * responses are equal only when all seven match, with list contents compared by List.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof GetBatchesResponse)) {
            return false;
        } else {
            GetBatchesResponse other = (GetBatchesResponse)obj;
            if (!Intrinsics.areEqual(this.requestId, other.requestId)) {
                return false;
            } else if (this.result != other.result) {
                return false;
            } else if (!Intrinsics.areEqual(this.resultCode, other.resultCode)) {
                return false;
            } else if (!Intrinsics.areEqual(this.resultMessage, other.resultMessage)) {
                return false;
            } else if (!Intrinsics.areEqual(this.credentials, other.credentials)) {
                return false;
            } else if (!Intrinsics.areEqual(this.validationResults, other.validationResults)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.batches, other.batches);
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds the fields with the usual multiply-by-31 scheme, in the same order equals checks
        // them, and int overflow simply wraps. Example with two fields: hashes 1 and 2 give 1*31+2
        // = 33.
        int result = this.requestId.hashCode();
        result = result * 31 + this.result.hashCode();
        result = result * 31 + this.resultCode.hashCode();
        result = result * 31 + this.resultMessage.hashCode();
        result = result * 31 + this.credentials.hashCode();
        result = result * 31 + this.validationResults.hashCode();
        result = result * 31 + this.batches.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "GetBatchesResponse(requestId=" + this.requestId + ", result=" + this.result + ", resultCode=" + this.resultCode + ", resultMessage=" + this.resultMessage + ", credentials=" + this.credentials + ", validationResults=" + this.validationResults + ", batches=" + this.batches + ')';
    }

    /**
     * Only deserialize(String) is specific to this type. Every other entry point delegates to the
     * interface's default implementations.
     */
    public static final class Deserializer implements ResponseDeserializable<GetBatchesResponse> {
        @Override
        public GetBatchesResponse deserialize(Response response) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, response);
        }

        @Override
        public GetBatchesResponse deserialize(InputStream stream) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, stream);
        }

        @Override
        public GetBatchesResponse deserialize(Reader reader) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, reader);
        }

        @Override
        public GetBatchesResponse deserialize(String content) {
            Intrinsics.checkNotNullParameter(content, "content");
            // Parses the text with the shared Gson instance, so any type adapters configured on
            // that instance also shape how this response is read; content must be non-null.
            return RdcApiClient.Companion.getGson().fromJson(content, GetBatchesResponse.class);
        }

        @Override
        public GetBatchesResponse deserialize(byte[] bytes) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, bytes);
        }
    }
}
