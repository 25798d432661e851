/*
 * Integration tests that write rows into the cloud table hc_tw60 over JDBC, run RefreshServer
 * under Robolectric and check what lands in the local tpdata table, read straight from DBManager's
 * SQLiteDatabase. form1 to form4 build the binStream layouts the service decodes. cloud inserts
 * one row and returns its generated id, and count counts a device's local rows. Every test device
 * name starts with W6T so clean can delete them before and after each test. tearDown also restores
 * the port and interrupts the service's threads so no query reaches the next test.
 */
package com.hc.tw81;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.PowerManager;
import android.view.View;
import android.widget.Spinner;

import com.hc.tw81.activity.Act_CeWen;
import com.hc.tw81.base.Base_App;
import com.hc.tw81.bean.TPData;
import com.hc.tw81.db.DBManager;
import com.hc.tw81.netcloud.clasNetConfig;
import com.hc.tw81.network.DatabaseOperation;
import com.hc.tw81.network.OnNetWorkListener;
import com.hc.tw81.network.SQLConfiguration;
import com.hc.tw81.service.RefreshServer;
import com.hc.tw81.util.Util_Math;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Cloud refresh: hc_tw60 rows (MariaDB, stubs/cloud-db.sh) pulled by RefreshServer into the local database. */
@RunWith(RobolectricTestRunner.class)
public class CloudRefreshTest {
    /**
     * Format of strTestTime, to the second in the default zone; the parsed times below use the
     * same zone.
     */
    private static final SimpleDateFormat FMT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private ServiceController<RefreshServer> svc;
    /**
     * Saved so tearDown can restore the port the unreachable-cloud test changes.
     */
    private final int nPort = clasNetConfig.m_nDBPort;

    @Before
    public void setUp() throws Exception {
        Host.start();
        clean();
    }

    @After
    public void tearDown() throws Exception {
        if (svc != null) svc.destroy();
        // the service's thread ends at its next sleep: wake it so no query outlives the test
        for (Thread th : Thread.getAllStackTraces().keySet())
            if (th.getClass().getName().startsWith(RefreshServer.class.getName())) {
                // Matching by class-name prefix also catches RefreshServer's nested thread
                // classes; join waits at most 5 s for each.
                th.interrupt();
                th.join(5000);
            }
        clasNetConfig.m_nDBPort = nPort;
        clean();
    }

    @Test
    public void chosenRegisteredRecorderGetsCloudReadingsOnCurveAndHintRows() throws Exception {
        // Only W6T_REG is stored with the cloud code, and the unregistered device must get nothing
        // from the cloud.
        DBManager.getPara().insertUserID("W6T_UNREG", "");
        DBManager.getPara().insertUserID("W6T_REG", Util_Math.m_strCloud);
        DBManager.getPara().selectUserID();
        // Two hours ago, cut to the whole minute, so the time survives the round trip through the
        // seconds-precise column.
        long t = (System.currentTimeMillis() / 60000 - 120) * 60000;
        cloud("W6T_UNREG", t, form1(39, 200));
        cloud("W6T_REG", t, form1(39, 201));
        cloud("W6T_REG", t + 60000, form2(38, 202));
        // form3 and form4 rows carry their own times, two readings each here: 1 + 1 + 2 + 2 = 6
        // local rows.
        cloud("W6T_REG", t + 120000, form3(37, t + 120000, t + 180000));
        cloud("W6T_REG", t + 240000, form4(35, 0, 0, t + 240000, t + 300000));

        Act_CeWen act = Robolectric.buildActivity(Act_CeWen.class).setup().get();
        ((Spinner) act.findViewById(R.id.sp_CeWen_CodeNo)).setSelection(1);
        Host.idle(100);
        // Choosing the device makes the app start RefreshServer; the test builds it from that
        // intent, then hands it each further start intent with rising start ids.
        Intent i = shadowOf(Base_App.getInstance()).getNextStartedService();
        svc = Robolectric.buildService(RefreshServer.class, i).create().startCommand(0, 1);
        for (int n = 2; (i = shadowOf(Base_App.getInstance()).getNextStartedService()) != null; n++)
            svc.withIntent(i).startCommand(0, n);

        Host.waitFor(() -> !Host.text(act, R.id.tv_CeWen_DianLiang).isEmpty());
        assertEquals(6, count("W6T_REG"));
        assertEquals(0, count("W6T_UNREG"));
        assertEquals(6, DBManager.getPara().m_ListUserID.get(1).getList().size());
        Object curveData = ReflectionHelpers.getField(act.findViewById(R.id.CurveView), "data");
        // The curve shows the very device object held at position 1 of the database list.
        assertSame(DBManager.getPara().m_ListUserID.get(1), ReflectionHelpers.callInstanceMethod(curveData, "getDevice"));
        draw(act);
        // The newest reading is the form4 row's second time: temperatures start at 301, so T1 is
        // 30.1 and T10 31.0 (nine tenths up), humidity is 55 + 1, and 35 (3.5 V) reads <10%.
        assertEquals("<10%", Host.text(act, R.id.tv_CeWen_DianLiang));
        assertEquals("31.0", Host.text(act, R.id.mTvT10));
        assertEquals("30.1", Host.text(act, R.id.mTvT1));
        assertEquals("56 %RH", Host.text(act, R.id.tv_CeWen_ShiDu));
    }

