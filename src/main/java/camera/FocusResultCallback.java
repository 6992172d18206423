package camera;

/**
 * Receives the outcome of CameraDevice.autoFocus.
 */
public interface FocusResultCallback {
	void onFocusResult(boolean success);
}
