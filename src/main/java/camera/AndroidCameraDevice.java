/*
 * Wraps the platform android.hardware.Camera behind the CameraDevice interface. It opens the first
 * camera whose facing matches a back or front profile, and the parameter manager picks which
 * profile. Every public operation is synchronized and checks isOpened first, so calls made before
 * open or after release do nothing or answer at once: autoFocus reports false and takePicture
 * passes null. The object registers itself as the platform's focus, picture and preview listener.
 * It forwards each event to the callback stored by the latest matching request. open has to
 * succeed before the preview, parameter and capture calls have any effect.
 */
package camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.miteksystems.misnap.params.CameraParamMgr;
import com.miteksystems.misnap.utils.Utils;

import java.io.IOException;
import java.util.Iterator;

public class AndroidCameraDevice implements CameraDevice, Camera.PreviewCallback, Camera.PictureCallback, Camera.AutoFocusCallback {

	private Camera mCamera;
	private PictureTakenCallback pictureTakenCallback;
	private FocusResultCallback autoFocusCallback;
	private PreviewFrameCallback previewFrameCallback;
	private CameraParamMgr paramMgr;
	CameraHardwareChecker hardwareChecker;
	private CameraProfile settings;
	/**
	 * Stays -1 until open finds a matching camera, so getCameraId returns -1 before then.
	 */
	private int cameraId = -1;
	// Set once the camera has been opened; camera calls are skipped while it is false.
	private volatile boolean loaded = false;
	
	public AndroidCameraDevice(Context context,CameraParamMgr camParamMgr) {
		paramMgr = camParamMgr;
		hardwareChecker = new CameraHardwareChecker(context);
		
	}
	
	@Override
	public synchronized CameraParameters getCameraParameters() {
		// Returns null both when no camera is open and when the platform getParameters throws a
		// RuntimeException, so callers must check for null.
		if (isOpened()) {
			try {
				return new CameraParameters(mCamera.getParameters());
			} catch (RuntimeException err) {
				err.printStackTrace();
				return null;
			}
		}
		return null;
	}
	

	@Override
	public synchronized void autoFocus(FocusResultCallback cb){
		if (isOpened()) {
			// Stored before the platform call so that onAutoFocus finds it; a later request
			// replaces it.
			autoFocusCallback = cb;
			mCamera.autoFocus(this);
		} else {
			cb.onFocusResult(false);
		}
	}


	@Override
	public synchronized void setPreviewCallback(PreviewFrameCallback cb) {
		if (isOpened()) {
			// A null callback detaches the platform preview listener but leaves the previously
			// stored previewFrameCallback in place.
			if (cb == null) {
				mCamera.setPreviewCallback(null);
			} else {
				previewFrameCallback = cb;
				mCamera.setPreviewCallback(this);
			}
		}
	}
	

	@Override
	public synchronized CameraProfile getSettings(){
		return settings;
	}
	

	@Override
	public synchronized void release() {
		if (isOpened()) {
			// Cleared before release so isOpened reports false from here on, and open finds no
			// released camera.
			loaded = false;
			mCamera.release();
			mCamera = null;
		}
	}
	

	@Override
	public synchronized void takePicture(PictureTakenCallback cb) {
		if (isOpened()) {
			pictureTakenCallback = cb;
			// Only the last (JPEG) callback slot is filled; shutter, raw and postview are null, so
			// onPictureTaken receives JPEG data.
			mCamera.takePicture(null, null, null, this);
		} else {
			cb.onPictureTaken(null);
		}
	}


	@Override
	public synchronized void setPreviewDisplay(SurfaceHolder holder) throws IOException {
		if (isOpened()) {
			mCamera.setPreviewDisplay(holder);
		}
	}
	

	@Override
	public synchronized int getCameraId() {
		return cameraId;
	}
	

	@Override
	public synchronized void stopPreview() {
		if (isOpened()) {
			mCamera.stopPreview();
		}
	}
	

