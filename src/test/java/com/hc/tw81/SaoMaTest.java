/*
 * Drives the QR scan flow of the Bluetooth screen and the settings screen under Robolectric
 * against a simulated recorder. Each test advertises a Tw81Recorder, reaches a screen through the
 * app's own buttons, feeds the camera a frame holding a QR code of "address;name;number", and then
 * checks the confirm alert, the device lists, the connection state and any dialogs that follow.
 * setUp rebuilds storage, the database and the Bluetooth singletons, so no test sees another's
 * connection. scan is the shared step; alert, rows and the open helpers reach or read the screens
 * it acts on.
 */
package com.hc.tw81;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;


import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hc.tw81.activity.Act_Buletooth_FileList;
import com.hc.tw81.activity.Act_CeWen;
import com.hc.tw81.activity.Act_SetAndRegister;
import com.hc.tw81.bluetooth.BleBlueService;
import com.hc.tw81.bluetooth.activity.Act_BlueTooth;
import com.hc.tw81.bluetooth.dialog.Dlg_SaoMa;
import com.hc.tw81.dialog.Dlg_Alert;
import com.hc.tw81.stub.Tw81Recorder;
import com.hc.tw81.updateApp.Dlg_UpdateDev;
import com.mining.app.zxing.camera.CameraManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaoMaTest {
    /**
     * The address the recorder advertises; the accepted QR texts start with it, and the rejected
     * ones cut it short or change the fields after it.
     */
    static final String MAC = "C8:47:8C:00:12:34";

    @Before
    public void setUp() {
        Host.start();
        // Runs after Host.start, so each test gets new Bluetooth singletons on a fresh app, and
        // getConnectStatus and currAddress begin from nothing.
        Host.bluetooth();
    }

    /** Taps the scan button, shows the camera a QR code of text, and waits until the scan dialog closes. */
    static void scan(Activity act, int button, String text) throws Exception {
        act.findViewById(button).performClick();
        Host.idle(100);
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertTrue(dlg instanceof Dlg_SaoMa);
        // Reporting a 640x480 surface is what opens the dialog's camera, as the check at 216
        // relies on; the frame built below has the same size.
        shadowOf((SurfaceView) dlg.findViewById(R.id.sfv_saoMa_preview)).getFakeSurfaceHolder()
                .emitSurfaceChanged(PixelFormat.RGBX_8888, 640, 480);
        // Read by reflection because the frame can only be pushed through the shadow of this exact
        // Camera's preview callback.
        Camera cam = ReflectionHelpers.getField(CameraManager.get(), "camera");
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        // A YUV 4:2:0 frame: 640*480 = 307200 luma bytes followed by 153600 chroma bytes; the fill
        // value 128 leaves the chroma neutral, and only the luma is drawn below.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        // The 400x400 code sits at x 120..519 and y 40..439, centred across (120+400+120 = 640)
        // and 40 pixels from top and bottom (40+400+40 = 480); dark modules get luma 0 and
        // everything else 255, giving a white quiet zone.
        for (int y = 0; y < 480; y++)
            for (int x = 0; x < 640; x++)
                frame[y * 640 + x] = (byte) (x >= 120 && x < 520 && y >= 40 && y < 440 && qr.get(x - 120, y - 40) ? 0 : 255);
        shadowOf(cam).invokePreviewCallback(frame);
        // Decoding happens off the main thread and posts back, so the looper is run until the
        // dialog has dismissed itself; the assert below fails the test if that never happens.
        Host.waitFor(() -> !dlg.isShowing());
        assertFalse(dlg.isShowing());
    }

    /**
     * Gives null when the latest dialog is not a showing alert, so a test expecting one fails at
     * its click.
     */
    static Dlg_Alert alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof Dlg_Alert && d.isShowing() ? (Dlg_Alert) d : null;
    }

    /**
     * Goes through the main screen's settings button so the settings screen starts from the intent
     * the app itself builds.
     */
    static Act_SetAndRegister openSettings() {
        Act_CeWen ceWen = Robolectric.buildActivity(Act_CeWen.class).setup().get();
        ceWen.findViewById(R.id.mBtn_Set).performClick();
        return Robolectric.buildActivity(Act_SetAndRegister.class, shadowOf(ceWen).getNextStartedActivity()).setup().get();
    }

    /**
     * Two hops, main screen to file list to Bluetooth screen, each activity built from the intent
     * its parent started.
     */
    static Act_BlueTooth openBlueTooth() {
        Act_CeWen ceWen = Robolectric.buildActivity(Act_CeWen.class).setup().get();
        ceWen.findViewById(R.id.mBtn_ReadDev).performClick();
        Act_Buletooth_FileList files = Robolectric.buildActivity(Act_Buletooth_FileList.class,
                shadowOf(ceWen).getNextStartedActivity()).setup().get();
        files.findViewById(R.id.ll_Function).performClick();
        return Robolectric.buildActivity(Act_BlueTooth.class, shadowOf(files).getNextStartedActivity()).setup().get();
    }

    /** Name and status shown in each row of a device list. */
    static String rows(Act_BlueTooth act, int id) {
        return Host.rows(act.findViewById(id), R.id.tv_btName, R.id.tv_btStatu);
    }

    @Test
    public void scanOnBlueToothConfirmsConnectsAndBinds() throws Exception {
        Tw81Recorder rec = new Tw81Recorder(MAC, "TW81-0123", -50);
        // Advertising before the screen opens lets its first scan list the recorder.
        rec.advertise();
        Act_BlueTooth act = openBlueTooth();
        Host.idle(100);
        assertTrue(rows(act, R.id.listBle).startsWith("TW81-0123"));
        // the app goes to the background with the scan showing: its surface goes, so does the camera
        act.findViewById(R.id.ll_bt_scan).performClick();
        Host.idle(100);
        ShadowSurfaceView.FakeSurfaceHolder h = shadowOf((SurfaceView) ShadowDialog.getLatestDialog().findViewById(R.id.sfv_saoMa_preview)).getFakeSurfaceHolder();
        h.emitSurfaceChanged(PixelFormat.RGBX_8888, 640, 480);
        // Calling every surfaceDestroyed callback plays the app going to the background; the
        // camera must be released, and the scan below then starts the dialog afresh.
        for (SurfaceHolder.Callback cb : h.getCallbacks()) cb.surfaceDestroyed(h);
        assertNull(ReflectionHelpers.getField(CameraManager.get(), "camera"));
        // A trailing "5" is accepted; the other tests show "3", "4" and "V5" leading to no
        // connection.
        scan(act, R.id.ll_bt_scan, MAC + ";TW81-0123;5");
        // The confirm message carries the name taken from the QR text.
        assertEquals("确认连接TW81-0123设备？", Host.alertText());
        alert().findViewById(R.id.bt_yes).performClick();
        Host.waitFor(() -> rows(act, R.id.listBleBound).length() > 0);
        assertEquals("TW81-0123 配对成功√;", rows(act, R.id.listBleBound));
        assertEquals("", rows(act, R.id.listBle));
        // 2 is the state after a finished connection, against 0 with none in the other tests.
        assertEquals(2, BleBlueService.getInstance().getConnectStatus());
        assertEquals(MAC, BleBlueService.getInstance().currAddress);
    }

    @Test
    public void scanTextNotARecorderConnectsNothing() throws Exception {
        Tw81Recorder rec = new Tw81Recorder(MAC, "TW81-0123", -50);
        rec.advertise();
        Act_BlueTooth act = openBlueTooth();
        Host.idle(100);
        // Four malformed texts, each refused with the same message: an address one group short,
        // two fields, four fields, and an empty third field.
        for (String bad : new String[]{"C8:47:8C:00:12;TW81-0123;5", MAC + ";TW81-0123", MAC + ";TW81-0123;5;1", MAC + ";TW81-0123;"}) {
            scan(act, R.id.ll_bt_scan, bad);
            assertEquals(bad, "数据不是标准的蓝牙设备", Host.alertText());
            alert().findViewById(R.id.bt_yes).performClick();
            Host.idle(100);
        }
        // These pass the format check, so an alert shows and its yes is pressed, yet no connection
        // must follow; the 1000 ms idle gives any connect a chance to start before the checks
        // below.
        for (String number : new String[]{"4", "V5"}) {
            scan(act, R.id.ll_bt_scan, MAC + ";TW81-0123;" + number);
            alert().findViewById(R.id.bt_yes).performClick();
            Host.idle(1000);
        }
        assertNull(rec.getGatt());
        assertEquals(0, BleBlueService.getInstance().getConnectStatus());
        assertEquals("", rows(act, R.id.listBleBound));
    }

    @Test
    public void scanOnSettingsConnectsAndOpensFirmwareDialog() throws Exception {
        Tw81Recorder rec = new Tw81Recorder(MAC, "TW81-0123", -50);
        // Gives the recorder a device number to report, which the firmware dialog must show at
        // 272.
        rec.number = "TW8100123";
        rec.advertise();
        Act_SetAndRegister act = openSettings();
        // "3" and "V5" must neither connect nor leave a progress dialog, which 260 and 261 check.
        for (String number : new String[]{"3", "V5"}) {  // connects nothing, shows no progress
            scan(act, R.id.bt_SetReg_DevUpdate, MAC + ";TW81-0123;" + number);
            alert().findViewById(R.id.bt_yes).performClick();
            Host.idle(1000);
        }
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertNull(rec.getGatt());

        scan(act, R.id.bt_SetReg_DevUpdate, MAC + ";TW81-0123;5");
        assertEquals("确认连接TW81-0123设备？", Host.alertText());
        alert().findViewById(R.id.bt_yes).performClick();
        // Read straight after the yes, before the looper runs, so this is the progress dialog the
        // tap opened.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("蓝牙连接中......", shadowOf((ProgressDialog) progress).getMessage().toString());
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof Dlg_UpdateDev);
        Dlg_UpdateDev dev = (Dlg_UpdateDev) ShadowDialog.getLatestDialog();
        assertTrue(dev.isShowing());
        assertFalse(progress.isShowing());
        assertEquals("TW8100123", dev.mTvDevNo.getText().toString());
        // The Bluetooth name is shown in this shortened form.
        assertEquals("TW81～23", dev.mTvBlueName.getText().toString());
        // The info query the app sends after connecting; its answer is what opens Dlg_UpdateDev.
        assertTrue(rec.commands.contains("HC+INFO?"));
    }

    @Test
    public void scanOnSettingsSilentRecorderTimesOut() throws Exception {
        Tw81Recorder rec = new Tw81Recorder(MAC, "TW81-0123", -50);
        // The recorder never answers the connect, so only the connect timeout can end it.
        rec.answerConnect = false;
        rec.advertise();
        Act_SetAndRegister act = openSettings();
        scan(act, R.id.bt_SetReg_DevUpdate, MAC + ";TW81-0123;5");
        alert().findViewById(R.id.bt_yes).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Ten seconds of looper time reaches the connect timeout, which must show the toast and
        // close the progress dialog.
        Host.idle(10_000);
        assertEquals("连接超时，请重新连接", ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
        assertEquals(0, BleBlueService.getInstance().getConnectStatus());
        // No other dialog may open after the timeout.
        assertSame(progress, ShadowDialog.getLatestDialog());
    }
}
