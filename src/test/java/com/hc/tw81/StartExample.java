/*
 * Walks the app from its start screen to Act_CeWen the way a phone would, then renders that screen
 * to a PNG; it asserts nothing, so it fails only on an exception.
 */
package com.hc.tw81;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.hc.tw81.activity.Act_CeWen;
import com.hc.tw81.activity.Act_Main;
import com.hc.tw81.base.Base_App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, doing the host's part only: storage mounted, the permissions
 * granted at the prompt as a user would, the main looper run. Writes the screen it reaches to
 * target/act_cewen.png. Run: mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        Host.mount();

        Act_Main main = Robolectric.buildActivity(Act_Main.class).setup().get();
        // Grants exactly the permissions the app asked for rather than a fixed list.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        shadowOf(Base_App.getInstance()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Robolectric shows no prompt, so the grant result is handed to the activity directly.
        main.onRequestPermissionsResult(1, asked, granted);
        Host.idle(500);

        Intent next;
        while ((next = shadowOf(main).getNextStartedActivity()).getComponent() == null) ;
        Act_CeWen screen = Robolectric.buildActivity(Act_CeWen.class, next).setup().get();
        Host.idle(2000);

        View root = screen.getWindow().getDecorView();
        // Nothing lays the decor view out in a test, so it is measured exactly at 720x1280 and
        // placed before drawing; the drawing needs the NATIVE graphics mode set on the class.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bmp = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream("target/act_cewen.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/act_cewen.png");
    }
}
