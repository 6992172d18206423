/*
 * Search criterion that finds customers by name, one of the GetCustomersCriteria variants. It
 * wraps one non-null string, and equality and hashing depend on that string only. The nested
 * Serializer turns it into a JSON object holding a type tag and the CustomerName value.
 */
package telvatra.eps.mobile.rdc.models;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;

import com.google.gson.annotations.SerializedName;

/**
 * Criteria type used to search for Accounts by Name
 */
public final class GetCustomersCriteriaCustomerName implements GetCustomersCriteria {
    @SerializedName("CustomerName")
    private final String customerName;

    public GetCustomersCriteriaCustomerName(String customerName) {
        Intrinsics.checkNotNullParameter(customerName, "customerName");
        this.customerName = customerName;
    }

    public final String getCustomerName() {
        return this.customerName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof GetCustomersCriteriaCustomerName)) {
            return false;
        } else {
            GetCustomersCriteriaCustomerName other = (GetCustomersCriteriaCustomerName)obj;
            return Intrinsics.areEqual(this.customerName, other.customerName);
        }
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only customerName, so equal criteria share a hash.
        return this.customerName.hashCode();
    }

    @Override
    public String toString() {
        return "GetCustomersCriteriaCustomerName(customerName=" + this.customerName + ')';
    }

    public static final class Serializer implements JsonSerializer<GetCustomersCriteriaCustomerName> {
        @Override
        public JsonElement serialize(GetCustomersCriteriaCustomerName src, Type typeOfSrc, JsonSerializationContext context) {
            Intrinsics.checkNotNullParameter(src, "src");
            Intrinsics.checkNotNullParameter(context, "context");
            JsonObject json = new JsonObject();
            // JsonObject preserves insertion order, so adding __type before the value makes it the
            // first member in the output.
            json.addProperty("__type", "GetCustomersCriteriaCustomerName:#TelvaTra.Eps.Mobile.RDC");
            // The key is spelled out here rather than taken from @SerializedName, so renaming one
            // without the other changes the JSON whenever this serializer is in use; context is
            // null-checked but not otherwise used.
            json.addProperty("CustomerName", src.getCustomerName());
            return json;
        }
    }
}
