/*
 * Holds a customer update request as an immutable value object, with JSON names given by the
 * @SerializedName annotations. The main constructor rejects a null in any of its eight arguments.
 * The second constructor fills in defaults and then delegates to the main one, so every instance
 * has all fields set. equals, hashCode and toString cover all eight fields in declaration order,
 * so two requests are equal only when every field matches, including the request date to the
 * millisecond.
 */
package telvatra.eps.mobile.rdc.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateCustomerRequest {
	@SerializedName("RequestId")
	private final String requestId;

	@SerializedName("RequestDate")
	private final Date requestDate;

	@SerializedName("Credentials")
	private final TokenCredentials credentials;

	@SerializedName("CustomerReference")
	private final String customerReference;

	@SerializedName("LocationReference")
	private final String locationReference;

	@SerializedName("CustomerType")
	private final CustomerType customerType;

	@SerializedName("Relationship")
	private final Relationship relationship;

	/**
	 * The list reference is stored as given, without a copy, so later changes made through the
	 * caller's reference show up in equals, hashCode and toString.
	 */
	@SerializedName("CustomerFields")
	private final List<DataField> customerFields;

	public UpdateCustomerRequest(String requestId, Date requestDate, TokenCredentials credentials, String customerReference, String locationReference, CustomerType customerType, Relationship relationship, List<DataField> customerFields) {
		// Each check throws as soon as its argument is null and names that parameter in the error,
		// so no partly built request can exist.
		Intrinsics.checkNotNullParameter(requestId, "requestId");
		Intrinsics.checkNotNullParameter(requestDate, "requestDate");
		Intrinsics.checkNotNullParameter(credentials, "credentials");
		Intrinsics.checkNotNullParameter(customerReference, "customerReference");
		Intrinsics.checkNotNullParameter(locationReference, "locationReference");
		Intrinsics.checkNotNullParameter(customerType, "customerType");
		Intrinsics.checkNotNullParameter(relationship, "relationship");
		Intrinsics.checkNotNullParameter(customerFields, "customerFields");
		this.requestId = requestId;
		this.requestDate = requestDate;
		this.credentials = credentials;
		this.customerReference = customerReference;
		this.locationReference = locationReference;
		this.customerType = customerType;
		this.relationship = relationship;
		this.customerFields = customerFields;
	}

	// Default-arguments constructor: bit 0x2 of mask uses the current date, bit 0x80 an empty field list
	public UpdateCustomerRequest(String requestId, Date requestDate, TokenCredentials credentials, String customerReference, String locationReference, CustomerType customerType, Relationship relationship, List customerFields, int mask, DefaultConstructorMarker marker) {
		// The two bits are tested on their own. Mask 0x82 sets both, giving new Date() and an
		// empty list, while mask 0 passes requestDate and customerFields through unchanged. A slot
		// whose bit is set may be passed as null, because the null checks run only in the
		// constructor called here, after the substitution.
		this(requestId, (mask & 2) != 0 ? new Date() : requestDate, credentials, customerReference, locationReference, customerType, relationship, (mask & 0x80) != 0 ? CollectionsKt.emptyList() : customerFields);
	}

	@Override
	public boolean equals(Object other) {
		// Identity is tested first, so comparing an instance with itself returns true without
		// touching any field.
		if (this != other) {
			if (!(other instanceof UpdateCustomerRequest)) {
				return false;
			} else {
				UpdateCustomerRequest it = (UpdateCustomerRequest)other;
				// String, date, credential and list fields go through the null-safe areEqual,
				// which falls back to their own equals.
				if (!Intrinsics.areEqual(this.requestId, it.requestId)) {
					return false;
				} else if (!Intrinsics.areEqual(this.requestDate, it.requestDate)) {
					return false;
				} else if (!Intrinsics.areEqual(this.credentials, it.credentials)) {
					return false;
				} else if (!Intrinsics.areEqual(this.customerReference, it.customerReference)) {
					return false;
				} else if (!Intrinsics.areEqual(this.locationReference, it.locationReference)) {
					return false;
				} else if (this.customerType != it.customerType) {
					return false;
				} else if (this.relationship != it.relationship) {
					return false;
				} else {
					return Intrinsics.areEqual(this.customerFields, it.customerFields);
				}
			}
		} else {
			return true;
		}
	}

	@Override
	public int hashCode() {
		// Each step multiplies the running value by 31 and adds the next field's hash, wrapping
		// silently on int overflow. Because the constructor guarantees non-null fields, no null
		// guard is needed here.
		int result = this.requestId.hashCode();
		result = result * 31 + this.requestDate.hashCode();
		result = result * 31 + this.credentials.hashCode();
		result = result * 31 + this.customerReference.hashCode();
		result = result * 31 + this.locationReference.hashCode();
		result = result * 31 + this.customerType.hashCode();
		result = result * 31 + this.relationship.hashCode();
		return result * 31 + this.customerFields.hashCode();
	}

	@Override
	public String toString() {
		// Every field, credentials included, is printed through its own toString.
		return "UpdateCustomerRequest(requestId=" + this.requestId + ", requestDate=" + this.requestDate + ", credentials=" + this.credentials + ", customerReference=" + this.customerReference + ", locationReference=" + this.locationReference + ", customerType=" + this.customerType + ", relationship=" + this.relationship + ", customerFields=" + this.customerFields + ')';
	}
}
