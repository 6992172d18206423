// Stand-in for the MiSnap SDK's Utils: only the members the app's camera package calls.
package com.miteksystems.misnap.utils;

import android.content.Context;
import android.view.WindowManager;

public class Utils {

	private static int cameraId;

	/**
	 * The display's rotation code: 0 to 3 for Surface.ROTATION_0 to ROTATION_270.
	 */
	public static int getDeviceRawOrientation(Context context) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		return windowManager.getDefaultDisplay().getRotation();
	}

	/**
	 * Remembers the id of the camera that was opened last.
	 */
	public static void setCameraId(int id) {
		cameraId = id;
	}
}
