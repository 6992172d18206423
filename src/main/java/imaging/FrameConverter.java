package imaging;

import android.graphics.Bitmap;

/**
 * Turns a bitmap into the bytes of a camera preview frame: NV21, a full-size Y plane followed by
 * interleaved V and U samples, one pair for each 2x2 block of pixels.
 */
public class FrameConverter {

	public static byte[] toFrameBytes(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] argb = new int[width * height];
		bitmap.getPixels(argb, 0, width, 0, 0, width, height);

		int chromaWidth = (width + 1) / 2;
		int chromaHeight = (height + 1) / 2;
		byte[] nv21 = new byte[width * height + 2 * chromaWidth * chromaHeight];
		int uvStart = width * height;

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int pixel = argb[y * width + x];
				int r = (pixel >> 16) & 0xff;
				int g = (pixel >> 8) & 0xff;
				int b = pixel & 0xff;

				// BT.601 limited range; every result stays within 16..240.
				int luma = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
				nv21[y * width + x] = (byte) luma;

				if (y % 2 == 0 && x % 2 == 0) {
					int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
					int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
					int index = uvStart + (y / 2) * 2 * chromaWidth + (x / 2) * 2;
					nv21[index] = (byte) v;
					nv21[index + 1] = (byte) u;
				}
			}
		}
		return nv21;
	}
}
