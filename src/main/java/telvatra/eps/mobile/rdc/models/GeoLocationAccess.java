package telvatra.eps.mobile.rdc.models;

import com.google.gson.annotations.SerializedName;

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
    @SerializedName("0")
    Disabled,
    /**
     * Value of Required = 1
     */
    @SerializedName("1")
    Required,
    /**
     * Value of CaptureIfAvailable = 2
     */
    @SerializedName("2")
    CaptureIfAvailable
}
