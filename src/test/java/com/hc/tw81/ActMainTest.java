/*
 * Robolectric tests of Act_Main. With every permission granted, it opens Act_CeWen after a delay
 * and finishes. With the camera refused, it asks for exactly Util_Permissions.permissions, then
 * shows a Dlg_Alert asking the user to grant again, starts no activity that names a component, and
 * stays open. Host.start prepares each test.
 */
package com.hc.tw81;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.hc.tw81.activity.Act_CeWen;
import com.hc.tw81.activity.Act_Main;
import com.hc.tw81.base.Base_App;
import com.hc.tw81.dialog.Dlg_Alert;
import com.hc.tw81.util.Util_Permissions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActMainTest {
    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void allGrantedStartsCeWenAfterDelayAndFinishes() {
        Act_Main act = Robolectric.buildActivity(Act_Main.class).setup().get();
        assertNull(shadowOf(act).getNextStartedActivity());
        // The null check above shows the start is not immediate; it must appear once
        // Host.idle(1000) has run.
        Host.idle(1000);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(Act_CeWen.class.getName(), next.getComponent().getClassName());
        assertTrue(act.isFinishing());
    }

    @Test
    public void refusedPermissionShowsRegrantPromptAndStartsNothing() {
        shadowOf(Base_App.getInstance()).denyPermissions(Manifest.permission.CAMERA);
        Act_Main act = Robolectric.buildActivity(Act_Main.class).setup().get();
        String[] asked = shadowOf(act).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(Util_Permissions.permissions, asked);
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++)
            results[i] = asked[i].equals(Manifest.permission.CAMERA) ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        act.onRequestPermissionsResult(Util_Permissions.REQUEST_MORE_PERMISSIONS_RESULT_CODE, asked, results);
        Host.idle(2000);
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertTrue(dlg instanceof Dlg_Alert && dlg.isShowing());
        assertTrue(((android.widget.TextView) dlg.findViewById(R.id.tv_message_value)).getText().toString().contains("重新授权"));
        // Intents without a component, which name their target by action, are allowed; any
        // explicit activity start fails the test.
        for (Intent i; (i = shadowOf(act).getNextStartedActivity()) != null; )
            assertNull(i.getComponent());
        assertFalse(act.isFinishing());
    }
}
