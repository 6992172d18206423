/*
 * Wraps a single batch reference as a criteria value. The constructor rejects null, and equals,
 * hashCode and toString use only that reference. The nested Serializer writes a JSON object with a
 * fixed "__type" member first and then BatchReference. For reference "B1" it gives
 * {"__type":"UpdateBatchCriteriaDeleteBatch:#TelvaTra.Eps.Mobile.RDC","BatchReference":"B1"}.
 * UpdateBatchCriteriaCloseBatch has the same field layout, so only the class and its "__type"
 * string tell the two apart.
 */
package telvatra.eps.mobile.rdc.models;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;

import com.google.gson.annotations.SerializedName;

public final class UpdateBatchCriteriaDeleteBatch {

    @SerializedName("BatchReference")
    private final String batchReference;

    public UpdateBatchCriteriaDeleteBatch(String batchReference) {
        Intrinsics.checkNotNullParameter(batchReference, "batchReference");
        this.batchReference = batchReference;
    }

    public final String getBatchReference() {
        return this.batchReference;
    }

    @Override
    public boolean equals(Object obj) {
        if(this != obj) {
            // The class is final, so an UpdateBatchCriteriaCloseBatch with the same reference
            // never passes this check.
            if(!(obj instanceof UpdateBatchCriteriaDeleteBatch)) {
                return false;
            }

            if(!Intrinsics.areEqual(this.batchReference, ((UpdateBatchCriteriaDeleteBatch)obj).batchReference)) {
                return false;
            }

            return true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the reference's String hash, matching equals, which compares only that field.
        return this.batchReference.hashCode();
    }

    @Override
    public String toString() {
        return "UpdateBatchCriteriaDeleteBatch(batchReference=" + this.batchReference + ")";
    }

    public static final class Serializer implements  JsonSerializer<UpdateBatchCriteriaDeleteBatch> {

        @Override
        public JsonElement serialize(UpdateBatchCriteriaDeleteBatch src, Type type, JsonSerializationContext context) {
            Intrinsics.checkNotNullParameter(src, "src");
            Intrinsics.checkNotNullParameter(context, "context");
            JsonObject jsonObject = new JsonObject();
            // JsonObject keeps insertion order, so "__type" is emitted ahead of BatchReference.
            jsonObject.addProperty("__type", "UpdateBatchCriteriaDeleteBatch:#TelvaTra.Eps.Mobile.RDC");
            jsonObject.addProperty("BatchReference", src.getBatchReference());
            return jsonObject;
        }
    }

}
