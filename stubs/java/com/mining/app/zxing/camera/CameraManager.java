// Stand-in for the QR capture code's camera part, which can't be had: opens android.hardware.Camera
// on the preview surface and hands one preview frame (NV21, preview size) at a time to a handler.
package com.mining.app.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {
    private static CameraManager cameraManager;

    private final boolean bPortrait;
    private Camera camera;
    private int nWidth;
    private int nHeight;
    private Handler previewHandler;
    private int nPreviewMessage;

    /** A frame goes to the last handler that asked for one, as message (what, width, height, data). */
    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera cam) {
            Handler handler = previewHandler;
            if (handler != null) {
                previewHandler = null;
                handler.obtainMessage(nPreviewMessage, nWidth, nHeight, data).sendToTarget();
            }
        }
    };

    private CameraManager(boolean bPortrait) {
        this.bPortrait = bPortrait;
    }

    /** bPortrait: the preview is shown turned by 90 degrees. */
    public static void init(Context context, boolean bPortrait) {
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
        cameraManager = new CameraManager(bPortrait);
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("没有后置摄像头");
            }
        }
        camera.setPreviewDisplay(holder);
        if (bPortrait) {
            camera.setDisplayOrientation(90);
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        nWidth = size.width;
        nHeight = size.height;
        camera.startPreview();
    }

    public void requestPreviewFrame(Handler handler, int what) {
        if (camera != null) {
            previewHandler = handler;
            nPreviewMessage = what;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public void closeDriver() {
        previewHandler = null;
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
