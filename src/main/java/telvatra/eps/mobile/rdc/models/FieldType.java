package telvatra.eps.mobile.rdc.models;

import com.google.gson.annotations.SerializedName;

/**
 * Enumeration for setting the Type of Field.
 * Value 0 indicates the Field is captured in connection with on a Transaction basis.
 * Value 1 indicates the Field is captured in connection with just a Customer basis.
 */
public enum FieldType {
    /**
     * Value of Transaction = 0
     */
    @SerializedName("0")
    Transaction,
    /**
     * Value of Customer = 1
     */
    @SerializedName("1")
    Customer
}
