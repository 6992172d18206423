/*
 * Holds a password change request: a request id and date, the company, the current and new
 * passwords, a phone key and a user name. Unlike the other update requests it carries no token
 * credentials; the login values are separate top-level JSON fields named by @SerializedName. All
 * seven arguments must be non-null. A second constructor can default the date, and equals,
 * hashCode and toString cover every field.
 */
package telvatra.eps.mobile.rdc.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UpdatePasswordRequest {
	@SerializedName("RequestId")
	private final String requestId;

	@SerializedName("RequestDate")
	private final Date requestDate;

	@SerializedName("Company")
	private final String company;

	/**
	 * The current and new passwords are separate fields. Nothing here checks that they differ or
	 * that either one is non-empty.
	 */
	@SerializedName("NewPassword")
	private final String newPassword;

	@SerializedName("Password")
	private final String password;

	@SerializedName("PhoneKey")
	private final String phoneKey;

	@SerializedName("UserName")
	private final String userName;

	/**
	 * Argument order differs from JSON field naming, but the fields are serialized by their
	 * annotations, not by position.
	 */
	public UpdatePasswordRequest(String requestId, Date requestDate, String company, String newPassword, String password, String phoneKey, String userName) {
		Intrinsics.checkNotNullParameter(requestId, "requestId");
		Intrinsics.checkNotNullParameter(requestDate, "requestDate");
		Intrinsics.checkNotNullParameter(company, "company");
		Intrinsics.checkNotNullParameter(newPassword, "newPassword");
		Intrinsics.checkNotNullParameter(password, "password");
		Intrinsics.checkNotNullParameter(phoneKey, "phoneKey");
		Intrinsics.checkNotNullParameter(userName, "userName");
		this.requestId = requestId;
		this.requestDate = requestDate;
		this.company = company;
		this.newPassword = newPassword;
		this.password = password;
		this.phoneKey = phoneKey;
		this.userName = userName;
	}

	// Default-arguments constructor: bit 0x2 of mask uses the current date
	public UpdatePasswordRequest(String requestId, Date requestDate, String company, String newPassword, String password, String phoneKey, String userName, int mask, DefaultConstructorMarker marker) {
		// Only the date has a default. Mask 0x2 replaces requestDate with the time of
		// construction, so two requests built this way a millisecond apart are not equal.
		this(requestId, (mask & 2) != 0 ? new Date() : requestDate, company, newPassword, password, phoneKey, userName);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof UpdatePasswordRequest)) {
			return false;
		} else {
			UpdatePasswordRequest it = (UpdatePasswordRequest)obj;
			if (!Intrinsics.areEqual(this.requestId, it.requestId)) {
				return false;
			} else if (!Intrinsics.areEqual(this.requestDate, it.requestDate)) {
				return false;
			} else if (!Intrinsics.areEqual(this.company, it.company)) {
				return false;
			} else if (!Intrinsics.areEqual(this.newPassword, it.newPassword)) {
				return false;
			} else if (!Intrinsics.areEqual(this.password, it.password)) {
				return false;
			} else if (!Intrinsics.areEqual(this.phoneKey, it.phoneKey)) {
				return false;
			} else {
				return Intrinsics.areEqual(this.userName, it.userName);
			}
		}
	}

	@Override
	public int hashCode() {
		// The 31-based fold covers all seven strings and the date in declaration order. Reordering
		// the steps changes the hash values but not equality.
		int result = this.requestId.hashCode();
		result = result * 31 + this.requestDate.hashCode();
		result = result * 31 + this.company.hashCode();
		result = result * 31 + this.newPassword.hashCode();
		result = result * 31 + this.password.hashCode();
		result = result * 31 + this.phoneKey.hashCode();
		return result * 31 + this.userName.hashCode();
	}

	@Override
	public String toString() {
		// Every field is printed as is, including both password values.
		return "UpdatePasswordRequest(requestId=" + this.requestId + ", requestDate=" + this.requestDate + ", company=" + this.company + ", newPassword=" + this.newPassword + ", password=" + this.password + ", phoneKey=" + this.phoneKey + ", userName=" + this.userName + ')';
	}
}
