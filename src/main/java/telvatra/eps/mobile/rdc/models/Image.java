package telvatra.eps.mobile.rdc.models;

import j3.k_2;

import l2.c_2;

/**
 * Front and back image strings for one item, tied to it by itemReference. All three fields take
 * part in equality.
 */
public final class Image {
    @c_2("BackImage")
    private final String backImage;
    @c_2("FrontImage")
    private final String frontImage;
    @c_2("ItemReference")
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
        if (!k_2.a(this.backImage, image.backImage)) {
            return false;
        }
        if (!k_2.a(this.frontImage, image.frontImage)) {
            return false;
        }
        if (!k_2.a(this.itemReference, image.itemReference)) {
            return false;
        }
        return true;
    }

    /**
     * All three fields must be non-null or this throws NullPointerException. Example:
     * ("a","b","c") gives (97*31+98)*31+99 = 96354.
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
