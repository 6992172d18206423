/*
 * Wraps a single item reference as criteria for deleting an item, with null rejected at
 * construction. The nested Serializer writes it as a JSON object with a "__type" tag placed ahead
 * of the ItemReference property. Equality and hashing depend only on the reference string, so two
 * instances with the same reference are interchangeable.
 */
package telvatra.eps.mobile.rdc.models;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateItemCriteriaDeleteItem {
	@SerializedName("ItemReference")
	private final String itemReference;

	public UpdateItemCriteriaDeleteItem(String itemReference) {
		Intrinsics.checkNotNullParameter(itemReference, "itemReference");
		this.itemReference = itemReference;
	}

	public final String getItemReference() {
		return this.itemReference;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof UpdateItemCriteriaDeleteItem)) {
			return false;
		} else {
			UpdateItemCriteriaDeleteItem it = (UpdateItemCriteriaDeleteItem)obj;
			return Intrinsics.areEqual(this.itemReference, it.itemReference);
		}
	}

	@Override
	public int hashCode() {
		// Hashing only the one field matches equals, which also compares only that field.
		return this.itemReference.hashCode();
	}

	@Override
	public String toString() {
		return "UpdateItemCriteriaDeleteItem(itemReference=" + this.itemReference + ')';
	}

	/**
	 * Applies only where this serializer is registered with Gson; there it replaces field-based
	 * output for this type.
	 */
	public static final class Serializer implements JsonSerializer<UpdateItemCriteriaDeleteItem> {
		@Override
		public JsonElement serialize(UpdateItemCriteriaDeleteItem src, Type typeOfSrc, JsonSerializationContext context) {
			Intrinsics.checkNotNullParameter(src, "src");
			Intrinsics.checkNotNullParameter(context, "context");
			JsonObject document = new JsonObject();
			// The tag is added first so it leads the object, since JsonObject keeps insertion
			// order. It is a fixed string, the same for every instance.
			document.addProperty("__type", "UpdateItemCriteriaDeleteItem:#TelvaTra.Eps.Mobile.RDC");
			document.addProperty("ItemReference", src.getItemReference());
			return document;
		}
	}
}
