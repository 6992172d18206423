/*
 * Carries the front and back image strings of one item together with that item's reference, each
 * mapped to a JSON key through SerializedName; equals, hashCode and toString cover all three
 * fields in the same order.
 */
package telvatra.eps.mobile.rdc.models;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class Image {
    @SerializedName("BackImage")
    private final String backImage;
    @SerializedName("FrontImage")
    private final String frontImage;
    /**
     * No getter exposes itemReference; it is read only by equals, hashCode and toString.
     */
    @SerializedName("ItemReference")
    private final String itemReference;

    public Image(String backImage, String frontImage, String itemReference) {
        this.backImage = backImage;
        this.frontImage = frontImage;
        this.itemReference = itemReference;
    }

    public final String getBackImage() {
        return this.backImage;
    }

    public final String getFrontImage() {
        return this.frontImage;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Image)) {
            return false;
        }
        Image image = (Image) obj;
        if (!Intrinsics.areEqual(this.backImage, image.backImage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.frontImage, image.frontImage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.itemReference, image.itemReference)) {
            return false;
        }
        return true;
    }

    /**
     * Needs all three fields non-null, since each is dereferenced. Example: with every field "a"
     * (hash 97), (97 * 31 + 97) * 31 + 97 gives 96321.
     */
    @Override
    public final int hashCode() {
        return (((this.backImage.hashCode() * 31) + this.frontImage.hashCode()) * 31) + this.itemReference.hashCode();
    }

    @Override
    public final String toString() {
        return "Image(backImage=" + this.backImage + ", frontImage=" + this.frontImage + ", itemReference=" + this.itemReference + ')';
    }
}
