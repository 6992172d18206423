/*
 * Holds one settings reply: a result envelope of request id, result, result code, result message,
 * credentials and validation results, followed by six boolean feature switches and a
 * geoLocationAccess value. The nested Deserializer turns a JSON body into an instance through the
 * Gson object that RdcApiClient exposes, matching keys through the SerializedName annotations.
 * Callers then read the switches, result, message, credentials and validation results through
 * getters. equals, hashCode and toString each walk the same thirteen fields in declaration order,
 * and every field is final.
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

public final class GetSettingsResponse {
    /**
     * Each quoted name is the exact JSON key Gson reads for the field below it. Gson matches keys
     * case-sensitively, so a Java field can be renamed freely, but changing a quoted name changes
     * which key is read. No getter exposes requestId, resultCode or geoLocationAccess.
     */
    @SerializedName("RequestId")
    private final String requestId;
    /**
     * equals compares result with != on the references rather than through equals, so two replies
     * match here only when they hold the same instance. geoLocationAccess is compared the same
     * way.
     */
    @SerializedName("Result")
    private final ResponseResultType result;
    @SerializedName("ResultCode")
    private final String resultCode;
    @SerializedName("ResultMessage")
    private final String resultMessage;
    @SerializedName("Credentials")
    private final TokenCredentials credentials;
    /**
     * Compared through List.equals, so two replies match only when their lists hold equal results
     * in the same order.
     */
    @SerializedName("ValidationResults")
    private final List<ValidationResult> validationResults;
    /**
     * Each of the six boolean switches has an is-prefixed getter. In hashCode, each adds 1 when
     * true and 0 when false.
     */
    @SerializedName("AllowSaveUsername")
    private final boolean allowSaveUsername;
    @SerializedName("EnablePasswordChange")
    private final boolean enablePasswordChange;
    @SerializedName("ShowCustomBatchId")
    private final boolean showCustomBatchId;
    @SerializedName("ShowDataEntry")
    private final boolean showDataEntry;
    @SerializedName("GeoLocationAccess")
    private final GeoLocationAccess geoLocationAccess;
    @SerializedName("AllowCreateCustomer")
    private final boolean allowCreateCustomer;
    @SerializedName("AllowUpdateCustomer")
    private final boolean allowUpdateCustomer;

    /**
     * Stores each argument as given, with no null checks or copies, so the validationResults list
     * stays shared with the caller.
     */
    public GetSettingsResponse(String requestId, ResponseResultType result, String resultCode, String resultMessage, TokenCredentials credentials, List<ValidationResult> validationResults, boolean allowSaveUsername, boolean enablePasswordChange, boolean showCustomBatchId, boolean showDataEntry, GeoLocationAccess geoLocationAccess, boolean allowCreateCustomer, boolean allowUpdateCustomer) {
        this.requestId = requestId;
        this.result = result;
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
        this.credentials = credentials;
        this.validationResults = validationResults;
        this.allowSaveUsername = allowSaveUsername;
        this.enablePasswordChange = enablePasswordChange;
        this.showCustomBatchId = showCustomBatchId;
        this.showDataEntry = showDataEntry;
        this.geoLocationAccess = geoLocationAccess;
        this.allowCreateCustomer = allowCreateCustomer;
        this.allowUpdateCustomer = allowUpdateCustomer;
    }

    public final boolean isAllowCreateCustomer() {
        return this.allowCreateCustomer;
    }

    public final boolean isAllowSaveUsername() {
        return this.allowSaveUsername;
    }

    public final boolean isAllowUpdateCustomer() {
        return this.allowUpdateCustomer;
    }

    public final TokenCredentials getCredentials() {
        return this.credentials;
    }

    public final boolean isEnablePasswordChange() {
        return this.enablePasswordChange;
    }

    /**
     * Checks identity, then type, then every field in declaration order, returning false at the
     * first mismatch. Intrinsics.areEqual lets two null values match, while the primitives and the
     * two != fields compare directly.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GetSettingsResponse)) {
            return false;
        }
        GetSettingsResponse getSettingsResponse = (GetSettingsResponse) obj;
        if (!Intrinsics.areEqual(this.requestId, getSettingsResponse.requestId)) {
            return false;
        }
        if (this.result != getSettingsResponse.result) {
            return false;
        }
        if (!Intrinsics.areEqual(this.resultCode, getSettingsResponse.resultCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.resultMessage, getSettingsResponse.resultMessage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.credentials, getSettingsResponse.credentials)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.validationResults, getSettingsResponse.validationResults)) {
            return false;
        }
        if (this.allowSaveUsername != getSettingsResponse.allowSaveUsername) {
            return false;
        }
        if (this.enablePasswordChange != getSettingsResponse.enablePasswordChange) {
            return false;
        }
        if (this.showCustomBatchId != getSettingsResponse.showCustomBatchId) {
            return false;
        }
        if (this.showDataEntry != getSettingsResponse.showDataEntry) {
            return false;
        }
        if (this.geoLocationAccess != getSettingsResponse.geoLocationAccess) {
            return false;
        }
        if (this.allowCreateCustomer != getSettingsResponse.allowCreateCustomer) {
            return false;
        }
        return this.allowUpdateCustomer == getSettingsResponse.allowUpdateCustomer;
    }

    public final ResponseResultType getResult() {
        return this.result;
    }

    public final String getResultMessage() {
        return this.resultMessage;
    }

    public final boolean isShowCustomBatchId() {
        return this.showCustomBatchId;
    }

    /**
     * Folds the fields in the order equals uses, multiplying the running value by 31 before adding
     * each next one; int overflow wraps without error. All seven reference fields are
     * dereferenced, so a null in any of them throws NullPointerException, even though equals
     * accepts nulls. Example: two replies that differ only in allowUpdateCustomer, true against
     * false, get hashes exactly 1 apart.
     */
    @Override
    public final int hashCode() {
        int hash = (((((this.requestId.hashCode() * 31 + this.result.hashCode()) * 31 + this.resultCode.hashCode()) * 31 + this.resultMessage.hashCode()) * 31 + this.credentials.hashCode()) * 31 + this.validationResults.hashCode()) * 31;
        hash = (hash + (this.allowSaveUsername ? 1 : 0)) * 31;
        hash = (hash + (this.enablePasswordChange ? 1 : 0)) * 31;
        hash = (hash + (this.showCustomBatchId ? 1 : 0)) * 31;
        // showDataEntry and geoLocationAccess are folded in one statement, still with a 31
        // multiplier between them, so the order matches the field list.
        hash = ((hash + (this.showDataEntry ? 1 : 0)) * 31 + this.geoLocationAccess.hashCode()) * 31;
        hash = (hash + (this.allowCreateCustomer ? 1 : 0)) * 31;
        return hash + (this.allowUpdateCustomer ? 1 : 0);
    }

    public final boolean isShowDataEntry() {
        return this.showDataEntry;
    }

    public final List<ValidationResult> getValidationResults() {
        return this.validationResults;
    }

    /**
     * Concatenates every field in declaration order. A null prints as the text null, and
     * credentials and validationResults print through their own toString.
     */
    @Override
    public final String toString() {
        return "GetSettingsResponse(requestId=" + this.requestId + ", result=" + this.result + ", resultCode=" + this.resultCode + ", resultMessage=" + this.resultMessage + ", credentials=" + this.credentials + ", validationResults=" + this.validationResults + ", allowSaveUsername=" + this.allowSaveUsername + ", enablePasswordChange=" + this.enablePasswordChange + ", showCustomBatchId=" + this.showCustomBatchId + ", showDataEntry=" + this.showDataEntry + ", geoLocationAccess=" + this.geoLocationAccess + ", allowCreateCustomer=" + this.allowCreateCustomer + ", allowUpdateCustomer=" + this.allowUpdateCustomer + ')';
    }

    /**
     * Only the String overload builds the object itself, using the Gson instance shared through
     * RdcApiClient. The other overloads pass this deserializer to ResponseDeserializable.DefaultImpls helpers.
     */
    public static final class Deserializer implements ResponseDeserializable<GetSettingsResponse> {
        /**
         * This and the other delegating overloads add no parsing of their own; the only
         * construction code in the class is the Gson call in the String overload.
         */
        @Override // ResponseDeserializable
        public GetSettingsResponse deserialize(InputStream inputStream) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, inputStream);
        }

        @Override // ResponseDeserializable
        public GetSettingsResponse deserialize(Response response) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, response);
        }

        /**
         * Parses content into a new instance with the shared Gson. Malformed JSON makes Gson throw
         * JsonSyntaxException, and a null content returns null.
         */
        @Override // ResponseDeserializable
        public GetSettingsResponse deserialize(String content) {
            return RdcApiClient.Companion.getGson().fromJson(content, GetSettingsResponse.class);
        }

        @Override // ResponseDeserializable
        public GetSettingsResponse deserialize(Reader reader) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, reader);
        }

        @Override // ResponseDeserializable
        public GetSettingsResponse deserialize(byte[] bytes) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, bytes);
        }
    }
}
