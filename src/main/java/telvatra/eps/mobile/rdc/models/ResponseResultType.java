/*
 * Gson maps "0" Error through "3" NoChange via @SerializedName.
 */
package telvatra.eps.mobile.rdc.models;

import com.google.gson.annotations.SerializedName;

public enum ResponseResultType {
    @SerializedName("0") Error,
    @SerializedName("1") Success,
    @SerializedName("2") ValidationError,
    @SerializedName("3") NoChange
}
