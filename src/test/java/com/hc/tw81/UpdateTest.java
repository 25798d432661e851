/*
 * Tests the app's own update and the recorder's firmware update from the settings screen, against
 * a local UpdateServer and a simulated recorder. setUp starts a fresh app with storage, a Wi-Fi
 * SSID and the settings activity; tests that need the network start the server, and tearDown stops
 * it. connect brings the recorder up until Dlg_UpdateDev opens, parse feeds update lists straight
 * to a dialog's reader, and await stretches Host.waitFor over the real sleeps of the update
 * threads.
 */
package com.hc.tw81;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hc.tw81.activity.Act_SetAndRegister;
import com.hc.tw81.base.Base_App;
import com.hc.tw81.bean.Bean_UpdateAppInfo;
import com.hc.tw81.bluetooth.BleBlueManager;
import com.hc.tw81.bluetooth.BleBlueService;
import com.hc.tw81.bluetooth.BtUnPackData;
import com.hc.tw81.dialog.Dlg_Alert;
import com.hc.tw81.path.DataPath;
import com.hc.tw81.stub.Tw81Recorder;
import com.hc.tw81.stub.UpdateServer;
import com.hc.tw81.updateApp.Dlg_UpdateApp;
import com.hc.tw81.updateApp.Dlg_UpdateDev;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * The folder the server serves, used to compare downloaded bytes with their source.
     */
    static final String SERVER = UpdateServer.ROOT + "/UpdateFile/PhoneUpdate/HCTW81/";
    UpdateServer server;
    Act_SetAndRegister act;

    @Before
    public void setUp() {
        Host.start();
        // Storage stays where the app first found it (DataPath's paths), as on a phone; FileProvider asks again.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(DataPath.ExtSD_PATH));
        // With an SSID set the app counts as on Wi-Fi; wifi(null) leaves it unset, which the app
        // answers with the Wi-Fi alert checked at 496.
        wifi("HC-Office");
        act = Robolectric.buildActivity(Act_SetAndRegister.class).setup().get();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    static void wifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (ssid != null) shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) Base_App.getInstance().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** The update threads sleep for real (4 s and more), longer than one Host.waitFor. */
    static void await(BooleanSupplier done) {
        // Each Host.waitFor sleeps up to 300 x 20 ms = 6 s of real time, so four rounds allow up
        // to 24 s before the assert gives up.
        for (int i = 0; i < 4 && !done.getAsBoolean(); i++) Host.waitFor(done);
        assertTrue(done.getAsBoolean());
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static String latestText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof Dlg_Alert && d.isShowing() ? text(d, R.id.tv_message_value) : "";
    }

    static Dialog click(View v) {
        // The 100 ms idle lets a dialog opened by the click show before the caller reads it.
        v.performClick();
        Host.idle(100);
        return ShadowDialog.getLatestDialog();
    }

    /** Writes an update list (GBK, as the server's) where the download puts it, and has the dialog read it. */
    static Bean_UpdateAppInfo parse(Dialog d, String list, String text) throws Exception {
        Files.write(new File(DataPath.APK_PATH, list).toPath(), text.getBytes("GBK"));
        if (d instanceof Dlg_UpdateApp) ((Dlg_UpdateApp) d).ReadTxtFileInfo2DispInfo(0, true);
        else ((Dlg_UpdateDev) d).ReadTxtFileInfo2DispInfo(0, true);
        // Only the first entry of the parsed list is returned.
        return ReflectionHelpers.<List<Bean_UpdateAppInfo>>getField(d, "mAppInfos").get(0);
    }

    /** Connects the recorder as Act_SetAndRegister does after a scan; its answer opens Dlg_UpdateDev. */
    Tw81Recorder connect() {
        Host.bluetooth();
        Tw81Recorder rec = new Tw81Recorder("C8:47:8C:00:12:34", "TW81-0123", -50);
        rec.number = "TW8100123";
        rec.advertise();
        // Sets up the listener and state the scan path would have left, then connects straight by
        // address without the camera.
        BleBlueManager.getInstance().setBleConnectListener(act);
        BleBlueService.getInstance().setConnectStatus(1);
        BleBlueManager.getInstance().bleConnectAddress(rec.address);
        await(() -> ShadowDialog.getLatestDialog() instanceof Dlg_UpdateDev);
        return rec;
    }

    @Test
    public void appUpdateOnWifiDownloadsNewApkAndAsksToInstall() throws Exception {
        server = new UpdateServer();
        Dialog dlg = click(act.findViewById(R.id.mLLAppUpload));
        click(dlg.findViewById(R.id.btn_check_update_towifi));
        // the main thread is busy when the list comes in: the download waits until it has read it
        Handler h = ReflectionHelpers.getField(dlg, "handler");
        // Polls up to 200 x 100 ms without running the looper, so the parse message stays queued
        // while the download thread reaches the point where it waits on it; the 500 ms sleep gives
        // the thread time to get there.
        for (int i = 0; i < 200 && !h.hasMessages(Dlg_UpdateApp.HANDLE_PARSE_FILE); i++) Host.sleep(100);
        Host.sleep(500);
        // Both the finished download text and the install intent must be present.
        await(() -> text(dlg, R.id.net_start).equals("下载完成") && shadowOf(act).peekNextStartedActivity() != null);
        Intent install = shadowOf(act).getNextStartedActivity();
        assertEquals("最新版本：V1.1 大小:0.01M", text(dlg, R.id.cur_version_no));
        assertTrue(text(dlg, R.id.ver_update_info).contains("修复曲线显示问题"));
        assertEquals("100 %", text(dlg, R.id.check_update_textPercent));
        // The content URI resolves only because setUp pointed storage at DataPath's folder.
        assertEquals("content://com.hc.tw81/apk/TW81_V1.1.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(Files.readAllBytes(new File(SERVER + "TW81_V1.1.apk").toPath()),
                Files.readAllBytes(new File(DataPath.APK_PATH, "TW81_V1.1.apk").toPath()));
    }

    @Test
    public void appUpdateAnswersOffWifiServerDownAndSameVersion() throws Exception {
        Dialog dlg = click(act.findViewById(R.id.mLLAppUpload));
        wifi(null);
        click(dlg.findViewById(R.id.btn_check_update_towifi));
        assertEquals("请先连接WiFi网络", latestText());
        wifi("HC-Office");
        click(dlg.findViewById(R.id.btn_check_update_towifi));
        await(() -> text(dlg, R.id.net_start).equals("连接服务器失败，请检查网络"));
        server = new UpdateServer();
        // Makes the installed version equal the server's V1.1, so the check must answer that it is
        // already the latest.
        shadowOf(act.getPackageManager()).getInternalMutablePackageInfo(act.getPackageName()).versionName = "1.1";
        click(dlg.findViewById(R.id.btn_check_update_towifi));
        await(() -> text(dlg, R.id.net_start).equals("已是最新版本"));
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // text is measured, so the status text's change relays out
    public void firmwareUpdateSendsEveryPacketAndAsksForRestart() throws Exception {
        server = new UpdateServer();
        Tw81Recorder rec = connect();
        Dialog dev = ShadowDialog.getLatestDialog();
        Dialog code = click(dev.findViewById(R.id.btn_check_update_toU));
        ((EditText) code.findViewById(R.id.et_devAdd_devNo)).setText("QDJ01");
        click(code.findViewById(R.id.bt_devAdd_ok));
        await(() -> latestText().equals("仪表升级完成，请重启设备"));
        assertEquals("100 %", text(dev, R.id.check_update_textPercent));
        assertTrue(rec.commands.contains("HC+SOFTWARE=TW81V001.bin,13"));
        assertArrayEquals(Files.readAllBytes(new File(SERVER + "QDJ01/TW81V002.bin").toPath()),
                rec.firmware.toByteArray());
        // 在线更新 afterwards on the same screen still reads the root list, not the code's folder
        Dialog app = click(act.findViewById(R.id.mLLAppUpload));
        click(app.findViewById(R.id.btn_check_update_towifi));
        await(() -> text(app, R.id.net_start).equals("下载完成"));
        assertEquals("最新版本：V1.1 大小:0.01M", text(app, R.id.cur_version_no));
    }

    @Test
    public void updateListsOfferOtherVersionsAndRefuseNamesOutsideApkFolder() throws Exception {
        Dialog app = click(act.findViewById(R.id.mLLAppUpload));
        // A list at the same version is not an update.
        assertFalse(parse(app, "UpdateInfo.txt", "1.0/TW81_V1.0.apk/0.01").bFindNewVersionFlag);
        Bean_UpdateAppInfo info = parse(app, "UpdateInfo.txt", "1.1/TW81_V1.1.apk/0.01\r\n修复曲线显示问题\r\n");
        assertTrue(info.bFindNewVersionFlag);
        assertEquals("TW81_V1.1.apk", info.mstrUpdateApkName);
        assertEquals("修复曲线显示问题\r\n", info.strInfo);
        // A file name of ".." is refused, for both the app list and the firmware list at 542.
        assertFalse(parse(app, "UpdateInfo.txt", "1.2/../0.01").bFindNewVersionFlag);
        app.dismiss();
        // No recorder is connected in this test, so the device number is set by hand.
        BtUnPackData.getInstance().strDevNo = "TW8100123";  // as the recorder's +INFO: answer leaves it
        Dlg_UpdateDev dev = new Dlg_UpdateDev(act);
        dev.show();
        assertTrue(parse(dev, "UpdateInfo_QDJ.txt", "V1.2/TW81V002.bin/0.002").bFindNewVersionFlag);
        assertFalse(parse(dev, "UpdateInfo_QDJ.txt", "V1.2/../0.002").bFindNewVersionFlag);
    }

    @Test
    public void firmwareRefusesCodeWithNoFolderAndSendsPacketsTheRecorderChecks() throws Exception {
        server = new UpdateServer();
        Tw81Recorder rec = connect();
        Dlg_UpdateDev dev = (Dlg_UpdateDev) ShadowDialog.getLatestDialog();
        Dialog code = click(dev.findViewById(R.id.btn_check_update_toU));
        ((EditText) code.findViewById(R.id.et_devAdd_devNo)).setText("QDJ99");
        click(code.findViewById(R.id.bt_devAdd_ok));
        // QDJ99 has no folder on the server, so the dialog reports a wrong code.
        await(() -> text(dev, R.id.net_start).equals("定制码错误"));
        // With V1.1 set, QDJ01's list offers no newer version, so no firmware command may be sent.
        BtUnPackData.getInstance().strDevVersions = "V1.1";  // the recorder answered +INFO: with QDJ01's version
        code = click(dev.findViewById(R.id.btn_check_update_toU));
        ((EditText) code.findViewById(R.id.et_devAdd_devNo)).setText("QDJ01");
        click(code.findViewById(R.id.bt_devAdd_ok));
        await(() -> text(dev, R.id.net_start).equals("已是最新版本"));
        assertFalse(rec.commands.toString().contains("HC+SOFTWARE"));
        // 400 bytes: two packets, the last a full 206; bytes above 0x7f in the checksum
        byte[] fw = new byte[400];
        // The byte cast wraps mod 256: i=0 gives 0x80, i=18 gives 0xFE, i=19 gives 0x05, so both
        // halves of the byte range appear.
        for (int i = 0; i < fw.length; i++) fw[i] = (byte) (0x80 + i * 7);
        Files.write(new File(DataPath.APK_PATH, "fw.bin").toPath(), fw);
        parse(dev, "UpdateInfo_QDJ.txt", "V1.2/fw.bin/0.001");
        dev.initProgressBar(0);
        // With three rejected packets, no byte reaches the recorder within 500 ms and the dialog
        // stays open; with one rejected, the whole file still arrives.
        rec.errorPackets = 3;
        dev.markApp();
        Host.idle(500);
        assertEquals(0, rec.firmware.size());
        assertTrue(dev.isShowing());
        rec.errorPackets = 1;
        dev.markApp();
        await(() -> latestText().equals("仪表升级完成，请重启设备"));
        // The count 2 matches the two packets that the comment at 561 gives for 400 bytes.
        assertTrue(rec.commands.contains("HC+SOFTWARE=TW81V001.bin,2"));
        assertArrayEquals(fw, rec.firmware.toByteArray());
    }
}
