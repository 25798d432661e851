package com.hc.tw81;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.tw81.activity.Act_Buletooth_FileList;
import com.hc.tw81.activity.Act_CeWen;
import com.hc.tw81.activity_persenter.Per_Act_Buletooth_FileList;
import com.hc.tw81.base.Base_App;
import com.hc.tw81.bean.Bean_Bt_SocketGJInfo;
import com.hc.tw81.bean.TPData;
import com.hc.tw81.bluetooth.BleBlueManager;
import com.hc.tw81.bluetooth.BleBlueService;
import com.hc.tw81.bluetooth.BtUnPackData;
import com.hc.tw81.bluetooth.activity.Act_BlueTooth;
import com.hc.tw81.db.DBManager;
import com.hc.tw81.dialog.Dlg_Prgress;
import com.hc.tw81.stub.Tw81Recorder;
import com.hc.tw81.util.Util_BytesTransUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static com.hc.tw81.stub.Tw81Recorder.record;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlueToothTest {
    static final String NO = "TW81A123";
    static final int[] T = {300, -123, 0, 1, -1, 1500, 200, 256, -300, -200};

    @Before
    public void setUp() {
        Host.start();
        Host.bluetooth();
    }

    /** Later tests start with new Bluetooth singletons (Base_App makes the manager). */
    @After
    public void dropSingletons() {
        for (Class<?> c : new Class<?>[]{BleBlueService.class, BtUnPackData.class, BleBlueManager.class})
            ReflectionHelpers.setStaticField(c, "mInstance", null);
    }


    private static void gps(boolean on) {
        shadowOf((LocationManager) Base_App.getInstance().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    private static Tw81Recorder rec(String n, String name, int rssi) {
        Tw81Recorder r = new Tw81Recorder("00:11:22:33:44:" + n, name, rssi);
        r.number = NO;
        r.advertise();
        return r;
    }

    private static int status() {
        return BleBlueService.getInstance().getConnectStatus();
    }

    private static String bt(RecyclerView list) {
        return Host.rows(list, R.id.tv_btName, R.id.tv_btAdress).replace("00:11:22:33:44", "");
    }

    private static int icon(Act_Buletooth_FileList a) {
        return shadowOf(a.findViewById(R.id.bt_Function).getBackground()).getCreatedFromResId();
    }

    /** Waits for worker threads with the main looper's clock kept near real time. */
    private static void until(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Host.sleep(20);
            Host.idle(20);
        }
    }

    private static void click(View v) {
        v.performClick();
        Host.idle(10);
    }

    @Test
    public void bluetoothRecorders() {
        ActivityController<Act_Buletooth_FileList> rc = Robolectric.buildActivity(Act_Buletooth_FileList.class).setup();
        click(rc.get().findViewById(R.id.bt_Function));
        rc.pause();
        ActivityController<Act_BlueTooth> c = Robolectric.buildActivity(Act_BlueTooth.class, shadowOf(rc.get()).getNextStartedActivity()).setup();
        RecyclerView found = c.get().findViewById(R.id.listBle), bound = c.get().findViewById(R.id.listBleBound);
        rec("01", "TW81-0001", -80);
        Tw81Recorder strong = rec("03", "TW81-0001", -50);
        rec("02", "TW81-0002", -60);
        rec("04", "", -40);
        assertEquals("TW81-0001 :03;TW81-0001 :01;TW81-0002 :02;", bt(found));

        found.getChildAt(0).performClick();
        assertEquals(1, status());
        assertTrue(Host.rows(found, R.id.tv_btName, R.id.tv_btStatu).startsWith("TW81-0001 正在连接...;"));
        RecyclerView bound1 = bound;
        Host.waitFor(() -> NO.equals(BtUnPackData.getInstance().strDevNo) && !bt(bound1).isEmpty());
        assertEquals(2, status());
        assertEquals("[HC+INFO?]", strong.commands.toString());
        assertEquals("TW81-0001 :03;", bt(bound));
        assertEquals("TW81-0001 :01;TW81-0002 :02;", bt(found));

        c.pause().stop().destroy();
        Host.bluetooth(); // the app starts again: its Bluetooth singletons are new
        c = Robolectric.buildActivity(Act_BlueTooth.class).setup();
        found = c.get().findViewById(R.id.listBle);
        bound = c.get().findViewById(R.id.listBleBound);
        assertEquals("TW81-0001 :03;", bt(bound));
        assertEquals("TW81-0001 :01;TW81-0002 :02;", bt(found));
        // a real long press, then 取消: its release does not tap the row, so nothing connects
        View row = bound.getChildAt(0).findViewById(R.id.ll_btItem);
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Host.idle(1000);
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel));
        assertEquals(0, status());
        strong.answerConnect = false;  // the first try times out; a second tap on the row tries again
        click(bound.getChildAt(0));
        Host.idle(10_000);
        assertEquals("连接超时，请重新连接", ShadowToast.getTextOfLatestToast());
        assertEquals(0, status());
        strong.answerConnect = true;
        click(bound.getChildAt(0));
        RecyclerView bound2 = bound;
        Host.waitFor(() -> Host.rows(bound2, R.id.tv_btName, R.id.tv_btStatu).equals("TW81-0001 配对成功√;"));
        assertEquals(2, status());

        bound.getChildAt(0).performLongClick();
        assertTrue(Host.alertText().contains("TW81-0001"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes));
        assertEquals(0, status());
        assertEquals("", bt(bound));
        assertEquals("TW81-0001 :03;TW81-0001 :01;TW81-0002 :02;", bt(found));

        Host.idle(13000);
        rec("05", "TW81-0000", -90);
        click(c.get().findViewById(R.id.tv_refresh));
        assertEquals("TW81-0000 :05;TW81-0001 :03;TW81-0001 :01;TW81-0002 :02;", bt(found));

        gps(false);
        click(c.get().findViewById(R.id.tv_refresh));
        assertEquals("扫描蓝牙设备需开启定位功能", Host.alertText());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(c.get()).getNextStartedActivity().getAction());

        click(c.get().findViewById(R.id.ll_blueToothTitle));
        rc.resume();
        assertEquals(R.mipmap.btn_bluetooth_normal, icon(rc.get()));
        assertEquals("", Host.text(rc.get(), R.id.tv_Function1));
    }

    private static byte[] at(int battery, int hour, int minute) {
        return record(battery, 24, 1, 5, hour, minute, 0, 50, T, 0, 0);
    }

    @Test
    public void readRecorder() {
        ActivityController<Act_CeWen> ce = Robolectric.buildActivity(Act_CeWen.class).setup();
        click(ce.get().findViewById(R.id.mBtn_ReadDev));
        ActivityController<Act_Buletooth_FileList> fc = Robolectric.buildActivity(Act_Buletooth_FileList.class, shadowOf(ce.get()).getNextStartedActivity()).setup();
        click(fc.get().findViewById(R.id.mBtn_Refresh));
        assertEquals("蓝牙未连接", ShadowToast.getTextOfLatestToast());
        fc.pause().stop().destroy();

        Tw81Recorder r = rec("03", "TW81-0001", -50);
        r.fragment = 20;
        r.addFile("24010512.bin", "t", at(40, 12, 0), at(39, 12, 30)).addFile("24010513.bin", "t", at(41, 13, 0), at(35, 13, 30));
        BleBlueManager.getInstance().bleConnectAddress(r.address);
        Host.waitFor(() -> NO.equals(BtUnPackData.getInstance().strDevNo));

        click(ce.get().findViewById(R.id.mBtn_ReadDev));
        fc = Robolectric.buildActivity(Act_Buletooth_FileList.class, shadowOf(ce.get()).getNextStartedActivity()).setup();
        Act_Buletooth_FileList fl = fc.get();
        assertEquals("- A123 ", Host.text(fl, R.id.tv_Function1));
        assertEquals(R.mipmap.btn_bluetooth_click, icon(fl));
        RecyclerView files = fl.findViewById(R.id.mRecyclerView);
        until(() -> files.getAdapter().getItemCount() == 2);
        assertEquals("24-01-05 12:00 2;24-01-05 13:00 2;", Host.rows(files, R.id.mTvTime, R.id.mTvCollectNum));

        click(fl.findViewById(R.id.mBtnReadData));
        assertEquals("没有选中项", ShadowToast.getTextOfLatestToast());
        CheckBox all = fl.findViewById(R.id.mCheckBox);
        click(files.getChildAt(0).findViewById(R.id.mLLChecjBox));
        assertFalse(all.isChecked());
        click(fl.findViewById(R.id.mLLChecjBox));
        assertTrue(all.isChecked());

        click(fl.findViewById(R.id.mBtnReadData));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof Dlg_Prgress && progress.isShowing());
        until(() -> Host.alertText().equals("数据读取完成"));
        assertEquals("读取 24-01-05 13:00 数据 100%", ((TextView) progress.findViewById(R.id.tv_uploadProgress)).getText());
        r.disconnect();  // the link drops: 读取数据 only says so
        Host.idle(100);
        int sent = r.commands.size();
        Dialog last = ShadowDialog.getLatestDialog();
        click(fl.findViewById(R.id.mBtnReadData));
        assertEquals("蓝牙未连接", ShadowToast.getTextOfLatestToast());
        assertSame(last, ShadowDialog.getLatestDialog());
        assertEquals(sent, r.commands.size());

        click(fl.findViewById(R.id.bt_Back));
        fc.pause().stop().destroy();
        ce.restart().start().resume();
        until(() -> !Host.text(ce.get(), R.id.tv_CeWen_DianLiang).isEmpty());
        assertEquals(NO, ((Spinner) ce.get().findViewById(R.id.sp_CeWen_CodeNo)).getSelectedItem());
        assertEquals(View.VISIBLE, ce.get().findViewById(R.id.mTvWeiZhuCe).getVisibility());
        assertEquals("<10%", Host.text(ce.get(), R.id.tv_CeWen_DianLiang));
        View curve = ce.get().findViewById(R.id.CurveView);
        curve.draw(new Canvas(Bitmap.createBitmap(curve.getWidth(), curve.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals("-12.3", Host.text(ce.get(), R.id.mTvT2));
    }

    private static byte[] ascii(String s) {
        return Util_BytesTransUtil.str2Ascii(s);
    }

    @Test
    public void unPackJoinsFragmentsSplitsChunksAndDropsStaleText() {
        BtUnPackData u = BtUnPackData.getInstance();
        List<String> got = new ArrayList<>();
        u.setOnBTResListener(new BtUnPackData.OnBTResListener() {
            public void onDanDian(byte b) {}
            public void onFileListSucc(String s) { got.add(s); }
            public void onFileSucc(byte[] b) { got.add(Arrays.toString(b)); }
            public void onSendUpdateResult(boolean ok) {}
        });
        u.unPack(ascii("+INFO:TW81,1,V2"));
        u.unPack(ascii(".0,0,TW81B77"));
        u.unPack(ascii("7\r\n"));
        assertEquals("V2.0 TW81B777", u.strDevVersions + " " + u.strDevNo);

        u.unPack(ascii("+DIR:\r\na,t,DX=1\r\nb,t,DX=2,END\r\n+DIR:\r\nc"));
        u.unPack(ascii(",t,DX=3\r\nd,t,DX=4,END\r\n+FILE:\r\n\u00ff\r"));
        u.unPack(ascii("\n\u0080\u0007END\r\n"));
        assertEquals("[a,t,DX=1\r\nb,t,DX=2, c,t,DX=3\r\nd,t,DX=4, [-1, 13, 10, -128]]", got.toString());
        u.unPack(ascii("+FILE:\r\nEND\r\n"));  // no bytes, not even the CRC: nothing to hand on
        u.unPack(ascii("+DIR:\r\ne,t,DX=5\r\nf,t,DX=6,END\r\n"));
        assertEquals("e,t,DX=5\r\nf,t,DX=6", got.get(got.size() - 1));
        assertEquals(4, got.size());

        u.unPack(ascii("+INFO:TW81,1,V9"));
        Host.sleep(2100);
        u.unPack(ascii("+INFO:TW81,1,V3,0,TW81C001\r\n"));
        assertEquals("V3 TW81C001", u.strDevVersions + " " + u.strDevNo);
    }

    @Test
    public void bytesKeepEveryValueThroughText() {
        byte[] all = new byte[256];
        for (int i = 0; i < 256; i++) all[i] = (byte) i;
        String s = Util_BytesTransUtil.ascii2Str(all);
        assertEquals(256, s.length());
        assertArrayEquals(all, Util_BytesTransUtil.str2Ascii(s));
    }

    @Test
    public void parseDirTakesLinesOfThreeFieldsAndIgnoresOneLineReplies() {
        Per_Act_Buletooth_FileList p = new Per_Act_Buletooth_FileList(null);
        p.parseDir("a.bin,t1,DX=88\r\nTW81\r\nx,y\r\nb.bin,t2,DX=440");
        p.parseDir("c.bin,t3,DX=44");
        StringBuilder s = new StringBuilder();
        for (Bean_Bt_SocketGJInfo i : p.gouJianList)
            s.append(i.strGjFilePath).append(' ').append(i.GJNo).append(' ').append(i.strGjFileTime).append(' ').append(i.strGjFileSize).append(';');
        assertEquals("/TW81/a.bin a t1 88;/TW81/b.bin b t2 440;", s.toString());
    }

    @Test
    public void parseFileStoresEachRecordsDateTemperaturesPositionAndBattery() throws Exception {
        BtUnPackData.getInstance().strDevNo = "TW81D001";
        byte[] a = record(36, 24, 1, 5, 13, 0, 0, 50, T, 31.2, -121.5), b = record(41, 24, 12, 31, 23, 59, 58, 65, T, -33.865, 151.2);
        byte[] file = Arrays.copyOf(a, 98);
        System.arraycopy(b, 0, file, 44, 44);
        new Per_Act_Buletooth_FileList(null).parseFile(file);

        DBManager db = DBManager.getPara();
        assertEquals("TW81D001", db.m_ListUserID.get(0).getStrDevNo());
        assertEquals("", db.m_ListUserID.get(0).getStrPassWord());
        db.selectTPData(0);
        List<TPData> rows = db.m_ListUserID.get(0).getList();
        assertEquals(2, rows.size());
        TPData d = rows.get(1);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-12-31 23:59:58").getTime(), d.lStrTestTime);
        assertEquals("30.0 -12.3 0.0 0.1 -0.1 150.0 20.0 25.6 -30.0 -20.0 65 -33.865 151.2 4.1 3.6 -121.5",
                Arrays.asList(d.fT1, d.fT2, d.fT3, d.fT4, d.fT5, d.fT6, d.fT7, d.fT8, d.fT9, d.fT10, d.sd, d.dLatitude,
                        d.dLongitude, d.fDY, rows.get(0).fDY, rows.get(0).dLongitude).toString().replaceAll("[\\[\\],]", ""));
    }
}
