/*
 * Holds a security token, an MFAStatus and a list of MFAQuestion objects as one immutable value,
 * with @SerializedName giving each field its JSON member name. copy builds a new instance from
 * three explicit values, and copy$default fills the arguments selected by its mask from an
 * existing instance before calling copy. equals, hashCode and toString all use the same three
 * fields. The nested Serializer writes a JSON object that starts with a fixed "__type" member. It
 * passes Status and Questions to the serialization context, so whatever adapters that Gson has for
 * those types are applied.
 */
package telvatra.eps.mobile.rdc.models;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class MFADetail {

    @SerializedName("SecurityToken")
    private final String securityToken;

    @SerializedName("Status")
    private final MFAStatus status;

    @SerializedName("Questions")
    private final List<MFAQuestion> questions;

    /**
     * Each argument goes through Intrinsics.checkNotNullParameter, which throws on null. A built
     * instance therefore has no null fields, which is what lets hashCode call each field's
     * hashCode without guards. The list reference is stored as given.
     */
    public MFADetail(String securityToken, MFAStatus status, List<MFAQuestion> questions) {
        Intrinsics.checkNotNullParameter(securityToken, "securityToken");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(questions, "questions");
        this.securityToken = securityToken;
        this.status = status;
        this.questions = questions;
    }

    // Each set bit in mask keeps this instance's value for the matching parameter.
    public static MFADetail copy$default(MFADetail mfaDetail, String securityToken, MFAStatus status, List questions, int mask, Object marker) {
        // Example: mask 5 (bits 1 and 4) keeps this instance's securityToken and questions and
        // uses the status argument. Mask 0 uses all three arguments.
        if ((mask & 1) != 0) {
            securityToken = mfaDetail.securityToken;
        }
        if ((mask & 2) != 0) {
            status = mfaDetail.status;
        }
        if ((mask & 4) != 0) {
            questions = mfaDetail.questions;
        }
        // Going through copy rather than the constructor means the null checks run again on the
        // merged values.
        return mfaDetail.copy(securityToken, status, questions);
    }

    public final MFADetail copy(String securityToken, MFAStatus status, List<MFAQuestion> questions) {
        Intrinsics.checkNotNullParameter(securityToken, "securityToken");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(questions, "questions");
        return new MFADetail(securityToken, status, questions);
    }

    public final List<MFAQuestion> getQuestions() {
        return this.questions;
    }

    public final String getSecurityToken() {
        return this.securityToken;
    }

    public final MFAStatus getStatus() {
        return this.status;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof MFADetail)) {
                return false;
            }
            MFADetail mfaDetail = (MFADetail)other;
            // status is compared by identity, which is enough because each enum constant exists
            // once. The token and the list use null-safe equals, so two lists with equal
            // MFAQuestion elements in the same order match.
            if (!Intrinsics.areEqual(this.securityToken, mfaDetail.securityToken) || this.status != mfaDetail.status || !Intrinsics.areEqual(this.questions, mfaDetail.questions)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 0x1F is 31, so hash = (token*31 + status)*31 + questions in wrapping int arithmetic. It
        // uses the same fields as equals, so equal instances hash alike.
        return (this.securityToken.hashCode() * 0x1F + this.status.hashCode()) * 0x1F + this.questions.hashCode();
    }

    @Override
    public String toString() {
        return "MFADetail(securityToken=" + this.securityToken + ", status=" + this.status + ", questions=" + this.questions + ")";
    }

    // Json Serializable
    public static final class Serializer implements JsonSerializer<MFADetail> {

        @Override  // com.google.gson.JsonSerializer
        public JsonElement serialize(MFADetail src, Type typeOfSrc, JsonSerializationContext jsonContext) {
            Intrinsics.checkNotNullParameter(src, "src");
            Intrinsics.checkNotNullParameter(jsonContext, "context");
            JsonObject jsonObject = new JsonObject();
            // JsonObject keeps insertion order, so "__type" is written ahead of the data members.
            jsonObject.addProperty("__type", "MFADetail:#TelvaTra.Eps.Mobile.RDC");
            jsonObject.addProperty("SecurityToken", src.getSecurityToken());
            // With Gson's default enum handling, the context writes the constant's @SerializedName
            // string, for example "2" for Authenticated.
            jsonObject.add("Status", jsonContext.serialize(src.getStatus()));
            // The context serializes each list element with the adapter its Gson instance holds
            // for MFAQuestion.
            jsonObject.add("Questions", jsonContext.serialize(src.getQuestions()));
            return jsonObject;

        }
    }

}
