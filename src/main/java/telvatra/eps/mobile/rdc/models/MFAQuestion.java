/*
 * Holds one question entry as an immutable value: an int id, the question text, an optional answer
 * and a transaction id. Only answer may be null. The constructor and copy check question and
 * transactionId, while hashCode and equals handle a null answer explicitly. copy$default takes the
 * fields picked by its mask from an existing instance and then calls copy. The nested Serializer
 * writes the four members after a fixed "__type" member, with Id as a JSON number.
 */
package telvatra.eps.mobile.rdc.models;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;

import com.google.gson.annotations.SerializedName;

public final class MFAQuestion {

    @SerializedName("Id")
    private final int id;

    @SerializedName("Question")
    private final String question;

    @SerializedName("Answer")
    private final String answer;

    @SerializedName("TransactionId")
    private final String transactionId;

    /**
     * question and transactionId throw if null; answer is not checked, so an instance can be built
     * with no answer.
     */
    public MFAQuestion(int id, String question, String answer, String transactionId) {
        Intrinsics.checkNotNullParameter(question, "question");
        Intrinsics.checkNotNullParameter(transactionId, "transactionId");
        this.id = id;
        this.question = question;
        this.answer = answer;
        this.transactionId = transactionId;
    }

    // Each set bit in mask keeps this instance's value for the matching parameter.
    public static MFAQuestion copy$default(MFAQuestion mfaQuestion, int id, String question, String answer, String transactionId, int mask, Object marker) {
        // Example: mask 11 (bits 1, 2 and 8) keeps id, question and transactionId from mfaQuestion
        // and takes the answer argument. Mask 15 reproduces the original values.
        if ((mask & 1) != 0) {
            id = mfaQuestion.id;
        }
        if ((mask & 2) != 0) {
            question = mfaQuestion.question;
        }
        if ((mask & 4) != 0) {
            answer = mfaQuestion.answer;
        }
        if ((mask & 8) != 0) {
            transactionId = mfaQuestion.transactionId;
        }
        // Delegating to copy re-applies the null checks on question and transactionId.
        return mfaQuestion.copy(id, question, answer, transactionId);
    }

    public final MFAQuestion copy(int id, String question, String answer, String transactionId) {
        Intrinsics.checkNotNullParameter(question, "question");
        Intrinsics.checkNotNullParameter(transactionId, "transactionId");
        return new MFAQuestion(id, question, answer, transactionId);
    }

    public final String getAnswer() {
        return this.answer;
    }

    public final int getId() {
        return this.id;
    }

    public final String getQuestion() {
        return this.question;
    }

    public final String getTransactionId() {
        return this.transactionId;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode(id) equals id. For id 2 the partial value is (2*31 +
        // question.hashCode())*31, and later the answer's hash and then the transactionId's hash
        // are folded in with the same factor 31.
        int idHash = Integer.hashCode(this.id);
        int answerHash = 0;
        int partial = (idHash * 0x1F + this.question.hashCode()) * 0x1F;
        String currentAnswer = this.answer;
        // A null answer contributes 0 instead of throwing. This matches equals, where two null
        // answers count as equal.
        if(currentAnswer != null) {
            answerHash = currentAnswer.hashCode();
        }
        return (partial + answerHash) * 0x1F + this.transactionId.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if(this != obj) {
            if(!(obj instanceof MFAQuestion)) {
                return false;
            }
            // id is a primitive and compared directly. The three strings use null-safe equality,
            // so only answer can actually meet a null there.
            if(this.id != ((MFAQuestion)obj).id) {
                return false;
            }
            if(!Intrinsics.areEqual(this.question, ((MFAQuestion)obj).question)) {
                return false;
            }
            if(!Intrinsics.areEqual(this.answer, ((MFAQuestion)obj).answer)) {
                return false;
            }
            if(!Intrinsics.areEqual(this.transactionId, ((MFAQuestion)obj).transactionId)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public String toString() {
        return "MFAQuestion(id=" + this.id + ", question=" + this.question + ", answer=" + this.answer + ", transactionId=" + this.transactionId + ")";
    }

    public static final class Serializer implements JsonSerializer<MFAQuestion> {

        @Override // com.google.gson.JsonSerializer
        public JsonElement serialize(MFAQuestion src, Type type, JsonSerializationContext context) {
            Intrinsics.checkNotNullParameter(src, "src");
            Intrinsics.checkNotNullParameter(context, "context");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("__type", "MFAQuestion:#TelvaTra.Eps.Mobile.RDC");
            // addProperty with an int writes Id as a JSON number, not a quoted string.
            jsonObject.addProperty("Id", src.getId());
            jsonObject.addProperty("Question", src.getQuestion());
            // When answer is null, JsonObject stores a JSON null for the member instead of
            // omitting it.
            jsonObject.addProperty("Answer", src.getAnswer());
            jsonObject.addProperty("TransactionId", src.getTransactionId());
            return jsonObject;
        }
    }

}
