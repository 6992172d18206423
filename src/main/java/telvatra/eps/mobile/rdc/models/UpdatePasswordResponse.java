/*
 * Models the reply to a password change: a request id, a result type with its code and message,
 * credentials and validation results, with no further payload. The nested Deserializer parses a
 * body string through RdcApiClient's shared Gson instance; its other overloads hand off to
 * ResponseDeserializable's default bodies. Getters expose the outcome fields. requestId and
 * resultCode are reached only through equals, hashCode and toString.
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

public final class UpdatePasswordResponse {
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

	/**
	 * All six arguments must be non-null. The checks run in parameter order, so the first null
	 * found is the one reported.
	 */
	public UpdatePasswordResponse(String requestId, ResponseResultType result, String resultCode, String resultMessage, TokenCredentials credentials, List<ValidationResult> validationResults) {
		Intrinsics.checkNotNullParameter(requestId, "requestId");
		Intrinsics.checkNotNullParameter(result, "result");
		Intrinsics.checkNotNullParameter(resultCode, "resultCode");
		Intrinsics.checkNotNullParameter(resultMessage, "resultMessage");
		Intrinsics.checkNotNullParameter(credentials, "credentials");
		Intrinsics.checkNotNullParameter(validationResults, "validationResults");
		this.requestId = requestId;
		this.result = result;
		this.resultCode = resultCode;
		this.resultMessage = resultMessage;
		this.credentials = credentials;
		this.validationResults = validationResults;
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

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public final List<ValidationResult> getValidationResults() {
		return this.validationResults;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof UpdatePasswordResponse)) {
			return false;
		} else {
			UpdatePasswordResponse it = (UpdatePasswordResponse)obj;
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
			} else {
				// Lists are equal when they hold equal ValidationResult elements in the same
				// order.
				return Intrinsics.areEqual(this.validationResults, it.validationResults);
			}
		}
	}

	@Override
	public int hashCode() {
		// Folds the six fields with the 31 multiplier in declaration order, consistent with the
		// fields compared in equals.
		int result = this.requestId.hashCode();
		result = result * 31 + this.result.hashCode();
		result = result * 31 + this.resultCode.hashCode();
		result = result * 31 + this.resultMessage.hashCode();
		result = result * 31 + this.credentials.hashCode();
		return result * 31 + this.validationResults.hashCode();
	}

	@Override
	public String toString() {
		return "UpdatePasswordResponse(requestId=" + this.requestId + ", result=" + this.result + ", resultCode=" + this.resultCode + ", resultMessage=" + this.resultMessage + ", credentials=" + this.credentials + ", validationResults=" + this.validationResults + ')';
	}

	/**
	 * Only string parsing is specific to this class. The stream, reader, byte and response forms use
	 * ResponseDeserializable's default bodies.
	 */
	public static final class Deserializer implements ResponseDeserializable<UpdatePasswordResponse> {
		@Override
		public UpdatePasswordResponse deserialize(String content) {
			Intrinsics.checkNotNullParameter(content, "content");
			// Parses the body as one JSON object of this class with the shared Gson. Under its
			// default settings, unknown members are dropped and syntax errors throw.
			return RdcApiClient.Companion.getGson().fromJson(content, UpdatePasswordResponse.class);
		}

		@Override
		public UpdatePasswordResponse deserialize(Response response) {
			// The default body receives this deserializer, so it can reach the string overload
			// above.
			return ResponseDeserializable.DefaultImpls.deserialize(this, response);
		}

		@Override
		public UpdatePasswordResponse deserialize(InputStream inputStream) {
			return ResponseDeserializable.DefaultImpls.deserialize(this, inputStream);
		}

		@Override
		public UpdatePasswordResponse deserialize(Reader reader) {
			return ResponseDeserializable.DefaultImpls.deserialize(this, reader);
		}

		@Override
		public UpdatePasswordResponse deserialize(byte[] bytes) {
			return ResponseDeserializable.DefaultImpls.deserialize(this, bytes);
		}
	}
}
