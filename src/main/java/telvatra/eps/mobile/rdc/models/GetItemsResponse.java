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
 * Immutable reply holding a batch's items. The seven fields must be mirrored in equals, hashCode
 * and toString whenever one is added or removed.
 */
public final class GetItemsResponse {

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

    /**
     * requestId and resultCode are read only by equals, hashCode and toString; neither has a
     * getter.
     */
    @c_2("ValidationResults")
    private final List<ValidationResult> validationResults;

    @c_2("Items")
    private final List<Item> items;

    public final TokenCredentials getCredentials() {
        return credentials;
    }

    /**
     * Hands out the stored list directly.
     */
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
     * Intrinsics.e receives every argument with its name, in declaration order, before any field
     * is assigned.
     */
    public GetItemsResponse(final String requestId, final ResponseResultType result, final String resultCode, final String resultMessage, final TokenCredentials credentials, final List<ValidationResult> validationResults, final List<Item> items) {
        Intrinsics.e(requestId, "requestId");
        Intrinsics.e(result, "result");
        Intrinsics.e(resultCode, "resultCode");
        Intrinsics.e(resultMessage, "resultMessage");
        Intrinsics.e(credentials, "credentials");
        Intrinsics.e(validationResults, "validationResults");
        Intrinsics.e(items, "items");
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
        // result uses reference comparison; the others use Intrinsics.areEqual and short-circuit
        // on the first mismatch.
        return Intrinsics.areEqual(this.requestId, getItemsResponse.requestId) && this.result == getItemsResponse.result && Intrinsics.areEqual(this.resultCode, getItemsResponse.resultCode) && Intrinsics.areEqual(this.resultMessage, getItemsResponse.resultMessage) && Intrinsics.areEqual(this.credentials, getItemsResponse.credentials) && Intrinsics.areEqual(this.validationResults, getItemsResponse.validationResults) && Intrinsics.areEqual(this.items, getItemsResponse.items);
    }

    @Override
    public int hashCode() {
        // Throws NullPointerException if any field is null. The result is a 31-based polynomial
        // over the fields in declaration order, wrapping on overflow.
        return (((((this.requestId.hashCode() * 31 + this.result.hashCode()) * 31 + this.resultCode.hashCode()) * 31 + this.resultMessage.hashCode()) * 31 + this.credentials.hashCode()) * 31 + this.validationResults.hashCode()) * 31 + this.items.hashCode();
    }

    @Override
    public String toString() {
        return "GetItemsResponse(requestId=" + this.requestId + ", result=" + this.result + ", resultCode=" + this.resultCode + ", resultMessage=" + this.resultMessage + ", credentials=" + this.credentials + ", validationResults=" + this.validationResults + ", items=" + this.items + ')';
    }

    /**
     * Text input is parsed through RdcApiClient's shared parser into GetItemsResponse; the other
     * input forms pass through a_2.
     */
    public static final class Deserializer implements w_2<GetItemsResponse> {
        @Override
        public GetItemsResponse e(final v_2 response) throws l_2, IOException {
            return a_2.a(this, response);
        }

        @Override
        public GetItemsResponse b(final InputStream inputStream) {
            return a_2.b(this, inputStream);
        }

        @Override
        public GetItemsResponse d(final Reader reader) {
            return a_2.c(this, reader);
        }

        @Override
        public GetItemsResponse a(final String content) {
            Intrinsics.e(content, "content");
            return RdcApiClient.Companion.getJsonParser().h(content, GetItemsResponse.class);
        }

        @Override
        public GetItemsResponse c(final byte[] bytes) {
            return a_2.d(this, bytes);
        }
    }
}
