package telvatra.eps.mobile.rdc.models;

import i1.l_2;
import i1.v_2;
import i1.w_2;

import j3.k_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.List;

import l2.c_2;

import rdc.service.RdcApiClient;

/**
 * Immutable response carrying a Batch. hashCode dereferences every field, so batch, credentials
 * and the result fields must be non-null even when result is Error.
 */
public final class UpdateBatchResponse {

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

    @c_2("Batch")
    private final Batch batch;

    public UpdateBatchResponse(String requestId, ResponseResultType result, String resultCode, String resultMessage, TokenCredentials credentials, List<ValidationResult> validationResults, Batch batch) {
        k_2.e(requestId, "requestId");
        k_2.e(result, "result");
        k_2.e(resultCode, "resultCode");
        k_2.e(resultMessage, "resultMessage");
        k_2.e(credentials, "credentials");
        k_2.e(validationResults, "validationResults");
        k_2.e(batch, "batch");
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

            if(!k_2.a(this.requestId, ((UpdateBatchResponse)obj).requestId)) {
                return false;
            }

            // result is an enum, so it is compared by identity.
            if(this.result != ((UpdateBatchResponse)obj).result) {
                return false;
            }

            if(!k_2.a(this.resultCode, ((UpdateBatchResponse)obj).resultCode)) {
                return false;
            }

            if(!k_2.a(this.resultMessage, ((UpdateBatchResponse)obj).resultMessage)) {
                return false;
            }

            if(!k_2.a(this.credentials, ((UpdateBatchResponse)obj).credentials)) {
                return false;
            }

            if(!k_2.a(this.validationResults, ((UpdateBatchResponse)obj).validationResults)) {
                return false;
            }

            if(!k_2.a(this.batch, ((UpdateBatchResponse)obj).batch)) {
                return false;
            }

            return true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Seven fields are chained with 31 and wrap on overflow. Adding or reordering a field
        // changes every hash.
        return ((((((this.requestId.hashCode() * 0x1F + this.result.hashCode()) * 0x1F + this.resultCode.hashCode()) * 0x1F + this.resultMessage.hashCode()) * 0x1F + this.credentials.hashCode()) * 0x1F + this.validationResults.hashCode()) * 0x1F + this.batch.hashCode());
    }

    @Override
    public String toString() {
        return "UpdateBatchResponse(requestId=" + this.requestId + ", result=" + this.result + ", resultCode=" + this.resultCode + ", resultMessage=" + this.resultMessage + ", credentials=" + this.credentials + ", validationResults=" + this.validationResults + ", batch=" + this.batch + ")";
    }

    /**
     * Only a(String) reads content itself. The other four entry points pass this instance to a_2
     * and return whatever it gives back.
     */
    public static final class Deserializer implements w_2<UpdateBatchResponse> {

        @Override
        public UpdateBatchResponse b(InputStream input) {
            return a_2.b(this, input);
        }

        @Override // i1.w_2
        public UpdateBatchResponse c(byte[] bytes) {
            return a_2.d(this, bytes);
        }

        @Override // i1.w_2
        public UpdateBatchResponse a(String content) {
            k_2.e(content, "content");
            // Uses the shared instance from RdcApiClient.Companion.getGson(), so any setup on that
            // instance applies here. The class literal names the target type.
            return RdcApiClient.Companion.getGson().h(content, UpdateBatchResponse.class);
        }

        @Override // i1.w_2
        public UpdateBatchResponse d(Reader reader) {
            return a_2.c(this, reader);
        }

        @Override
        public UpdateBatchResponse e(v_2 response) throws l_2, IOException {
            return a_2.a(this, response);
        }
    }

}
