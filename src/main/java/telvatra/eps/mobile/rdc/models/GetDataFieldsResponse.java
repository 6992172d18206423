/*
 * Holds the parsed reply to a data-fields request. It carries a result status, code and message,
 * token credentials, a list of validation results and a list of DataField entries, each bound to a
 * JSON key by its SerializedName. Text replies become instances through the nested Deserializer,
 * which passes the string to the Gson instance that RdcApiClient exposes. The fields are final, so
 * nothing changes after construction, and equals, hashCode and toString all walk the seven fields
 * in declaration order.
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

public final class GetDataFieldsResponse {

    /**
     * Gson reads the key named in each annotation, not the Java field name. Renaming a field
     * leaves parsing unchanged, while editing an annotation string changes which JSON key fills
     * the field.
     */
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

    @SerializedName("DataFields")
    private final List<DataField> dataFields;

    /**
     * Only five getters are defined; requestId and resultCode have no accessor in this class.
     */
    public final TokenCredentials getCredentials() {
        return credentials;
    }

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
     * Each argument goes to Intrinsics.checkNotNullParameter with its own name before any field is assigned.
     */
    public GetDataFieldsResponse(String requestId, ResponseResultType result, String resultCode, String resultMessage, TokenCredentials credentials, List<ValidationResult> validationResults, List<DataField> dataFields) {
        // The first null argument throws here and aborts construction, so no instance is ever
        // built with some fields assigned and others not.
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(resultCode, "resultCode");
        Intrinsics.checkNotNullParameter(resultMessage, "resultMessage");
        Intrinsics.checkNotNullParameter(credentials, "credentials");
        Intrinsics.checkNotNullParameter(validationResults, "validationResults");
        Intrinsics.checkNotNullParameter(dataFields, "dataFields");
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
        // Intrinsics.areEqual counts two nulls as equal; otherwise it calls equals on this
        // object's value.
        if (!Intrinsics.areEqual(this.requestId, getDataFieldsResponse.requestId)) {
            return false;
        }
        // result is compared by reference with != rather than through equals.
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
        // Both lists decide equality through their own equals; for standard lists that means the
        // same size and equal elements in the same order.
        if (!Intrinsics.areEqual(this.validationResults, getDataFieldsResponse.validationResults)) {
            return false;
        }
        return Intrinsics.areEqual(this.dataFields, getDataFieldsResponse.dataFields);
    }

    @Override
    public int hashCode() {
        // Folds the seven hash codes left to right, multiplying the running total by 31 before
        // adding the next one. For example, codes 1, 2 and 3 for the first three fields give
        // (1*31+2)*31+3 = 1026 before the fourth is added. The int arithmetic wraps silently on
        // overflow.
        return (((((((((((this.requestId.hashCode() * 31) + this.result.hashCode()) * 31) + this.resultCode.hashCode()) * 31) + this.resultMessage.hashCode()) * 31) + this.credentials.hashCode()) * 31) + this.validationResults.hashCode()) * 31) + this.dataFields.hashCode();
    }

    @Override
    public String toString() {
        // Credentials, lists and their elements print through their own toString, and the closing
        // parenthesis is appended as a char.
        return "GetDataFieldsResponse(requestId=" + this.requestId + ", result=" + this.result + ", resultCode=" + this.resultCode + ", resultMessage=" + this.resultMessage + ", credentials=" + this.credentials + ", validationResults=" + this.validationResults + ", dataFields=" + this.dataFields + ')';
    }

    /**
     * Only deserialize(String) parses directly, handing the text and GetDataFieldsResponse.class to the
     * parser from RdcApiClient. The stream, reader, byte-array and response overloads all route
     * through ResponseDeserializable.DefaultImpls.
     */
    public static final class Deserializer implements ResponseDeserializable<GetDataFieldsResponse> {
        @Override
        public GetDataFieldsResponse deserialize(Response response) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, response);
        }

        @Override
        public GetDataFieldsResponse deserialize(InputStream inputStream) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, inputStream);
        }

        @Override
        public GetDataFieldsResponse deserialize(Reader reader) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, reader);
        }

        @Override
        public GetDataFieldsResponse deserialize(String content) {
            // A null string throws here, before Gson is reached.
            Intrinsics.checkNotNullParameter(content, "content");
            // Gson binds JSON keys to fields by the SerializedName values and skips keys that
            // match no field. Malformed JSON makes Gson throw instead of returning an object.
            return RdcApiClient.Companion.getGson().fromJson(content, GetDataFieldsResponse.class);
        }

        @Override
        public GetDataFieldsResponse deserialize(byte[] bytes) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, bytes);
        }
    }
}
