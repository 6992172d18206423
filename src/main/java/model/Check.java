package model;

import java.math.BigDecimal;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import rdc.service.RdcApiClient;
import telvatra.eps.mobile.rdc.models.Batch;
import telvatra.eps.mobile.rdc.models.Item;

/**
 * One check of a deposit: its batch, its item, the Base64 front and back images, whether the
 * images and the data fields have been loaded, and whether it is new (not yet added to the batch).
 * Screens pass it to each other as JSON under the "Check" key: serialize writes it and
 * Check.fromString reads it back. The JSON keys are the field names.
 */
public final class Check {
   public static final Companion Companion = new Companion();

   private final Batch batch;
   private final Item item;
   private final String frontImage;
   private final String backImage;
   private final boolean isImagesLoaded;
   private final boolean isDataFieldsLoaded;
   private final boolean isNew;

   public Check(Batch batch, Item item, String frontImage, String backImage, boolean isImagesLoaded, boolean isDataFieldsLoaded, boolean isNew) {
      Intrinsics.checkNotNullParameter(batch, "batch");
      Intrinsics.checkNotNullParameter(item, "item");
      this.batch = batch;
      this.item = item;
      this.frontImage = frontImage;
      this.backImage = backImage;
      this.isImagesLoaded = isImagesLoaded;
      this.isDataFieldsLoaded = isDataFieldsLoaded;
      this.isNew = isNew;
   }

   /** A new check on the batch, with an empty item and no images yet. */
   public Check(Batch batch) {
      this(batch, new Item("", batch.getBatchReference(), "", "", "", "", "", "", BigDecimal.ZERO, "", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null), null, null, false, false, true);
   }

   /** A check the service already holds. */
   public Check(Batch batch, Item item, String frontImage, String backImage) {
      this(batch, item, frontImage, backImage, false, false, false);
   }

   // Each set bit in mask keeps the check's own value for that parameter, in parameter order:
   // 1 batch, 2 item, 4 frontImage, 8 backImage, 16 isImagesLoaded, 32 isDataFieldsLoaded, 64 isNew.
   public static Check copy$default(Check check, Batch batch, Item item, String frontImage, String backImage, boolean isImagesLoaded, boolean isDataFieldsLoaded, boolean isNew, int mask, Object marker) {
      return check.copy((mask & 1) != 0 ? check.batch : batch, (mask & 2) != 0 ? check.item : item, (mask & 4) != 0 ? check.frontImage : frontImage, (mask & 8) != 0 ? check.backImage : backImage, (mask & 16) != 0 ? check.isImagesLoaded : isImagesLoaded, (mask & 32) != 0 ? check.isDataFieldsLoaded : isDataFieldsLoaded, (mask & 64) != 0 ? check.isNew : isNew);
   }

   public final Check copy(Batch batch, Item item, String frontImage, String backImage, boolean isImagesLoaded, boolean isDataFieldsLoaded, boolean isNew) {
      return new Check(batch, item, frontImage, backImage, isImagesLoaded, isDataFieldsLoaded, isNew);
   }

   public final Batch getBatch() {
      return this.batch;
   }

   public final Item getItem() {
      return this.item;
   }

   public final String getFrontImage() {
      return this.frontImage;
   }

   public final String getBackImage() {
      return this.backImage;
   }

   public final boolean isImagesLoaded() {
      return this.isImagesLoaded;
   }

   public final boolean isDataFieldsLoaded() {
      return this.isDataFieldsLoaded;
   }

   public final boolean isNew() {
      return this.isNew;
   }

   public final String serialize() {
      String json = RdcApiClient.Companion.getGson().toJson(this);
      Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
      return json;
   }

   /** Reads a check written by serialize; Kotlin callers write Check.fromString(json). */
   public static final Check fromString(String json) {
      return Companion.fromString(json);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof Check)) {
         return false;
      }
      Check check = (Check) other;
      return Intrinsics.areEqual(this.batch, check.batch) && Intrinsics.areEqual(this.item, check.item)
            && Intrinsics.areEqual(this.frontImage, check.frontImage) && Intrinsics.areEqual(this.backImage, check.backImage)
            && this.isImagesLoaded == check.isImagesLoaded && this.isDataFieldsLoaded == check.isDataFieldsLoaded && this.isNew == check.isNew;
   }

   @Override
   public int hashCode() {
      int result = this.batch.hashCode();
      result = result * 31 + this.item.hashCode();
      result = result * 31 + (this.frontImage == null ? 0 : this.frontImage.hashCode());
      result = result * 31 + (this.backImage == null ? 0 : this.backImage.hashCode());
      result = result * 31 + Boolean.hashCode(this.isImagesLoaded);
      result = result * 31 + Boolean.hashCode(this.isDataFieldsLoaded);
      return result * 31 + Boolean.hashCode(this.isNew);
   }

   @Override
   public String toString() {
      return "Check(batch=" + this.batch + ", item=" + this.item + ", frontImage=" + this.frontImage + ", backImage=" + this.backImage
            + ", isImagesLoaded=" + this.isImagesLoaded + ", isDataFieldsLoaded=" + this.isDataFieldsLoaded + ", isNew=" + this.isNew + ")";
   }

   public static final class Companion {
      private Companion() {
      }

      public final Check fromString(String json) {
         Intrinsics.checkNotNullParameter(json, "json");
         Check check = RdcApiClient.Companion.getGson().fromJson(json, Check.class);
         Intrinsics.checkNotNullExpressionValue(check, "fromJson(...)");
         return check;
      }
   }
}
