/*
 * Carries an item update request: a request id, a request date, credentials and a criteria object
 * whose type is left open as Object. All four arguments must be non-null. A second constructor can
 * substitute the current date for the one passed in. equals, hashCode and toString include all
 * four fields and rely on the criteria object's own versions of those methods.
 */
package telvatra.eps.mobile.rdc.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateItemRequest {
	@SerializedName("RequestId")
	private final String requestId;

	@SerializedName("RequestDate")
	private final Date requestDate;

	@SerializedName("Credentials")
	private final TokenCredentials credentials;

	@SerializedName("Criteria")
	private final Object criteria;

	public UpdateItemRequest(String requestId, Date requestDate, TokenCredentials credentials, Object criteria) {
		Intrinsics.checkNotNullParameter(requestId, "requestId");
		Intrinsics.checkNotNullParameter(requestDate, "requestDate");
		Intrinsics.checkNotNullParameter(credentials, "credentials");
		Intrinsics.checkNotNullParameter(criteria, "criteria");
		this.requestId = requestId;
		this.requestDate = requestDate;
		this.credentials = credentials;
		this.criteria = criteria;
	}

	// Default-arguments constructor: bit 0x2 of mask uses the current date
	public UpdateItemRequest(String requestId, Date requestDate, TokenCredentials credentials, Object criteria, int mask, DefaultConstructorMarker marker) {
		// With mask 2 the requestDate argument is ignored and may be null. With mask 0 it is
		// passed through and must be non-null, or the constructor called here throws.
		this(requestId, (mask & 2) != 0 ? new Date() : requestDate, credentials, criteria);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof UpdateItemRequest)) {
			return false;
		} else {
			UpdateItemRequest it = (UpdateItemRequest)obj;
			if (!Intrinsics.areEqual(this.requestId, it.requestId)) {
				return false;
			} else if (!Intrinsics.areEqual(this.requestDate, it.requestDate)) {
				return false;
			} else if (!Intrinsics.areEqual(this.credentials, it.credentials)) {
				return false;
			} else {
				// Equality of the criteria depends entirely on the runtime class's equals, so two
				// requests match only if their criteria objects report equal.
				return Intrinsics.areEqual(this.criteria, it.criteria);
			}
		}
	}

	@Override
	public int hashCode() {
		int result = this.requestId.hashCode();
		result = result * 31 + this.requestDate.hashCode();
		result = result * 31 + this.credentials.hashCode();
		// The criteria contributes through its own hashCode, so a class used as criteria must keep
		// that consistent with its equals.
		return result * 31 + this.criteria.hashCode();
	}

	@Override
	public String toString() {
		return "UpdateItemRequest(requestId=" + this.requestId + ", requestDate=" + this.requestDate + ", credentials=" + this.credentials + ", criteria=" + this.criteria + ')';
	}
}
