package telvatra.eps.mobile.rdc.models;

import i1.l_2;
import i1.v_2;
import i1.w_2;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.List;

import l2.c_2;

import rdc.service.RdcApiClient;

/**
 * Immutable reply carrying item images. It keeps the same field set as the other responses, but
 * the payload is one Image rather than a list. equals, hashCode and toString must stay in step
 * with the fields.
 */
public final class GetItemImagesResponse {

    @c_2("RequestId")
    private final String requestId;

    @c_2("Result")
    private final ResponseResultType result;

    @c_2("ResultCode")
    private final String resultCode;

    @c_2("ResultMessage")
    private final String resultMessage;

    @c_2("Credentials")
    private final TokenCredentials credentials;

    @c_2("ValidationResults")
    private final List<ValidationResult> validationResults;

    /**
     * One Image object, not a collection, despite the plural key.
     */
    @c_2("Images")
    private final Image images;

    public final TokenCredentials getCredentials() {
        return credentials;
    }

    /**
     * Returns the stored reference; no copy is made.
     */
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
     * Arguments are passed to Intrinsics.e in parameter order, each with its name, before the
     * first assignment.
     */
    public GetItemImagesResponse(final String requestId, final ResponseResultType result, final String resultCode, final String resultMessage, final TokenCredentials credentials, final List<ValidationResult> validationResults, final Image images) {
        Intrinsics.e(requestId, "requestId");
        Intrinsics.e(result, "result");
        Intrinsics.e(resultCode, "resultCode");
        Intrinsics.e(resultMessage, "resultMessage");
        Intrinsics.e(credentials, "credentials");
        Intrinsics.e(validationResults, "validationResults");
        Intrinsics.e(images, "images");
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
        // Stops at the first differing field. result alone is compared by reference.
        return Intrinsics.areEqual(this.requestId, getItemImagesResponse.requestId) && this.result == getItemImagesResponse.result && Intrinsics.areEqual(this.resultCode, getItemImagesResponse.resultCode) && Intrinsics.areEqual(this.resultMessage, getItemImagesResponse.resultMessage) && Intrinsics.areEqual(this.credentials, getItemImagesResponse.credentials) && Intrinsics.areEqual(this.validationResults, getItemImagesResponse.validationResults) && Intrinsics.areEqual(this.images, getItemImagesResponse.images);
    }

    @Override
    public int hashCode() {
        // A null field would throw NullPointerException here. The 31 multiplier is applied once
        // per following field and overflow wraps.
        return (((((this.requestId.hashCode() * 31 + this.result.hashCode()) * 31 + this.resultCode.hashCode()) * 31 + this.resultMessage.hashCode()) * 31 + this.credentials.hashCode()) * 31 + this.validationResults.hashCode()) * 31 + this.images.hashCode();
    }

    @Override
    public String toString() {
        return "GetItemImagesResponse(requestId=" + this.requestId + ", result=" + this.result + ", resultCode=" + this.resultCode + ", resultMessage=" + this.resultMessage + ", credentials=" + this.credentials + ", validationResults=" + this.validationResults + ", images=" + this.images + ')';
    }

    /**
     * a(String) is the only overload that calls the RdcApiClient parser itself, with
     * GetItemImagesResponse.class as the target. The rest delegate to a_2.
     */
    public static final class Deserializer implements w_2<GetItemImagesResponse> {
        @Override
        public GetItemImagesResponse e(final v_2 response) throws l_2, IOException {
            return a_2.a(this, response);
        }

        @Override
        public GetItemImagesResponse b(final InputStream inputStream) {
            return a_2.b(this, inputStream);
        }

        @Override
        public GetItemImagesResponse d(final Reader reader) {
            return a_2.c(this, reader);
        }

        @Override
        public GetItemImagesResponse a(final String content) {
            Intrinsics.e(content, "content");
            return RdcApiClient.Companion.getJsonParser().h(content, GetItemImagesResponse.class);
        }

        @Override
        public GetItemImagesResponse c(final byte[] bytes) {
            return a_2.d(this, bytes);
        }
    }
}
