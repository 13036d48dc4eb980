/*
 * Picks the activity to start, either the one named by the "activity" property or the package's
 * launcher entry, then builds it through setup and runs the main looper. It prints any activity
 * that the first one started, then draws the first activity's window into a bitmap and writes that
 * as a PNG.
 */
package com.ss.android.article.lite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher would and saves a screenshot. Not a test of its own (no "Test" suffix,
 * so a plain `mvn test` skips it): `mvn -q test -Dtest=Launch [-Dscreenshot=shot.png] [-Dactivity=fqcn]`.
 */
@RunWith(AppStartTest.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void launch() throws Exception {
        String name = System.getProperty("activity");
        Intent intent;
        // A missing or empty property falls back to the launch intent, and that intent's component
        // gives the class to build.
        if (name == null || name.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            name = intent.getComponent().getClassName();
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Work posted during startup runs now, so it is done before started activities are checked
        // and before drawing.
        shadowOf(Looper.getMainLooper()).idle();
        // A forwarded start is only reported, so the screenshot still shows the first activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("Launch: " + name + " started " + next.getComponent());
        }
        View root = activity.getWindow().getDecorView();
        // At xhdpi, 360x640 dp is 720x1280 px, so a root that has not been laid out (width 0)
        // still gets a full-size bitmap.
        int w = Math.max(root.getWidth(), 720), h = Math.max(root.getHeight(), 1280);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        String out = System.getProperty("screenshot", "target/screenshot.png");
        try (OutputStream o = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("Launch: " + name + " -> " + out);
    }
}
