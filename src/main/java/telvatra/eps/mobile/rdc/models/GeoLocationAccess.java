package telvatra.eps.mobile.rdc.models;

import json.JsonKey;

/**
 * Set value to display if GPS Data needs should be captured for the Transaction.
 * Value 0 indicates the GPS Location Data should not be captured
 * Value 1 indicates the GPS Location Data is required for the transaction. 
 * Value 2 indicates the GPS Location Data should be captured if available.
 */
public enum GeoLocationAccess {
    /**
     * Value of Disabled = 0
     */
    @JsonKey("0")
    Disabled,
    /**
     * Value of Required = 1
     */
    @JsonKey("1")
    Required,
    /**
     * Value of CaptureIfAvailable = 2
     */
    @JsonKey("2")
    CaptureIfAvailable
}
