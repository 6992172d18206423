// Stand-in for the MiSnap SDK's CameraParamMgr: only the members the app's camera package calls.
package com.miteksystems.misnap.params;

/**
 * Capture settings: the back camera, in still-picture (not video) mode.
 */
public class CameraParamMgr {

	/**
	 * 0 selects the back camera, any other value the front camera.
	 */
	public int getUseFrontCamera() {
		return 0;
	}

	public boolean isCurrentModeVideo() {
		return false;
	}
}
