package telvatra.eps.mobile.rdc.models;

import json.JsonKey;

/**
 * Enumeration for setting the Type of Field.
 * Value 0 indicates the Field is captured in connection with on a Transaction basis.
 * Value 1 indicates the Field is captured in connection with just a Customer basis.
 */
public enum FieldType {
    /**
     * Value of Transaction = 0
     */
    @JsonKey("0")
    Transaction,
    /**
     * Value of Customer = 1
     */
    @JsonKey("1")
    Customer
}
