/*
 * Holds the reply to a batch creation call as an immutable value: request id, result, result code
 * and message, credential, validation results and the resulting Batch. The constructor checks all
 * seven parameters for null, so hashCode calls each field's hashCode without guards. The nested
 * Deserializer turns a JSON string into an instance with the Gson instance shared through
 * RdcApiClient. It leaves the stream, reader, byte and response forms to the library's default
 * code, passing itself along.
 */
package telvatra.eps.mobile.rdc.models;

import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.fuel.core.ResponseDeserializable;

import java.io.InputStream;
import java.io.Reader;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import rdc.service.RdcApiClient;

/**
 * The response object for the <b>CreateBatch</b> request object.
 */
public final class CreateBatchResponse {
    /** The unique identifying string to associate this request and response. */
    @SerializedName("RequestId")
    private final String requestId;
    /**
     * The only field that equals compares with != instead of Intrinsics.areEqual, so two results
     * match only when they are the same reference.
     */
    @SerializedName("Result")
    private final ResponseResultType result;
    /**
     * Unlike in AuthenticateResponse, the constructor rejects a null code.
     */
    @SerializedName("ResultCode")
    private final String resultCode;
    /** A message describing the result of the request. */
    @SerializedName("ResultMessage")
    private final String resultMessage;
    /** The authentication credential. */
    @SerializedName("Credentials")
    private final TokenCredentials credentials;
    /** Validation results for the request. */
    @SerializedName("ValidationResults")
    private final List<ValidationResult> validationResults;
    /** The batch returned by the request. */
    @SerializedName("Batch")
    private final Batch batch;

    /**
     * Every argument is required, and the checks run in parameter order, so the exception names
     * the first null parameter found.
     */
    public CreateBatchResponse(String requestId, ResponseResultType result, String resultCode, String resultMessage,
                               TokenCredentials credentials, List<ValidationResult> validationResults, Batch batch) {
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
        // The list and the Batch are stored as given, not copied, so the getters return the
        // caller's own objects.
        this.validationResults = validationResults;
        this.batch = batch;
    }

    /**
     * Gets the batch returned by the request.
     *
     * @return {@link Batch}
     */
    public Batch getBatch() {
        // Returns the stored Batch itself, whose isBatchStatus05 compares its status with the text
        // BatchStatus05.
        return batch;
    }

    /**
     * Gets the authentication credential.
     *
     * @return {@link TokenCredentials}
     */
    public TokenCredentials getCredentials() {
        // Returns the same TokenCredentials type that the request classes here take as their
        // credential.
        return credentials;
    }

    /**
     * Gets the status of the result for this response.
     *
     * @return {@link ResponseResultType}
     */
    public ResponseResultType getResult() {
        return result;
    }

    /** Gets a message describing the result of the request. */
    public String getResultMessage() {
        return resultMessage;
    }

    /**
     * Gets any validation results for this response.
     *
     * @return List of validation results
     */
    public List<ValidationResult> getValidationResults() {
        return validationResults;
    }

    /**
     * Deserializer for the <b>CreateBatchResponse</b> class.
     */
    public static final class Deserializer implements ResponseDeserializable<CreateBatchResponse> {

        /**
         * Only deserialize(String) names the target class. The other four entry points forward to ResponseDeserializable.DefaultImpls
         * and pass this.
         */
        @Override
        public CreateBatchResponse deserialize(InputStream is) {
            // Because this is passed in, any overload the default code calls back into is one of
            // this class's own.
            return ResponseDeserializable.DefaultImpls.deserialize(this, is);
        }

        @Override
        public CreateBatchResponse deserialize(Reader reader) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, reader);
        }

        @Override
        public CreateBatchResponse deserialize(String content) {
            // Null content throws here, before Gson is reached.
            Intrinsics.checkNotNullParameter(content, "content");
            // Maps JSON keys to fields through the SerializedName names; Gson returns null for
            // empty content, so callers can get null back.
            return RdcApiClient.Companion.getGson().fromJson(content, CreateBatchResponse.class);
        }

        @Override
        public CreateBatchResponse deserialize(Response source) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, source);
        }

        @Override
        public CreateBatchResponse deserialize(byte[] bytes) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, bytes);
        }
    }

    public String toString() {
        // Nests the Batch's own toString, so the whole batch, events included, appears in the
        // output.
        return "CreateBatchResponse(requestId=" + this.requestId + ", result=" + this.result + ", resultCode=" + this.resultCode +
                ", resultMessage=" + this.resultMessage + ", credentials=" + this.credentials + ", validationResults=" + this.validationResults +
                ", batch=" + this.batch + ")";
    }

    public int hashCode() {
        // Builds a base-31 polynomial over the seven fields in declaration order, and int overflow
        // wraps. batch is added last with a factor of 1 and requestId carries 31^6. For example, a
        // change in resultMessage alone moves the hash by that change times 31^3 = 29791 before
        // wrapping.
        return (((((this.requestId.hashCode() * 31 + this.result.hashCode()) * 31 + this.resultCode.hashCode()) * 31
                + this.resultMessage.hashCode()) * 31 + this.credentials.hashCode()) * 31 + this.validationResults.hashCode()) * 31
                + this.batch.hashCode();
    }

    public boolean equals(Object other) {
        // Identity returns true at once and a non-CreateBatchResponse returns false; after that,
        // the first field that differs returns false.
        if (this != other) {
            if (other instanceof CreateBatchResponse) {
                CreateBatchResponse it = (CreateBatchResponse) other;
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals.
                if (!Intrinsics.areEqual(requestId, it.requestId)) {
                    return false;
                }
                else if (result != it.result) {
                    return false;
                }
                else if (!Intrinsics.areEqual(resultCode, it.resultCode)) {
                    return false;
                }
                else if (!Intrinsics.areEqual(resultMessage, it.resultMessage)) {
                    return false;
                }
                else if (!Intrinsics.areEqual(credentials, it.credentials)) {
                    return false;
                }
                else if (!Intrinsics.areEqual(validationResults, it.validationResults)) {
                    return false;
                }
                else if (!Intrinsics.areEqual(batch, it.batch)) {
                    return false;
                }
                return true;
            } else return false;
        } else return true;
    }
}
