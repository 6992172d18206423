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
 * Immutable reply to a data-fields call. Every field is final and set once in the constructor.
 * equals, hashCode and toString each cover the same seven fields, so a new field must be added in
 * all four places or equal objects could hash differently.
 */
public final class GetDataFieldsResponse {

    /**
     * requestId and resultCode have no getters; within this class only equals, hashCode and
     * toString read them.
     */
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

    @c_2("DataFields")
    private final List<DataField> dataFields;

    public final TokenCredentials getCredentials() {
        return credentials;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public final List<DataField> getDataFields() {
        return dataFields;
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
     * Each argument goes to Intrinsics.e with its own name before any field is assigned.
     */
    public GetDataFieldsResponse(String requestId, ResponseResultType result, String resultCode, String resultMessage, TokenCredentials credentials, List<ValidationResult> validationResults, List<DataField> dataFields) {
        Intrinsics.e(requestId, "requestId");
        Intrinsics.e(result, "result");
        Intrinsics.e(resultCode, "resultCode");
        Intrinsics.e(resultMessage, "resultMessage");
        Intrinsics.e(credentials, "credentials");
        Intrinsics.e(validationResults, "validationResults");
        Intrinsics.e(dataFields, "dataFields");
        this.requestId = requestId;
        this.result = result;
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
        this.credentials = credentials;
        this.validationResults = validationResults;
        this.dataFields = dataFields;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GetDataFieldsResponse)) {
            return false;
        }
        GetDataFieldsResponse getDataFieldsResponse = (GetDataFieldsResponse) obj;
        if (!Intrinsics.areEqual(this.requestId, getDataFieldsResponse.requestId)) {
            return false;
        }
        // result is compared by reference; every other field goes through Intrinsics.areEqual.
        if (this.result != getDataFieldsResponse.result) {
            return false;
        }
        if (!Intrinsics.areEqual(this.resultCode, getDataFieldsResponse.resultCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.resultMessage, getDataFieldsResponse.resultMessage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.credentials, getDataFieldsResponse.credentials)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.validationResults, getDataFieldsResponse.validationResults)) {
            return false;
        }
        return Intrinsics.areEqual(this.dataFields, getDataFieldsResponse.dataFields);
    }

    @Override
    public int hashCode() {
        // Nothing here guards against a null field, so one would throw NullPointerException. Seven
        // fields give h1·31^6 + h2·31^5 + … + h7, wrapping silently on int overflow.
        return (((((((((((this.requestId.hashCode() * 31) + this.result.hashCode()) * 31) + this.resultCode.hashCode()) * 31) + this.resultMessage.hashCode()) * 31) + this.credentials.hashCode()) * 31) + this.validationResults.hashCode()) * 31) + this.dataFields.hashCode();
    }

    @Override
    public String toString() {
        return "GetDataFieldsResponse(requestId=" + this.requestId + ", result=" + this.result + ", resultCode=" + this.resultCode + ", resultMessage=" + this.resultMessage + ", credentials=" + this.credentials + ", validationResults=" + this.validationResults + ", dataFields=" + this.dataFields + ')';
    }

    /**
     * Only a(String) parses directly, handing the text and GetDataFieldsResponse.class to the
     * parser from RdcApiClient. The stream, reader, byte-array and response overloads all route
     * through a_2.
     */
    public static final class Deserializer implements w_2<GetDataFieldsResponse> {
        @Override
        public GetDataFieldsResponse e(v_2 response) throws l_2, IOException {
            return a_2.a(this, response);
        }

        @Override
        public GetDataFieldsResponse b(InputStream inputStream) {
            return a_2.b(this, inputStream);
        }

        @Override
        public GetDataFieldsResponse d(Reader reader) {
            return a_2.c(this, reader);
        }

        @Override
        public GetDataFieldsResponse a(String content) {
            Intrinsics.e(content, "content");
            return RdcApiClient.Companion.getJsonParser().h(content, GetDataFieldsResponse.class);
        }

        @Override
        public GetDataFieldsResponse c(byte[] bytes) {
            return a_2.d(this, bytes);
        }
    }
}
