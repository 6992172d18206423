/*
 * Gson maps each status to its @SerializedName string, "0" for None through "6" for Blocked.
 */
package telvatra.eps.mobile.rdc.models;

import com.google.gson.annotations.SerializedName;

public enum MFAStatus {
    @SerializedName("0") None,
    @SerializedName("1") Error,
    @SerializedName("2") Authenticated,
    @SerializedName("3") Failed,
    @SerializedName("4") Collect,
    @SerializedName("5") Challenge,
    @SerializedName("6") Blocked
}
