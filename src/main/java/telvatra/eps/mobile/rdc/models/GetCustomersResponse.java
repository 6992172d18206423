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
 * Container for the customer search response. Every field is final and set once in the
 * constructor.
 */
public final class GetCustomersResponse {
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
    @JsonKey("Customers")
    private final List<Customer> customers;

    /**
     * All seven arguments must be non-null because hashCode reads each field unguarded. A search
     * with no matches is an empty customers list, not null.
     */
    public GetCustomersResponse(String requestId, ResponseResultType result, String resultCode, String resultMessage, TokenCredentials credentials, List<ValidationResult> validationResults, List<Customer> customers) {
        Checks.checkParameterNotNull(requestId, "requestId");
        Checks.checkParameterNotNull(result, "result");
        Checks.checkParameterNotNull(resultCode, "resultCode");
        Checks.checkParameterNotNull(resultMessage, "resultMessage");
        Checks.checkParameterNotNull(credentials, "credentials");
        Checks.checkParameterNotNull(validationResults, "validationResults");
        Checks.checkParameterNotNull(customers, "customers");
        this.requestId = requestId;
        this.result = result;
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
        this.credentials = credentials;
        this.validationResults = validationResults;
        this.customers = customers;
    }

    public final TokenCredentials getCredentials() {
        return this.credentials;
    }

    public final List<Customer> getCustomers() {
        // The list is returned as held, not copied. Callers share it with this response and its
        // equals and hashCode.
        return this.customers;
    }

    public final ResponseResultType getResult() {
        return this.result;
    }

    public final String getResultMessage() {
        return this.resultMessage;
    }

    public final List<ValidationResult> getValidationResults() {
        return this.validationResults;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof GetCustomersResponse)) {
            return false;
        } else {
            GetCustomersResponse other = (GetCustomersResponse)obj;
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
                return Checks.areEqual(this.customers, other.customers);
            }
        }
    }

    @Override
    public int hashCode() {
        // A multiply-by-31 chain runs over all seven fields in declaration order. It must read the
        // same fields equals compares. Hashes 1, 2, 3 give 1026 after three steps, and later steps
        // wrap on int overflow.
        int result = this.requestId.hashCode();
        result = result * 31 + this.result.hashCode();
        result = result * 31 + this.resultCode.hashCode();
        result = result * 31 + this.resultMessage.hashCode();
        result = result * 31 + this.credentials.hashCode();
        result = result * 31 + this.validationResults.hashCode();
        result = result * 31 + this.customers.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "GetCustomersResponse(requestId=" + this.requestId + ", result=" + this.result + ", resultCode=" + this.resultCode + ", resultMessage=" + this.resultMessage + ", credentials=" + this.credentials + ", validationResults=" + this.validationResults + ", customers=" + this.customers + ')';
    }

    /**
     * Only fromString is specific to this type. The other entry points delegate to the interface's
     * default implementations.
     */
    public static final class Deserializer implements ResponseDeserializer<GetCustomersResponse> {
        @Override
        public GetCustomersResponse fromJsonReader(JsonReader reader) throws HttpError, IOException {
            return ResponseDeserializer.DefaultImpls.fromJsonReader(this, reader);
        }

        @Override
        public GetCustomersResponse fromStream(InputStream stream) {
            return ResponseDeserializer.DefaultImpls.fromStream(this, stream);
        }

        @Override
        public GetCustomersResponse fromReader(Reader reader) {
            return ResponseDeserializer.DefaultImpls.fromReader(this, reader);
        }

        @Override
        public GetCustomersResponse fromString(String content) {
            // content must be non-null. Decoding uses the single shared RdcApiClient instance.
            Checks.checkParameterNotNull(content, "content");
            return RdcApiClient.Companion.getInstance().fromJson(content, GetCustomersResponse.class);
        }

        @Override
        public GetCustomersResponse fromBytes(byte[] bytes) {
            return ResponseDeserializer.DefaultImpls.fromBytes(this, bytes);
        }
    }
}
