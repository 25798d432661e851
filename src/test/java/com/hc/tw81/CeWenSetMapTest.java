/*
 * Robolectric tests that seed the app's local database through DBManager, then drive the
 * temperature screen, its settings screen and its map screen by clicking views and reading private
 * fields by reflection. setUp registers A1 with an empty code and B2 with a non-empty one, and the
 * spinner shows B2 at position 1. ceWen opens the main screen, takes the temperature screen it
 * starts, and waits for loading to end. choose, click and settings all work on that screen. row
 * builds readings with fT1, fT2 and so on filled by reflection.
 */
package com.hc.tw81;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.hc.tw81.activity.Act_CeWen;
import com.hc.tw81.activity.Act_DingWei;
import com.hc.tw81.activity.Act_Main;
import com.hc.tw81.activity.Act_SetAndRegister;
import com.hc.tw81.activity_persenter.Per_Act_CeWen;
import com.hc.tw81.bean.TPData;
import com.hc.tw81.db.DBManager;
import com.hc.tw81.dialog.Dlg_ErrorSet;
import com.hc.tw81.util.DrawColor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

/** Temperature screen, settings and map, on readings put into the app's database. */
@RunWith(RobolectricTestRunner.class)
public class CeWenSetMapTest {
    /**
     * H is one hour in milliseconds; T0 is a fixed local time from GregorianCalendar, whose month
     * field counts from 0.
     */
    static final long H = 3600_000L, T0 = new GregorianCalendar(2024, 4, 1, 12, 0).getTimeInMillis();
    DBManager db;

    @Before
    public void setUp() {
        Host.start();
        db = DBManager.getPara();
        db.insertUserID("A1", "");
        db.insertUserID("B2", "x");
        // The device list is reloaded after both inserts so the screens opened later see A1 and
        // B2.
        db.selectUserID();
    }

    /**
     * ts[0] goes to fT1, ts[1] to fT2 and so on through public fields looked up by name, so more
     * values than TPData has fT fields throws NoSuchFieldException; fields not reached keep
     * TPData's defaults.
     */
    static TPData row(String no, long t, float dy, float... ts) throws Exception {
        TPData d = new TPData();
        d.strDevNo = no;
        d.lStrTestTime = t;
        d.fDY = dy;
        for (int i = 0; i < ts.length; i++) TPData.class.getField("fT" + (i + 1)).setFloat(d, ts[i]);
        return d;
    }

    static ActivityController<Act_CeWen> ceWen() {
        Act_Main m = Robolectric.buildActivity(Act_Main.class).setup().get();
        Host.idle(1000);
        // The temperature screen is built from the intent the main screen started while idling,
        // not created directly.
        ActivityController<Act_CeWen> c = Robolectric.buildActivity(Act_CeWen.class, shadowOf(m).getNextStartedActivity()).setup();
        loaded(c.get());
        return c;
    }

    /** Waits until the screen has taken the chosen device's readings (its progress is hidden). */
    static void loaded(Act_CeWen a) {
        Dialog p = getField(a, "m_ProDialog");
        Host.waitFor(() -> !p.isShowing());
    }

    /** Chooses a device, waits for its readings and draws the curve as a frame would. */
    static void choose(Act_CeWen a, int i) {
        ((Spinner) a.findViewById(R.id.sp_CeWen_CodeNo)).setSelection(i);
        loaded(a);
        View v = a.findViewById(R.id.CurveView);
        // Robolectric runs no frames, so the curve is drawn by hand into a bitmap of the view's
        // size; createBitmap rejects a zero width or height, so this relies on the view having
        // been laid out.
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        Host.idle(100);
    }

    static Act_SetAndRegister settings(ActivityController<Act_CeWen> c) {
        click(c.get(), R.id.mBtn_Set);
        // The temperature screen is paused and stopped as it would be once settings covers it;
        // tests bring it back with restart().resume().
        c.pause().stop();
        return Robolectric.buildActivity(Act_SetAndRegister.class, shadowOf(c.get()).getNextStartedActivity()).setup().get();
    }

    static Object curve(Act_CeWen a) {
        // data is the curve view's model; the tests read its private fields (screen list, paints,
        // ranges, flags) by name.
        return getField(a.findViewById(R.id.CurveView), "data");
    }

