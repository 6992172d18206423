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
 * Immutable reply listing locations. The field list, equals, hashCode and toString must change
 * together.
 */
public final class GetLocationsResponse {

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
     * Returned as stored by getValidationResults; no copy is taken.
     */
    @c_2("ValidationResults")
    private final List<ValidationResult> validationResults;

    @c_2("Locations")
    private final List<Location> locations;

    public final TokenCredentials getCredentials() {
        return credentials;
    }

    /**
     * Returns the stored locations list, not a copy.
     */
    public final List<Location> getLocations() {
        return locations;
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
     * Every argument is passed to Intrinsics.e with its name before assignment begins.
     */
    public GetLocationsResponse(final String requestId, final ResponseResultType result, final String resultCode, final String resultMessage, final TokenCredentials credentials, final List<ValidationResult> validationResults, final List<Location> locations) {
        Intrinsics.e(requestId, "requestId");
        Intrinsics.e(result, "result");
        Intrinsics.e(resultCode, "resultCode");
        Intrinsics.e(resultMessage, "resultMessage");
        Intrinsics.e(credentials, "credentials");
        Intrinsics.e(validationResults, "validationResults");
        Intrinsics.e(locations, "locations");
        this.requestId = requestId;
        this.result = result;
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
        this.credentials = credentials;
        this.validationResults = validationResults;
        this.locations = locations;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GetLocationsResponse)) {
            return false;
        }
        final GetLocationsResponse getLocationsResponse = (GetLocationsResponse)o;
        // Short-circuits at the first unequal field, and result is compared by reference rather
        // than with areEqual.
        return Intrinsics.areEqual(this.requestId, getLocationsResponse.requestId) && this.result == getLocationsResponse.result && Intrinsics.areEqual(this.resultCode, getLocationsResponse.resultCode) && Intrinsics.areEqual(this.resultMessage, getLocationsResponse.resultMessage) && Intrinsics.areEqual(this.credentials, getLocationsResponse.credentials) && Intrinsics.areEqual(this.validationResults, getLocationsResponse.validationResults) && Intrinsics.areEqual(this.locations, getLocationsResponse.locations);
    }

    @Override
    public int hashCode() {
        // No null guard: a null field throws NullPointerException. Hash order follows field order,
        // so reordering fields changes every hash value.
        return (((((this.requestId.hashCode() * 31 + this.result.hashCode()) * 31 + this.resultCode.hashCode()) * 31 + this.resultMessage.hashCode()) * 31 + this.credentials.hashCode()) * 31 + this.validationResults.hashCode()) * 31 + this.locations.hashCode();
    }

    @Override
    public String toString() {
        return "GetLocationsResponse(requestId=" + this.requestId + ", result=" + this.result + ", resultCode=" + this.resultCode + ", resultMessage=" + this.resultMessage + ", credentials=" + this.credentials + ", validationResults=" + this.validationResults + ", locations=" + this.locations + ')';
    }

    /**
     * a(String) targets GetLocationsResponse.class via the parser from RdcApiClient. The
     * InputStream, Reader, byte[] and response forms are routed through a_2.
     */
    public static final class Deserializer implements w_2<GetLocationsResponse> {
        @Override
        public GetLocationsResponse e(final v_2 response) throws l_2, IOException {
            return a_2.a(this, response);
        }

        @Override
        public GetLocationsResponse b(final InputStream inputStream) {
            return a_2.b(this, inputStream);
        }

        @Override
        public GetLocationsResponse d(final Reader reader) {
            return a_2.c(this, reader);
        }

        @Override
        public GetLocationsResponse a(final String content) {
            Intrinsics.e(content, "content");
            return RdcApiClient.Companion.getJsonParser().h(content, GetLocationsResponse.class);
        }

        @Override
        public GetLocationsResponse c(final byte[] bytes) {
            return a_2.d(this, bytes);
        }
    }
}
