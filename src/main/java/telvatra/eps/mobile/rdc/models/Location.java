/*
 * Describes one location by reference, name, enabled flag and number, with JSON keys set through
 * SerializedName for Gson. equals and hashCode cover the same four fields in the same order, so a
 * change to one needs the matching change in the other to keep equal objects hashing alike.
 */
package telvatra.eps.mobile.rdc.models;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class Location {
    @SerializedName("LocationReference")
    private final String locationReference;
    @SerializedName("Name")
    private final String name;
    /**
     * No getter exposes this flag or locationNumber; both are read only by equals, hashCode and
     * toString.
     */
    @SerializedName("IsEnabled")
    private final boolean isEnabled;
    @SerializedName("LocationNumber")
    private final String locationNumber;

    public Location(String locationReference, String name, boolean isEnabled, String locationNumber) {
        this.locationReference = locationReference;
        this.name = name;
        this.isEnabled = isEnabled;
        this.locationNumber = locationNumber;
    }

    public final String getLocationReference() {
        return this.locationReference;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Location)) {
            return false;
        }
        Location location = (Location) obj;
        if (!Intrinsics.areEqual(this.locationReference, location.locationReference)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, location.name)) {
            return false;
        }
        if (this.isEnabled != location.isEnabled) {
            return false;
        }
        if (!Intrinsics.areEqual(this.locationNumber, location.locationNumber)) {
            return false;
        }
        return true;
    }

    /**
     * Needs the three String fields non-null. Example: an enabled location whose three strings are
     * all "a" (hash 97) gives ((97 * 31 + 97) * 31 + 1) * 31 + 97 = 2983072, while a disabled one
     * with the same strings gives 2983041, 31 less.
     */
    @Override
    public final int hashCode() {
        int hash = ((this.locationReference.hashCode() * 31) + this.name.hashCode()) * 31;
        int hashWithEnabled = (hash + (this.isEnabled ? 1 : 0)) * 31;
        return hashWithEnabled + this.locationNumber.hashCode();
    }

    @Override
    public final String toString() {
        return "Location(locationReference=" + this.locationReference + ", name=" + this.name + ", isEnabled=" + this.isEnabled + ", locationNumber=" + this.locationNumber + ')';
    }
}
