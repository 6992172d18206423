/*
 * Stateless helpers that work out the display orientation for a camera and pick picture and
 * preview sizes from lists of supported sizes. Each method reads only its arguments, apart from
 * the platform CameraInfo lookup and the device rotation reported by Utils.
 */
package camera;

import android.content.Context;
import android.view.Surface;

import com.miteksystems.misnap.params.CameraParamMgr;
import com.miteksystems.misnap.utils.Utils;

import java.util.List;

public class CameraHelper {
    /**
     * Combines the device rotation with the sensor orientation. For example, a back camera with
     * orientation 90 on a device at ROTATION_90 gives (90 - 90 + 360) % 360 = 0.
     */
    public int getCameraDisplayOrientation(Context context, int cameraId) {
        int rotation;
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);
        switch (Utils.getDeviceRawOrientation(context)) {
            case Surface.ROTATION_90:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 180;
                break;
            case Surface.ROTATION_270:
                rotation = 270;
                break;
            case Surface.ROTATION_0:
            default:
                rotation = 0;
                break;

        }
        int result;
        if (info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + rotation) % 360;
            // The front camera's preview is mirrored, so the sum is negated. For example,
            // orientation 270 at ROTATION_0 gives 270 and then (360 - 270) % 360 = 90.
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - rotation + 360) % 360;
        }
        return result;
    }

    public CameraSize chooseBestPictureSize(int resolution,
                                            int scalingFactor,
                                            CameraParamMgr cpm,
                                            CameraDevice cd,
                                            List<CameraSize> supportedPictureSizes,
                                            boolean changePreviewSize,
                                            boolean useDefaultPreviewSize,
                                            CameraProfile cameraSettings) {

        // Either flag returns a profile default straight away, before any other argument is read.
        // useDefaultPreviewSize returns the default preview size even though it is used as a
        // picture size.
        if (changePreviewSize) {
            return cameraSettings.getDefaultPictureSize();
        } else if (useDefaultPreviewSize) {
            return cameraSettings.getDefaultPreviewSize();
        }

        // An empty or null list yields null.
        if (supportedPictureSizes == null || supportedPictureSizes.size() == 0) {
            return null;
        }

        // Search for approximated size.
        int minPixels = 640 * 480; // Minimum area of the frames to be operated.
        // For example, resolution 1920 with scalingFactor 1080 gives a target ratio of about
        // 1.778.
        double targetRatio = (double) resolution / scalingFactor;
        double curBestDeltaRatio = Double.MAX_VALUE;

        CameraSize optimalSize = null;
        for (CameraSize size : supportedPictureSizes) {
            int area = size.getWidth() * size.getHeight();
            double ratio = (double) size.getWidth() / size.getHeight();
            // Despite its name, curBestDeltaRatio holds the aspect ratio of the best size so far.
            // A size of at least 640x480 pixels is taken when its ratio equals the target exactly,
            // or when it lies closer to the target than the current best. So among several exact
            // matches, such as 1280x720 and 1920x1080 for a 1.778 target, the last one in the list
            // wins.
            if (targetRatio == ratio &&
                    ((targetRatio == curBestDeltaRatio && area >= minPixels) ||
                    (targetRatio != curBestDeltaRatio && area >= minPixels)) ||
                    (Math.abs(targetRatio - ratio) < Math.abs(targetRatio - curBestDeltaRatio) && area >= minPixels)) {
                optimalSize = size;
                curBestDeltaRatio = ratio;
            }
        }

        // Cannot find one that matches the aspect ratio.
        // Ignore the requirement.
        if (optimalSize == null) {
            // The fallback keeps only sizes that fit within resolution x scalingFactor. The first
            // fitting size is taken whatever its area. After that, minPixels is the current pick's
            // area, and a later size must be wider or taller and have more pixels to replace it.
            for (CameraSize size : supportedPictureSizes) {
                if (size.getWidth() <= resolution && size.getHeight() <= scalingFactor) {
                    int pixels = size.getWidth() * size.getHeight();
                    if (optimalSize == null ||
                            (
                            (size.getWidth() > optimalSize.getWidth() || size.getHeight() > optimalSize.getHeight()) &&
                                     pixels > minPixels
                    ))  { // Received bigger size, overwrite the optimalSize
                        optimalSize = size;
                        minPixels = pixels;
                    }
                }
            }
        }
        if (optimalSize != null) {
            // In video mode a chosen size under 600 pixels high is rejected and null is returned.
            if (600 > optimalSize.getHeight() && cpm.isCurrentModeVideo()) {
                optimalSize.getWidth();
                optimalSize.getHeight();
                return null;
            } else {
                optimalSize.getWidth();
                optimalSize.getHeight();
            }
        } else if (supportedPictureSizes.size() == 1) {
            optimalSize = supportedPictureSizes.get(0);
        }

        return optimalSize;
    }


    public CameraSize chooseBestPreviewSize(List<CameraSize> supportedPreviewSizes,
                                            CameraSize aspectRatio,
                                            int aspireWidth, float aspireTolerance) {

        // The zero-height check prevents division by zero in the ratio below.
        if (supportedPreviewSizes == null || aspectRatio == null || aspectRatio.getHeight() == 0) {
            return null;
        }

        // CameraSize.equals compares dimensions, so an equal entry makes this return the
        // aspectRatio object itself.
        if (supportedPreviewSizes.contains(aspectRatio)) {
            return aspectRatio;
        }

        double targetRatio = (double) aspectRatio.getWidth() / aspectRatio.getHeight();
        int targetWidth = aspectRatio.getWidth();

        CameraSize optimalSize = null;

        // Try to find a size matching the aspect ratio and width
        double minDiffWidth = Double.MAX_VALUE;
        for (CameraSize size : supportedPreviewSizes) {
            double diffWidth = Math.abs(size.getWidth() - targetWidth);
            double ratio = (double) size.getWidth() / size.getHeight();

            // A candidate must be at least the target width, at least 0.5625 times the target
            // width high, and within aspireTolerance of the target ratio. The closest width wins,
            // and on ties the later entry wins because of <=.
            if (diffWidth <= minDiffWidth && size.getWidth() >= targetWidth && size.getHeight() >= targetWidth * 0.5625 && Math.abs(ratio - targetRatio) <= aspireTolerance) {
                optimalSize = size;
                minDiffWidth = diffWidth;
            }
        }
        // Cannot find one that matches the aspect ratio.
        // Ignore the requirement.
        if (null == optimalSize) {
            // The fallback ignores the ratio and searches by aspireWidth alone.
            optimalSize = getCameraSizeFromList(supportedPreviewSizes, aspireWidth);
        }
        return optimalSize;
    }

    /**
     * Picks the narrowest size that is at least targetWidth wide and at least 0.5625 times
     * targetWidth high, and returns null if none qualifies. For target 1280 with 1920x1080,
     * 1280x960 and 1280x720, both 1280 sizes tie at distance 0, and the later 1280x720 wins since
     * 720 >= 720.
     */
    public CameraSize getCameraSizeFromList(List<CameraSize> sizes, int targetWidth) {
        CameraSize result = null;
        if (null == sizes) {
            return result;
        }

        double minDiffWidth = Double.MAX_VALUE;

        for (CameraSize size : sizes) {
            double diffWidth = Math.abs(size.getWidth() - targetWidth);
            if (diffWidth <= minDiffWidth && size.getWidth() >= targetWidth && size.getHeight() >= targetWidth * 0.5625) {
                result = size;
                minDiffWidth = diffWidth;
            }
        }
        return result;
    }

    /**
     * Orientation is computed for the camera's own id; the third argument is not read.
     */
    public void applyDisplayOrientation(Context c, CameraDevice camera, int rotationDegrees) {
        camera.setDisplayOrientation(getCameraDisplayOrientation(c, camera.getCameraId()));
    }
}
