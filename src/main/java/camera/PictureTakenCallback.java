package camera;

/**
 * Receives the JPEG bytes of CameraDevice.takePicture, or null when the camera is not open.
 */
public interface PictureTakenCallback {
	void onPictureTaken(byte[] data);
}
