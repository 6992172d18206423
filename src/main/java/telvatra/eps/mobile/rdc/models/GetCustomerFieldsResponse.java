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
 * Response container class for Customer Data Fields.
 */
public final class GetCustomerFieldsResponse {
    /**
     * Transaction identifier supplied by client. Echoed in response.
     */
    @JsonKey("RequestId")
    private final String requestId;
    /**
     * Transaction Result type.
     */
    @JsonKey("Result")
    private final ResponseResultType result;
    /**
     * Value indicating the type of content or further classification and explanation about the outcome of the request.
     */
    @JsonKey("ResultCode")
    private final String resultCode;
    /**
     * Description, if any, of the meaning of the ResultType.
     */
    @JsonKey("ResultMessage")
    private final String resultMessage;
    /**
     * Authentication token for response.
     */
    @JsonKey("Credentials")
    private final TokenCredentials credentials;
    /**
     * Validation Information associated with the request.
     */
    @JsonKey("ValidationResults")
    private final List<ValidationResult> validationResults;
    /**
     * Collection of DataFields returned in response.
     */
    @JsonKey("CustomerFields")
    private final List<DataField>  customerFields;

    /**
     * All seven arguments must be non-null because hashCode reads each field unguarded. No
     * customer fields is an empty list, never null.
     */
    public GetCustomerFieldsResponse(String requestId, ResponseResultType result, String resultCode, String resultMessage, TokenCredentials credentials, List<ValidationResult> validationResults, List<DataField> customerFields) {
        Checks.checkParameterNotNull(requestId, "requestId");
        Checks.checkParameterNotNull(result, "result");
        Checks.checkParameterNotNull(resultCode, "resultCode");
        Checks.checkParameterNotNull(resultMessage, "resultMessage");
        Checks.checkParameterNotNull(credentials, "credentials");
        Checks.checkParameterNotNull(validationResults, "validationResults");
        Checks.checkParameterNotNull(customerFields, "customerFields");
        this.requestId = requestId;
        this.result = result;
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
        this.credentials = credentials;
        this.validationResults = validationResults;
        this.customerFields = customerFields;
    }

    /**
     * Authentication token for response.
     */
    public final TokenCredentials getCredentials() {
        // Returned as held. This is the credentials object the response carries, not a copy.
        return this.credentials;
    }

    /**
     * Collection of DataFields returned in response.
     */
    public final List<DataField> getCustomerFields() {
        // The list is returned as held, not copied. Changes made through it alter this response's
        // equals and hashCode.
        return this.customerFields;
    }

    /**
     * Transaction Result type.
     */
    public final ResponseResultType getResult() {
        return this.result;
    }

    /**
     * Description, if any, of the meaning of the ResultType.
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
        } else if (!(obj instanceof GetCustomerFieldsResponse)) {
            return false;
        } else {
            GetCustomerFieldsResponse other = (GetCustomerFieldsResponse) obj;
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
                return Checks.areEqual(this.customerFields, other.customerFields);
            }
        }
    }

    @Override
    public int hashCode() {
        // A multiply-by-31 chain runs over all seven fields in declaration order. It must read the
        // same fields equals compares, so objects that are equal hash equal. With field hashes 1,
        // 2, 3 the first three steps give 1026, and later steps wrap on int overflow.
        int result2 = this.requestId.hashCode();
        result2 = result2 * 31 + this.result.hashCode();
        result2 = result2 * 31 + this.resultCode.hashCode();
        result2 = result2 * 31 + this.resultMessage.hashCode();
        result2 = result2 * 31 + this.credentials.hashCode();
        result2 = result2 * 31 + this.validationResults.hashCode();
        result2 = result2 * 31 + this.customerFields.hashCode();
        return result2;
    }

    @Override
    public String toString() {
        return "GetCustomerFieldsResponse(requestId=" + this.requestId + ", result=" + this.result + ", resultCode=" + this.resultCode + ", resultMessage=" + this.resultMessage + ", credentials=" + this.credentials + ", validationResults=" + this.validationResults + ", customerFields=" + this.customerFields + ')';
    }

    /**
     * Only fromString is specific to this type. The other entry points delegate to the interface's
     * default implementations.
     */
    public static final class Deserializer implements ResponseDeserializer<GetCustomerFieldsResponse> {
        @Override
        public GetCustomerFieldsResponse fromJsonReader(JsonReader reader) throws HttpError, IOException {
            return ResponseDeserializer.DefaultImpls.fromJsonReader(this, reader);
        }

        @Override
        public GetCustomerFieldsResponse fromStream(InputStream stream) {
            return ResponseDeserializer.DefaultImpls.fromStream(this, stream);
        }

        @Override
        public GetCustomerFieldsResponse fromReader(Reader reader) {
            return ResponseDeserializer.DefaultImpls.fromReader(this, reader);
        }

        @Override
        public GetCustomerFieldsResponse fromString(String content) {
            // content must be non-null. Decoding goes through the single shared RdcApiClient
            // instance rather than a parser held here.
            Checks.checkParameterNotNull(content, "content");
            return RdcApiClient.Companion.getInstance().fromJson(content, GetCustomerFieldsResponse.class);
        }

        @Override
        public GetCustomerFieldsResponse fromBytes(byte[] bytes) {
            return ResponseDeserializer.DefaultImpls.fromBytes(this, bytes);
        }
    }
}