    @Test
    public void eachBinStreamFormIsDecodedAndOneFittingNoneIsSkipped() throws Exception {
        long t = (System.currentTimeMillis() / 60000 - 60) * 60000;
        // r1 and r2 lie on either side of a year change, so the BCD year and month bytes both roll
        // over.
        long r1 = FMT.parse("2025-12-31 23:59:58").getTime(), r2 = FMT.parse("2026-01-01 00:00:07").getTime();
        long r3 = FMT.parse("2026-10-09 19:45:30").getTime();
        long n1 = cloud("W6T_DEC", t, form1(37, -50));
        cloud("W6T_DEC", t + 60000, form2(41, 1000));
        cloud("W6T_DEC", t + 120000, form3(36, r1, r2));
        // 30 bytes fits none of 13, 18, 3 + 23n or 11 + 28n, so this row is skipped: six inserts
        // make 1 + 1 + 2 + 0 + 1 = 5 local rows.
        cloud("W6T_DEC", t + 180000, new byte[30]);
        // Position is given in millionths of a degree, 31230416 becoming 31.230416.
        cloud("W6T_DEC", t + 240000, form4(40, 31230416, -122419415, r3));
        start("W6T_DEC");
        Host.waitFor(() -> count("W6T_DEC") == 5);

        try (Cursor c = local().rawQuery("select nldx,strtesttime,t1,t6,t7,t8,t9,t10,dy,sd,dLatitude,dLongitude from tpdata order by id", null)) {
            assertEquals(5, c.getCount());
            c.moveToNext(); // under 14 bytes: six channels, signed
            // nldx equals the cloud row's generated id, so each local row records its source row.
            assertEquals(n1, c.getLong(0));
            assertEquals(t, c.getLong(1));
            // -50 tenths is -5.0 and channel 6 is five tenths up at -4.5; absent channels 7 to 10
            // read -300.
            assertRow(c, -5.0, -4.5, -300, -300, -300, -300, 3.7);
            c.moveToNext(); // under 23 bytes: eight channels
            assertEquals(t + 60000, c.getLong(1));
            assertRow(c, 100.0, 100.5, 100.6, 100.7, -300, -300, 4.1);
            c.moveToNext(); // 3 + 23*n: BCD times in the stream, eight channels
            assertEquals(r1, c.getLong(1));
            // Reading k of a form3 row starts at 250 + k tenths, 25.0 here and 25.1 next; voltage
            // byte 36 reads 3.6.
            assertRow(c, 25.0, 25.5, 25.6, 25.7, -300, -300, 3.6);
            c.moveToNext();
            assertEquals(r2, c.getLong(1));
            assertRow(c, 25.1, 25.6, 25.7, 25.8, -300, -300, 3.6);
            c.moveToNext(); // 11 + 28*n: position, ten channels, humidity
            assertEquals(r3, c.getLong(1));
            assertRow(c, 30.1, 30.6, 30.7, 30.8, 30.9, 31.0, 4.0);
            assertEquals(55, c.getInt(9));
            assertEquals(31.230416, c.getDouble(10), 1e-9);
            assertEquals(-122.419415, c.getDouble(11), 1e-9);
        }
    }

