/*
 * Gson maps Customer to "1" and Vendor to "2" through @SerializedName.
 */
package telvatra.eps.mobile.rdc.models;

import com.google.gson.annotations.SerializedName;

public enum Relationship {
    @SerializedName("1") Customer,
    @SerializedName("2") Vendor
}
