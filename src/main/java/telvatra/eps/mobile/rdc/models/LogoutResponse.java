/*
 * Holds a reply envelope of request id, result, result code, result message, credentials and
 * validation results, each bound to a JSON key through SerializedName. The nested Deserializer
 * parses a JSON body with the Gson instance from RdcApiClient, and callers read the result,
 * message and validation results through getters. equals, hashCode and toString all walk the six
 * fields in declaration order, and every field is final.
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

public final class LogoutResponse {
    @SerializedName("RequestId")
    private final String requestId;
    /**
     * Compared by reference in equals, so two replies agree on result only when they hold the same
     * instance.
     */
    @SerializedName("Result")
    private final ResponseResultType result;
    @SerializedName("ResultCode")
    private final String resultCode;
    @SerializedName("ResultMessage")
    private final String resultMessage;
    /**
     * No getter exposes credentials, requestId or resultCode; they are read only by equals,
     * hashCode and toString.
     */
    @SerializedName("Credentials")
    private final TokenCredentials credentials;
    @SerializedName("ValidationResults")
    private final List<ValidationResult> validationResults;

    /**
     * Stores each argument as given, with no null checks, so the validationResults list is shared
     * with the caller.
     */
    public LogoutResponse(String requestId, ResponseResultType result, String resultCode, String resultMessage, TokenCredentials credentials, List<ValidationResult> validationResults) {
        this.requestId = requestId;
        this.result = result;
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
        this.credentials = credentials;
        this.validationResults = validationResults;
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

    /**
     * Returns false at the first of the six fields that differs. Intrinsics.areEqual lets two
     * nulls match, but result uses != on the references.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LogoutResponse)) {
            return false;
        }
        LogoutResponse logoutResponse = (LogoutResponse) obj;
        if (!Intrinsics.areEqual(this.requestId, logoutResponse.requestId)) {
            return false;
        }
        if (this.result != logoutResponse.result) {
            return false;
        }
        if (!Intrinsics.areEqual(this.resultCode, logoutResponse.resultCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.resultMessage, logoutResponse.resultMessage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.credentials, logoutResponse.credentials)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.validationResults, logoutResponse.validationResults)) {
            return false;
        }
        return true;
    }

    /**
     * Dereferences all six fields, so any null one throws NullPointerException. The order and the
     * 31 multiplier follow the field order that equals uses.
     */
    @Override
    public final int hashCode() {
        return (((((((((this.requestId.hashCode() * 31) + this.result.hashCode()) * 31) + this.resultCode.hashCode()) * 31) + this.resultMessage.hashCode()) * 31) + this.credentials.hashCode()) * 31) + this.validationResults.hashCode();
    }

    @Override
    public final String toString() {
        return "LogoutResponse(requestId=" + this.requestId + ", result=" + this.result + ", resultCode=" + this.resultCode + ", resultMessage=" + this.resultMessage + ", credentials=" + this.credentials + ", validationResults=" + this.validationResults + ')';
    }

    /**
     * Only the String overload builds the response itself, using the Gson instance shared through
     * RdcApiClient. The other overloads pass this deserializer to ResponseDeserializable.DefaultImpls helpers.
     */
    public static final class Deserializer implements ResponseDeserializable<LogoutResponse> {
        /**
         * This and the other delegating overloads add no parsing of their own; the only
         * construction code in the class is the Gson call in the String overload.
         */
        @Override // ResponseDeserializable
        public LogoutResponse deserialize(InputStream inputStream) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, inputStream);
        }

        @Override // ResponseDeserializable
        public LogoutResponse deserialize(Response response) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, response);
        }

        /**
         * Malformed JSON makes Gson throw JsonSyntaxException, and a null content returns null
         * instead of a reply.
         */
        @Override // ResponseDeserializable
        public LogoutResponse deserialize(String content) {
            return RdcApiClient.Companion.getGson().fromJson(content, LogoutResponse.class);
        }

        @Override // ResponseDeserializable
        public LogoutResponse deserialize(Reader reader) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, reader);
        }

        @Override // ResponseDeserializable
        public LogoutResponse deserialize(byte[] bytes) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, bytes);
        }
    }
}
