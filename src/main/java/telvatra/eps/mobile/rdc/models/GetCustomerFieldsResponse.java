/*
 * Immutable response carrying the customer data fields for a request, together with the echoed
 * request id, the result type with its code and message, credentials and validation results. Its
 * nested Deserializer plugs into Fuel. The String overload parses JSON with the Gson instance
 * shared through RdcApiClient.Companion, mapping JSON member names to fields by @SerializedName.
 * The constructor requires all seven values to be non-null, and equals, hashCode and toString
 * cover the same seven fields.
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

/**
 * Response container class for Customer Data Fields.
 */
public final class GetCustomerFieldsResponse {
    /**
     * Transaction identifier supplied by client. Echoed in response.
     */
    @SerializedName("RequestId")
    private final String requestId;
    /**
     * Transaction Result type.
     */
    @SerializedName("Result")
    private final ResponseResultType result;
    /**
     * Value indicating the type of content or further classification and explanation about the outcome of the request.
     */
    @SerializedName("ResultCode")
    private final String resultCode;
    /**
     * Description, if any, of the meaning of the ResultType.
     */
    @SerializedName("ResultMessage")
    private final String resultMessage;
    /**
     * Authentication token for response.
     */
    @SerializedName("Credentials")
    private final TokenCredentials credentials;
    /**
     * Validation Information associated with the request.
     */
    @SerializedName("ValidationResults")
    private final List<ValidationResult> validationResults;
    /**
     * Collection of DataFields returned in response.
     */
    @SerializedName("CustomerFields")
    private final List<DataField>  customerFields;

    /**
     * Argument checks run first and stop at the first null. customerFields and validationResults
     * are stored by reference, so the getters hand back the very lists the caller supplied.
     */
    public GetCustomerFieldsResponse(String requestId, ResponseResultType result, String resultCode, String resultMessage, TokenCredentials credentials, List<ValidationResult> validationResults, List<DataField> customerFields) {
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(resultCode, "resultCode");
        Intrinsics.checkNotNullParameter(resultMessage, "resultMessage");
        Intrinsics.checkNotNullParameter(credentials, "credentials");
        Intrinsics.checkNotNullParameter(validationResults, "validationResults");
        Intrinsics.checkNotNullParameter(customerFields, "customerFields");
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
        return this.credentials;
    }

    /**
     * Collection of DataFields returned in response.
     */
    public final List<DataField> getCustomerFields() {
        // Returns the stored list itself rather than a copy, so a change made through it is seen
        // by every other holder of this response.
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
            // An object of any other class, and null, is never equal.
            return false;
        } else {
            GetCustomerFieldsResponse other = (GetCustomerFieldsResponse) obj;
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
                // List equality is element-wise and order-sensitive, so the same data fields in a
                // different order make two responses unequal.
                return Intrinsics.areEqual(this.customerFields, other.customerFields);
            }
        }
    }

    @Override
    public int hashCode() {
        // Fold order matches equals: each step multiplies the running hash by 31 and adds the next
        // field's hash. For two fields with hashes 3 and 5 the value is 3*31+5 = 98, and int
        // overflow wraps without error.
        int hash = this.requestId.hashCode();
        hash = hash * 31 + this.result.hashCode();
        hash = hash * 31 + this.resultCode.hashCode();
        hash = hash * 31 + this.resultMessage.hashCode();
        hash = hash * 31 + this.credentials.hashCode();
        hash = hash * 31 + this.validationResults.hashCode();
        hash = hash * 31 + this.customerFields.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        // requestId and resultCode have no getters here, so apart from equals and hashCode this
        // string is the only way the class exposes them.
        return "GetCustomerFieldsResponse(requestId=" + this.requestId + ", result=" + this.result + ", resultCode=" + this.resultCode + ", resultMessage=" + this.resultMessage + ", credentials=" + this.credentials + ", validationResults=" + this.validationResults + ", customerFields=" + this.customerFields + ')';
    }

    /**
     * Only deserialize(String) is specific to this type. The other entry points delegate to the interface's
     * default implementations.
     */
    public static final class Deserializer implements ResponseDeserializable<GetCustomerFieldsResponse> {
        @Override
        public GetCustomerFieldsResponse deserialize(Response response) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, response);
        }

        @Override
        public GetCustomerFieldsResponse deserialize(InputStream stream) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, stream);
        }

        @Override
        public GetCustomerFieldsResponse deserialize(Reader reader) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, reader);
        }

        @Override
        public GetCustomerFieldsResponse deserialize(String content) {
            Intrinsics.checkNotNullParameter(content, "content");
            // The target type comes from the class literal, so the JSON has to be an object whose
            // member names match the @SerializedName values declared above.
            return RdcApiClient.Companion.getGson().fromJson(content, GetCustomerFieldsResponse.class);
        }

        @Override
        public GetCustomerFieldsResponse deserialize(byte[] bytes) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, bytes);
        }
    }
}
