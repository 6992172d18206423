// Stand-in for the MiSnap SDK's CameraInfoCacher: only the members the app's camera package calls.
package com.miteksystems.misnap.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags, kept per camera facing in the app's shared preferences, telling whether the preview
 * size, picture size and resolution for that camera have been worked out.
 */
public class CameraInfoCacher {

	private final SharedPreferences prefs;
	private final int facing;

	public CameraInfoCacher(Context context, int facing) {
		this.prefs = context.getSharedPreferences("CameraInfoCacher", Context.MODE_PRIVATE);
		this.facing = facing;
	}

	public void setPreviewSizeCalculated(boolean calculated) {
		prefs.edit().putBoolean("previewSizeCalculated_" + facing, calculated).apply();
	}

	public void setPictureSizeCalculated(boolean calculated) {
		prefs.edit().putBoolean("pictureSizeCalculated_" + facing, calculated).apply();
	}

	public void setResolutionCalculated(boolean calculated) {
		prefs.edit().putBoolean("resolutionCalculated_" + facing, calculated).apply();
	}
}
