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
 * Carries the same envelope fields as the start of GetSettingsResponse, without the settings
 * switches. All six fields take part in equality.
 */
public final class LogoutResponse {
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
     * Every argument is stored as given, including the validation list, which is not copied.
     */
    public LogoutResponse(String requestId, ResponseResultType result, String resultCode, String resultMessage, TokenCredentials credentials, List<ValidationResult> validationResults) {
        this.requestId = requestId;
        this.result = result;
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
        this.credentials = credentials;
        this.validationResults = validationResults;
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
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LogoutResponse)) {
            return false;
        }
        LogoutResponse logoutResponse = (LogoutResponse) obj;
        if (!k_2.a(this.requestId, logoutResponse.requestId)) {
            return false;
        }
        // result is compared by identity, so two distinct instances count as different even when
        // they look alike.
        if (this.result != logoutResponse.result) {
            return false;
        }
        if (!k_2.a(this.resultCode, logoutResponse.resultCode)) {
            return false;
        }
        if (!k_2.a(this.resultMessage, logoutResponse.resultMessage)) {
            return false;
        }
        if (!k_2.a(this.credentials, logoutResponse.credentials)) {
            return false;
        }
        if (!k_2.a(this.validationResults, logoutResponse.validationResults)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The fields are chained with multiplier 31 in equals order. Any null field, such as
        // absent Credentials or ValidationResults, throws NullPointerException here.
        return (((((((((this.requestId.hashCode() * 31) + this.result.hashCode()) * 31) + this.resultCode.hashCode()) * 31) + this.resultMessage.hashCode()) * 31) + this.credentials.hashCode()) * 31) + this.validationResults.hashCode();
    }

    @Override
    public final String toString() {
        return "LogoutResponse(requestId=" + this.requestId + ", result=" + this.result + ", resultCode=" + this.resultCode + ", resultMessage=" + this.resultMessage + ", credentials=" + this.credentials + ", validationResults=" + this.validationResults + ')';
    }

    /**
     * Only the String overload builds the response itself, using the Gson instance shared through
     * RdcApiClient. The other overloads pass this deserializer to w_2.a_2 helpers.
     */
    public static final class Deserializer implements w_2<LogoutResponse> {
        @Override // i1.w_2
        public LogoutResponse b(InputStream inputStream) {
            return w_2.a_2.b(this, inputStream);
        }

        @Override // i1.w_2
        public LogoutResponse e(v_2 response) throws l_2, IOException {
            return w_2.a_2.a(this, response);
        }

        @Override // i1.w_2
        public LogoutResponse a(String content) {
            return RdcApiClient.companion.getGson().h(content, LogoutResponse.class);
        }

        @Override // i1.w_2
        public LogoutResponse d(Reader reader) {
            return w_2.a_2.c(this, reader);
        }

        @Override // i1.w_2
        public LogoutResponse c(byte[] bytes) {
            return w_2.a_2.d(this, bytes);
        }
    }
}
