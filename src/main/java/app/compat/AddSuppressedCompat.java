/*
 * Calls Throwable.addSuppressed directly when the runtime reports SDK level 19 or higher, and
 * otherwise falls back to the PlatformImplementations default. The level is read once, when the
 * nested SdkVersion class is first initialized, and every instance shares it.
 */
package app.compat;

import kotlin.internal.PlatformImplementations;

public class AddSuppressedCompat extends PlatformImplementations {
   // An unknown SDK level counts as new enough.
   private final boolean isSdkAtLeast(int level) {
      Integer sdkInt = SdkVersion.sdkInt;
      boolean atLeast;
      if (sdkInt == null || sdkInt.intValue() >= level) {
         atLeast = true;
      } else {
         atLeast = false;
      }

      return atLeast;
   }

   @Override
   public void addSuppressed(Throwable cause, Throwable exception) {
      // A reported level of 18 takes the superclass path, while 19, 30 or an unreadable level call
      // the Throwable method directly.
      if (this.isSdkAtLeast(19)) {
         cause.addSuppressed(exception);
      } else {
         super.addSuppressed(cause, exception);
      }

   }

   private static final class SdkVersion {
      public static final Integer sdkInt;

      // Reads Build.VERSION.SDK_INT reflectively; stays null off Android or for non-positive values.
      static {
         new SdkVersion();
         Integer version;
         try {
            Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            if (value instanceof Integer) {
               version = (Integer)value;
            } else {
               version = null;
            }
         } catch (Throwable e) {
            version = null;
         }

         sdkInt = version != null && version.intValue() > 0 ? version : null;
      }
   }
}
