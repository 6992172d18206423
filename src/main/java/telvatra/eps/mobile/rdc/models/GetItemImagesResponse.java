/*
 * Models the reply to an item-image request. It pairs a status triple of result, code and message
 * with token credentials, validation results and one Image value stored under the Images key. Gson
 * fills the fields when the nested Deserializer receives text, using the parser RdcApiClient
 * exposes. Building an instance by hand instead runs a null check on every argument first, and the
 * value methods cover all seven fields.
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

public final class GetItemImagesResponse {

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
     * Although keyed as Images, this field holds a single Image rather than a list, so Gson
     * expects a JSON object under that key.
     */
    @SerializedName("Images")
    private final Image images;

    /**
     * Only five accessors exist; requestId and resultCode can be seen from outside only in the
     * toString text.
     */
    public final TokenCredentials getCredentials() {
        return credentials;
    }

    public final Image getImages() {
        return images;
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
     * Arguments are passed to Intrinsics.checkNotNullParameter in parameter order, each with its name, before the
     * first assignment.
     */
    public GetItemImagesResponse(final String requestId, final ResponseResultType result, final String resultCode, final String resultMessage, final TokenCredentials credentials, final List<ValidationResult> validationResults, final Image images) {
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(resultCode, "resultCode");
        Intrinsics.checkNotNullParameter(resultMessage, "resultMessage");
        Intrinsics.checkNotNullParameter(credentials, "credentials");
        Intrinsics.checkNotNullParameter(validationResults, "validationResults");
        Intrinsics.checkNotNullParameter(images, "images");
        // Assignment starts only after all seven checks have passed.
        this.requestId = requestId;
        this.result = result;
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
        this.credentials = credentials;
        this.validationResults = validationResults;
        this.images = images;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GetItemImagesResponse)) {
            return false;
        }
        final GetItemImagesResponse getItemImagesResponse = (GetItemImagesResponse)o;
        // result uses == while the other six fields go through Intrinsics.areEqual. The chain
        // returns false at the first mismatch, checking in declaration order.
        return Intrinsics.areEqual(this.requestId, getItemImagesResponse.requestId) && this.result == getItemImagesResponse.result && Intrinsics.areEqual(this.resultCode, getItemImagesResponse.resultCode) && Intrinsics.areEqual(this.resultMessage, getItemImagesResponse.resultMessage) && Intrinsics.areEqual(this.credentials, getItemImagesResponse.credentials) && Intrinsics.areEqual(this.validationResults, getItemImagesResponse.validationResults) && Intrinsics.areEqual(this.images, getItemImagesResponse.images);
    }

    @Override
    public int hashCode() {
        // Equal objects produce equal hashes because the same seven fields feed both this fold and
        // equals. Each step multiplies the total by 31 and adds the next code, wrapping on int
        // overflow.
        return (((((this.requestId.hashCode() * 31 + this.result.hashCode()) * 31 + this.resultCode.hashCode()) * 31 + this.resultMessage.hashCode()) * 31 + this.credentials.hashCode()) * 31 + this.validationResults.hashCode()) * 31 + this.images.hashCode();
    }

    @Override
    public String toString() {
        // The images value is printed through Image's own toString.
        return "GetItemImagesResponse(requestId=" + this.requestId + ", result=" + this.result + ", resultCode=" + this.resultCode + ", resultMessage=" + this.resultMessage + ", credentials=" + this.credentials + ", validationResults=" + this.validationResults + ", images=" + this.images + ')';
    }

    /**
     * deserialize(String) is the only overload that calls the RdcApiClient parser itself, with
     * GetItemImagesResponse.class as the target. The rest delegate to ResponseDeserializable.DefaultImpls.
     */
    public static final class Deserializer implements ResponseDeserializable<GetItemImagesResponse> {
        @Override
        public GetItemImagesResponse deserialize(final Response response) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, response);
        }

        @Override
        public GetItemImagesResponse deserialize(final InputStream inputStream) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, inputStream);
        }

        @Override
        public GetItemImagesResponse deserialize(final Reader reader) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, reader);
        }

        @Override
        public GetItemImagesResponse deserialize(final String content) {
            // Rejects a null string before any parsing happens.
            Intrinsics.checkNotNullParameter(content, "content");
            // Gson returns null for empty input and throws on malformed JSON, so callers of this
            // overload must handle both outcomes.
            return RdcApiClient.Companion.getGson().fromJson(content, GetItemImagesResponse.class);
        }

        @Override
        public GetItemImagesResponse deserialize(final byte[] bytes) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, bytes);
        }
    }
}
