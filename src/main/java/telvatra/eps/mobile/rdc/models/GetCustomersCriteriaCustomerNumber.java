/*
 * Search criterion that selects customers by customer number, one of the GetCustomersCriteria
 * variants. A single non-null string is its whole state, and equals and hashCode are built on it
 * alone. The nested Serializer emits a JSON object made of a type tag and the CustomerNumber
 * value.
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
 * Criteria type used to search for Accounts by CustomerNumber
 */
public final class GetCustomersCriteriaCustomerNumber implements GetCustomersCriteria {
    @SerializedName("CustomerNumber")
    private final String customerNumber;

    public GetCustomersCriteriaCustomerNumber(String customerNumber) {
        Intrinsics.checkNotNullParameter(customerNumber, "customerNumber");
        this.customerNumber = customerNumber;
    }

    public final String getCustomerNumber() {
        return this.customerNumber;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof GetCustomersCriteriaCustomerNumber)) {
            return false;
        } else {
            GetCustomersCriteriaCustomerNumber other = (GetCustomersCriteriaCustomerNumber)obj;
            return Intrinsics.areEqual(this.customerNumber, other.customerNumber);
        }
    }

    @Override
    public int hashCode() {
        // Uses the lone field's hash, consistent with equals, so two criteria with the same number
        // hash alike.
        return this.customerNumber.hashCode();
    }

    @Override
    public String toString() {
        return "GetCustomersCriteriaCustomerNumber(customerNumber=" + this.customerNumber + ')';
    }

    public static final class Serializer implements JsonSerializer<GetCustomersCriteriaCustomerNumber> {
        @Override
        public JsonElement serialize(GetCustomersCriteriaCustomerNumber src, Type typeOfSrc, JsonSerializationContext context) {
            Intrinsics.checkNotNullParameter(src, "src");
            Intrinsics.checkNotNullParameter(context, "context");
            JsonObject json = new JsonObject();
            // The tag is added before the value, and JsonObject keeps insertion order, so __type
            // is written first.
            json.addProperty("__type", "GetCustomersCriteriaCustomerNumber:#TelvaTra.Eps.Mobile.RDC");
            // This literal key, not the field's @SerializedName, decides the JSON name whenever
            // this serializer runs, so the two must agree; typeOfSrc and context play no part in
            // the output.
            json.addProperty("CustomerNumber", src.getCustomerNumber());
            return json;
        }
    }
}
