/*
 * Models the reply to an item update: a request id, a result type with its code and message,
 * credentials, validation results and the resulting Item. The nested Deserializer builds an
 * instance from a body string with RdcApiClient's shared Gson, and its other overloads hand off to
 * ResponseDeserializable's default bodies. Getters expose the result, message, credentials,
 * validations and item. requestId and resultCode take part only in equals, hashCode and toString.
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

public final class UpdateItemResponse {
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

	@SerializedName("Item")
	private final Item item;

	/**
	 * Every argument must be non-null, including item, so a response built here always carries an
	 * Item.
	 */
	public UpdateItemResponse(String requestId, ResponseResultType result, String resultCode, String resultMessage, TokenCredentials credentials, List<ValidationResult> validationResults, Item item) {
		Intrinsics.checkNotNullParameter(requestId, "requestId");
		Intrinsics.checkNotNullParameter(result, "result");
		Intrinsics.checkNotNullParameter(resultCode, "resultCode");
		Intrinsics.checkNotNullParameter(resultMessage, "resultMessage");
		Intrinsics.checkNotNullParameter(credentials, "credentials");
		Intrinsics.checkNotNullParameter(validationResults, "validationResults");
		Intrinsics.checkNotNullParameter(item, "item");
		this.requestId = requestId;
		this.result = result;
		this.resultCode = resultCode;
		this.resultMessage = resultMessage;
		this.credentials = credentials;
		this.validationResults = validationResults;
		this.item = item;
	}

	public final TokenCredentials getCredentials() {
		return this.credentials;
	}

	/**
	 * Returns the Item reference held by this response, with no copy made here.
	 */
	public final Item getItem() {
		return this.item;
	}

	public final ResponseResultType getResult() {
		return this.result;
	}

	public final String getResultMessage() {
		return this.resultMessage;
	}

	public final List<ValidationResult> getValidationResults() {
		return this.validationResults;
	}

	@Override
	public boolean equals(Object other) {
		// A reference to the same object returns true at once.
		if (this == other) return true;
		if (!(other instanceof UpdateItemResponse)) {
			return false;
		} else {
			UpdateItemResponse it = (UpdateItemResponse)other;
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
				return Intrinsics.areEqual(this.item, it.item);
			}
		}
	}

	@Override
	public int hashCode() {
		// Same 31-based fold as the other models, over the seven fields in declaration order.
		// Overflow wraps silently in int arithmetic.
		int result = this.requestId.hashCode();
		result = result * 31 + this.result.hashCode();
		result = result * 31 + this.resultCode.hashCode();
		result = result * 31 + this.resultMessage.hashCode();
		result = result * 31 + this.credentials.hashCode();
		result = result * 31 + this.validationResults.hashCode();
		return result * 31 + this.item.hashCode();
	}

	@Override
	public String toString() {
		// Delegates to each field's own toString, so nested credentials, validations and item
		// print in whatever form those classes give.
		return "UpdateItemResponse(requestId=" + this.requestId + ", result=" + this.result + ", resultCode=" + this.resultCode + ", resultMessage=" + this.resultMessage + ", credentials=" + this.credentials + ", validationResults=" + this.validationResults + ", item=" + this.item + ')';
	}

	/**
	 * Only deserialize(String) is specific to this class. The other input forms use ResponseDeserializable's
	 * default bodies.
	 */
	public static final class Deserializer implements ResponseDeserializable<UpdateItemResponse> {
		@Override
		public UpdateItemResponse deserialize(String content) {
			Intrinsics.checkNotNullParameter(content, "content");
			// Reads the body as one JSON object of this class through the shared Gson. With Gson's
			// defaults, unknown members are skipped and malformed text throws.
			return RdcApiClient.Companion.getGson().fromJson(content, UpdateItemResponse.class);
		}

		@Override
		public UpdateItemResponse deserialize(Response response) {
			// Passes this deserializer to the interface's default body, which can then call back
			// into the overloads here.
			return ResponseDeserializable.DefaultImpls.deserialize(this, response);
		}

		@Override
		public UpdateItemResponse deserialize(InputStream inputStream) {
			return ResponseDeserializable.DefaultImpls.deserialize(this, inputStream);
		}

		@Override
		public UpdateItemResponse deserialize(Reader reader) {
			return ResponseDeserializable.DefaultImpls.deserialize(this, reader);
		}

		@Override
		public UpdateItemResponse deserialize(byte[] bytes) {
			return ResponseDeserializable.DefaultImpls.deserialize(this, bytes);
		}
	}
}