	@Override
	public synchronized void open() throws Exception {
		// A second open while loaded returns here without reselecting the profile or reopening the
		// camera.
		if (loaded) {
			return; // I'm already open, abort!
		}

		// determine camera type pre open
		settings = paramMgr.getUseFrontCamera() == 0 ? new BackCameraProfile() : new FrontCameraProfile();
		// cam hardware check
		if (!hardwareChecker.hasCameraHardware()) {
			// settings is assigned just before this check: a getUseFrontCamera value of 0 selects
			// the back profile and any other value selects the front one. getSettings therefore
			// reflects the request even when open throws.
			throw new Exception("MiSnap: Camera Hardware does not exist");
		}

		// Releases a camera object that is still held while loaded is false, before the platform
		// open runs again.
		if (mCamera != null) {
			mCamera.release();

			loaded = false;
		}

		// Walks camera indices in order and keeps the first one of the requested facing that
		// opens. If Camera.open throws for an index, the scan moves on to the next matching index.
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			Camera.getCameraInfo(i, cameraInfo);

			if (cameraInfo.facing == settings.getCameraFacing()) {
				try {
					mCamera = Camera.open(i);
					cameraId = i;
					Utils.setCameraId(i);
					loaded = true;
					break;
				}catch (Exception e) {
					if (mCamera != null) {
						mCamera.release();
						mCamera = null;
						loaded = false;
					}
				}
			}

		}

		// Failure is reported by throwing whenever the scan leaves mCamera null.
		if (mCamera == null) {
			throw new Exception("MiSnap: Trouble starting native Camera");
		}

	}


	@Override
	public synchronized void setCameraParameters(CameraParameters params) {
		if (isOpened()) {
			// Starts from the camera's current parameters, so any setting that CameraParameters
			// does not carry keeps its present value.
			Camera.Parameters cParams = mCamera.getParameters();

			// Preview and picture sizes are read unconditionally, so both must be non-null in
			// params.
			cParams.setPreviewSize(params.getPreviewSize().getWidth(), params.getPreviewSize().getHeight());
			cParams.setPictureSize(params.getPictureSize().getWidth(), params.getPictureSize().getHeight());
			cParams.setPreviewFormat(params.getPreviewFormat());
			cParams.setPictureFormat(params.getPictureFormat());
			cParams.setJpegQuality(params.getJpegQuality());
			// A null flash or focus mode, or a rotation still at the Integer.MIN_VALUE default,
			// leaves that setting unchanged on the camera.
			if (params.getFlashMode() != null)
				cParams.setFlashMode(params.getFlashMode());
			if (params.getFocusMode() != null)
				cParams.setFocusMode(params.getFocusMode());
			if (params.getRotation() != Integer.MIN_VALUE)
				cParams.setRotation(params.getRotation());

			// Try setting extra params, they may not work on this camera
			Iterator<String> extraParamsIter = params.getExtraParams().keys();

			// Each extra parameter is set by name on its own. A KeyValueException on one key is
			// printed, and the remaining keys are still applied.
			while (extraParamsIter.hasNext()) {
				String paramName = extraParamsIter.next();
				try {
					cParams.set(paramName, params.getExtraParams().getValue(paramName));
				} catch (keyvalue.KeyValueException err) {
					err.printStackTrace();
				}
			}

	        // All changes reach the camera in a single setParameters call. A RuntimeException the
	        // platform throws for an unsupported value is not caught here.
	        mCamera.setParameters(cParams);
		}

	}
	

	@Override
	public synchronized boolean isOpened() {
		// Needs both a camera object and the loaded flag, so a camera kept after a failed open
		// still counts as closed.
		return mCamera != null && loaded;
	}
	

	@Override
	public synchronized void startPreview() {
		if (isOpened()) {
			mCamera.startPreview();
		}
	}
	

	@Override
	public synchronized void cancelAutoFocus() {
		if (isOpened()) {
			mCamera.cancelAutoFocus();
		}
	}


	@Override
	public synchronized void setDisplayOrientation(int orientation) {
		if (isOpened()) {
			mCamera.setDisplayOrientation(orientation);
		}
	}
	

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		// Not synchronized; it forwards the platform result to whichever callback the latest
		// autoFocus request stored.
		autoFocusCallback.onFocusResult(success);
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
        // Image bytes are forwarded only when the platform supplies a camera.
        if (camera != null) {
            pictureTakenCallback.onPictureTaken(data);
        }
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (camera != null) {
			previewFrameCallback.onPreviewFrame(data);
        }
    }
}
