/*
 * Holds four login values (user name, company, password and phone key), each required non-null.
 * The nested Serializer writes them as a JSON object led by a "__type" tag, in the order phone
 * key, user name, company, password. equals, hashCode and toString use field order instead, and
 * toString prints the password as stored.
 */
package telvatra.eps.mobile.rdc.models;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

public final class UserCredentials {
	@SerializedName("UserName")
	private final String username;

	@SerializedName("Company")
	private final String company;

	@SerializedName("Password")
	private final String password;

	@SerializedName("PhoneKey")
	private final String phoneKey;

	public UserCredentials(String username, String company, String password, String phoneKey) {
		Intrinsics.checkNotNullParameter(username, "username");
		Intrinsics.checkNotNullParameter(company, "company");
		Intrinsics.checkNotNullParameter(password, "password");
		Intrinsics.checkNotNullParameter(phoneKey, "phoneKey");
		this.username = username;
		this.company = company;
		this.password = password;
		this.phoneKey = phoneKey;
	}

	public final String getCompany() {
		return this.company;
	}

	public final String getPassword() {
		return this.password;
	}

	public final String getPhoneKey() {
		return this.phoneKey;
	}

	public final String getUserName() {
		return this.username;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof UserCredentials)) {
			return false;
		} else {
			UserCredentials it = (UserCredentials)other;
			if (!Intrinsics.areEqual(this.username, it.username)) {
				return false;
			} else if (!Intrinsics.areEqual(this.company, it.company)) {
				return false;
			} else if (!Intrinsics.areEqual(this.password, it.password)) {
				return false;
			} else {
				return Intrinsics.areEqual(this.phoneKey, it.phoneKey);
			}
		}
	}

	@Override
	public int hashCode() {
		// Folds the four strings with the 31 multiplier in field order, matching the fields equals
		// compares.
		int result = this.username.hashCode();
		result = result * 31 + this.company.hashCode();
		result = result * 31 + this.password.hashCode();
		return result * 31 + this.phoneKey.hashCode();
	}

	@Override
	public String toString() {
		return "UserCredentials(username=" + this.username + ", company=" + this.company + ", password=" + this.password + ", phoneKey=" + this.phoneKey + ')';
	}

	public static final class Serializer implements JsonSerializer<UserCredentials> {
		@Override
		public JsonElement serialize(UserCredentials src, Type typeOfSrc, JsonSerializationContext context) {
			Intrinsics.checkNotNullParameter(src, "src");
			Intrinsics.checkNotNullParameter(context, "context");
			JsonObject document = new JsonObject();
			// The tag goes in first to lead the object, since JsonObject keeps insertion order.
			// The property names below are literal strings, so renaming an annotation above leaves
			// this output unchanged.
			document.addProperty("__type", "UserCredentials:#TelvaTra.Eps.Mobile.RDC");
			document.addProperty("PhoneKey", src.getPhoneKey());
			document.addProperty("UserName", src.getUserName());
			document.addProperty("Company", src.getCompany());
			document.addProperty("Password", src.getPassword());
			return document;
		}
	}
}
