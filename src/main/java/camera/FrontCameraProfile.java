/*
 * Fixed front-camera settings: no zoom, no autofocus, a 640x480 default preview, a 1280x720
 * default picture, and the front-facing CameraInfo constant.
 */
package camera;

import android.hardware.Camera;

public class FrontCameraProfile implements CameraProfile {

    @Override
    public float getZoomLevel() {
        return 0;
    }

    @Override
    public boolean supportsAutoFocus() {
        return false;
    }

    @Override
    public CameraSize getDefaultPreviewSize() {
        return new CameraSize(640, 480);
    }

    @Override
    public CameraSize getDefaultPictureSize() {
        return new CameraSize(1280, 720);
    }

    @Override
    public boolean isFrontFacing() {
        return true;
    }

    @Override
    public int getCameraFacing() {
        // AndroidCameraDevice.open opens the first camera whose CameraInfo.facing equals this
        // value.
        return Camera.CameraInfo.CAMERA_FACING_FRONT;
    }
}
