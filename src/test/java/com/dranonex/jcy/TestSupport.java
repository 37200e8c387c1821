package com.dranonex.jcy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.dranonex.jcy.activity.LoginActivity;
import com.dranonex.jcy.utils.PrefUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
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
     */
    public static AppService server() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return AppService.start();
    }

    /** Runs the main looper until the condition holds (the app's SOAP calls run on their own threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static String pref(String key) {
        return PrefUtil.getString(RuntimeEnvironment.getApplication(), key, "");
    }

    /** Signs the seed user in through the login screen, so the prefs hold what the app saves. */
    public static LoginActivity signIn(String phone, String pwd) {
        PrefUtil.putString(app(), "is_auto_login", "0");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pswd)).setText(pwd);
        PrefUtil.putString(login, "uid", "");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> !pref("uid").isEmpty());
        return login;
    }

    /** Waits for a dialog of the type to show, and gives it. */
    public static <T extends Dialog> T dialog(Class<T> type) {
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** Waits for the next toast (shown after this call, from the server's answer) and gives its text. */
    public static String nextToast() {
        ShadowToast.reset();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
