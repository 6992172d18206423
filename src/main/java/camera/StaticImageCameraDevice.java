/*
 * Implements CameraDevice by loading one image from app assets or drawable resources and replaying
 * it as a preview every 500 ms on the main thread. open loads the image into frame bytes for the
 * preview callback and a screen-sized bitmap for drawing. startPreview posts a repeating task that
 * passes those same bytes to the callback and draws the bitmap on the surface given to
 * setPreviewDisplay. Focus, capture and parameter queries are answered at once from fixed values:
 * autofocus always reports success, takePicture compresses the display bitmap, and the reported
 * sizes are only the image's own. The context is held weakly, and each use checks whether it is
 * still present.
 */
package camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.miteksystems.misnap.storage.CameraInfoCacher;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A fake camera device which shows a static image as its preview frame.
 */
public class StaticImageCameraDevice implements CameraDevice {

    /**
     * Bound to the main looper. The preview task runs here, and stopPreview clears every message
     * posted to it.
     */
    protected Handler mainHandler;

    /**
     * When the context has been collected, loadImage returns false, scaleToScreen returns its
     * input unscaled and the cache reset is skipped.
     */
    protected WeakReference<Context> contextRef;

    protected int imageWidth;
    protected int imageHeight;

    protected int imageFormat;
    protected int sourceType;

    protected boolean useBackCamera;
    /**
     * Compared only with Surface.ROTATION_90; any other value leaves the image unrotated.
     */
    protected int rotation;

    /**
     * Sent to the preview callback on every frame. It holds the raw file bytes for YUV assets and
     * FrameConverter output for bitmaps.
     */
    protected byte[] imageData;
    protected SurfaceHolder surfaceHolder;

    protected boolean loaded;

    protected String assetName;

    protected Bitmap bitmap;

    protected PreviewFrameCallback previewCallback;

    public StaticImageCameraDevice(Context context, String fileName,
                                   int fmt, int st, boolean flip, int rot) {

        assetName = fileName;
        imageFormat = fmt;
        sourceType = st;

        useBackCamera = flip;
        rotation = rot;

        contextRef = new WeakReference<Context>(context);
        mainHandler = new Handler(Looper.getMainLooper());
        // Clears the preview-size, picture-size and resolution calculated flags held for the
        // facing selected by useBackCamera.
        resetCameraInfoCache();
    }

    private void resetCameraInfoCache() {
        Context context = contextRef.get();
        if(context != null) {
            CameraInfoCacher cameraInfoCacher = new CameraInfoCacher(context.getApplicationContext(),
                    useBackCamera ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT);
            cameraInfoCacher.setPreviewSizeCalculated(false);
            cameraInfoCacher.setPictureSizeCalculated(false);
            cameraInfoCacher.setResolutionCalculated(false);
        }
    }

