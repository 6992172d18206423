/*
 * Wraps a single batch reference as a criteria value. The constructor rejects null, and equals,
 * hashCode and toString use only that reference. The nested Serializer writes a JSON object with a
 * fixed "__type" member first and then BatchReference. For reference "B1" it gives
 * {"__type":"UpdateBatchCriteriaCloseBatch:#TelvaTra.Eps.Mobile.RDC","BatchReference":"B1"}.
 * UpdateBatchCriteriaDeleteBatch has the same single field, so in JSON the "__type" string is the
 * only thing that tells the two apart.
 */
package telvatra.eps.mobile.rdc.models;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;

import com.google.gson.annotations.SerializedName;

public final class UpdateBatchCriteriaCloseBatch {

    @SerializedName("BatchReference")
    private final String batchReference;

    public UpdateBatchCriteriaCloseBatch(String batchReference) {
        Intrinsics.checkNotNullParameter(batchReference, "batchReference");
        this.batchReference = batchReference;
    }

    public final String getBatchReference() {
        return this.batchReference;
    }

    @Override
    public boolean equals(Object obj) {
        if(this != obj) {
            // The class is final, so instanceof means the exact type. An
            // UpdateBatchCriteriaDeleteBatch with the same reference is never equal to this.
            if(!(obj instanceof UpdateBatchCriteriaCloseBatch)) {
                return false;
            }
            if(!Intrinsics.areEqual(this.batchReference, ((UpdateBatchCriteriaCloseBatch)obj).batchReference)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the reference's String hash, consistent with equals comparing only that field.
        return this.batchReference.hashCode();
    }

    @Override
    public String toString() {
        return "UpdateBatchCriteriaCloseBatch(batchReference=" + this.batchReference + ")";
    }

    public static final class Serializer implements  JsonSerializer<UpdateBatchCriteriaCloseBatch> {

        @Override // com.google.gson.JsonSerializer
        public JsonElement serialize(UpdateBatchCriteriaCloseBatch src, Type type, JsonSerializationContext context) {
            Intrinsics.checkNotNullParameter(src, "src");
            Intrinsics.checkNotNullParameter(context, "context");
            JsonObject jsonObject = new JsonObject();
            // This string is the only difference from the DeleteBatch serializer's output.
            jsonObject.addProperty("__type", "UpdateBatchCriteriaCloseBatch:#TelvaTra.Eps.Mobile.RDC");
            jsonObject.addProperty("BatchReference", src.getBatchReference());
            return jsonObject;
        }
    }

}
