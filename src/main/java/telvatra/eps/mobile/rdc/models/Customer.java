/*
 * Holds a customer's contact, address and identity strings plus an isCompany flag and a
 * locationReference, as Gson reads them from or writes them to the JSON keys in the annotations.
 * The no-argument constructor fills every String with a fixed default and delegates to the full
 * constructor, which rejects any null String before assigning. copy$default picks, field by field,
 * between the current value and a caller's argument using a bit mask and hands the result to copy,
 * which builds a new instance through the same checked constructor. equals, hashCode and toString
 * all walk the 24 fields in the constructor's parameter order, so a new field has to be added in
 * each of them at the same position.
 */
package telvatra.eps.mobile.rdc.models;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class Customer {
    /**
     * Every field is bound by Gson to its annotated JSON key; the annotations are the wire format,
     * so dlNumber, for example, is read from the key DLNumber.
     */
    @SerializedName("AddressLine1")
    private final String addressLine1;

    @SerializedName("AddressLine2")
    private final String addressLine2;

    @SerializedName("City")
    private final String city;

    @SerializedName("Country")
    private final String country;

    /**
     * The three customerData strings carry no checks in this class beyond being non-null at
     * construction.
     */
    @SerializedName("CustomerData1")
    private final String customerData1;

    @SerializedName("CustomerData2")
    private final String customerData2;

    @SerializedName("CustomerData3")
    private final String customerData3;

    @SerializedName("CustomerReference")
    private final String customerReference;

    /**
     * The constructor and copy take dlNumber and dlState as parameters spelled dLNumber and
     * dLState; values are matched by position, so the parameter order must stay intact.
     */
    @SerializedName("DLNumber")
    private final String dlNumber;

    @SerializedName("DLState")
    private final String dlState;

    @SerializedName("DaytimePhone")
    private final String daytimePhone;

    @SerializedName("DaytimePhoneExt")
    private final String daytimePhoneExt;

    @SerializedName("EmailAddress")
    private final String emailAddress;

    @SerializedName("EveningPhone")
    private final String eveningPhone;

    @SerializedName("EveningPhoneExt")
    private final String eveningPhoneExt;

    @SerializedName("Fax")
    private final String fax;

    @SerializedName("FirstName")
    private final String firstName;

    @SerializedName("HomeBankingId")
    private final String homeBankingId;

    /**
     * The only primitive field; it is false when the instance comes from the no-argument
     * constructor, and a JSON null for it leaves that value in place.
     */
    @SerializedName("IsCompany")
    private final boolean isCompany;

    @SerializedName("LastName")
    private final String lastName;

    /**
     * Set to the fixed string "L:" by the no-argument constructor, whereas every other String
     * field there starts empty.
     */
    @SerializedName("LocationReference")
    private final String locationReference;

    @SerializedName("PostalCode")
    private final String postalCode;

    @SerializedName("SSNFedTaxId")
    private final String ssnFedTaxId;

    @SerializedName("State")
    private final String state;

    /**
     * Passes 22 empty strings, false and "L:" to the full constructor, so a default Customer
     * passes every null check. Gson's reflective adapter calls a no-argument constructor when a
     * class has one, so keys missing from the JSON keep these defaults, while an explicit JSON
     * null is still written into a String field.
     */
    public Customer() {
        this("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", false, "L:");
    }

    /**
     * Parameters run in a different order from the field declarations, from homeBankingId first to
     * locationReference last, and copy, copy$default, equals, hashCode and toString all follow
     * this order. Every null check runs before the first assignment, so a null String argument
     * throws before any field is set.
     */
    public Customer(String homeBankingId, String firstName, String lastName, String addressLine1, String addressLine2, String city, String state, String postalCode, String country, String emailAddress, String customerReference, String daytimePhone, String daytimePhoneExt, String eveningPhone, String eveningPhoneExt, String dLNumber, String dLState, String ssnFedTaxId, String fax, String customerData1, String customerData2, String customerData3, boolean isCompany, String locationReference) {
        Intrinsics.checkNotNullParameter(homeBankingId, "homeBankingId");
        Intrinsics.checkNotNullParameter(firstName, "firstName");
        Intrinsics.checkNotNullParameter(lastName, "lastName");
        Intrinsics.checkNotNullParameter(addressLine1, "addressLine1");
        Intrinsics.checkNotNullParameter(addressLine2, "addressLine2");
        Intrinsics.checkNotNullParameter(city, "city");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(postalCode, "postalCode");
        Intrinsics.checkNotNullParameter(country, "country");
        Intrinsics.checkNotNullParameter(emailAddress, "emailAddress");
        Intrinsics.checkNotNullParameter(customerReference, "customerReference");
        Intrinsics.checkNotNullParameter(daytimePhone, "daytimePhone");
        Intrinsics.checkNotNullParameter(daytimePhoneExt, "daytimePhoneExt");
        Intrinsics.checkNotNullParameter(eveningPhone, "eveningPhone");
        Intrinsics.checkNotNullParameter(eveningPhoneExt, "eveningPhoneExt");
        Intrinsics.checkNotNullParameter(dLNumber, "dlNumber");
        Intrinsics.checkNotNullParameter(dLState, "dlState");
        Intrinsics.checkNotNullParameter(ssnFedTaxId, "ssnFedTaxId");
        Intrinsics.checkNotNullParameter(fax, "fax");
        Intrinsics.checkNotNullParameter(customerData1, "customerData1");
        Intrinsics.checkNotNullParameter(customerData2, "customerData2");
        Intrinsics.checkNotNullParameter(customerData3, "customerData3");
        Intrinsics.checkNotNullParameter(locationReference, "locationReference");
        this.homeBankingId = homeBankingId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
        this.city = city;
        this.state = state;
        this.postalCode = postalCode;
        this.country = country;
        this.emailAddress = emailAddress;
        this.customerReference = customerReference;
        this.daytimePhone = daytimePhone;
        this.daytimePhoneExt = daytimePhoneExt;
        this.eveningPhone = eveningPhone;
        this.eveningPhoneExt = eveningPhoneExt;
        this.dlNumber = dLNumber;
        this.dlState = dLState;
        this.ssnFedTaxId = ssnFedTaxId;
        this.fax = fax;
        this.customerData1 = customerData1;
        this.customerData2 = customerData2;
        this.customerData3 = customerData3;
        this.isCompany = isCompany;
        this.locationReference = locationReference;
    }

    // A set bit in mask keeps the customer's current value for that field instead of the argument
    public static Customer copy$default(Customer customer, String homeBankingId, String firstName, String lastName, String addressLine1, String addressLine2, String city, String state, String postalCode, String country, String emailAddress, String customerReference, String daytimePhone, String daytimePhoneExt, String eveningPhone, String eveningPhoneExt, String dLNumber, String dLState, String ssnFedTaxId, String fax, String customerData1, String customerData2, String customerData3, boolean isCompany, String locationReference, int mask, Object marker) {
        // Bit n of mask matches parameter n in constructor order, from bit 0 (1) for homeBankingId
        // to bit 23 (8388608) for locationReference. Example: mask 6 sets bits 1 and 2, so
        // firstName and lastName keep the customer's values and the other 22 come from the
        // arguments; marker is never read. Because copy checks nulls again, each String argument
        // whose bit is clear must be non-null.
        return customer.copy(
                (mask & 1) != 0 ? customer.homeBankingId : homeBankingId,
                (mask & 2) != 0 ? customer.firstName : firstName,
                (mask & 4) != 0 ? customer.lastName : lastName,
                (mask & 8) != 0 ? customer.addressLine1 : addressLine1,
                (mask & 16) != 0 ? customer.addressLine2 : addressLine2,
                (mask & 32) != 0 ? customer.city : city,
                (mask & 64) != 0 ? customer.state : state,
                (mask & 128) != 0 ? customer.postalCode : postalCode,
                (mask & 256) != 0 ? customer.country : country,
                (mask & 512) != 0 ? customer.emailAddress : emailAddress,
                (mask & 1024) != 0 ? customer.customerReference : customerReference,
                (mask & 2048) != 0 ? customer.daytimePhone : daytimePhone,
                (mask & 4096) != 0 ? customer.daytimePhoneExt : daytimePhoneExt,
                (mask & 8192) != 0 ? customer.eveningPhone : eveningPhone,
                (mask & 16384) != 0 ? customer.eveningPhoneExt : eveningPhoneExt,
                (mask & 32768) != 0 ? customer.dlNumber : dLNumber,
                (mask & 65536) != 0 ? customer.dlState : dLState,
                (mask & 131072) != 0 ? customer.ssnFedTaxId : ssnFedTaxId,
                (mask & 262144) != 0 ? customer.fax : fax,
                (mask & 524288) != 0 ? customer.customerData1 : customerData1,
                (mask & 1048576) != 0 ? customer.customerData2 : customerData2,
                (mask & 2097152) != 0 ? customer.customerData3 : customerData3,
                (mask & 4194304) != 0 ? customer.isCompany : isCompany,
                (mask & 8388608) != 0 ? customer.locationReference : locationReference);
    }

    /**
     * Builds a new Customer and leaves this one unchanged; a null argument fails here, reported
     * under the same parameter name the constructor uses.
     */
    public final Customer copy(String homeBankingId, String firstName, String lastName, String addressLine1, String addressLine2, String city, String state, String postalCode, String country, String emailAddress, String customerReference, String daytimePhone, String daytimePhoneExt, String eveningPhone, String eveningPhoneExt, String dLNumber, String dLState, String ssnFedTaxId, String fax, String customerData1, String customerData2, String customerData3, boolean isCompany, String locationReference) {
        Intrinsics.checkNotNullParameter(homeBankingId, "homeBankingId");
        Intrinsics.checkNotNullParameter(firstName, "firstName");
        Intrinsics.checkNotNullParameter(lastName, "lastName");
        Intrinsics.checkNotNullParameter(addressLine1, "addressLine1");
        Intrinsics.checkNotNullParameter(addressLine2, "addressLine2");
        Intrinsics.checkNotNullParameter(city, "city");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(postalCode, "postalCode");
        Intrinsics.checkNotNullParameter(country, "country");
        Intrinsics.checkNotNullParameter(emailAddress, "emailAddress");
        Intrinsics.checkNotNullParameter(customerReference, "customerReference");
        Intrinsics.checkNotNullParameter(daytimePhone, "daytimePhone");
        Intrinsics.checkNotNullParameter(daytimePhoneExt, "daytimePhoneExt");
        Intrinsics.checkNotNullParameter(eveningPhone, "eveningPhone");
        Intrinsics.checkNotNullParameter(eveningPhoneExt, "eveningPhoneExt");
        Intrinsics.checkNotNullParameter(dLNumber, "dlNumber");
        Intrinsics.checkNotNullParameter(dLState, "dlState");
        Intrinsics.checkNotNullParameter(ssnFedTaxId, "ssnFedTaxId");
        Intrinsics.checkNotNullParameter(fax, "fax");
        Intrinsics.checkNotNullParameter(customerData1, "customerData1");
        Intrinsics.checkNotNullParameter(customerData2, "customerData2");
        Intrinsics.checkNotNullParameter(customerData3, "customerData3");
        Intrinsics.checkNotNullParameter(locationReference, "locationReference");
        // The constructor repeats the same null checks, and the new object holds the very String
        // references passed in.
        return new Customer(homeBankingId, firstName, lastName, addressLine1, addressLine2, city, state, postalCode, country, emailAddress, customerReference, daytimePhone, daytimePhoneExt, eveningPhone, eveningPhoneExt, dLNumber, dLState, ssnFedTaxId, fax, customerData1, customerData2, customerData3, isCompany, locationReference);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here without reaching the
        // field comparisons.
        if (!(other instanceof Customer)) {
            return false;
        }
        Customer customer = (Customer) other;
        // Compares all 24 fields in parameter order. isCompany uses == because it is a boolean;
        // the strings go through Intrinsics.areEqual.
        return Intrinsics.areEqual(this.homeBankingId, customer.homeBankingId) && Intrinsics.areEqual(this.firstName, customer.firstName) && Intrinsics.areEqual(this.lastName, customer.lastName) && Intrinsics.areEqual(this.addressLine1, customer.addressLine1) && Intrinsics.areEqual(this.addressLine2, customer.addressLine2) && Intrinsics.areEqual(this.city, customer.city) && Intrinsics.areEqual(this.state, customer.state) && Intrinsics.areEqual(this.postalCode, customer.postalCode) && Intrinsics.areEqual(this.country, customer.country) && Intrinsics.areEqual(this.emailAddress, customer.emailAddress) && Intrinsics.areEqual(this.customerReference, customer.customerReference) && Intrinsics.areEqual(this.daytimePhone, customer.daytimePhone) && Intrinsics.areEqual(this.daytimePhoneExt, customer.daytimePhoneExt) && Intrinsics.areEqual(this.eveningPhone, customer.eveningPhone) && Intrinsics.areEqual(this.eveningPhoneExt, customer.eveningPhoneExt) && Intrinsics.areEqual(this.dlNumber, customer.dlNumber) && Intrinsics.areEqual(this.dlState, customer.dlState) && Intrinsics.areEqual(this.ssnFedTaxId, customer.ssnFedTaxId) && Intrinsics.areEqual(this.fax, customer.fax) && Intrinsics.areEqual(this.customerData1, customer.customerData1) && Intrinsics.areEqual(this.customerData2, customer.customerData2) && Intrinsics.areEqual(this.customerData3, customer.customerData3) && this.isCompany == customer.isCompany && Intrinsics.areEqual(this.locationReference, customer.locationReference);
    }

    public final String getAddressLine1() {
        return this.addressLine1;
    }

    public final String getAddressLine2() {
        return this.addressLine2;
    }

    public final String getCity() {
        return this.city;
    }

    public final String getCountry() {
        return this.country;
    }

    public final String getCustomerData1() {
        return this.customerData1;
    }

    public final String getCustomerData2() {
        return this.customerData2;
    }

    public final String getCustomerData3() {
        return this.customerData3;
    }

    public final String getCustomerReference() {
        return this.customerReference;
    }

    public final String getDaytimePhone() {
        return this.daytimePhone;
    }

    public final String getDaytimePhoneExt() {
        return this.daytimePhoneExt;
    }

    public final String getDlNumber() {
        return this.dlNumber;
    }

    public final String getDlState() {
        return this.dlState;
    }

    public final String getEmailAddress() {
        return this.emailAddress;
    }

    public final String getEveningPhone() {
        return this.eveningPhone;
    }

    public final String getEveningPhoneExt() {
        return this.eveningPhoneExt;
    }

    public final String getFax() {
        return this.fax;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final String getHomeBankingId() {
        return this.homeBankingId;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final String getLocationReference() {
        return this.locationReference;
    }

    public final String getPostalCode() {
        return this.postalCode;
    }

    public final String getSsnFedTaxId() {
        return this.ssnFedTaxId;
    }

    public final String getState() {
        return this.state;
    }

    public final boolean isCompany() {
        return this.isCompany;
    }

    @Override
    public int hashCode() {
        // Combines the 24 field hashes in constructor order with multiplier 31, wrapping on int
        // overflow. Example: two customers equal except for isCompany differ by 1 after the
        // isCompany step, and by 31 once locationReference is folded in.
        int hash = this.homeBankingId.hashCode();
        hash = hash * 31 + this.firstName.hashCode();
        hash = hash * 31 + this.lastName.hashCode();
        hash = hash * 31 + this.addressLine1.hashCode();
        hash = hash * 31 + this.addressLine2.hashCode();
        hash = hash * 31 + this.city.hashCode();
        hash = hash * 31 + this.state.hashCode();
        hash = hash * 31 + this.postalCode.hashCode();
        hash = hash * 31 + this.country.hashCode();
        hash = hash * 31 + this.emailAddress.hashCode();
        hash = hash * 31 + this.customerReference.hashCode();
        hash = hash * 31 + this.daytimePhone.hashCode();
        hash = hash * 31 + this.daytimePhoneExt.hashCode();
        hash = hash * 31 + this.eveningPhone.hashCode();
        hash = hash * 31 + this.eveningPhoneExt.hashCode();
        hash = hash * 31 + this.dlNumber.hashCode();
        hash = hash * 31 + this.dlState.hashCode();
        hash = hash * 31 + this.ssnFedTaxId.hashCode();
        hash = hash * 31 + this.fax.hashCode();
        hash = hash * 31 + this.customerData1.hashCode();
        hash = hash * 31 + this.customerData2.hashCode();
        hash = hash * 31 + this.customerData3.hashCode();
        // A boolean adds 1 for true and 0 for false here, not the 1231 and 1237 that
        // Boolean.hashCode would give.
        hash = hash * 31 + (this.isCompany ? 1 : 0);
        return hash * 31 + this.locationReference.hashCode();
    }

    @Override
    public String toString() {
        // Lists all 24 fields in constructor order with their stored values; empty strings print
        // as nothing, so a default Customer starts "Customer(homeBankingId=, firstName=," and ends
        // "isCompany=false, locationReference=L:)".
        StringBuilder sb = new StringBuilder("Customer(homeBankingId=");
        sb.append(this.homeBankingId);
        sb.append(", firstName=");
        sb.append(this.firstName);
        sb.append(", lastName=");
        sb.append(this.lastName);
        sb.append(", addressLine1=");
        sb.append(this.addressLine1);
        sb.append(", addressLine2=");
        sb.append(this.addressLine2);
        sb.append(", city=");
        sb.append(this.city);
        sb.append(", state=");
        sb.append(this.state);
        sb.append(", postalCode=");
        sb.append(this.postalCode);
        sb.append(", country=");
        sb.append(this.country);
        sb.append(", emailAddress=");
        sb.append(this.emailAddress);
        sb.append(", customerReference=");
        sb.append(this.customerReference);
        sb.append(", daytimePhone=");
        sb.append(this.daytimePhone);
        sb.append(", daytimePhoneExt=");
        sb.append(this.daytimePhoneExt);
        sb.append(", eveningPhone=");
        sb.append(this.eveningPhone);
        sb.append(", eveningPhoneExt=");
        sb.append(this.eveningPhoneExt);
        sb.append(", dlNumber=");
        sb.append(this.dlNumber);
        sb.append(", dlState=");
        sb.append(this.dlState);
        sb.append(", ssnFedTaxId=");
        sb.append(this.ssnFedTaxId);
        sb.append(", fax=");
        sb.append(this.fax);
        sb.append(", customerData1=");
        sb.append(this.customerData1);
        sb.append(", customerData2=");
        sb.append(this.customerData2);
        sb.append(", customerData3=");
        sb.append(this.customerData3);
        sb.append(", isCompany=");
        sb.append(this.isCompany);
        sb.append(", locationReference=");
        sb.append(this.locationReference);
        sb.append(")");
        return sb.toString();
    }
}
