/*
 * Carries a request for the images of one item: a request id, a request date, token credentials
 * and an item reference string, each serialized under its SerializedName key. A caller either
 * supplies every value to the four-argument constructor or uses the mask constructor to let the
 * date default to now. Both paths end in the same null checks.
 */
package telvatra.eps.mobile.rdc.models;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

public final class GetItemImagesRequest {

    @SerializedName("RequestId")
    private final String requestId;

    @SerializedName("RequestDate")
    private final Date requestDate;

    @SerializedName("Credentials")
    private final TokenCredentials credentials;

    @SerializedName("ItemReference")
    private final String itemReference;

    // Uses the current date when bit 1 of the mask is set.
    public GetItemImagesRequest(final String requestId, final Date date, final TokenCredentials tokenCredentials, final String itemReference, final int mask, final DefaultConstructorMarker constructorMarker) {
        // Only bit 0x2 is tested. Mask 2 or 3 yields new Date(), while mask 0 or 1 keeps the
        // passed date, which must then be non-null or the delegated constructor throws. The marker
        // argument is never read.
        this(requestId, (mask & 0x2) != 0x0 ? new Date() : date, tokenCredentials, itemReference);
    }

    public GetItemImagesRequest(final String requestId, final Date requestDate, final TokenCredentials credentials, final String itemReference) {
        // Checks run in parameter order, so when several arguments are null the failure names the
        // earliest one.
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(requestDate, "requestDate");
        Intrinsics.checkNotNullParameter(credentials, "credentials");
        Intrinsics.checkNotNullParameter(itemReference, "itemReference");
        this.requestId = requestId;
        this.requestDate = requestDate;
        this.credentials = credentials;
        this.itemReference = itemReference;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GetItemImagesRequest)) {
            return false;
        }
        final GetItemImagesRequest getItemImagesRequest = (GetItemImagesRequest)o;
        // Dates match when their millisecond times match. The && chain stops at the first field
        // that differs.
        return Intrinsics.areEqual(this.requestId, getItemImagesRequest.requestId) && Intrinsics.areEqual(this.requestDate, getItemImagesRequest.requestDate) && Intrinsics.areEqual(this.credentials, getItemImagesRequest.credentials) && Intrinsics.areEqual(this.itemReference, getItemImagesRequest.itemReference);
    }

    @Override
    public int hashCode() {
        // With field hash codes 1, 2, 3 and 4, the fold gives ((1*31+2)*31+3)*31+4 = 31810.
        return (((this.requestId.hashCode() * 31 + this.requestDate.hashCode()) * 31 + this.credentials.hashCode()) * 31 + this.itemReference.hashCode());
    }

    @Override
    public String toString() {
        return "GetItemImagesRequest(requestId=" + this.requestId + ", requestDate=" + this.requestDate + ", credentials=" + this.credentials + ", itemReference=" + this.itemReference + ')';
    }
}
