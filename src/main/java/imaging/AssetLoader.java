/*
 * Opens a named asset through the context's AssetManager and either copies all of its bytes or
 * decodes it into a Bitmap, closing the stream in both cases.
 */
package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads files from the app's assets. A missing or unreadable asset throws an unchecked exception.
 */
public class AssetLoader {

	public static byte[] loadBytes(Context context, String assetName) {
		try (InputStream in = context.getAssets().open(assetName)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int read;
			// read returns -1 only at the end of the stream, and only the count just read is
			// copied, so a short last read adds no stale bytes from the 8 KB buffer.
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			return out.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException("Cannot read asset " + assetName, e);
		}
	}

	public static Bitmap loadBitmap(Context context, String assetName) {
		try (InputStream in = context.getAssets().open(assetName)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			throw new RuntimeException("Cannot read asset " + assetName, e);
		}
	}
}
