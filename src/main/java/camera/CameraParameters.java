/*
 * Holds camera settings and supported options in a form independent of the platform. One
 * constructor copies a platform Camera.Parameters. The other takes the supported lists and
 * defaults each current value to the first entry. Setters change values that
 * AndroidCameraDevice.setCameraParameters later writes back to the camera. Extra parameters sit in
 * a key-value store and are applied by name. Rotation starts at Integer.MIN_VALUE, which marks it
 * as unset.
 */
package camera;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

public class CameraParameters {
    private List<CameraSize> supportedPreviewSizes;
    private List<CameraSize> supportedPictureSizes;
    private List<String> supportedFlashModes;
    private List<String> supportedFocusModes;

    /**
     * Copies the camera's current values. extraParams stays empty and rotation stays unset, so
     * writing this object back changes only sizes, formats, JPEG quality, flash and focus. Flash
     * mode and the flash list can be null on a camera without flash.
     */
    public CameraParameters(Camera.Parameters params) {
        supportedPreviewSizes = toSizeList(params.getSupportedPreviewSizes());
        supportedPictureSizes = toSizeList(params.getSupportedPictureSizes());
        supportedFlashModes = params.getSupportedFlashModes();
        supportedFocusModes = params.getSupportedFocusModes();

        flashMode = params.getFlashMode();
        focusMode = params.getFocusMode();
        previewSize = toCameraSize(params.getPreviewSize());
        pictureSize = toCameraSize(params.getPictureSize());
        previewFormat = params.getPreviewFormat();
        pictureFormat = params.getPictureFormat();
        jpegQuality = params.getJpegQuality();
    }

    /**
     * With this constructor the formats and JPEG quality stay 0. A null or empty list leaves the
     * matching current value null.
     */
    public CameraParameters(List<CameraSize> supportedPreviewSizes,
                            List<CameraSize> supportedPictureSizes,
                            List<String> supportedFlashModes,
                            List<String> supportedFocusModes) {

        this.supportedPreviewSizes = supportedPreviewSizes;
        this.supportedPictureSizes = supportedPictureSizes;
        this.supportedFlashModes = supportedFlashModes;
        this.supportedFocusModes = supportedFocusModes;

        if (supportedFlashModes != null && !supportedFlashModes.isEmpty()) {
            flashMode = supportedFlashModes.get(0);
        }
        if (supportedFocusModes != null && !supportedFocusModes.isEmpty()) {
            focusMode = supportedFocusModes.get(0);
        }
        if (supportedPreviewSizes != null && !supportedPreviewSizes.isEmpty()) {
            previewSize = supportedPreviewSizes.get(0);
        }
        if (supportedPictureSizes != null && !supportedPictureSizes.isEmpty()) {
            pictureSize = supportedPictureSizes.get(0);
        }
    }

    /**
     * Builds a new list with one CameraSize per platform size, in the same order.
     */
    List<CameraSize> toSizeList(List<Camera.Size> sizeList) {
        ArrayList<CameraSize> cameraResultSet = new ArrayList<>();
        for (Camera.Size size : sizeList) {
            cameraResultSet.add(new CameraSize(size.width, size.height));
        }
        return cameraResultSet;
    }

    CameraSize toCameraSize(Camera.Size size) {
        return new CameraSize(size.width, size.height);
    }

    public String getFlashMode() {
        return this.flashMode;
    }

    public String getFocusMode() {
        return this.focusMode;
    }

    public int getJpegQuality() {
        return this.jpegQuality;
    }

    /**
     * Returns the stored object itself, so entries the caller adds go into the store that
     * setCameraParameters reads.
     */
    public keyvalue.KeyValueStore getExtraParams() {
        return this.extraParams;
    }

    public int getPictureFormat() {
        return this.pictureFormat;
    }

    public CameraSize getPictureSize() {
        return this.pictureSize;
    }

    public int getPreviewFormat() {
        return this.previewFormat;
    }

    public CameraSize getPreviewSize() {
        return this.previewSize;
    }

    public int getRotation() {
        return this.rotation;
    }

    public List<String> getSupportedFlashModes() {
        return this.supportedFlashModes;
    }

    public List<String> getSupportedFocusModes() {
        return this.supportedFocusModes;
    }

    public List<CameraSize> getSupportedPictureSizes() {
        return this.supportedPictureSizes;
    }

    public List<CameraSize> getSupportedPreviewSizes() {
        return this.supportedPreviewSizes;
    }

    /**
     * Takes only int values. A KeyValueException is printed and swallowed, so the value is dropped
     * without notice.
     */
    public void setExtraParam(String key, int value) {
        try {
            this.extraParams.put(key, value);
        } catch (keyvalue.KeyValueException e) {
            e.printStackTrace();
        }
    }

    public void setFlashMode(String flashMode) {
        this.flashMode = flashMode;
    }

    public void setFocusMode(String focusMode) {
        this.focusMode = focusMode;
    }

    public void setJpegQuality(int jpegQuality) {
        this.jpegQuality = jpegQuality;
    }

    public void setPictureFormat(int pictureFormat) {
        this.pictureFormat = pictureFormat;
    }

    /**
     * Nothing checks the new size against the supported picture sizes; the same holds for
     * setPreviewSize.
     */
    public void setPictureSize(int width, int height) {
        this.pictureSize = new CameraSize(width, height);
    }

    public void setPreviewFormat(int previewFormat) {
        this.previewFormat = previewFormat;
    }

    public void setPreviewSize(int width, int height) {
        this.previewSize = new CameraSize(width, height);
    }

    private String flashMode;
    private keyvalue.KeyValueStore extraParams = new keyvalue.KeyValueStore();
    private String focusMode;
    private int jpegQuality;
    private int pictureFormat;
    private CameraSize pictureSize;
    private int previewFormat;
    private CameraSize previewSize;
    /**
     * AndroidCameraDevice skips setting rotation while this value is still Integer.MIN_VALUE.
     */
    private int rotation = Integer.MIN_VALUE;
}
