package telvatra.eps.mobile.rdc.models;

import i1.l_2;
import i1.v_2;
import i1.w_2;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import l2.c_2;

import rdc.service.RdcApiClient;

/**
 * Unlike the other responses, this one has no request id, result or credentials, only three text
 * blocks. All three take part in equals, hashCode and toString.
 */
public final class GetMerchantResourcesResponse {

    @c_2("HelpText")
    private final String helpText;

    @c_2("AboutText")
    private final String aboutText;

    @c_2("MobilePrivacyPolicy")
    private final String mobilePrivacyPolicy;

    public final String getAboutText() {
        return aboutText;
    }

    public final String getHelpText() {
        return helpText;
    }

    public final String getMobilePrivacyPolicy() {
        return mobilePrivacyPolicy;
    }

    /**
     * Each text is passed to Intrinsics.e with its own name before any is stored.
     */
    public GetMerchantResourcesResponse(final String helpText, final String aboutText, final String mobilePrivacyPolicy) {
        Intrinsics.e(helpText, "helpText");
        Intrinsics.e(aboutText, "aboutText");
        Intrinsics.e(mobilePrivacyPolicy, "mobilePrivacyPolicy");
        this.helpText = helpText;
        this.aboutText = aboutText;
        this.mobilePrivacyPolicy = mobilePrivacyPolicy;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GetMerchantResourcesResponse)) {
            return false;
        }
        final GetMerchantResourcesResponse getMerchantResourcesResponse = (GetMerchantResourcesResponse)o;
        return Intrinsics.areEqual(this.helpText, getMerchantResourcesResponse.helpText) && Intrinsics.areEqual(this.aboutText, getMerchantResourcesResponse.aboutText) && Intrinsics.areEqual(this.mobilePrivacyPolicy, getMerchantResourcesResponse.mobilePrivacyPolicy);
    }

    @Override
    public int hashCode() {
        // Hashes 1, 2, 3 for helpText, aboutText and mobilePrivacyPolicy give 1026. Swapping two
        // fields changes the hash, so keep this order matching equals.
        return (this.helpText.hashCode() * 31 + this.aboutText.hashCode()) * 31 + this.mobilePrivacyPolicy.hashCode();
    }

    @Override
    public String toString() {
        return "GetMerchantResourcesResponse(helpText=" + this.helpText + ", aboutText=" + this.aboutText + ", mobilePrivacyPolicy=" + this.mobilePrivacyPolicy + ')';
    }

    /**
     * a(String) parses to GetMerchantResourcesResponse.class through RdcApiClient's parser; every
     * other input form is sent through a_2.
     */
    public static final class Deserializer implements w_2<GetMerchantResourcesResponse> {
        @Override
        public GetMerchantResourcesResponse e(final v_2 response) throws l_2, IOException {
            return a_2.a(this, response);
        }

        @Override
        public GetMerchantResourcesResponse b(final InputStream inputStream) {
            return a_2.b(this, inputStream);
        }

        @Override
        public GetMerchantResourcesResponse d(final Reader reader) {
            return a_2.c(this, reader);
        }

        @Override
        public GetMerchantResourcesResponse a(final String content) {
            Intrinsics.e(content, "content");
            return RdcApiClient.Companion.getJsonParser().h(content, GetMerchantResourcesResponse.class);
        }

        @Override
        public GetMerchantResourcesResponse c(final byte[] bytes) {
            return a_2.d(this, bytes);
        }
    }
}
