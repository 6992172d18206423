package telvatra.eps.mobile.rdc.models;

import kotlin.jvm.internal.Intrinsics;

/**
 * Names the company whose merchant resources are fetched. It is never serialized: the company
 * only fills the {company} part of the resource URL.
 */
public final class GetMerchantResourcesRequest {
    private final String company;

    public GetMerchantResourcesRequest(String company) {
        Intrinsics.checkNotNullParameter(company, "company");
        this.company = company;
    }

    public final String getCompany() {
        return this.company;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GetMerchantResourcesRequest)) {
            return false;
        }
        return Intrinsics.areEqual(this.company, ((GetMerchantResourcesRequest) other).company);
    }

    @Override
    public int hashCode() {
        return this.company.hashCode();
    }

    @Override
    public String toString() {
        return "GetMerchantResourcesRequest(company=" + this.company + ')';
    }
}
