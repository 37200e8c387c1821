/*
 * Checks sign-in on LoginActivity under Robolectric against the TestSupport server. A successful
 * login writes the account profile to preferences, while form checks stop bad input before any
 * sign-in happens. Server refusals show the server's message and leave uid empty, and saved
 * credentials with is_auto_login "1" sign in without a tap. typeAndSubmit builds a fresh activity
 * for each attempt, so attempts within a test share only preferences and the toast log.
 */
package com.dranonex.jcy.activity;

import static com.dranonex.jcy.TestSupport.pref;
import static com.dranonex.jcy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.dranonex.jcy.R;
import com.dranonex.jcy.TestSupport;
import com.dranonex.jcy.utils.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void startServer() {
        TestSupport.server();
    }

    /**
     * Fills in the phone and password and clicks login, then returns without waiting. Callers wait
     * for the toast or preference they expect.
     */
    private LoginActivity typeAndSubmit(String phone, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pswd)).setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void signsInAndSavesTheUsersProfile() {
        // The profile combines the server's account fields with the typed login name and password.
        // is_auto_login "1" is the flag the auto sign-in test seeds.
        TestSupport.signIn("13800000002", "abc123");
        assertEquals("u2", pref("uid"));
        assertEquals("0", pref("role"));
        assertEquals("销售经理", pref("act"));
        assertEquals("李建国", pref("username"));
        assertEquals("13800000002", pref("loginname"));
        assertEquals("j1001", pref("agencyid"));
        assertEquals("s1", pref("storeid"));
        assertEquals("城东店", pref("storename"));
        assertEquals("abc123", pref("pwd"));
        assertEquals("1", pref("is_auto_login"));
    }

    @Test
    public void formChecksComeBeforeTheServer() {
        // Each case is refused in turn: an empty phone, a 7-digit phone, then an empty password.
        // uid staying empty shows that none of them signed in.
        typeAndSubmit("", "abc123");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        typeAndSubmit("1380000", "abc123");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        typeAndSubmit("13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertEquals("", pref("uid"));
    }

    @Test
    public void refusalsShowTheServersMessage() {
        // A wrong password and a refused account both show the server's message as a toast. The
        // reset between them keeps the second wait from seeing the first toast.
        typeAndSubmit("13800000001", "wrong1");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        typeAndSubmit("13800000006", "abc123");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号未审核或已离职", ShadowToast.getTextOfLatestToast());
        assertEquals("", pref("uid"));
    }

    @Test
    public void signsInByItselfWithTheSavedAccount() {
        // Preferences are seeded before the activity is built, so it starts with the saved phone
        // filled in and signs in on its own. uid then becomes non-empty and role is that
        // account's.
        PrefUtil.putString(TestSupport.app(), "loginname", "13800000003");
        PrefUtil.putString(TestSupport.app(), "pwd", "abc123");
        PrefUtil.putString(TestSupport.app(), "is_auto_login", "1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000003", ((EditText) login.findViewById(R.id.et_phone)).getText().toString());
        waitFor(() -> !pref("uid").isEmpty());
        assertEquals("u3", pref("uid"));
        assertEquals("3", pref("role"));
    }
}
