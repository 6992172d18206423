/*
 * Holds an UpdateBatch request: request id, request date, token credentials and a criteria object.
 * criteria is declared as Object, so any non-null value is accepted. Gson picks the adapter for
 * such a field from the value's runtime class, so a registered serializer such as
 * UpdateBatchCriteriaCloseBatch.Serializer is what adds the "__type" member. A second constructor
 * fills requestDate with the current time when bit 2 of its mask is set. equals and hashCode cover
 * all four fields.
 */
package telvatra.eps.mobile.rdc.models;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

public final class UpdateBatchRequest {

    @SerializedName("RequestId")
    private final String requestId;

    @SerializedName("RequestDate")
    private final Date requestDate;

    @SerializedName("Credentials")
    private final TokenCredentials credentials;

    @SerializedName("Criteria")
    private final Object criteria;

    /**
     * All four arguments, including criteria, throw if null, so hashCode can use every field
     * without guards.
     */
    public UpdateBatchRequest(String requestId, Date requestDate, TokenCredentials credentials, Object criteria) {
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(requestDate, "requestDate");
        Intrinsics.checkNotNullParameter(credentials, "credentials");
        Intrinsics.checkNotNullParameter(criteria, "criteria");
        this.requestId = requestId;
        this.requestDate = requestDate;
        this.credentials = credentials;
        this.criteria = criteria;
    }

    // Bit 2 of mask means requestDate was left out and defaults to the current date.
    public UpdateBatchRequest(String requestId, Date requestDate, TokenCredentials credentials, Object criteria, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // With mask 2, two requests built a millisecond apart are unequal, because equals compares
        // requestDate timestamps. With mask 0 the passed date is used unchanged.
        this(requestId, (mask & 2) != 0 ? new Date() : requestDate, credentials, criteria);
    }

    public final Object getCriteria() {
        return this.criteria;
    }

    @Override
    public boolean equals(Object obj) {
        if(this != obj) {
            if(!(obj instanceof UpdateBatchRequest)) {
                return false;
            }
            if(!Intrinsics.areEqual(this.requestId, ((UpdateBatchRequest)obj).requestId)) {
                return false;
            }
            if(!Intrinsics.areEqual(this.requestDate, ((UpdateBatchRequest)obj).requestDate)) {
                return false;
            }
            if(!Intrinsics.areEqual(this.credentials, ((UpdateBatchRequest)obj).credentials)) {
                return false;
            }
            // Relies on the criteria object's own equals. The two criteria classes compare by
            // batch reference, so separate but equal criteria objects match.
            if(!Intrinsics.areEqual(this.criteria, ((UpdateBatchRequest)obj).criteria)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Computes ((requestId*31 + date)*31 + credentials)*31 + criteria with wrapping int
        // arithmetic. The criteria term comes from the runtime class's hashCode.
        return ((this.requestId.hashCode() * 0x1F + this.requestDate.hashCode()) * 0x1F + this.credentials.hashCode()) * 0x1F + this.criteria.hashCode();
    }

    @Override
    public String toString() {
        return "UpdateBatchRequest(requestId=" + this.requestId + ", requestDate=" + this.requestDate + ", credentials=" + this.credentials + ", criteria=" + this.criteria + ")";
    }
}
