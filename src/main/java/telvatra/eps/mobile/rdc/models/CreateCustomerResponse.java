/*
 * Models the server's reply to a create-customer call: a request id, a result value with its code
 * and message, token credentials, a list of validation results and the customer record. The nested
 * Deserializer is the entry point: it hands the JSON text to the shared Gson instance from
 * RdcApiClient, which fills the seven annotated fields by key. Five getters expose the parsed
 * parts; requestId and resultCode are reachable only through equals, hashCode and toString.
 * Instances never change after construction.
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

public final class CreateCustomerResponse {
    /**
     * Gson matches each of the seven fields by the JSON key in its annotation, not by the Java
     * name, so changing an annotation string breaks the match with the server's payload.
     */
    @SerializedName("Credentials")
    private final TokenCredentials credentials;

    @SerializedName("Customer")
    private final Customer customer;

    @SerializedName("RequestId")
    private final String requestId;

    @SerializedName("Result")
    private final ResponseResultType result;

    @SerializedName("ResultCode")
    private final String resultCode;

    @SerializedName("ResultMessage")
    private final String resultMessage;

    /**
     * The list passed to the constructor is stored as is, and the getter returns that same
     * reference, so callers share one list.
     */
    @SerializedName("ValidationResults")
    private final List<ValidationResult> validationResults;

    /**
     * Only the String form is parsed here. The stream, reader, response and byte forms each
     * pass this deserializer on to ResponseDeserializable.DefaultImpls.
     */
    public static final class Deserializer implements ResponseDeserializable<CreateCustomerResponse> {
        @Override
        public CreateCustomerResponse deserialize(String content) {
            // A null content throws before any parsing; otherwise Gson builds a new instance from
            // the text, and an empty string yields null rather than an object.
            Intrinsics.checkNotNullParameter(content, "content");
            return RdcApiClient.Companion.getGson().fromJson(content, CreateCustomerResponse.class);
        }

        @Override
        public CreateCustomerResponse deserialize(InputStream inputStream) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, inputStream);
        }

        @Override
        public CreateCustomerResponse deserialize(Reader reader) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, reader);
        }

        @Override
        public CreateCustomerResponse deserialize(Response response) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, response);
        }

        @Override
        public CreateCustomerResponse deserialize(byte[] bytes) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, bytes);
        }
    }

    /**
     * Rejects null for any of the seven arguments before assigning, so an object built here can be
     * read by equals, hashCode and toString without null handling.
     */
    public CreateCustomerResponse(String requestId, ResponseResultType result, String resultCode, String resultMessage, TokenCredentials credentials, List<ValidationResult> validationResults, Customer customer) {
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(resultCode, "resultCode");
        Intrinsics.checkNotNullParameter(resultMessage, "resultMessage");
        Intrinsics.checkNotNullParameter(credentials, "credentials");
        Intrinsics.checkNotNullParameter(validationResults, "validationResults");
        Intrinsics.checkNotNullParameter(customer, "customer");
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
        // result is compared with ==, while every other field goes through Intrinsics.areEqual.
        return Intrinsics.areEqual(this.requestId, createCustomerResponse.requestId) && this.result == createCustomerResponse.result && Intrinsics.areEqual(this.resultCode, createCustomerResponse.resultCode) && Intrinsics.areEqual(this.resultMessage, createCustomerResponse.resultMessage) && Intrinsics.areEqual(this.credentials, createCustomerResponse.credentials) && Intrinsics.areEqual(this.validationResults, createCustomerResponse.validationResults) && Intrinsics.areEqual(this.customer, createCustomerResponse.customer);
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
        // Folds the seven field hashes in constructor order, multiplying by 31 before each
        // addition, with int overflow wrapping silently; keep this order and field set in step
        // with equals.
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
        // Prints the fields in constructor order, which differs from the declaration order above;
        // nested objects print through their own toString.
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
