/*
 * Fixed rear-camera settings: no zoom, autofocus supported, a 1280x720 default preview, a
 * 1920x1080 default picture, and the back-facing CameraInfo constant.
 */
package camera;

import android.hardware.Camera;

public class BackCameraProfile implements CameraProfile {

    @Override
    public float getZoomLevel() {
        return 0;
    }

    @Override
    public boolean supportsAutoFocus() {
        return true;
    }

    @Override
    public CameraSize getDefaultPreviewSize() {
        return new CameraSize(1280, 720);
    }

    @Override
    public CameraSize getDefaultPictureSize() {
        return new CameraSize(1920, 1080);
    }

    @Override
    public boolean isFrontFacing() {
        return false;
    }

    @Override
    public int getCameraFacing() {
        // AndroidCameraDevice.open compares this value with each CameraInfo.facing to decide which
        // camera index to open.
        return Camera.CameraInfo.CAMERA_FACING_BACK;
    }
}