    private void processBitmap(Bitmap rawBitmap) {
        if (Surface.ROTATION_90 == rotation) {
            // Both branches take the frame bytes from the landscape form of the image, and
            // imageWidth and imageHeight describe that form. A 1920x1080 or 1080x1920 source both
            // yield a 1920 x 1080 frame, while the bitmap kept for display is the portrait one.
            if (rawBitmap.getWidth() > rawBitmap.getHeight()) {
                imageData = imaging.FrameConverter.toFrameBytes(rawBitmap);
                rawBitmap = rotateBitmap(rawBitmap);
            } else {
                imageData = imaging.FrameConverter.toFrameBytes(rotateBitmap(rawBitmap));
            }
            imageWidth = rawBitmap.getHeight();
            imageHeight = rawBitmap.getWidth();
        } else {
            imageWidth = rawBitmap.getWidth();
            imageHeight = rawBitmap.getHeight();
            imageData = imaging.FrameConverter.toFrameBytes(rawBitmap);
        }
        bitmap = scaleToScreen(rawBitmap);
    }
    /**
     * Given YUV image data in NV21 format, convert to JPEG
     * using the Android SDK.
     */
    private byte[] yuvToJpeg(byte[] data, int width, int height) {
        YuvImage yuvimage = new YuvImage(
                data,
                ImageFormat.NV21,
                width,
                height,
                null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Compresses the whole frame at quality 100.
        yuvimage.compressToJpeg(new Rect(0, 0, width, height), 100, baos);
        return baos.toByteArray();
    }

    private int[] parseImageSize(String fileName) throws Exception {
        // The name must end with imgsize<width>x<height>.yuv; for example, doc_imgsize1280x720.yuv
        // gives {1280, 720}. A digit string too long for an int throws NumberFormatException,
        // which loadImage catches like a non-matching name.
        Pattern pattern = Pattern.compile(".*imgsize(\\d+)x(\\d+)\\.yuv");
        Matcher matcher = pattern.matcher(fileName);

        if (matcher.matches()) {
            int width = Integer.valueOf(matcher.group(1));
            int height = Integer.valueOf(matcher.group(2));
            return new int[]{width, height};
        } else {
            throw new Exception("Your asset filename " + fileName +
                    " doesn't include \"imgsize<width>x<height>\" at the end of the filename.");
        }
    }

    private Bitmap rotateBitmap(Bitmap source) {
        Matrix rotation = new Matrix();
        // A -90 degree turn is counterclockwise and swaps the bitmap's width and height.
        rotation.postRotate(-90);
        return Bitmap.createBitmap(source, 0, 0,
                source.getWidth(),
                source.getHeight(),
                rotation, false);
    }

    /**
     * The single size equals the image. Because the list-based constructor picks first entries,
     * the current flash mode is torch, the focus mode is auto, and both sizes are the image size.
     */
    private CameraParameters buildCameraParameters() {
        ArrayList<CameraSize> previewSizes = new ArrayList<CameraSize>();
        ArrayList<CameraSize> pictureSizes = new ArrayList<CameraSize>();
        ArrayList<String> supportedFocusModes = new ArrayList<String>();
        ArrayList<String> supportedFlashModes = new ArrayList<String>();

        previewSizes.add(
                new CameraSize(imageWidth, imageHeight));

        pictureSizes.add(
                new CameraSize(imageWidth, imageHeight));

        supportedFocusModes.add(Camera.Parameters.FOCUS_MODE_AUTO);
        supportedFocusModes.add(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        supportedFocusModes.add(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        supportedFocusModes.add(Camera.Parameters.FOCUS_MODE_FIXED);
        supportedFocusModes.add(Camera.Parameters.FOCUS_MODE_INFINITY);

        supportedFlashModes.add(Camera.Parameters.FLASH_MODE_TORCH);

        return new CameraParameters(
                previewSizes,
                pictureSizes,
                supportedFlashModes,
                supportedFocusModes);
    }

    /**
     * Stretches to the display's full width and height in pixels without keeping the aspect ratio.
     */
    private Bitmap scaleToScreen(Bitmap source) {
        Bitmap bm = source;
        Context ctx = contextRef.get();
        if (ctx != null) {
            bm = Bitmap.createScaledBitmap(source,
                    ctx.getResources().getDisplayMetrics().widthPixels,
                    ctx.getResources().getDisplayMetrics().heightPixels,
                    true);
        }

        return bm;
    }

    @Override
    public CameraParameters getCameraParameters() {
        // A fresh object is built on each call, so changes made to a returned object are not seen
        // by later calls.
        return buildCameraParameters();
    }

    @Override
    public void autoFocus(FocusResultCallback callback) {
        callback.onFocusResult(true);
    }

    @Override
    public void setPreviewCallback(PreviewFrameCallback cb) {
        previewCallback = cb;
    }

    @Override
    public CameraProfile getSettings() {
        // Returns a new profile on each call, chosen by useBackCamera.
        if (useBackCamera) {
            return new BackCameraProfile();
        } else {
            return new FrontCameraProfile();
        }
    }

    @Override
    public void release() {
        // If a preview task is still posted, it now meets a null holder. Its NullPointerException
        // is caught and the task keeps reposting until stopPreview runs.
        surfaceHolder = null;
        // Before a successful load bitmap is null, and there is nothing to recycle. After
        // recycling, the preview cannot draw until open loads the image again.
        if (bitmap != null) {
            bitmap.recycle();
        }
        // Clears the same cache flags that the constructor clears.
        resetCameraInfoCache();
    }

    @Override
    public void takePicture(PictureTakenCallback pictureTakenCallback) {
        // Captures the screen-scaled display bitmap, not the frame bytes, passing 50 to the codec.
        pictureTakenCallback.onPictureTaken(imaging.BitmapCodec.compress(bitmap, 50));
    }

    @Override
    public void setPreviewDisplay(SurfaceHolder holder) {
        surfaceHolder = holder;
    }

    @Override
    public int getCameraId() {
        // Always 0, whichever profile is in use.
        return 0;
    }

    @Override
    public void stopPreview() {
        // Removes every pending post on the handler, which ends the repeating preview task.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void open() {
        // Overwritten on every call, so a failed reload marks the device closed. Failures show up
        // only in this flag, never as an exception.
        loaded = loadImage();
    }

    @Override
    public void setCameraParameters(CameraParameters params) {

    }

    @Override
    public boolean isOpened() {
        return loaded;
    }

    @Override
    public void startPreview() {
        // Does nothing unless an image is loaded and a preview callback is set. Each call posts a
        // new repeating task, so calling it twice runs two loops.
        if (loaded) {
            if (null != previewCallback) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            previewCallback.onPreviewFrame(imageData);
                            // lockCanvas returns null while the surface is not ready, and the
                            // frame is then skipped.
                            final Canvas previewCanvas = surfaceHolder.lockCanvas();
                            if (previewCanvas != null) {
                                if (null != bitmap) {
                                    previewCanvas.drawBitmap(bitmap, 0, 0, null);
                                    surfaceHolder.unlockCanvasAndPost(previewCanvas);
                                }
                            }
                        } catch (NullPointerException NPE) {
                            NPE.printStackTrace();
                        }
                        // Reposts itself after every run, including runs that hit an exception,
                        // until stopPreview clears the handler.
                        mainHandler.postDelayed(this, 500);
                    }
                }, 500);
            }

        }
    }

    @Override
    public void cancelAutoFocus() {

    }

    @Override
    public void setDisplayOrientation(int orientation) {

    }


    /**
     * Decodes the NV21 bytes by going through JPEG. imageWidth and imageHeight keep the unrotated
     * frame size even when the display bitmap is turned for ROTATION_90.
     */
    protected void decodeYuvFrame(final byte[] data, final int width, final int height) {
        byte[] jpeg = yuvToJpeg(data, width, height);
        bitmap = imaging.BitmapCodec.decode(jpeg);
        if (Surface.ROTATION_90 == rotation) {
            bitmap = rotateBitmap(bitmap);
        }
        imageWidth = width;
        imageHeight = height;
        bitmap = scaleToScreen(bitmap);

    }
    protected boolean loadImage() {
        Context context = contextRef.get();
        if (context != null) {
            // Source 201 reads assets and accepts formats 101 and 100. Source 200 reads drawables
            // and accepts only 100. Every other combination returns false.
            if (sourceType == 201) { // image from assets
                if (imageFormat == 101) { // YUV data
                    // load file data
                    imageData = imaging.AssetLoader.loadBytes(context, assetName);

                    // find out the image size
                    int[] size;
                    try {
                        // The frame size comes from the asset name, not the file contents. A bad
                        // name shows its message in a long toast, and open leaves loaded false.
                        size = parseImageSize(assetName);
                    } catch (Exception e) {
                        Toast.makeText(context.getApplicationContext(),
                                e.getMessage(), Toast.LENGTH_LONG).show();
                        return false;
                    }
                    // load image in Bitmap format.
                    decodeYuvFrame(imageData, size[0], size[1]);
                    return true;
                } else if (imageFormat == 100) {
                    // load image in JPEG format
                    Bitmap rawBitmap = imaging.AssetLoader.loadBitmap(context, assetName);
                    processBitmap(rawBitmap);
                    return true;
                }
            } else if (sourceType == 200) { // image from drawable resources
                if (imageFormat == 100) {
                    // load image in JPEG format
                    int resId = context.getResources().getIdentifier(
                            assetName, "drawable", context.getPackageName());
                    // getIdentifier returns 0 when no drawable has that name, and loading then
                    // fails.
                    if (resId != 0) {
                        Bitmap rawBitmap = BitmapFactory.decodeResource(
                                context.getResources(), resId);
                        processBitmap(rawBitmap);
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
