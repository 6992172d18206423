/*
 * Represents the reply listing the items of a batch. It carries a status triple of result, code
 * and message, token credentials, validation results and a list of Item entries bound to the Items
 * key. The nested Deserializer turns response text into an instance through the Gson object from
 * RdcApiClient. A direct call to the constructor null-checks all seven arguments, and the value
 * methods compare, hash and print the same seven fields.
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

public final class GetItemsResponse {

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

    /**
     * Gson binds the Items JSON array to this list of Item.
     */
    @SerializedName("Items")
    private final List<Item> items;

    /**
     * requestId and resultCode are not exposed; only these five values have getters.
     */
    public final TokenCredentials getCredentials() {
        return credentials;
    }

    public final List<Item> getItems() {
        return items;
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

    /**
     * Intrinsics.checkNotNullParameter receives every argument with its name, in declaration order, before any field
     * is assigned.
     */
    public GetItemsResponse(final String requestId, final ResponseResultType result, final String resultCode, final String resultMessage, final TokenCredentials credentials, final List<ValidationResult> validationResults, final List<Item> items) {
        // Any null argument throws before assignment, naming the first null parameter in
        // declaration order.
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(resultCode, "resultCode");
        Intrinsics.checkNotNullParameter(resultMessage, "resultMessage");
        Intrinsics.checkNotNullParameter(credentials, "credentials");
        Intrinsics.checkNotNullParameter(validationResults, "validationResults");
        Intrinsics.checkNotNullParameter(items, "items");
        this.requestId = requestId;
        this.result = result;
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
        this.credentials = credentials;
        this.validationResults = validationResults;
        this.items = items;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GetItemsResponse)) {
            return false;
        }
        final GetItemsResponse getItemsResponse = (GetItemsResponse)o;
        // The enum-typed result is matched by reference with ==. Every other field uses
        // null-tolerant Intrinsics.areEqual, so lists must hold equal items in the same order.
        return Intrinsics.areEqual(this.requestId, getItemsResponse.requestId) && this.result == getItemsResponse.result && Intrinsics.areEqual(this.resultCode, getItemsResponse.resultCode) && Intrinsics.areEqual(this.resultMessage, getItemsResponse.resultMessage) && Intrinsics.areEqual(this.credentials, getItemsResponse.credentials) && Intrinsics.areEqual(this.validationResults, getItemsResponse.validationResults) && Intrinsics.areEqual(this.items, getItemsResponse.items);
    }

    @Override
    public int hashCode() {
        // With hash codes 1 through 7 in field order, the first two steps give 1*31+2 = 33 and
        // 33*31+3 = 1026. The remaining four steps continue the same multiply-and-add pattern,
        // wrapping on overflow.
        return (((((this.requestId.hashCode() * 31 + this.result.hashCode()) * 31 + this.resultCode.hashCode()) * 31 + this.resultMessage.hashCode()) * 31 + this.credentials.hashCode()) * 31 + this.validationResults.hashCode()) * 31 + this.items.hashCode();
    }

    @Override
    public String toString() {
        // Items are listed through the list's and each Item's own toString.
        return "GetItemsResponse(requestId=" + this.requestId + ", result=" + this.result + ", resultCode=" + this.resultCode + ", resultMessage=" + this.resultMessage + ", credentials=" + this.credentials + ", validationResults=" + this.validationResults + ", items=" + this.items + ')';
    }

    /**
     * Text input is parsed through RdcApiClient's shared parser into GetItemsResponse; the other
     * input forms pass through ResponseDeserializable.DefaultImpls.
     */
    public static final class Deserializer implements ResponseDeserializable<GetItemsResponse> {
        @Override
        public GetItemsResponse deserialize(final Response response) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, response);
        }

        @Override
        public GetItemsResponse deserialize(final InputStream inputStream) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, inputStream);
        }

        @Override
        public GetItemsResponse deserialize(final Reader reader) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, reader);
        }

        @Override
        public GetItemsResponse deserialize(final String content) {
            // A null content string fails here rather than inside Gson.
            Intrinsics.checkNotNullParameter(content, "content");
            // Malformed JSON makes Gson throw, and empty text yields null rather than an instance.
            return RdcApiClient.Companion.getGson().fromJson(content, GetItemsResponse.class);
        }

        @Override
        public GetItemsResponse deserialize(final byte[] bytes) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, bytes);
        }
    }
}
