/*
 * Builds the login screen under Robolectric and, when phone and pwd system properties are given,
 * signs in with them. It then builds whichever activity the login started. The resulting window is
 * printed as its visible texts and rendered to a 1080×1920 PNG, so the screen can be checked from
 * the console.
 */
package com.dranonex.jcy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dranonex.jcy.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README), not a test: runs the launcher under Robolectric with the
 * AppService stand-in up, signs in when -Dphone and -Dpwd are given, follows the screen the app
 * opens, prints the texts of the visible views and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Resets the server data and the static click and event-bus state before any screen is
        // built.
        TestSupport.server();
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String phone = System.getProperty("phone");
        // Without a phone property the run stays on the login screen as first shown.
        if (phone != null) {
            ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
            ((EditText) screen.findViewById(R.id.et_pswd)).setText(System.getProperty("pwd", ""));
            screen.findViewById(R.id.btn_login).performClick();
            // Polls for a toast for up to ten seconds, running the main looper on each turn,
            // because the login reply arrives from another thread.
            long end = System.currentTimeMillis() + 10000;
            while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
                TestSupport.waitFor(() -> true);
                Thread.sleep(50);
            }
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Null when nothing was started, for example after a failed sign-in; the login screen
        // itself is then printed.
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
            TestSupport.waitFor(() -> true);
        }
        System.out.println("screen: " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        print(root);
        // Measured and laid out at a fixed phone size before drawing, since draw uses the sizes
        // that layout sets.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; the target folder must already exist, or
        // the stream fails to open.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth first and skips a hidden view together with all its children. Password
     * fields print as asterisks, empty fields print their hint in parentheses, and views with
     * neither text nor hint print nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getTransformationMethod() instanceof PasswordTransformationMethod
                    ? "******" : text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            if (!shown.isEmpty()) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
