/*
 * Camera operations shared by the platform camera wrapper and by the device that replays a fixed
 * image. Callers reach either one through this type: they open it, attach a surface and preview
 * callback, start the preview, then focus, capture and release.
 */
package camera;

import android.view.SurfaceHolder;

import java.io.IOException;

public interface CameraDevice {

	CameraParameters    getCameraParameters();
	void                autoFocus(FocusResultCallback cb);
	void                setPreviewCallback(PreviewFrameCallback cb);
	CameraProfile       getSettings();
	/**
	 * Release this camera.
	 */
	void                release();
	void                takePicture(PictureTakenCallback cb);
	void                setPreviewDisplay(SurfaceHolder holder) throws IOException;
	int                 getCameraId();
	void 				stopPreview(); //pauses the preview without releasing resources

    /**
     * In AndroidCameraDevice the preview, parameter and capture calls do nothing until this
     * succeeds. In StaticImageCameraDevice it loads the image and never throws.
     */
    void                open() throws Exception;
    void                setCameraParameters(CameraParameters r);
    boolean  			isOpened();
    void 				startPreview();
    void 				cancelAutoFocus();
	void                setDisplayOrientation(int orientation);
}
