/*
 * Holds the response to adding an item: outcome, code and message, refreshed credentials,
 * validation results and the item. JSON is turned into this class by the nested Deserializer using
 * the Gson instance held by RdcApiClient's companion. The constructor requires all seven values.
 * equals checks them in declaration order, and hashCode combines them with multiplier 31 without
 * null guards.
 */
package telvatra.eps.mobile.rdc.models;

import com.google.gson.annotations.SerializedName;

import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.fuel.core.ResponseDeserializable;

import java.io.InputStream;
import java.io.Reader;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rdc.service.RdcApiClient;

public final class AddItemResponse {
    private final @SerializedName("RequestId") String requestId;
    /**
     * Compared by reference in equals rather than with areEqual.
     */
    private final @SerializedName("Result") ResponseResultType result;
    private final @SerializedName("ResultCode") String resultCode;
    private final @SerializedName("ResultMessage") String resultMessage;
    private final @SerializedName("Credentials") TokenCredentials credentials;
    /**
     * Checked as non-null by the constructor, so an empty result set arrives as an empty list, not
     * null.
     */
    private final @SerializedName("ValidationResults") List<ValidationResult> validationResults;
    private final @SerializedName("Item") Item item;
    /**
     * Only deserialize(String) parses here, through the shared RdcApiClient instance's fromJson. The other
     * overloads hand off to ResponseDeserializable.DefaultImpls.
     */
    public static final class Deserializer implements ResponseDeserializable<AddItemResponse> {
        @Override
        public AddItemResponse deserialize(Response response) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, response);
        }

        @Override
        public AddItemResponse deserialize(InputStream stream) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, stream);
        }

        @Override
        public AddItemResponse deserialize(Reader reader) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, reader);
        }

        @Override
        public AddItemResponse deserialize(String content) {
            Intrinsics.checkNotNullParameter(content, "content");
            // Gson throws JsonSyntaxException on malformed content, and it reaches the caller
            // unchanged.
            return RdcApiClient.Companion.getGson().fromJson(content, AddItemResponse.class);
        }

        @Override
        public AddItemResponse deserialize(byte[] bytes) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, bytes);
        }
    }

    /**
     * All seven arguments go to Intrinsics.checkNotNullParameter, including validationResults and item.
     */
    public AddItemResponse(String requestId, ResponseResultType result,
            String resultCode, String resultMessage, TokenCredentials credentials,
            List<ValidationResult> validationResults, Item item) {
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(resultCode, "resultCode");
        Intrinsics.checkNotNullParameter(resultMessage, "resultMessage");
        Intrinsics.checkNotNullParameter(credentials, "credentials");
        Intrinsics.checkNotNullParameter(validationResults, "validationResults");
        Intrinsics.checkNotNullParameter(item, "item");
        this.requestId = requestId;
        this.result = result;
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
        this.credentials = credentials;
        this.validationResults = validationResults;
        this.item = item;
    }

    public final TokenCredentials getCredentials() {
        return credentials;
    }

    public final Item getItem() {
        return item;
    }

    public final ResponseResultType getResult() {
        return result;
    }

    public final String getResultMessage() {
        return resultMessage;
    }

    public final List<ValidationResult> getValidationResults() {
        return validationResults;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof AddItemResponse)) {
                return false;
            }
            AddItemResponse response = (AddItemResponse) other;
            if (!Intrinsics.areEqual(this.requestId, response.requestId)) {
                return false;
            }
            // The != comparison means two results match only when they are the same instance.
            if (this.result != response.result) {
                return false;
            }
            if (!Intrinsics.areEqual(this.resultCode, response.resultCode)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.resultMessage, response.resultMessage)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.credentials, response.credentials)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.validationResults, response.validationResults)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.item, response.item)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // A 31-based fold in declaration order. No null checks are needed because the constructor
        // rejects nulls in every field.
        int result = this.requestId.hashCode() * 31 + this.result.hashCode();
        result = (result * 31 + this.resultCode.hashCode()) * 31 + this.resultMessage.hashCode();
        result = (result * 31 + this.credentials.hashCode()) * 31 + this.validationResults.hashCode();
        result = result * 31 + this.item.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Prints every field, including the credentials, in full.
        return "AddItemResponse(requestId=" + this.requestId + ", result=" + this.result + ", resultCode=" + this.resultCode + ", resultMessage=" + this.resultMessage + ", credentials=" + this.credentials + ", validationResults=" + this.validationResults + ", item=" + this.item + ')';
    }
}
