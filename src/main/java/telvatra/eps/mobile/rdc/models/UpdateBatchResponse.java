/*
 * Holds the reply to an UpdateBatch request. It carries the same result fields as the token
 * registration reply (request id, result kind, code, message, credentials and validation results)
 * plus the resulting Batch. The nested Deserializer lets Fuel turn a body into an instance: the
 * string entry point parses with the shared Gson object from RdcApiClient, and the other four
 * defer to Fuel's DefaultImpls. Getters expose batch, credentials, result, resultMessage and
 * validationResults. requestId and resultCode are private and feed only equals, hashCode and
 * toString.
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

public final class UpdateBatchResponse {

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
     * The constructor requires this to be non-null, including for results such as ValidationError.
     */
    @SerializedName("Batch")
    private final Batch batch;

    /**
     * All seven arguments throw if null, so an instance built here always carries a Batch and a
     * credentials object. hashCode depends on that.
     */
    public UpdateBatchResponse(String requestId, ResponseResultType result, String resultCode, String resultMessage, TokenCredentials credentials, List<ValidationResult> validationResults, Batch batch) {
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(resultCode, "resultCode");
        Intrinsics.checkNotNullParameter(resultMessage, "resultMessage");
        Intrinsics.checkNotNullParameter(credentials, "credentials");
        Intrinsics.checkNotNullParameter(validationResults, "validationResults");
        Intrinsics.checkNotNullParameter(batch, "batch");
        this.requestId = requestId;
        this.result = result;
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
        this.credentials = credentials;
        this.validationResults = validationResults;
        this.batch = batch;
    }

    public final Batch getBatch() {
        return this.batch;
    }

    public final TokenCredentials getCredentials() {
        return this.credentials;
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
            if(!(obj instanceof UpdateBatchResponse)) {
                return false;
            }

            if(!Intrinsics.areEqual(this.requestId, ((UpdateBatchResponse)obj).requestId)) {
                return false;
            }

            // Enum constants are singletons, so comparing references decides equality.
            if(this.result != ((UpdateBatchResponse)obj).result) {
                return false;
            }

            if(!Intrinsics.areEqual(this.resultCode, ((UpdateBatchResponse)obj).resultCode)) {
                return false;
            }

            if(!Intrinsics.areEqual(this.resultMessage, ((UpdateBatchResponse)obj).resultMessage)) {
                return false;
            }

            if(!Intrinsics.areEqual(this.credentials, ((UpdateBatchResponse)obj).credentials)) {
                return false;
            }

            if(!Intrinsics.areEqual(this.validationResults, ((UpdateBatchResponse)obj).validationResults)) {
                return false;
            }

            // Batch equality uses Batch's own equals.
            if(!Intrinsics.areEqual(this.batch, ((UpdateBatchResponse)obj).batch)) {
                return false;
            }

            return true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the seven field hashes as h = h*31 + next in declaration order, wrapping on
        // overflow. It covers the same fields as equals.
        return ((((((this.requestId.hashCode() * 0x1F + this.result.hashCode()) * 0x1F + this.resultCode.hashCode()) * 0x1F + this.resultMessage.hashCode()) * 0x1F + this.credentials.hashCode()) * 0x1F + this.validationResults.hashCode()) * 0x1F + this.batch.hashCode());
    }

    @Override
    public String toString() {
        return "UpdateBatchResponse(requestId=" + this.requestId + ", result=" + this.result + ", resultCode=" + this.resultCode + ", resultMessage=" + this.resultMessage + ", credentials=" + this.credentials + ", validationResults=" + this.validationResults + ", batch=" + this.batch + ")";
    }

    /**
     * Only deserialize(String) reads content itself. The other four entry points pass this instance to ResponseDeserializable.DefaultImpls
     * and return whatever it gives back.
     */
    public static final class Deserializer implements ResponseDeserializable<UpdateBatchResponse> {

        @Override
        public UpdateBatchResponse deserialize(InputStream input) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, input);
        }

        @Override // ResponseDeserializable
        public UpdateBatchResponse deserialize(byte[] bytes) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, bytes);
        }

        @Override // ResponseDeserializable
        public UpdateBatchResponse deserialize(String content) {
            // A null body throws before parsing starts.
            Intrinsics.checkNotNullParameter(content, "content");
            // Gson returns null for empty content. If that Gson builds the class by its default
            // reflective route, which skips this class's constructor because it has no no-argument
            // constructor, members absent from the JSON leave fields such as batch null.
            return RdcApiClient.Companion.getGson().fromJson(content, UpdateBatchResponse.class);
        }

        @Override // ResponseDeserializable
        public UpdateBatchResponse deserialize(Reader reader) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, reader);
        }

        @Override
        public UpdateBatchResponse deserialize(Response response) {
            // The Response overload passes this instance on, so the DefaultImpls code can reach
            // deserialize(String) through it.
            return ResponseDeserializable.DefaultImpls.deserialize(this, response);
        }
    }

}
