/*
 * Static helpers the tests share. server resets the AppService data plus static library state.
 * waitFor pumps the main looper until a condition holds, and the other helpers build on it: they
 * sign in, open the home screen, follow started activities, and find dialogs and toasts. home
 * builds on signIn by reading the Intent the login leaves behind.
 */
package com.dranonex.jcy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.EditText;

import com.dranonex.jcy.activity.LoginActivity;
import com.dranonex.jcy.activity.MainActivity;
import com.dranonex.jcy.utils.PrefUtil;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import standin.AppService;

/** Shared by the tests: the stand-in server, waiting for worker threads, signing in. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * The AppService stand-in, with its seed data fresh. Also lets ButterKnife take clicks again:
     * its debouncing flag is static and waits for a main-looper turn that an ended test never gives.
     * And drops the EventBus subscribers that earlier tests' screens, never destroyed, left in the
     * static default bus (a messages tab there would take this test's posts).
     */
    public static AppService server() {
        try {
            // The field is private, so it is set through reflection.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // Keys are copied into a list first because unregister removes entries from this same
            // map while the loop walks it.
            Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
                EventBus.getDefault().unregister(subscriber);
            }
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test at once instead of silently skipping the reset.
            throw new AssertionError(e);
        }
        return AppService.start();
    }

    /** Runs the main looper until the condition holds (the app's SOAP calls run on their own threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // The looper idles before the condition is checked, so even an already-true condition
            // runs queued main-thread work once; waitFor(() -> true) therefore just drains the
            // looper.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is 15 seconds from the call and is checked after each test of the
            // condition.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The pause gives the request threads time to post their replies.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static String pref(String key) {
        // A missing key reads as the empty string.
        return PrefUtil.getString(RuntimeEnvironment.getApplication(), key, "");
    }

    /** Signs the seed user in through the login screen, so the prefs hold what the app saves. */
    public static LoginActivity signIn(String phone, String pwd) {
        // Set before the screen is built, so its creation sees the value.
        PrefUtil.putString(app(), "is_auto_login", "0");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pswd)).setText(pwd);
        // Cleared so the wait below ends only when this sign-in stores a uid, not one left by an
        // earlier test.
        PrefUtil.putString(login, "uid", "");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> !pref("uid").isEmpty());
        return login;
    }

    /**
     * Signs in and opens the main home from the Intent the sign-in starts, its dashboard (首页) tab
     * shown, once its unread-notice reply is in (see settle).
     */
    public static ActivityController<MainActivity> home(String phone) {
        // Always uses the password abc123 and consumes the Intent the login started.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                shadowOf(signIn(phone, "abc123")).getNextStartedActivity());
        home.setup();
        settle();
        return home;
    }

    /**
     * Lets the dashboard's unread-notice request, sent when the page is created or reports its home,
     * come back while its view is still shown: a reply after the tab is left throws.
     */
    public static void settle() {
        try {
            // A fixed half-second pause followed by one looper pass; unlike waitFor, there is no
            // condition to poll.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        waitFor(() -> true);
    }

    /** The screen the activity started last, built and shown from its Intent. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Consumes the started Intent. When nothing was started, next is null and the component
        // lookup fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (!type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError(next.getComponent().getClassName() + " opened, not " + type.getName());
        }
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The H5 page's console message, as the WebView hands it to the page's WebChromeClient. */
    public static void console(WebView page, String json) {
        // The source id is empty and the line is 1; the page must already have a WebChromeClient
        // set.
        shadowOf(page).getWebChromeClient().onConsoleMessage(new ConsoleMessage(json, "", 1, ConsoleMessage.MessageLevel.LOG));
    }

    /** Waits for a dialog of the type to show (a loading dialog may show over it), and gives the last one. */
    public static <T extends Dialog> T dialog(Class<T> type) {
        // Queries again after the wait, so the return is the latest matching dialog at that
        // moment.
        waitFor(() -> showing(type) != null);
        return showing(type);
    }

    public static <T extends Dialog> T showing(Class<T> type) {
        T last = null;
        // Dialogs shown later overwrite earlier ones, so the last showing match wins; the result
        // is null when none is showing.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(shown) && shown.isShowing()) {
                last = type.cast(shown);
            }
        }
        return last;
    }

    /** Waits for the next toast (shown after this call, from the server's answer) and gives its text. */
    public static String nextToast() {
        // Reset first, so a toast from before this call does not end the wait.
        ShadowToast.reset();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether the screen takes a volume key; a key other than back should go on to the default handling. */
    public static boolean takesVolumeUp(Activity activity) {
        // Returns whatever onKeyDown reports; false means the key was not consumed.
        return activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
