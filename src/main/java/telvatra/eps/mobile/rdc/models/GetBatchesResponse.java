package telvatra.eps.mobile.rdc.models;

import http.HttpError;
import http.JsonReader;
import http.ResponseDeserializer;

import runtime.Checks;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.List;

import json.JsonKey;

import rdc.service.RdcApiClient;

/**
 * Container for the Get Batches response. Every field is final and set once in the constructor.
 */
public final class GetBatchesResponse {
    @JsonKey("RequestId")
    private final String requestId;
    @JsonKey("Result")
    private final ResponseResultType result;
    @JsonKey("ResultCode")
    private final String resultCode;
    @JsonKey("ResultMessage")
    private final String resultMessage;
    @JsonKey("Credentials")
    private final TokenCredentials credentials;
    @JsonKey("ValidationResults")
    private final List<ValidationResult> validationResults;
    @JsonKey("Batches")
    private final List<Batch> batches;

    /**
     * All seven arguments must be non-null, the lists included, because hashCode reads every field
     * unguarded. An empty list, not null, is how no batches or no validation results are
     * represented.
     */
    public GetBatchesResponse(String requestId, ResponseResultType result, String resultCode, String resultMessage, TokenCredentials credentials, List<ValidationResult> validationResults, List<Batch> batches) {
        Checks.checkParameterNotNull(requestId, "requestId");
        Checks.checkParameterNotNull(result, "result");
        Checks.checkParameterNotNull(resultCode, "resultCode");
        Checks.checkParameterNotNull(resultMessage, "resultMessage");
        Checks.checkParameterNotNull(credentials, "credentials");
        Checks.checkParameterNotNull(validationResults, "validationResults");
        Checks.checkParameterNotNull(batches, "batches");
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
        // The list is returned as held, not copied. Callers share it with this response, and
        // changing it changes equals and hashCode.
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

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof GetBatchesResponse)) {
            return false;
        } else {
            GetBatchesResponse other = (GetBatchesResponse)obj;
            if (!Checks.areEqual(this.requestId, other.requestId)) {
                return false;
            } else if (this.result != other.result) {
                return false;
            } else if (!Checks.areEqual(this.resultCode, other.resultCode)) {
                return false;
            } else if (!Checks.areEqual(this.resultMessage, other.resultMessage)) {
                return false;
            } else if (!Checks.areEqual(this.credentials, other.credentials)) {
                return false;
            } else if (!Checks.areEqual(this.validationResults, other.validationResults)) {
                return false;
            } else {
                return Checks.areEqual(this.batches, other.batches);
            }
        }
    }

    @Override
    public int hashCode() {
        // The same multiply-by-31 chain runs over all seven fields in declaration order.
        // Reordering these lines changes hash values but not equality. Three fields hashing 1, 2,
        // 3 already reach 1026, and later steps wrap on int overflow.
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
     * Only fromString is specific to this type. Every other entry point delegates to the
     * interface's default implementations.
     */
    public static final class Deserializer implements ResponseDeserializer<GetBatchesResponse> {
        @Override
        public GetBatchesResponse fromJsonReader(JsonReader reader) throws HttpError, IOException {
            return ResponseDeserializer.DefaultImpls.fromJsonReader(this, reader);
        }

        @Override
        public GetBatchesResponse fromStream(InputStream stream) {
            return ResponseDeserializer.DefaultImpls.fromStream(this, stream);
        }

        @Override
        public GetBatchesResponse fromReader(Reader reader) {
            return ResponseDeserializer.DefaultImpls.fromReader(this, reader);
        }

        @Override
        public GetBatchesResponse fromString(String content) {
            // content must be non-null. Parsing goes through the single shared RdcApiClient
            // instance, not a parser owned by this deserializer.
            Checks.checkParameterNotNull(content, "content");
            return RdcApiClient.Companion.getInstance().fromJson(content, GetBatchesResponse.class);
        }

        @Override
        public GetBatchesResponse fromBytes(byte[] bytes) {
            return ResponseDeserializer.DefaultImpls.fromBytes(this, bytes);
        }
    }
}