    @Test
    public void chosenDeviceFillsRowsAndCurve() throws Exception {
        db.insertTPData(row("B2", T0 - H, 3.9f, 30f));
        TPData last = row("B2", T0, 3.9f, 36.5f, 200f);
        last.sd = 55;
        db.insertTPData(last);
        Act_CeWen a = ceWen().get();
        Spinner sp = a.findViewById(R.id.sp_CeWen_CodeNo);
        assertEquals("B2", sp.getItemAtPosition(1));
        // The not-registered hint shows on first open and hides once B2, stored with a non-empty
        // code, is chosen.
        assertEquals(View.VISIBLE, a.findViewById(R.id.mTvWeiZhuCe).getVisibility());
        choose(a, 1);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.mTvWeiZhuCe).getVisibility());
        // Both B2 readings fall inside the span on screen, so the curve's screen list holds 2.
        assertEquals(2, ((List<?>) getField(curve(a), "mListScreenTPData")).size());
        int[] ids = {R.id.mTvT1, R.id.mTvSl1, R.id.mTvT2, R.id.mTvSl2, R.id.tv_CeWen_ShiDu, R.id.tv_CeWen_DianLiang};
        StringBuilder s = new StringBuilder();
        for (int id : ids) s.append(Host.text(a, id)).append('|');
        // T1 is 36.5 and Sl1 6.5, its rise over the 30 an hour earlier; channel 2 at 200 is out of
        // range, so T2 and Sl2 show --; sd 55 gives 55 %RH and 3.9 V reads 80%.
        assertEquals("36.5|6.5|--|--|55 %RH|80%|", s.toString());
        List<Paint> paints = getField(curve(a), "m_ListPaint");
        // Channel i uses DrawColor.colors[i] for both its value text and its curve paint; the ids
        // mTvT1 to mTvT10 are found by name.
        for (int i = 0; i < 10; i++) {
            int id = a.getResources().getIdentifier("mTvT" + (i + 1), "id", a.getPackageName());
            assertEquals(DrawColor.colors[i], ((TextView) a.findViewById(id)).getCurrentTextColor());
            assertEquals(DrawColor.colors[i], paints.get(i).getColor());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the curve's pixels are read
    public void curveBreaksAtAnOutOfRangeReadingFarFromTheNextAndFillsTheHeight() throws Exception {
        long t = T0 - 6 * H;
        db.insertTPData(row("B2", t, 4f, 30f, 20f));
        db.insertTPData(row("B2", t + 2 * H, 4f, 200f, 20f));  // channel 1 out of range
        db.insertTPData(row("B2", t + 4 * H, 4f, 30f, 20f));   // 4 h on: too far to join to 30 at t
        Act_CeWen a = ceWen().get();
        // One click turns spread drawing off (see the next test), so only temperature lines mark
        // the bitmap sampled below.
        click(a, R.id.mCbJWSl);
        choose(a, 1);
        View v = a.findViewById(R.id.CurveView);
        float xMiDu = getField(curve(a), "XMiDu"), yMiDu = getField(curve(a), "YMiDu");
        int[] range = getField(curve(a), "YRange");
        // YMiDu is pixels per degree, so the YRange span times it fills the view; a span of 100
        // degrees on a 500 px view gives 5.
        assertEquals(v.getHeight(), yMiDu * (range[1] - range[0]), 0.01);
        Bitmap wave = getField(v, "m_WaveBit");
        // Minutes from the screen's left edge, cut to whole minutes by integer division before the
        // multiply, times XMiDu, pixels per minute, give the column of the out-of-range reading.
        int x = (int) ((t + 2 * H - ((Date) getField(curve(a), "m_ScreenLeftDate")).getTime()) / 60000 * xMiDu);
        // Rows count from the top, so a value v sits at (YRange max - v) * YMiDu.
        assertNotEquals(Color.WHITE, wave.getPixel(x, (int) ((range[1] - 20) * yMiDu)));  // channel 2 goes on
        // At channel 1's level the column is white: the 200 reading breaks the line and the two
        // 30s beside it are not joined.
        assertEquals(Color.WHITE, wave.getPixel(x, (int) ((range[1] - 30) * yMiDu)));
    }

    @Test
    public void daySpanChannelAndSpreadBoxesDriveTheCurve() {
        Act_CeWen a = ceWen().get();
        ((Spinner) a.findViewById(R.id.sp_CeWen_day)).setSelection(2);
        // The day spinner's position 2 sets ScreenDays to 2 with no idling.
        assertEquals(2, (int) getField(curve(a), "ScreenDays"));
        // The array is read once and checked after the clicks, so the clicks must change this same
        // array in place.
        boolean[] on = getField(curve(a), "isDrawLine");
        click(a, R.id.mLinearLayoutT3);
        // Tapping channel 3's row turns its line off, unticks its box and also unticks the all
        // box.
        assertFalse(on[2] || ((CheckBox) a.findViewById(R.id.mCheckBoxT3)).isChecked() || ((CheckBox) a.findViewById(R.id.mCheckBoxAll)).isChecked());
        click(a, R.id.mLinearLayoutAllTD);
        // The all row turns every channel back on; indexes 2 and 9 are checked as samples.
        assertTrue(on[2] && on[9] && ((CheckBox) a.findViewById(R.id.mCheckBoxT3)).isChecked());
        click(a, R.id.mCbJWSl);
        // From the opening state one click leaves spread drawing off.
        assertFalse((boolean) getField(curve(a), "m_bDrawJiangWenSuLv"));
    }

    @Test
    public void chosenDeviceAndSpanComeBackAfterRestart() throws Exception {
        db.insertTPData(row("B2", T0, 4f, 30f));
        ActivityController<Act_CeWen> c = ceWen();
        choose(c.get(), 1);
        ((Spinner) c.get().findViewById(R.id.sp_CeWen_day)).setSelection(3);
        c.pause().stop().destroy();
        // A new screen built with no intent still shows both choices, so they are stored outside
        // the activity and read back on create.
        Act_CeWen b = Robolectric.buildActivity(Act_CeWen.class).setup().get();
        assertEquals(1, ((Spinner) b.findViewById(R.id.sp_CeWen_CodeNo)).getSelectedItemPosition());
        assertEquals(3, ((Spinner) b.findViewById(R.id.sp_CeWen_day)).getSelectedItemPosition());
    }

    @Test
    public void settingsListsDevicesAndDeletesTheChosenOneAfterConfirm() throws Exception {
        db.insertTPData(row("B2", T0, 4f, 30f));
        ActivityController<Act_CeWen> c = ceWen();
        choose(c.get(), 1);
        Act_SetAndRegister s = settings(c);
        assertEquals("设置与注册|1.0", Host.text(s, R.id.tv_title) + "|" + Host.text(s, R.id.mTvVesivion));
        androidx.recyclerview.widget.RecyclerView rv = s.findViewById(R.id.rlv_setReg_devList);
        // One list row per registered device, A1 and B2.
        assertEquals(2, rv.getChildCount());
        // Row 1 is B2; its delete icon asks for confirmation before anything is removed.
        rv.getChildAt(1).findViewById(R.id.iv_itemDev_del).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("删除B2的仪器?", ((TextView) d.findViewById(R.id.tv_message_value)).getText().toString());
        d.findViewById(R.id.bt_yes).performClick();
        Host.idle(100);
        assertFalse(d.isShowing());
        assertEquals(1, rv.getChildCount());
        db.selectUserID();
        // Confirming removed B2 from the database as well as from the list, as seen after
        // reloading.
        assertFalse(db.isUserIdExist("B2"));
        click(s, R.id.tv_Back);
        assertTrue(s.isFinishing());
        c.restart().resume();   // the stored choice (1) is past the list now
        loaded(c.get());
        assertEquals(0, ((Spinner) c.get().findViewById(R.id.sp_CeWen_CodeNo)).getSelectedItemPosition());
    }

    @Test
    public void addDeviceChecksRunInOrderAndTheLicenceRefusesTheCode() {
        Act_SetAndRegister s = settings(ceWen());
        click(s, R.id.ll_SetReg_addDev);
        Dialog d = ShadowDialog.getLatestDialog();
        // Checks in order: a blank number (one space), a blank code, a number already registered
        // (A1), then a pair the licence check refuses; each shows its own toast and leaves the
        // dialog open.
        String[][] cases = {{" ", " ", "仪器编号不能为空"}, {"A1", " ", "注册码不能为空"},
                {"A1", "1", "仪器编号已经存在"}, {"C3", "123", "仪器编号或者注册码输入错误"}};
        for (String[] k : cases) {
            ((TextView) d.findViewById(R.id.et_devAdd_devNo)).setText(k[0]);
            ((TextView) d.findViewById(R.id.et_devAdd_regCode)).setText(k[1]);
            d.findViewById(R.id.bt_devAdd_ok).performClick();
            Host.idle(100);
            assertEquals(k[2], ShadowToast.getTextOfLatestToast());
            assertTrue(d.isShowing());
        }
        db.selectUserID();
        // No case added a device: the list still holds A1 and B2.
        assertEquals(2, db.m_ListUserID.size());
    }

    @Test
    public void alarmDialogOpensAndCancelClosesIt() {
        Act_SetAndRegister s = settings(ceWen());
        click(s, R.id.ll_SetReg_setError);
        Dialog d = ShadowDialog.getLatestDialog();
        // Cancel below dismisses the dialog at once, with no idling.
        assertTrue(d instanceof Dlg_ErrorSet && d.isShowing());
        d.findViewById(R.id.bt_errSet_cancel).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void mapShowsTheLastReadingsPositionAndOpensWithoutOne() throws Exception {
        TPData r = row("B2", T0, 4f, 30f);
        r.dLatitude = 31.2304;
        r.dLongitude = 121.4737;
        db.insertTPData(r);
        Act_CeWen a = ceWen().get();
        // Round 0 opens the map before any choice, when no reading has a position; round 1 after
        // choosing B2, whose last reading has one.
        for (int i = 0; i < 2; i++) {
            if (i == 1) choose(a, 1);
            click(a, R.id.mIgDiTu);
            Act_DingWei m = Robolectric.buildActivity(Act_DingWei.class, shadowOf(a).getNextStartedActivity()).setup().get();
            // With no position both fields read -1.0; with one, longitude then latitude.
            assertEquals(i == 0 ? "-1.0|-1.0" : "121.4737|31.2304", Host.text(m, R.id.tv_jingdu) + "|" + Host.text(m, R.id.tv_weidu));
            BaiduMap map = ((MapView) m.findViewById(R.id.baiduMapView)).getMap();
            // Both rounds read overlays.get(0), so the map holds at least one overlay even with no
            // position.
            List<?> overlays = getField(map, "overlays");
            LatLng centre = getField(map, "target"), marker = getField(overlays.get(0), "position");
            if (i == 1) assertEquals("31.2304,121.4737|31.2304,121.4737", centre.latitude + "," + centre.longitude
                    + "|" + marker.latitude + "," + marker.longitude);  // map centre and marker
        }
    }

    @Test
    public void batteryTextAndIconAtTheirBounds() throws Exception {
        Per_Act_CeWen p = new Per_Act_CeWen(null);
        // With no reading loaded the text is empty and the icon is the full one.
        assertEquals("", p.getDevNoLow());
        assertEquals(R.mipmap.dl_100, p.getDevNoLowImage());
        // Text steps every 0.1 V while icons pair the steps: 3.9 and 3.8 V use the 80 icon, 3.7
        // and 3.6 V the 40 icon, 3.5 V and below the 10 icon; 0 V and 5 V both read 100%.
        float[] dy = {0f, 5f, 4f, 3.9f, 3.8f, 3.7f, 3.6f, 3.5f, 2f};
        String[] text = {"100%", "100%", "100%", "80%", "60%", "40%", "20%", "<10%", "<10%"};
        int[] icon = {R.mipmap.dl_100, R.mipmap.dl_100, R.mipmap.dl_100, R.mipmap.dl_80, R.mipmap.dl_80,
                R.mipmap.dl_40, R.mipmap.dl_40, R.mipmap.dl_10, R.mipmap.dl_10};
        for (int i = 0; i < dy.length; i++) {
            // Each row is 1 ms later than the one before, so after A1 (device 0) is reloaded the
            // newest row is the one just added.
            db.insertTPData(row("A1", T0 + i, dy[i], 20f));
            db.selectTPData(0);
            assertEquals(dy[i] + "V", text[i], p.getDevNoLow());
            assertEquals(dy[i] + "V", icon[i], p.getDevNoLowImage());
        }
    }

    @Test
    public void selectTPDataSkipsDeadRowsAndSpreadsOverTheLast24Hours() throws Exception {
        long day = 24 * H;
        db.insertTPData(row("A1", T0, 4f, 30f));
        db.insertTPData(row("A1", T0 + H, 4f, -50f, 150.5f));   // every channel out of (-50, 150]
        db.insertTPData(row("A1", T0 + day, 4f, 36f));          // 30 is just 24 h older
        db.insertTPData(row("A1", T0 + day + 1, 4f, 33f));      // 30 is past 24 h
        db.insertTPData(row("A1", T0 + day + 2, 4f, 150f, 20f));
        db.selectTPData(0);
        List<TPData> l = db.m_ListUserID.get(0).getList();
        long[] at = {T0, T0 + day, T0 + day + 1, T0 + day + 2};
        // fSL1 is channel 1's spread, highest minus lowest, over the 24 hours up to each reading:
        // 36 and 30 (exactly 24 h back still counts) give 6; 1 ms later 30 drops out, and 36 and
        // 33 give 3; then 150, 36 and 33 give 117.
        float[] sl1 = {0f, 6f, 3f, 117f};
        // The row with every channel out of range is not loaded, so four of five remain.
        assertEquals(at.length, l.size());
        for (int i = 0; i < at.length; i++) {
            assertEquals(at[i], l.get(i).lStrTestTime);
            assertEquals(sl1[i], l.get(i).fSL1, 0.001f);
        }
        // Channel 2 has only the one value 20 in the window, so its spread is 0.
        assertEquals(0f, l.get(3).fSL2, 0.001f);
    }
}
