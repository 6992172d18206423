/*
 * Models the reply to a customer update: a request id, a result type with its code and message,
 * credentials, validation results and the updated customer. The nested Deserializer turns a
 * response body string into an instance through the Gson instance shared by RdcApiClient, mapping
 * JSON names to fields by the @SerializedName annotations. Callers read the outcome through the
 * getters. requestId and resultCode have no getter and appear only in equals, hashCode and
 * toString.
 */
package telvatra.eps.mobile.rdc.models;

import com.google.gson.annotations.SerializedName;

import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.fuel.core.ResponseDeserializable;

import java.io.InputStream;
import java.io.Reader;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rdc.service.RdcApiClient;

public final class UpdateCustomerResponse {
	@SerializedName("RequestId")
	private final String requestId;

	@SerializedName("Result")
	private final ResponseResultType result;

	@SerializedName("ResultCode")
	private final String resultCode;

	@SerializedName("ResultMessage")
	private final String resultMessage;

	@SerializedName("Credentials")
	private final TokenCredentials credentials;

	@SerializedName("ValidationResults")
	private final List<ValidationResult> validationResults;

	@SerializedName("UpdatedCustomer")
	private final Customer updatedCustomer;

	/**
	 * All seven arguments must be non-null. A null makes the constructor throw before any field is
	 * assigned.
	 */
	public UpdateCustomerResponse(String requestId, ResponseResultType result, String resultCode, String resultMessage, TokenCredentials credentials, List<ValidationResult> validationResults, Customer updatedCustomer) {
		Intrinsics.checkNotNullParameter(requestId, "requestId");
		Intrinsics.checkNotNullParameter(result, "result");
		Intrinsics.checkNotNullParameter(resultCode, "resultCode");
		Intrinsics.checkNotNullParameter(resultMessage, "resultMessage");
		Intrinsics.checkNotNullParameter(credentials, "credentials");
		Intrinsics.checkNotNullParameter(validationResults, "validationResults");
		Intrinsics.checkNotNullParameter(updatedCustomer, "updatedCustomer");
		this.requestId = requestId;
		this.result = result;
		this.resultCode = resultCode;
		this.resultMessage = resultMessage;
		this.credentials = credentials;
		this.validationResults = validationResults;
		this.updatedCustomer = updatedCustomer;
	}

	public final TokenCredentials getCredentials() {
		return this.credentials;
	}

	public final ResponseResultType getResult() {
		return this.result;
	}

	public final String getResultMessage() {
		return this.resultMessage;
	}

	public final Customer getUpdatedCustomer() {
		return this.updatedCustomer;
	}

	/**
	 * Returns the stored list itself, so a caller holding it sees the same object that equals and
	 * hashCode use.
	 */
	public final List<ValidationResult> getValidationResults() {
		return this.validationResults;
	}

	@Override
	public boolean equals(Object obj) {
		// A reference to the same object returns true before any field is compared.
		if (this == obj) return true;
		if (!(obj instanceof UpdateCustomerResponse)) {
			return false;
		} else {
			UpdateCustomerResponse it = (UpdateCustomerResponse)obj;
			if (!Intrinsics.areEqual(this.requestId, it.requestId)) {
				return false;
			} else if (this.result != it.result) {
				return false;
			} else if (!Intrinsics.areEqual(this.resultCode, it.resultCode)) {
				return false;
			} else if (!Intrinsics.areEqual(this.resultMessage, it.resultMessage)) {
				return false;
			} else if (!Intrinsics.areEqual(this.credentials, it.credentials)) {
				return false;
			} else if (!Intrinsics.areEqual(this.validationResults, it.validationResults)) {
				return false;
			} else {
				return Intrinsics.areEqual(this.updatedCustomer, it.updatedCustomer);
			}
		}
	}

	@Override
	public int hashCode() {
		// Fields are folded in declaration order, 31 at a time. Changing that order changes every
		// hash value but not which instances are equal.
		int result = this.requestId.hashCode();
		result = result * 31 + this.result.hashCode();
		result = result * 31 + this.resultCode.hashCode();
		result = result * 31 + this.resultMessage.hashCode();
		result = result * 31 + this.credentials.hashCode();
		result = result * 31 + this.validationResults.hashCode();
		return result * 31 + this.updatedCustomer.hashCode();
	}

	@Override
	public String toString() {
		return "UpdateCustomerResponse(requestId=" + this.requestId + ", result=" + this.result + ", resultCode=" + this.resultCode + ", resultMessage=" + this.resultMessage + ", credentials=" + this.credentials + ", validationResults=" + this.validationResults + ", updatedCustomer=" + this.updatedCustomer + ')';
	}

	/**
	 * Only string parsing is specific to this class. The stream, reader, byte and response overloads
	 * use the default bodies in ResponseDeserializable.
	 */
	public static final class Deserializer implements ResponseDeserializable<UpdateCustomerResponse> {
		@Override
		public UpdateCustomerResponse deserialize(String content) {
			Intrinsics.checkNotNullParameter(content, "content");
			// Parses the whole string as one JSON object of this class. With Gson's default
			// settings, members whose names match no @SerializedName are ignored, and malformed
			// JSON surfaces as a Gson exception rather than a null.
			return RdcApiClient.Companion.getGson().fromJson(content, UpdateCustomerResponse.class);
		}

		@Override
		public UpdateCustomerResponse deserialize(Response response) {
			// Passes this deserializer into the interface's default body, which lets that body
			// call back into the overloads defined here.
			return ResponseDeserializable.DefaultImpls.deserialize(this, response);
		}

		@Override
		public UpdateCustomerResponse deserialize(InputStream inputStream) {
			return ResponseDeserializable.DefaultImpls.deserialize(this, inputStream);
		}

		@Override
		public UpdateCustomerResponse deserialize(Reader reader) {
			return ResponseDeserializable.DefaultImpls.deserialize(this, reader);
		}

		@Override
		public UpdateCustomerResponse deserialize(byte[] bytes) {
			return ResponseDeserializable.DefaultImpls.deserialize(this, bytes);
		}
	}
}
