/*
 * Holds the request body for adding an item, written to JSON under the names in the SerializedName
 * annotations. The main constructor stores all eleven fields. The mask constructor replaces
 * selected arguments with defaults and then forwards to it. equals compares every field in
 * declaration order, and hashCode folds them with multiplier 31, so equal requests share a hash.
 */
package telvatra.eps.mobile.rdc.models;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AddItemRequest {
    /**
     * Required, like the next seven fields. Each is checked as non-null in the main constructor.
     */
    private final @SerializedName("RequestId") String requestId;
    private final @SerializedName("RequestDate") Date requestDate;
    private final @SerializedName("Credentials") TokenCredentials credentials;
    private final @SerializedName("LocationReference") String locationReference;
    private final @SerializedName("Amount") BigDecimal amount;
    private final @SerializedName("BatchReference") String batchReference;
    private final @SerializedName("FrontImage") String frontImage;
    private final @SerializedName("RearImage") String rearImage;
    private final @SerializedName("CustomerReference") String customerReference;
    /**
     * Compared through List.equals, so the same fields in another order make two requests unequal.
     */
    private final @SerializedName("DataFields") List<DataField> dataFields;
    private final @SerializedName("GeoLocation") GeoLocation geoLocation;

    public AddItemRequest(String requestId, Date requestDate, TokenCredentials credentials,
            String locationReference, BigDecimal amount, String batchReference,
            String frontImage, String rearImage, String customerReference,
            List<DataField> dataFields, GeoLocation geoLocation) {
        // Only the first eight arguments go to Intrinsics.checkNotNullParameter. customerReference, dataFields and
        // geoLocation may be null, and hashCode handles them as null.
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(requestDate, "requestDate");
        Intrinsics.checkNotNullParameter(credentials, "credentials");
        Intrinsics.checkNotNullParameter(locationReference, "locationReference");
        Intrinsics.checkNotNullParameter(amount, "amount");
        Intrinsics.checkNotNullParameter(batchReference, "batchReference");
        Intrinsics.checkNotNullParameter(frontImage, "frontImage");
        Intrinsics.checkNotNullParameter(rearImage, "rearImage");
        this.requestId = requestId;
        this.requestDate = requestDate;
        this.credentials = credentials;
        this.locationReference = locationReference;
        this.amount = amount;
        this.batchReference = batchReference;
        this.frontImage = frontImage;
        this.rearImage = rearImage;
        this.customerReference = customerReference;
        this.dataFields = dataFields;
        this.geoLocation = geoLocation;
    }

    // Default-argument constructor: bits in mask select the defaults.
    public AddItemRequest(String requestId, Date requestDate, TokenCredentials credentials, String locationReference,
            BigDecimal amount, String batchReference, String frontImage, String rearImage, String customerReference,
            List dataFields, GeoLocation geoLocation, int mask, DefaultConstructorMarker marker) {
        // The bits follow parameter position: 2 is requestDate, 0x100 customerReference, 0x200
        // dataFields and 0x400 geoLocation. For example, mask 0x102 uses the current time and a
        // null customerReference whatever was passed. No bit covers requestId, credentials,
        // locationReference, amount, batchReference, frontImage or rearImage, so those arguments
        // are still checked as non-null by the main constructor.
        this(requestId, (mask & 2) != 0 ? new Date() : requestDate, credentials, locationReference, amount,
                batchReference, frontImage, rearImage, (mask & 0x100) != 0 ? null : customerReference,
                (mask & 0x200) != 0 ? null : dataFields, (mask & 0x400) != 0 ? null : geoLocation);
    }

    public final BigDecimal getAmount() {
        return this.amount;
    }

    public final String getBatchReference() {
        return this.batchReference;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference skips every field check and returns true.
        if (this != other) {
            // A null or any other type fails instanceof and returns false.
            if (!(other instanceof AddItemRequest)) {
                return false;
            }

            AddItemRequest request = (AddItemRequest) other;
            // Intrinsics.areEqual treats two nulls as equal, which matters for the three optional
            // fields further down.
            if (!Intrinsics.areEqual(this.requestId, request.requestId)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.requestDate, request.requestDate)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.credentials, request.credentials)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.locationReference, request.locationReference)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.amount, request.amount)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.batchReference, request.batchReference)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.frontImage, request.frontImage)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.rearImage, request.rearImage)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.customerReference, request.customerReference)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.dataFields, request.dataFields)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.geoLocation, request.geoLocation)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Each step computes h = h * 31 + next field's hash in declaration order. Two fields a and
        // b give a.hashCode() * 31 + b.hashCode(). The int arithmetic wraps on overflow.
        int result = this.requestId.hashCode() * 31 + this.requestDate.hashCode();
        result = (result * 31 + this.credentials.hashCode()) * 31 + this.locationReference.hashCode();
        result = (result * 31 + this.amount.hashCode()) * 31 + this.batchReference.hashCode();
        // The trailing multiply by 31 opens the slot that customerReference's hash fills on the
        // next step.
        result = ((result * 31 + this.frontImage.hashCode()) * 31 + this.rearImage.hashCode()) * 31;
        String customerReference = this.customerReference;
        // Starts at 0 so a null geoLocation adds nothing, matching the null-as-0 rule for the
        // other optional fields.
        int geoHash = 0;
        int combined = result + (customerReference == null ? 0 : customerReference.hashCode());
        List dataFields = this.dataFields;
        // A null dataFields contributes 0. The final multiply readies the slot for geoHash.
        combined = (combined * 31 + (dataFields == null ? 0 : dataFields.hashCode())) * 31;
        GeoLocation geoLocation = this.geoLocation;
        if (geoLocation != null) {
            geoHash = geoLocation.hashCode();
        }

        return combined + geoHash;
    }

    @Override
    public String toString() {
        // Prints every field in full, including both image strings and the credentials, so the
        // text grows with the image data.
        return "AddItemRequest(requestId=" + this.requestId + ", requestDate=" + this.requestDate + ", credentials=" + this.credentials + ", locationReference=" + this.locationReference + ", amount=" + this.amount + ", batchReference=" + this.batchReference + ", frontImage=" + this.frontImage + ", rearImage=" + this.rearImage + ", customerReference=" + this.customerReference + ", dataFields=" + this.dataFields + ", geoLocation=" + this.geoLocation + ')';
    }
}
