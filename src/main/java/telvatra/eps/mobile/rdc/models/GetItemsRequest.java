/*
 * Builds the request for the items of one batch. It holds a request id, a request date, token
 * credentials and a batch reference, each serialized under its SerializedName key. The mask
 * constructor lets a caller skip the date and get the current time, then hands everything to the
 * four-argument constructor, where the null checks run.
 */
package telvatra.eps.mobile.rdc.models;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

public final class GetItemsRequest {

    @SerializedName("RequestId")
    private final String requestId;

    @SerializedName("RequestDate")
    private final Date requestDate;

    @SerializedName("Credentials")
    private final TokenCredentials credentials;

    @SerializedName("BatchReference")
    private final String batchReference;

    // Uses the current date when bit 1 of the mask is set.
    public GetItemsRequest(final String requestId, final Date date, final TokenCredentials tokenCredentials, final String batchReference, final int mask, final DefaultConstructorMarker constructorMarker) {
        // Mask values such as 2, 3 or 6 all pick new Date(), because only 0x2 is tested. With mask
        // 0, a null date reaches the main constructor and fails its check there. The marker
        // argument is ignored.
        this(requestId, (mask & 0x2) != 0x0 ? new Date() : date, tokenCredentials, batchReference);
    }

    public GetItemsRequest(final String requestId, final Date requestDate, final TokenCredentials credentials, final String batchReference) {
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(requestDate, "requestDate");
        Intrinsics.checkNotNullParameter(credentials, "credentials");
        Intrinsics.checkNotNullParameter(batchReference, "batchReference");
        this.requestId = requestId;
        // The Date is stored as the same object the caller passed. Changing that object later also
        // changes this request's date, equality and hash.
        this.requestDate = requestDate;
        this.credentials = credentials;
        this.batchReference = batchReference;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GetItemsRequest)) {
            return false;
        }
        final GetItemsRequest getItemsRequest = (GetItemsRequest)o;
        // Date equality compares millisecond timestamps. Two requests made a millisecond apart
        // through the mask constructor are therefore unequal.
        return Intrinsics.areEqual(this.requestId, getItemsRequest.requestId) && Intrinsics.areEqual(this.requestDate, getItemsRequest.requestDate) && Intrinsics.areEqual(this.credentials, getItemsRequest.credentials) && Intrinsics.areEqual(this.batchReference, getItemsRequest.batchReference);
    }

    @Override
    public int hashCode() {
        // If every other field hashed to 0 and batchReference to 5, the fold would yield 5. A
        // nonzero requestId hash is multiplied by 31 three times, which equals 29791 before
        // wrapping.
        return (((this.requestId.hashCode() * 31 + this.requestDate.hashCode()) * 31 + this.credentials.hashCode()) * 31 + this.batchReference.hashCode());
    }

    @Override
    public String toString() {
        return "GetItemsRequest(requestId=" + this.requestId + ", requestDate=" + this.requestDate + ", credentials=" + this.credentials + ", batchReference=" + this.batchReference + ')';
    }
}
