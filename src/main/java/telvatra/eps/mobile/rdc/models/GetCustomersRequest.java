/*
 * Immutable get-customers request holding a request id, a send date, token credentials and a
 * search criterion, which Gson writes under their @SerializedName names. The criterion is typed as
 * Object, so any GetCustomersCriteria class can be passed. Gson writes an Object-typed value by
 * its runtime class, so a serializer registered for the criterion's class is the one applied. The
 * four-argument constructor rejects nulls, and the six-argument one may swap in the current date
 * first.
 */
package telvatra.eps.mobile.rdc.models;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

public final class GetCustomersRequest {
    @SerializedName("RequestId")
    private final String requestId;
    @SerializedName("RequestDate")
    private final Date requestDate;
    @SerializedName("Credentials")
    private final TokenCredentials credentials;
    /**
     * This data type defines the actual criteria for defining the search requirements.
     */
    @SerializedName("Criteria")
    private final Object criteria;

    /**
     * criteria is only checked for null, not for its type, so any non-null object is accepted and
     * later serialized as whatever class it is.
     */
    public GetCustomersRequest(String requestId, Date requestDate, TokenCredentials credentials, Object criteria) {
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(requestDate, "requestDate");
        Intrinsics.checkNotNullParameter(credentials, "credentials");
        Intrinsics.checkNotNullParameter(criteria, "criteria");
        this.requestId = requestId;
        this.requestDate = requestDate;
        this.credentials = credentials;
        this.criteria = criteria;
    }

    /**
     * Uses the current date when bit 2 of the mask is set.
     */
    public GetCustomersRequest(String requestId, Date requestDate, TokenCredentials credentials, Object criteria, int mask, DefaultConstructorMarker marker) {
        // mask 2 or 3 replaces the date with new Date(), while masks without that bit keep
        // requestDate; marker is unused.
        this(requestId, (mask & 2) != 0 ? new Date() : requestDate, credentials, criteria);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof GetCustomersRequest)) {
            return false;
        } else {
            GetCustomersRequest other = (GetCustomersRequest)obj;
            if (!Intrinsics.areEqual(this.requestId, other.requestId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.requestDate, other.requestDate)) {
                return false;
            } else if (!Intrinsics.areEqual(this.credentials, other.credentials)) {
                return false;
            } else {
                // Criterion equality defers to the criterion's own equals; the criteria classes
                // shown compare by their single string, so two requests built with equal criteria
                // values match.
                return Intrinsics.areEqual(this.criteria, other.criteria);
            }
        }
    }

    @Override
    public int hashCode() {
        int result = this.requestId.hashCode();
        result = result * 31 + this.requestDate.hashCode();
        result = result * 31 + this.credentials.hashCode();
        result = result * 31 + this.criteria.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "GetCustomersRequest(requestId=" + this.requestId + ", requestDate=" + this.requestDate + ", credentials=" + this.credentials + ", criteria=" + this.criteria + ')';
    }
}
