/*
 * Search criterion that looks customers up by account number, one of the GetCustomersCriteria
 * variants. It holds a single non-null string and compares and hashes by that string alone. Its
 * nested Serializer writes it to JSON as a type tag followed by the AccountNumber value.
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
 * Criteria type used to search for Accounts by AccountNumber
 */
public final class GetCustomersCriteriaAccountNumber implements GetCustomersCriteria {
    @SerializedName("AccountNumber")
    private final String accountNumber;

    public GetCustomersCriteriaAccountNumber(String accountNumber) {
        Intrinsics.checkNotNullParameter(accountNumber, "accountNumber");
        this.accountNumber = accountNumber;
    }

    public final String getAccountNumber() {
        return this.accountNumber;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof GetCustomersCriteriaAccountNumber)) {
            return false;
        } else {
            GetCustomersCriteriaAccountNumber other = (GetCustomersCriteriaAccountNumber)obj;
            return Intrinsics.areEqual(this.accountNumber, other.accountNumber);
        }
    }

    @Override
    public int hashCode() {
        // Hashes only the one field, matching equals, so equal criteria always hash the same.
        return this.accountNumber.hashCode();
    }

    @Override
    public String toString() {
        return "GetCustomersCriteriaAccountNumber(accountNumber=" + this.accountNumber + ')';
    }

    public static final class Serializer implements JsonSerializer<GetCustomersCriteriaAccountNumber> {
        @Override
        public JsonElement serialize(GetCustomersCriteriaAccountNumber src, Type typeOfSrc, JsonSerializationContext context) {
            Intrinsics.checkNotNullParameter(src, "src");
            Intrinsics.checkNotNullParameter(context, "context");
            JsonObject json = new JsonObject();
            // __type is added first, and JsonObject keeps insertion order, so the tag leads the
            // written object ahead of the criteria value.
            json.addProperty("__type", "GetCustomersCriteriaAccountNumber:#TelvaTra.Eps.Mobile.RDC");
            // The property name is written literally here, so whenever Gson uses this serializer
            // the field's @SerializedName has no effect; the two names must be kept in step.
            json.addProperty("AccountNumber", src.getAccountNumber());
            return json;
        }
    }
}
