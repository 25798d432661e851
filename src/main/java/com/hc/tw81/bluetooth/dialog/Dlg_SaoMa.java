/*
 * A dialog that shows the camera preview, decodes a barcode from it and passes the text to an
 * OnResultListener before closing. initView prepares CameraManager and registers the dialog as the
 * preview surface's callback. The first surfaceChanged opens the camera through initCamera, which
 * creates a CaptureDialogHandler to run decoding, and a decoded result comes back through
 * handleDecode. surfaceDestroyed and dismiss both stop the handler and close the camera, so
 * hasSurface and handler together track whether scanning is live.
 */
package com.hc.tw81.bluetooth.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.hc.tw81.R;
import com.hc.tw81.base.Base_Dlg;
import com.hc.tw81.util.Utl_Toast;
import com.mining.app.zxing.camera.CameraManager;
import com.mining.app.zxing.decoding.CaptureDialogHandler;
import com.mining.app.zxing.view.ViewfinderDialogView;

import java.io.IOException;
import java.util.Vector;

public class Dlg_SaoMa extends Base_Dlg implements SurfaceHolder.Callback {
    /**
     * Null whenever no decoding is running; getHandler hands out this value, so callers may get
     * null.
     */
    private CaptureDialogHandler handler;
    /**
     * Keeps repeated surfaceChanged calls from opening the camera a second time.
     */
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;

    Button bt_saoMa_exit;
    ViewfinderDialogView sfv_saoMa_viewfinder;

    public Dlg_SaoMa(Context context) {
        super(context);
    }

    public Dlg_SaoMa(Context context, int themeResId) {
        super(context, themeResId);
    }

    public Dlg_SaoMa(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected int setLayout() {
        return R.layout.dlg_saoma;
    }

    @Override
    protected void initView() {
        // CameraManager.get is used in initCamera, surfaceDestroyed and dismiss, so this init has
        // to run before any of them.
        CameraManager.init(mContext,true);
        hasSurface = false;
        SurfaceView surfaceView = findViewById(R.id.sfv_saoMa_preview);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Both stay null here, and initCamera passes them as they are to the handler's init.
        decodeFormats = null;
        characterSet = null;
    }

    /**
     * 初始化Camera
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        // If the camera fails to open, no decode handler is created and the dialog stays open
        // without scanning; a toast says so.
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            Utl_Toast.showToast(mContext, "相机打开失败");
            return;
        } catch (RuntimeException e) {
            Utl_Toast.showToast(mContext, "相机打开失败");
            return;
        }
        // Created once. It is made again only after dismiss or surfaceDestroyed has cleared it.
        if (handler == null) {
            handler = new CaptureDialogHandler();
            handler.init(this, decodeFormats, characterSet);
        }
    }

    /**
     * A message with what 111 carries result text in obj; it is passed to the listener and the
     * dialog is closed, as in handleDecode.
     */
    private Handler mH = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 111) {
                if (onResultListener != null) {
                    onResultListener.onResult((String) msg.obj);
                }
                dismiss();
            }
        }
    };

    /**
     * 解析二维码结束后，关闭该界面，回调结果
     */
    public void handleDecode(Result result, Bitmap barcode) {
        String resultString = result.getText();
        // An empty result only shows a toast and leaves the dialog open.
        if (resultString.equals("")) {
            Utl_Toast.showToast(mContext, "扫码失败");
        } else {
            if (onResultListener != null) {
                onResultListener.onResult(resultString);
            }
            // dismiss also stops the handler and closes the camera.
            dismiss();
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Only the first change after creation or destruction of the surface opens the camera;
        // later size changes do nothing.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    /**
     * The surface goes when the app goes to the background: decoding stops and the camera closes,
     * and surfaceChanged opens them again when the surface comes back.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    private OnResultListener onResultListener;

    public interface OnResultListener {
        void onResult(String result);
    }

    public void setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }

    public ViewfinderDialogView getViewfinderView() {
        return sfv_saoMa_viewfinder;
    }

    /**
     * Redraws the bound viewfinder view; it is null after unbind.
     */
    public void drawViewfinder() {
        sfv_saoMa_viewfinder.drawViewfinder();
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Reached through the debounced listener the binder sets on the exit button.
     */
    public void onClick(View v) {
        if(v.getId() == R.id.bt_saoMa_exit) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The decode handler is stopped before the camera closes, the same order as
        // surfaceDestroyed. closeDriver runs even when the camera never opened.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
        super.dismiss();
    }
}
