/*
 * Gson maps the JSON strings "0" and "1" to Individual and Business.
 */
package telvatra.eps.mobile.rdc.models;

import com.google.gson.annotations.SerializedName;

public enum CustomerType {
    @SerializedName("0")
    Individual,
    @SerializedName("1")
    Business
}
