package rdc.service;

import telvatra.eps.mobile.rdc.models.ValidationResult;

/**
 * Receives what RdcApiClient reports to the user.
 */
public interface ErrorListener {

	/**
	 * Shows a message: the service's own ResultMessage, which may be null, or the fixed text for a failed call.
	 */
	void showError(String message);

	/**
	 * Shows the first validation result of a ValidationError response.
	 */
	void showValidationError(ValidationResult result);
}