    @Test
    public void rowsAlreadyStoredAreNotStoredTwice() throws Exception {
        long t = (System.currentTimeMillis() / 60000 - 30) * 60000;
        // one row from an earlier refresh (nIdx 1), one read from the recorder at the time of the next cloud row
        DBManager.getPara().insertTPData(new TPData(1, "W6T_DUP", t - 600000, "", 1, 1, 1, 1, 1, 1, 4, "", 1, 1));
        DBManager.getPara().insertTPData(new TPData(0, "W6T_DUP", t, "", 11, 11, 11, 11, 11, 11, 4, "", 11, 11));
        // 222 has the time of the recorder's own row, so it is not stored; 333 is new.
        cloud("W6T_DUP", t, form1(39, 222));
        cloud("W6T_DUP", t + 60000, form1(39, 333));
        start("W6T_DUP");
        Host.waitFor(() -> count("W6T_DUP") == 3);
        // A cloud row added while the service runs is picked up on a later round, making 4.
        cloud("W6T_DUP", t + 120000, form1(39, 444));
        Host.waitFor(() -> count("W6T_DUP") == 4);
        try (Cursor c = local().rawQuery("select t1 from tpdata order by id", null)) {
            assertEquals(4, c.getCount());
            // 33.3 and 44.4 are form1 values 333 and 444 in tenths; 222 never lands.
            float[] t1 = {1, 11, 33.3f, 44.4f};
            for (int k = 0; c.moveToNext(); k++) assertEquals(t1[k], c.getFloat(0), 0.01);
        }
    }

    @Test
    public void screenOffRefreshesEveryRecorderThatIsDue() throws Exception {
        shadowOf((PowerManager) Base_App.getInstance().getSystemService(Context.POWER_SERVICE)).setIsScreenOn(false);
        long t = (System.currentTimeMillis() / 60000 - 30) * 60000;
        cloud("W6T_OFF1", t, form1(39, 200));
        cloud("W6T_OFF2", t, form1(39, 201));
        // The service starts with no command before the devices exist; registering them afterwards
        // is enough for it to find them.
        svc = Robolectric.buildService(RefreshServer.class).create();
        DBManager.getPara().insertUserID("W6T_OFF1", Util_Math.m_strCloud);
        DBManager.getPara().insertUserID("W6T_OFF2", Util_Math.m_strCloud);
        DBManager.getPara().selectUserID();  // both new to the service: due at once
        Host.waitFor(() -> count("W6T_OFF2") == 1);
        assertEquals(1, count("W6T_OFF1"));
        assertEquals(1, count("W6T_OFF2"));
    }

    @Test
    public void unreachableCloudFailsThreeTimesPerRoundWithoutCrash() throws Exception {
        // A port taken from a just-closed ServerSocket refuses connections.
        ServerSocket closed = new ServerSocket(0);
        clasNetConfig.m_nDBPort = closed.getLocalPort();
        closed.close();
        String[] failure = {null};
        // querySQL returns 1 and reports through onFailure, never onSuccess, when the connection
        // is refused.
        assertEquals(1, DatabaseOperation.querySQL(new SQLConfiguration(), new OnNetWorkListener() {
            public void onLoading(long total, long progress) {}
            public void onSuccess() { fail(); }
            public void onFailure(String strMsg) { failure[0] = strMsg; }
        }));
        assertNotNull(failure[0]);

        AtomicInteger tries = new AtomicInteger();
        try (ServerSocket mute = new ServerSocket(0)) {
            clasNetConfig.m_nDBPort = mute.getLocalPort();
            new Thread(() -> {
                try {
                    // Each connection is accepted and closed without a word, so every try fails
                    // after connecting; the loop ends when accept throws as mute closes.
                    while (true) try (Socket s = mute.accept()) { tries.incrementAndGet(); }
                } catch (Exception e) { }
            }).start();
            start("W6T_FAIL");
            Host.waitFor(() -> tries.get() >= 3);
            // 700 ms after the third try brings no fourth, and the next round adds exactly three
            // more.
            Host.sleep(700);
            assertEquals(3, tries.get());
            Host.waitFor(() -> tries.get() >= 6);
            assertEquals(6, tries.get());
        }
        assertEquals(0, count("W6T_FAIL"));
    }

    private void start(String dev) {
        // Stored with the cloud code, then the list is reloaded so the service sees the device
        // before its start command names it.
        DBManager.getPara().insertUserID(dev, Util_Math.m_strCloud);
        DBManager.getPara().selectUserID();
        svc = Robolectric.buildService(RefreshServer.class, new Intent().putExtra("DevNo", dev)).create().startCommand(0, 1);
    }

    private static void assertRow(Cursor c, double t1, double t6, double t7, double t8, double t9, double t10, double dy) {
        double[] want = {t1, t6, t7, t8, t9, t10, dy};
        // Column k + 2 because the query's first two columns are nldx and strtesttime.
        for (int k = 0; k < want.length; k++) assertEquals(want[k], c.getDouble(k + 2), 0.001);
    }

    /** The host's part: lay out and draw a frame, which sets the hint rows. */
    private static void draw(Act_CeWen act) {
        View root = act.getWindow().getDecorView();
        // Exactly 720 by 1280, so every view gets a non-zero size before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        root.draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
    }

