package telvatra.eps.mobile.rdc.models;

import i1.l_2;
import i1.v_2;
import i1.w_2;

import j3.k_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.List;

import l2.c_2;

import rdc.service.RdcApiClient;

/**
 * Immutable result of a customer-creation call. Every field is final and is set once, by the
 * constructor.
 */
public final class CreateCustomerResponse {
    @c_2("Credentials")
    private final TokenCredentials credentials;

    @c_2("Customer")
    private final Customer customer;

    @c_2("RequestId")
    private final String requestId;

    @c_2("Result")
    private final ResponseResultType result;

    @c_2("ResultCode")
    private final String resultCode;

    @c_2("ResultMessage")
    private final String resultMessage;

    @c_2("ValidationResults")
    private final List<ValidationResult> validationResults;

    /**
     * Only the String form is parsed here. The stream, reader, JSON reader and byte forms each
     * pass this deserializer on to w_2.a_2.
     */
    public static final class Deserializer implements w_2<CreateCustomerResponse> {
        @Override
        public CreateCustomerResponse a(String content) {
            k_2.e(content, "content");
            return RdcApiClient.INSTANCE.getInstance().h(content, CreateCustomerResponse.class);
        }

        @Override
        public CreateCustomerResponse b(InputStream inputStream) {
            return w_2.a_2.b(this, inputStream);
        }

        @Override
        public CreateCustomerResponse d(Reader reader) {
            return w_2.a_2.c(this, reader);
        }

        @Override
        public CreateCustomerResponse e(v_2 jsonReader) throws l_2, IOException {
            return w_2.a_2.a(this, jsonReader);
        }

        @Override
        public CreateCustomerResponse c(byte[] bytes) {
            return w_2.a_2.d(this, bytes);
        }
    }

    /**
     * The arguments come in a different order from the field declarations. equals, hashCode and
     * toString follow this argument order, not the declaration order.
     */
    public CreateCustomerResponse(String requestId, ResponseResultType result, String resultCode, String resultMessage, TokenCredentials credentials, List<ValidationResult> validationResults, Customer customer) {
        k_2.e(requestId, "requestId");
        k_2.e(result, "result");
        k_2.e(resultCode, "resultCode");
        k_2.e(resultMessage, "resultMessage");
        k_2.e(credentials, "credentials");
        k_2.e(validationResults, "validationResults");
        k_2.e(customer, "customer");
        this.requestId = requestId;
        this.result = result;
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
        this.credentials = credentials;
        this.validationResults = validationResults;
        this.customer = customer;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CreateCustomerResponse)) {
            return false;
        }
        CreateCustomerResponse createCustomerResponse = (CreateCustomerResponse) other;
        // result is compared with ==, while every other field goes through k_2.a.
        return k_2.a(this.requestId, createCustomerResponse.requestId) && this.result == createCustomerResponse.result && k_2.a(this.resultCode, createCustomerResponse.resultCode) && k_2.a(this.resultMessage, createCustomerResponse.resultMessage) && k_2.a(this.credentials, createCustomerResponse.credentials) && k_2.a(this.validationResults, createCustomerResponse.validationResults) && k_2.a(this.customer, createCustomerResponse.customer);
    }

    public final TokenCredentials getCredentials() {
        return this.credentials;
    }

    public final Customer getCustomer() {
        return this.customer;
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
    public int hashCode() {
        // Every field is dereferenced, so none may be null when this runs. Each step is hash * 31
        // + next. With requestId hashing to 1 and result to 2, the first step gives 33. Overflow
        // wraps, as int arithmetic always does in Java.
        int hash = this.requestId.hashCode();
        hash = hash * 31 + this.result.hashCode();
        hash = hash * 31 + this.resultCode.hashCode();
        hash = hash * 31 + this.resultMessage.hashCode();
        hash = hash * 31 + this.credentials.hashCode();
        hash = hash * 31 + this.validationResults.hashCode();
        return hash * 31 + this.customer.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("CreateCustomerResponse(requestId=");
        sb.append(this.requestId);
        sb.append(", result=");
        sb.append(this.result);
        sb.append(", resultCode=");
        sb.append(this.resultCode);
        sb.append(", resultMessage=");
        sb.append(this.resultMessage);
        sb.append(", credentials=");
        sb.append(this.credentials);
        sb.append(", validationResults=");
        sb.append(this.validationResults);
        sb.append(", customer=");
        sb.append(this.customer);
        sb.append(")");
        return sb.toString();
    }
}
