/*
 * Holds one named field exchanged with the server: a text string, a required flag, its current
 * value, a validation string with its message, and a FieldType. Gson binds all seven fields
 * through their annotated keys, while the constructor and copy reject null for every reference
 * argument. copy$default overlays selected current values onto the caller's arguments and then
 * calls copy, which builds a fresh instance. equals, hashCode and toString cover the seven fields
 * in constructor order; fieldType has no getter.
 */
package telvatra.eps.mobile.rdc.models;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class DataField {
    @SerializedName("FieldName")
    private final String fieldName;

    @SerializedName("FieldType")
    private final FieldType fieldType;

    @SerializedName("IsRequired")
    private final boolean isRequired;

    @SerializedName("Text")
    private final String text;

    @SerializedName("Validation")
    private final String validation;

    @SerializedName("ValidationMessage")
    private final String validationMessage;

    @SerializedName("Value")
    private final String value;

    /**
     * The argument order (fieldName, text, isRequired, value, validation, validationMessage,
     * fieldType) differs from the declaration order, and copy$default's mask bits, equals,
     * hashCode and toString all follow this argument order.
     */
    public DataField(String fieldName, String text, boolean isRequired, String value, String validation, String validationMessage, FieldType fieldType) {
        Intrinsics.checkNotNullParameter(fieldName, "fieldName");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(validation, "validation");
        Intrinsics.checkNotNullParameter(validationMessage, "validationMessage");
        Intrinsics.checkNotNullParameter(fieldType, "fieldType");
        this.fieldName = fieldName;
        this.text = text;
        this.isRequired = isRequired;
        this.value = value;
        this.validation = validation;
        this.validationMessage = validationMessage;
        this.fieldType = fieldType;
    }

    // A set bit in mask keeps the field's current value instead of the argument
    public static DataField copy$default(DataField dataField, String fieldName, String text, boolean isRequired, String value, String validation, String validationMessage, FieldType fieldType, int mask, Object marker) {
        // Bits 1 through 64 map to the seven parameters in order. Example: mask 8 keeps the
        // current value and takes every other argument as given, while mask 127 keeps all seven
        // current values and yields an equal copy; marker is never read.
        if ((mask & 1) != 0) {
            fieldName = dataField.fieldName;
        }
        if ((mask & 2) != 0) {
            text = dataField.text;
        }
        if ((mask & 4) != 0) {
            isRequired = dataField.isRequired;
        }
        if ((mask & 8) != 0) {
            value = dataField.value;
        }
        if ((mask & 16) != 0) {
            validation = dataField.validation;
        }
        if ((mask & 32) != 0) {
            validationMessage = dataField.validationMessage;
        }
        if ((mask & 64) != 0) {
            fieldType = dataField.fieldType;
        }
        // Each slot whose bit is clear still has to be non-null here, because copy checks it.
        return dataField.copy(fieldName, text, isRequired, value, validation, validationMessage, fieldType);
    }

    /**
     * Returns a new instance with the given values and leaves this one unchanged.
     */
    public final DataField copy(String fieldName, String text, boolean isRequired, String value, String validation, String validationMessage, FieldType fieldType) {
        Intrinsics.checkNotNullParameter(fieldName, "fieldName");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(validation, "validation");
        Intrinsics.checkNotNullParameter(validationMessage, "validationMessage");
        Intrinsics.checkNotNullParameter(fieldType, "fieldType");
        return new DataField(fieldName, text, isRequired, value, validation, validationMessage, fieldType);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DataField)) {
            return false;
        }
        DataField dataField = (DataField) other;
        // isRequired and fieldType are compared with ==; the string fields go through Intrinsics.areEqual.
        return Intrinsics.areEqual(this.fieldName, dataField.fieldName) && Intrinsics.areEqual(this.text, dataField.text) && this.isRequired == dataField.isRequired && Intrinsics.areEqual(this.value, dataField.value) && Intrinsics.areEqual(this.validation, dataField.validation) && Intrinsics.areEqual(this.validationMessage, dataField.validationMessage) && this.fieldType == dataField.fieldType;
    }

    public final String getFieldName() {
        return this.fieldName;
    }

    public final String getText() {
        return this.text;
    }

    public final String getValidation() {
        return this.validation;
    }

    public final String getValidationMessage() {
        return this.validationMessage;
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        // isRequired adds 1 or 0, and four more multiplications by 31 follow it, so two fields
        // that differ only in isRequired have hashes 31^4 = 923521 apart, modulo 2^32.
        int hash = this.fieldName.hashCode();
        hash = hash * 31 + this.text.hashCode();
        hash = hash * 31 + (this.isRequired ? 1 : 0);
        hash = hash * 31 + this.value.hashCode();
        hash = hash * 31 + this.validation.hashCode();
        hash = hash * 31 + this.validationMessage.hashCode();
        return hash * 31 + this.fieldType.hashCode();
    }

    public final boolean isRequired() {
        return this.isRequired;
    }

    @Override
    public String toString() {
        // Prints the fields in constructor order, with fieldType shown through its own toString.
        StringBuilder sb = new StringBuilder("DataField(fieldName=");
        sb.append(this.fieldName);
        sb.append(", text=");
        sb.append(this.text);
        sb.append(", isRequired=");
        sb.append(this.isRequired);
        sb.append(", value=");
        sb.append(this.value);
        sb.append(", validation=");
        sb.append(this.validation);
        sb.append(", validationMessage=");
        sb.append(this.validationMessage);
        sb.append(", fieldType=");
        sb.append(this.fieldType);
        sb.append(")");
        return sb.toString();
    }
}
