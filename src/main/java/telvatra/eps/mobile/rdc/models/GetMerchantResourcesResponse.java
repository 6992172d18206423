/*
 * Holds three text resources fetched for a merchant: help text, about text and a mobile privacy
 * policy, each read from the JSON key named by its SerializedName. The nested Deserializer parses
 * response text into this class with the Gson object from RdcApiClient. Direct construction
 * rejects a null for any of the three strings, and equals, hashCode and toString cover all of
 * them.
 */
package telvatra.eps.mobile.rdc.models;

import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.fuel.core.ResponseDeserializable;

import kotlin.jvm.internal.Intrinsics;

import java.io.InputStream;
import java.io.Reader;

import com.google.gson.annotations.SerializedName;

import rdc.service.RdcApiClient;

public final class GetMerchantResourcesResponse {

    @SerializedName("HelpText")
    private final String helpText;

    @SerializedName("AboutText")
    private final String aboutText;

    @SerializedName("MobilePrivacyPolicy")
    private final String mobilePrivacyPolicy;

    /**
     * Each getter returns its stored string as is, with no formatting applied.
     */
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
     * Each text is passed to Intrinsics.checkNotNullParameter with its own name before any is stored.
     */
    public GetMerchantResourcesResponse(final String helpText, final String aboutText, final String mobilePrivacyPolicy) {
        // The first null string throws and no field is assigned.
        Intrinsics.checkNotNullParameter(helpText, "helpText");
        Intrinsics.checkNotNullParameter(aboutText, "aboutText");
        Intrinsics.checkNotNullParameter(mobilePrivacyPolicy, "mobilePrivacyPolicy");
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
        // Two responses are equal only when all three texts match exactly, case included.
        return Intrinsics.areEqual(this.helpText, getMerchantResourcesResponse.helpText) && Intrinsics.areEqual(this.aboutText, getMerchantResourcesResponse.aboutText) && Intrinsics.areEqual(this.mobilePrivacyPolicy, getMerchantResourcesResponse.mobilePrivacyPolicy);
    }

    @Override
    public int hashCode() {
        // With string hash codes 1, 2 and 3, the result is (1*31+2)*31+3 = 1026; long texts
        // overflow the int and wrap.
        return (this.helpText.hashCode() * 31 + this.aboutText.hashCode()) * 31 + this.mobilePrivacyPolicy.hashCode();
    }

    @Override
    public String toString() {
        // The full texts are printed inline, so the output grows with the size of the privacy
        // policy.
        return "GetMerchantResourcesResponse(helpText=" + this.helpText + ", aboutText=" + this.aboutText + ", mobilePrivacyPolicy=" + this.mobilePrivacyPolicy + ')';
    }

    /**
     * deserialize(String) parses to GetMerchantResourcesResponse.class through RdcApiClient's parser; every
     * other input form is sent through ResponseDeserializable.DefaultImpls.
     */
    public static final class Deserializer implements ResponseDeserializable<GetMerchantResourcesResponse> {
        @Override
        public GetMerchantResourcesResponse deserialize(final Response response) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, response);
        }

        @Override
        public GetMerchantResourcesResponse deserialize(final InputStream inputStream) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, inputStream);
        }

        @Override
        public GetMerchantResourcesResponse deserialize(final Reader reader) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, reader);
        }

        @Override
        public GetMerchantResourcesResponse deserialize(final String content) {
            // A null string fails here before parsing.
            Intrinsics.checkNotNullParameter(content, "content");
            // Malformed JSON makes Gson throw; empty text gives null rather than an instance.
            return RdcApiClient.Companion.getGson().fromJson(content, GetMerchantResourcesResponse.class);
        }

        @Override
        public GetMerchantResourcesResponse deserialize(final byte[] bytes) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, bytes);
        }
    }
}
