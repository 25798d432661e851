package com.hc.tw81;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Environment;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hc.tw81.base.Base_App;
import com.hc.tw81.bluetooth.BleBlueManager;
import com.hc.tw81.bluetooth.BleBlueService;
import com.hc.tw81.bluetooth.BtUnPackData;
import com.hc.tw81.db.DBManager;
import com.hc.tw81.dialog.Dlg_Alert;
import com.hc.tw81.path.DataPath;
import com.hc.tw81.util.Util_Permissions;

import butterknife.internal.DebouncingOnClickListener;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The host's part in the tests: storage, permissions, time, and a fresh app database. */
public class Host {
    /** Mounts storage, waits for the app's folders, and starts from an empty database. */
    public static void start() {
        mount();
        new File(DataPath.DB_CEWEN_PATH_NAME).delete();
        ReflectionHelpers.setStaticField(DBManager.class, "para", null);
        shadowOf(Base_App.getInstance()).grantPermissions(Util_Permissions.permissions);
        // ButterKnife blocks clicks until a posted runnable runs; a test that ended before its
        // looper ran it would leave the next test's clicks blocked.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Mounts storage and waits until the app has made its folders. */
    public static void mount() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (int i = 0; i < 100 && !new File(DataPath.APK_PATH).exists(); i++) sleep(50);
    }

    /** Bluetooth and location on, and the app's Bluetooth singletons new, as after a start. */
    public static void bluetooth() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(Base_App.getInstance().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf((LocationManager) Base_App.getInstance().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        for (Class<?> c : new Class<?>[]{BleBlueService.class, BtUnPackData.class, BleBlueManager.class})
            ReflectionHelpers.setStaticField(c, "mInstance", null);
        BleBlueManager.getInstance().initBle(Base_App.getInstance());
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until a worker thread has posted what the test waits for. */
    public static void waitFor(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            sleep(20);
            idle(100);
        }
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Lays the list out; each row as "text of id1 text of id2;". */
    public static String rows(RecyclerView list, int id1, int id2) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 720, 2000);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++)
            s.append(((TextView) list.getChildAt(i).findViewById(id1)).getText()).append(' ')
                    .append(((TextView) list.getChildAt(i).findViewById(id2)).getText()).append(';');
        return s.toString();
    }

    /** The message of the alert on screen, "" when none shows. */
    public static String alertText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof Dlg_Alert && d.isShowing() ? ((TextView) d.findViewById(R.id.tv_message_value)).getText().toString() : "";
    }

    public static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
