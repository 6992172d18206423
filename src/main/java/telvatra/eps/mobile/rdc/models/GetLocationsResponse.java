/*
 * Holds the reply to a locations request. It carries a status triple of result, code and message,
 * token credentials, validation results and a list of Location entries under the Locations key.
 * The nested Deserializer hands response text to the Gson instance RdcApiClient exposes, which
 * fills the fields by their SerializedName keys. Hand-built instances pass a null check on every
 * argument, and equals, hashCode and toString span all seven fields.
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

public final class GetLocationsResponse {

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
     * Gson binds the Locations JSON array to this list of Location.
     */
    @SerializedName("Locations")
    private final List<Location> locations;

    /**
     * No getter is provided for requestId or resultCode; the remaining five fields each have one.
     */
    public final TokenCredentials getCredentials() {
        return credentials;
    }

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
     * Every argument is passed to Intrinsics.checkNotNullParameter with its name before assignment begins.
     */
    public GetLocationsResponse(final String requestId, final ResponseResultType result, final String resultCode, final String resultMessage, final TokenCredentials credentials, final List<ValidationResult> validationResults, final List<Location> locations) {
        // Checks run in declaration order, so with several nulls the exception names the earliest
        // one, starting from requestId.
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(resultCode, "resultCode");
        Intrinsics.checkNotNullParameter(resultMessage, "resultMessage");
        Intrinsics.checkNotNullParameter(credentials, "credentials");
        Intrinsics.checkNotNullParameter(validationResults, "validationResults");
        Intrinsics.checkNotNullParameter(locations, "locations");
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
        // The result values must be the very same instance, tested with ==. The rest use
        // Intrinsics.areEqual, under which two null values count as equal.
        return Intrinsics.areEqual(this.requestId, getLocationsResponse.requestId) && this.result == getLocationsResponse.result && Intrinsics.areEqual(this.resultCode, getLocationsResponse.resultCode) && Intrinsics.areEqual(this.resultMessage, getLocationsResponse.resultMessage) && Intrinsics.areEqual(this.credentials, getLocationsResponse.credentials) && Intrinsics.areEqual(this.validationResults, getLocationsResponse.validationResults) && Intrinsics.areEqual(this.locations, getLocationsResponse.locations);
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running hash by 31 and adds the next field's code. With codes
        // 2, 0 and 1 for the first three fields, the partial value is (2*31+0)*31+1 = 1923.
        return (((((this.requestId.hashCode() * 31 + this.result.hashCode()) * 31 + this.resultCode.hashCode()) * 31 + this.resultMessage.hashCode()) * 31 + this.credentials.hashCode()) * 31 + this.validationResults.hashCode()) * 31 + this.locations.hashCode();
    }

    @Override
    public String toString() {
        // Each location appears through Location's own toString inside the list's bracketed form.
        return "GetLocationsResponse(requestId=" + this.requestId + ", result=" + this.result + ", resultCode=" + this.resultCode + ", resultMessage=" + this.resultMessage + ", credentials=" + this.credentials + ", validationResults=" + this.validationResults + ", locations=" + this.locations + ')';
    }

    /**
     * deserialize(String) targets GetLocationsResponse.class via the parser from RdcApiClient. The
     * InputStream, Reader, byte[] and response forms are routed through ResponseDeserializable.DefaultImpls.
     */
    public static final class Deserializer implements ResponseDeserializable<GetLocationsResponse> {
        @Override
        public GetLocationsResponse deserialize(final Response response) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, response);
        }

        @Override
        public GetLocationsResponse deserialize(final InputStream inputStream) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, inputStream);
        }

        @Override
        public GetLocationsResponse deserialize(final Reader reader) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, reader);
        }

        @Override
        public GetLocationsResponse deserialize(final String content) {
            // Null content throws here before Gson sees it.
            Intrinsics.checkNotNullParameter(content, "content");
            // Gson throws on malformed JSON and returns null for empty text.
            return RdcApiClient.Companion.getGson().fromJson(content, GetLocationsResponse.class);
        }

        @Override
        public GetLocationsResponse deserialize(final byte[] bytes) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, bytes);
        }
    }
}
