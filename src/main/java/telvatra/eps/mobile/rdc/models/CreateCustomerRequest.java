package telvatra.eps.mobile.rdc.models;

import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

/**
 * The request object used to create a Customer.
 */
public final class CreateCustomerRequest {
    /** The unique identifying string to associate this request and response. */
    @SerializedName("RequestId")
    private final String requestId;
    /** The timestamp associated with this request. */
    @SerializedName("RequestDate")
    private final Date requestDate;
    /**
     * Required; the constructor rejects null.
     */
    @SerializedName("Credentials")
    private final TokenCredentials credentials;
    /** Reference of the Location. */
    @SerializedName("LocationReference")
    private final String locationReference;
    /** Type of the customer. */
    @SerializedName("CustomerType")
    private final CustomerType customerType;
    /** Relationship of the customer. */
    @SerializedName("Relationship")
    private final Relationship relationship;
    /** Customer data fields associated with this customer. */
    @SerializedName("CustomerFields")
    private final List<DataField> customerFields;

    /**
     * Construct a new <b>CreateCustomer</b> request object.
     *
     * @param requestId         Unique identifying string to associate this request and response.
     * @param requestDate       Timestamp associated with this request.
     * @param credentials       The authentication credential
     * @param locationReference Reference of the Location.
     * @param customerType      Type of the customer.
     * @param relationship      Relationship of the customer.
     * @param customerFields    Customer data fields associated with this customer.
     */
    public CreateCustomerRequest(String requestId, Date requestDate, TokenCredentials credentials, String locationReference,
                                 CustomerType customerType, Relationship relationship, List<DataField> customerFields) {
        // Every parameter is required; an empty customerFields list passes, but null does not.
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(requestDate, "requestDate");
        Intrinsics.checkNotNullParameter(credentials, "credentials");
        Intrinsics.checkNotNullParameter(locationReference, "locationReference");
        Intrinsics.checkNotNullParameter(customerType, "customerType");
        Intrinsics.checkNotNullParameter(relationship, "relationship");
        Intrinsics.checkNotNullParameter(customerFields, "customerFields");
        this.requestId = requestId;
        this.requestDate = requestDate;
        this.credentials = credentials;
        this.locationReference = locationReference;
        this.customerType = customerType;
        this.relationship = relationship;
        this.customerFields = customerFields;
    }

    /** Overloaded constructor which offers suitable defaults for requestDate and customerFields collection. */
    public CreateCustomerRequest(String requestId, Date requestDate, TokenCredentials credentials, String locationReference,
                                 CustomerType customerType, Relationship relationship, List customerFields, int mask, DefaultConstructorMarker marker) {
        // Bit 2 defaults requestDate (the second parameter) to the time of construction. Bit 64
        // defaults customerFields (the seventh parameter) to Kotlin's empty list, and mask 66
        // applies both. Other bits are ignored, so nulls elsewhere still throw in the primary
        // constructor.
        this(requestId,
                ((mask & 2) != 0) ? new Date() : requestDate,
                credentials,
                locationReference,
                customerType,
                relationship,
                ((mask & 64) != 0) ? CollectionsKt.emptyList() : customerFields);
    }

    public String toString() {
        return "CreateCustomerRequest(requestId=" + this.requestId + ", requestDate=" + this.requestDate
                + ", credentials=" + this.credentials + ", locationReference=" + this.locationReference + ", customerType=" + this.customerType
                + ", relationship=" + this.relationship + ", customerFields=" + this.customerFields + ")";
    }

    public int hashCode() {
        // requestDate and customerFields both feed the hash. Two requests built with the default
        // date at different milliseconds hash and compare differently.
        return (((((this.requestId.hashCode() * 31 + this.requestDate.hashCode()) * 31 + this.credentials.hashCode()) * 31
                + this.locationReference.hashCode()) * 31 + this.customerType.hashCode()) * 31 + this.relationship.hashCode()) * 31
                + this.customerFields.hashCode();
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CreateCustomerRequest) {
                CreateCustomerRequest it = (CreateCustomerRequest) other;
                if (!Intrinsics.areEqual(requestId, it.requestId)) {
                    return false;
                } else if (!Intrinsics.areEqual(requestDate, it.requestDate)) {
                    return false;
                } else if (!Intrinsics.areEqual(credentials, it.credentials)) {
                    return false;
                } else if (!Intrinsics.areEqual(locationReference, it.locationReference)) {
                    return false;
                } else if (customerType != it.customerType) {
                    // Reached when customerType differs. It is compared by reference, as is
                    // relationship below.
                    return false;
                } else if (relationship != it.relationship) {
                    return false;
                } else if (!Intrinsics.areEqual(customerFields, it.customerFields)) {
                    // customerFields must match element by element and in the same order, as the
                    // List contract defines. A defaulted empty list equals any other empty list.
                    return false;
                }
                return true;
            } else return false;
        } else return true;
    }
}
