package camera;

/**
 * Receives each preview frame (NV21 bytes) once set with CameraDevice.setPreviewCallback.
 */
public interface PreviewFrameCallback {
	void onPreviewFrame(byte[] data);
}