    /** n temperatures big-endian in tenths: v/10, then up by 0.1 each. */
    private static void temps(byte[] b, int at, int n, int v) {
        for (int k = 0; k < n; k++, v++) {
            // High byte first; the byte cast keeps the low 8 bits, so -50 is written as 0xFF,
            // 0xCE.
            b[at + 2 * k] = (byte) (v >> 8);
            b[at + 2 * k + 1] = (byte) v;
        }
    }

    private static byte[] form1(int dy, int v) {
        // Six 2-byte temperatures at 0 to 11, then the voltage in tenths at 12.
        byte[] b = new byte[13];
        temps(b, 0, 6, v);
        b[12] = (byte) dy;
        return b;
    }

    private static byte[] form2(int dy, int v) {
        // Eight temperatures at 0 to 15, the voltage at 16, byte 17 zero.
        byte[] b = new byte[18];
        temps(b, 0, 8, v);
        b[16] = (byte) dy;
        return b;
    }

    private static int bcd(int v) {
        // Two decimal digits in one byte: 45 becomes 0x45.
        return (v / 10) << 4 | v % 10;
    }

    private static void time(byte[] b, int at, long ms) {
        // Seconds first: seconds, minutes, hours, day, month, day of week (u, 1 for Monday),
        // two-digit year, one BCD byte each.
        String[] s = new SimpleDateFormat("ss mm HH dd MM u yy").format(new Date(ms)).split(" ");
        for (int k = 0; k < 7; k++) b[at + k] = (byte) bcd(Integer.parseInt(s[k]));
    }

    private static byte[] form3(int dy, long... times) {
        // Voltage at byte 1; from byte 3 each reading takes 23 bytes: 7 time bytes, then 16 for
        // eight temperatures.
        byte[] b = new byte[3 + 23 * times.length];
        b[1] = (byte) dy;
        for (int k = 0; k < times.length; k++) {
            time(b, 3 + 23 * k, times[k]);
            temps(b, 10 + 23 * k, 8, 250 + k);
        }
        return b;
    }

    private static byte[] form4(int dy, int lat, int lon, long... times) {
        // 11 header bytes (voltage at 1, latitude at 3 to 6, longitude at 7 to 10, both
        // big-endian), then 28 per reading: 7 time, 20 for ten temperatures, humidity at offset
        // 27.
        byte[] b = new byte[11 + 28 * times.length];
        b[1] = (byte) dy;
        for (int k = 0; k < 4; k++) {
            b[3 + k] = (byte) (lat >> (24 - 8 * k));
            b[7 + k] = (byte) (lon >> (24 - 8 * k));
        }
        for (int k = 0; k < times.length; k++) {
            time(b, 11 + 28 * k, times[k]);
            // Start values fall by 10 per reading and end at 301; with two readings they are 311
            // then 301.
            temps(b, 18 + 28 * k, 10, 301 - 10 * k + 10 * (times.length - 1));
            b[38 + 28 * k] = (byte) (55 + k);
        }
        return b;
    }

    private static Connection db() throws Exception {
        return DriverManager.getConnection(clasNetConfig.getDBUrl(), clasNetConfig.m_strDBUser, clasNetConfig.m_strDBPassWord);
    }

    private static void clean() throws Exception {
        try (Connection c = db(); PreparedStatement st = c.prepareStatement("DELETE FROM hc_tw60 WHERE strDevNO LIKE ?")) {
            // Only test rows, all named with the W6T prefix, are deleted.
            st.setString(1, "W6T%");
            st.executeUpdate();
        }
    }

    private static long cloud(String dev, long ms, byte[] bin) throws Exception {
        try (Connection c = db(); PreparedStatement st = c.prepareStatement(
                "INSERT INTO hc_tw60 (strDevNO, strTestTime, binStream) VALUES (?, ?, ?)", Statement.RETURN_GENERATED_KEYS)) {
            st.setString(1, dev);
            st.setString(2, FMT.format(new Date(ms)));
            st.setBytes(3, bin);
            st.executeUpdate();
            // The generated key is the cloud row's id, which the decode test compares with nldx.
            ResultSet keys = st.getGeneratedKeys();
            keys.next();
            return keys.getLong(1);
        }
    }

    private static SQLiteDatabase local() {
        // The local handle is taken from DBManager's private field so tests can query tpdata
        // directly.
        return ReflectionHelpers.getField(DBManager.getPara(), "m_SQLiteDatabase");
    }

    private static int count(String dev) {
        try (Cursor c = local().rawQuery("select count(*) from tpdata where strdevno = ?", new String[]{dev})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
