/*
 * Per-facing defaults (zoom, autofocus support, default preview and picture sizes, facing
 * constant), implemented by BackCameraProfile and FrontCameraProfile.
 */
package camera;

public interface CameraProfile {
	public float getZoomLevel();
	public boolean supportsAutoFocus();
	public CameraSize getDefaultPreviewSize();
	public CameraSize getDefaultPictureSize();
	public boolean isFrontFacing();
	public int getCameraFacing();
}
