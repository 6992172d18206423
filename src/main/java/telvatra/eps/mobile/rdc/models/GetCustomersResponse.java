/*
 * Immutable response to a get-customers call, holding the echoed request id, the result type with
 * its code and message, credentials, validation results and the list of customers found. The
 * nested Deserializer lets Fuel build one from a response body. Its String overload feeds the JSON
 * to the Gson instance from RdcApiClient.Companion, which maps member names to fields through
 * @SerializedName. All seven constructor arguments must be non-null, and equals, hashCode and
 * toString all use the same seven fields.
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

public final class GetCustomersResponse {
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
    @SerializedName("Customers")
    private final List<Customer> customers;

    /**
     * The null checks run before any field is assigned. The two lists are kept by reference, so
     * what getCustomers and getValidationResults return are the lists that were passed in.
     */
    public GetCustomersResponse(String requestId, ResponseResultType result, String resultCode, String resultMessage, TokenCredentials credentials, List<ValidationResult> validationResults, List<Customer> customers) {
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(resultCode, "resultCode");
        Intrinsics.checkNotNullParameter(resultMessage, "resultMessage");
        Intrinsics.checkNotNullParameter(credentials, "credentials");
        Intrinsics.checkNotNullParameter(validationResults, "validationResults");
        Intrinsics.checkNotNullParameter(customers, "customers");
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

    /**
     * Returns the list given to the constructor or filled by Gson, without copying it.
     */
    public final List<Customer> getCustomers() {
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
                // Compared with List.equals, which is order-sensitive, so the same customers in
                // another order give unequal responses.
                return Intrinsics.areEqual(this.customers, other.customers);
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the field hashes as hash*31 + next, in equals order; for instance, hashes 2 and
        // 7 combine to 2*31+7 = 69, and larger values wrap around in int.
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
        // requestId and resultCode have no getters, so this string, equals and hashCode are the
        // only places in the class that read them.
        return "GetCustomersResponse(requestId=" + this.requestId + ", result=" + this.result + ", resultCode=" + this.resultCode + ", resultMessage=" + this.resultMessage + ", credentials=" + this.credentials + ", validationResults=" + this.validationResults + ", customers=" + this.customers + ')';
    }

    /**
     * Only deserialize(String) is specific to this type. The other entry points delegate to the interface's
     * default implementations.
     */
    public static final class Deserializer implements ResponseDeserializable<GetCustomersResponse> {
        @Override
        public GetCustomersResponse deserialize(Response response) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, response);
        }

        @Override
        public GetCustomersResponse deserialize(InputStream stream) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, stream);
        }

        @Override
        public GetCustomersResponse deserialize(Reader reader) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, reader);
        }

        @Override
        public GetCustomersResponse deserialize(String content) {
            Intrinsics.checkNotNullParameter(content, "content");
            // content must be non-null, and the class literal fixes the target, so the JSON must
            // be an object whose member names line up with the @SerializedName values above.
            return RdcApiClient.Companion.getGson().fromJson(content, GetCustomersResponse.class);
        }

        @Override
        public GetCustomersResponse deserialize(byte[] bytes) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, bytes);
        }
    }
}
