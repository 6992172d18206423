/*
 * Wraps Bitmap.compress into an in-memory JPEG byte array, and decodes a whole byte array back
 * with BitmapFactory.
 */
package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * JPEG encoding and decoding of bitmaps.
 */
public class BitmapCodec {

	public static byte[] compress(Bitmap bitmap, int quality) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// quality is JPEG's 0 to 100 scale.
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		return out.toByteArray();
	}

	public static Bitmap decode(byte[] data) {
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}
