/*
 * Holds the reply to a RegisterForAuthToken request: request id, result kind, result code and
 * message, credentials, validation results and the new auth token. The nested Deserializer gives
 * Fuel a ResponseDeserializable for this type. Its string entry point parses with the shared Gson
 * object from RdcApiClient, while the other entry points defer to Fuel's DefaultImpls. Only
 * newAuthToken, result, resultMessage and validationResults have getters. requestId, resultCode
 * and credentials are private and are read only by equals, hashCode and toString.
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

public final class RegisterForAuthTokenResponse {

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

    /**
     * List equality in equals depends on ValidationResult's own equals, element by element and in
     * order.
     */
    @SerializedName("ValidationResults")
    private final List<ValidationResult> validationResults;

    @SerializedName("NewAuthToken")
    private final String newAuthToken;

    /**
     * All seven arguments are null-checked, so an instance made here always has every field set.
     * hashCode relies on that.
     */
    public RegisterForAuthTokenResponse(String requestId, ResponseResultType result, String resultCode, String resultMessage, TokenCredentials credentials, List<ValidationResult> validationResults, String newAuthToken) {
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(resultCode, "resultCode");
        Intrinsics.checkNotNullParameter(resultMessage, "resultMessage");
        Intrinsics.checkNotNullParameter(credentials, "credentials");
        Intrinsics.checkNotNullParameter(validationResults, "validationResults");
        Intrinsics.checkNotNullParameter(newAuthToken, "newAuthToken");
        this.requestId = requestId;
        this.result = result;
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
        this.credentials = credentials;
        this.validationResults = validationResults;
        this.newAuthToken = newAuthToken;
    }

    public final String getNewAuthToken() {
        return this.newAuthToken;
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
        if(this != obj) {
            if(!(obj instanceof RegisterForAuthTokenResponse)) {
                return false;
            }
            if(!Intrinsics.areEqual(this.requestId, ((RegisterForAuthTokenResponse)obj).requestId)) {
                return false;
            }
            // result is an enum, so comparing references is enough.
            if(this.result != ((RegisterForAuthTokenResponse)obj).result) {
                return false;
            }
            if(!Intrinsics.areEqual(this.resultCode, ((RegisterForAuthTokenResponse)obj).resultCode)) {
                return false;
            }
            if(!Intrinsics.areEqual(this.resultMessage, ((RegisterForAuthTokenResponse)obj).resultMessage)) {
                return false;
            }
            if(!Intrinsics.areEqual(this.credentials, ((RegisterForAuthTokenResponse)obj).credentials)) {
                return false;
            }
            if(!Intrinsics.areEqual(this.validationResults, ((RegisterForAuthTokenResponse)obj).validationResults)) {
                return false;
            }
            if(!Intrinsics.areEqual(this.newAuthToken, ((RegisterForAuthTokenResponse)obj).newAuthToken)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the seven field hashes as h = h*31 + next in declaration order, wrapping on int
        // overflow. It covers exactly the fields that equals compares.
        return ((((((this.requestId.hashCode() * 0x1F + this.result.hashCode()) * 0x1F + this.resultCode.hashCode()) * 0x1F + this.resultMessage.hashCode()) * 0x1F + this.credentials.hashCode()) * 0x1F + this.validationResults.hashCode()) * 0x1F + this.newAuthToken.hashCode());
    }

    @Override
    public String toString() {
        return "RegisterForAuthTokenResponse(requestId=" + this.requestId + ", result=" + this.result + ", resultCode=" + this.resultCode + ", resultMessage=" + this.resultMessage + ", credentials=" + this.credentials + ", validationResults=" + this.validationResults + ", newAuthToken=" + this.newAuthToken + ")";
    }

    /**
     * Only deserialize(String) reads content itself. The other four entry points pass this instance to ResponseDeserializable.DefaultImpls
     * and return whatever it gives back.
     */
    public static final class Deserializer implements ResponseDeserializable<RegisterForAuthTokenResponse> {

        @Override // ResponseDeserializable
        public RegisterForAuthTokenResponse deserialize(InputStream input) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, input);
        }

        @Override // ResponseDeserializable
        public RegisterForAuthTokenResponse deserialize(byte[] bytes) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, bytes);
        }

        @Override
        public RegisterForAuthTokenResponse deserialize(String content) {
            // A null body throws before Gson is reached.
            Intrinsics.checkNotNullParameter(content, "content");
            // Gson returns null for empty content. When Gson builds this class, which has no
            // no-argument constructor, by its default reflective route, the constructor's null
            // checks do not run. Members missing from the JSON then leave their fields null, so
            // callers of the getters may see null despite those checks.
            return RdcApiClient.Companion.getGson().fromJson(content, RegisterForAuthTokenResponse.class);
        }

        @Override
        public RegisterForAuthTokenResponse deserialize(Reader reader) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, reader);
        }

        @Override
        public RegisterForAuthTokenResponse deserialize(Response response) {
            // The Response overload receives this instance, so the DefaultImpls code can call back
            // into the other overloads, including deserialize(String).
            return ResponseDeserializable.DefaultImpls.deserialize(this, response);
        }
    }
}
