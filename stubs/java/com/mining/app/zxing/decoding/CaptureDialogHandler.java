// Stand-in for the QR capture code's decoding part, which can't be had: decodes the camera's preview
// frames with zxing core on a background thread and hands a result to Dlg_SaoMa on the main thread.
package com.mining.app.zxing.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.hc.tw81.bluetooth.dialog.Dlg_SaoMa;
import com.mining.app.zxing.camera.CameraManager;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

public final class CaptureDialogHandler extends Handler {
    private static final int MSG_DECODE = 1;
    private static final int MSG_SUCCEEDED = 2;
    private static final int MSG_FAILED = 3;

    private Dlg_SaoMa dialog;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private boolean bRunning;

    public CaptureDialogHandler() {
        super(Looper.getMainLooper());
    }

    /** No formats given: QR_CODE only. No character set given: zxing guesses it. */
    public void init(Dlg_SaoMa dialog, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.dialog = dialog;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats == null || decodeFormats.isEmpty()
                ? EnumSet.of(BarcodeFormat.QR_CODE) : decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        final MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);

        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_DECODE) {
                    decode(reader, (byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        bRunning = true;
        dialog.drawViewfinder();
        CameraManager.get().requestPreviewFrame(decodeHandler, MSG_DECODE);
    }

    /** Runs on the decode thread. Only the frame's Y plane (width*height bytes) is read. */
    private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        Result result = null;
        try {
            PlanarYUVLuminanceSource source =
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        obtainMessage(result != null ? MSG_SUCCEEDED : MSG_FAILED, result).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_SUCCEEDED && bRunning) {
            // dismiss() in handleDecode quits this handler; an empty text keeps the dialog scanning
            dialog.handleDecode((Result) msg.obj, null);
        }
        if (bRunning) {
            CameraManager.get().requestPreviewFrame(decodeHandler, MSG_DECODE);
        }
    }

    public void quitSynchronously() {
        bRunning = false;
        decodeThread.quit();
        try {
            decodeThread.join(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(MSG_SUCCEEDED);
        removeMessages(MSG_FAILED);
    }
}
