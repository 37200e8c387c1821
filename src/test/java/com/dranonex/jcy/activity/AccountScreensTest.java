/*
 * Drives the account screens against AppService. Each test resets the server and signs in the seed
 * user. It then types into fields, clicks through a helper that first idles the main looper and
 * clears toasts, and waits for the toast the server reply produces. Results are checked in three
 * places: the server's stored JSON read through user, the app's prefs, and the started Intents.
 * Two tests register content providers built by provider to answer picture and contact queries.
 */
package com.dranonex.jcy.activity;

import static com.dranonex.jcy.TestSupport.console;
import static com.dranonex.jcy.TestSupport.follow;
import static com.dranonex.jcy.TestSupport.pref;
import static com.dranonex.jcy.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranonex.jcy.R;
import com.dranonex.jcy.TestSupport;
import com.dranonex.jcy.utils.CustomDialog;
import com.dranonex.jcy.utils.IDCard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Function;

import standin.AppService;

/** Settings, password, phone, personal info, registration form and contacts, on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * Fresh for each test from the setup below; read for its stored users, verify codes and call
     * log.
     */
    private AppService server;

    @Before
    public void signIn() {
        server = TestSupport.server();
        TestSupport.signIn("13800000001", "abc123");
        // Cleared so the sign-in's own toast is not taken for a test's result.
        ShadowToast.reset();
    }

    /** Clicks once the main looper has run, so ButterKnife's debouncing lets the click through. */
    private static void click(Activity activity, int id) {
        // Idles first and then resets, so the toast checked afterwards comes from this click.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();
        activity.findViewById(id).performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Resets after reading, so the next call waits for a newer toast instead of returning this one
     * again.
     */
    private static String toastAfterServer() {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    /** A provider that answers each query with the rows given for its projection, and nothing else. */
    private static ContentProvider provider(Function<String[], Cursor> rows) {
        return new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
                // Passing the projection to the rows lets the cursor carry exactly the columns the
                // app asked for; the other operations return null or 0.
                return rows.apply(projection);
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        };
    }

    private String user(String uid, String field) {
        // A linear scan of the server's users array by uid; the result is null when no user has
        // that uid.
        for (com.google.gson.JsonElement u : server.get("users").getAsJsonArray()) {
            if (u.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                return u.getAsJsonObject().get(field).getAsString();
            }
        }
        return null;
    }

    @Test
    public void settingsOpenTheAccountScreensAndSignOut() {
        MainActivity home = TestSupport.home("13800000001").get();
        // Tab 4 holds the settings entry clicked below; pending fragment work is run first so its
        // views exist before the lookup.
        home.tabHost.setCurrentTab(4);
        home.getSupportFragmentManager().executePendingTransactions();
        home.findViewById(R.id.lay_setting).performClick();
        SettingActivity settings = follow(home, SettingActivity.class);
        settings.findViewById(R.id.lay_xgmm).performClick();
        // getNextStartedActivity consumes each Intent, so every assertion sees only what the click
        // just before it started.
        assertEquals(ChangePswdActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.lay_ghsjh).performClick();
        assertEquals(ChangeTelActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.btn_exit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Signing out turns auto-login off and finishes both the settings screen and the home
        // screen.
        assertEquals("0", pref("is_auto_login"));
        assertTrue(settings.isFinishing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void passwordChangeChecksTheOldPasswordOnTheServer() {
        ChangePswdActivity screen = Robolectric.buildActivity(ChangePswdActivity.class).setup().get();
        type(screen, R.id.et_old_pswd, "wrong1");
        type(screen, R.id.et_new_pswd, "new456");
        type(screen, R.id.et_new_pswd_re, "new457");
        click(screen, R.id.btn_submit);
        // The mismatch is caught on the device, so the toast is there at once with no wait for the
        // server.
        assertEquals("两次密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.et_new_pswd_re, "new456");
        click(screen, R.id.btn_submit);
        // The server rejects the wrong old password and leaves its stored password as it was.
        assertEquals("原密码错误", toastAfterServer());
        assertEquals("abc123", user("u1", "pwd"));

        type(screen, R.id.et_old_pswd, "abc123");
        click(screen, R.id.btn_submit);
        assertEquals("修改成功", toastAfterServer());
        assertEquals("new456", user("u1", "pwd"));
        assertEquals("new456", pref("pwd"));
        assertTrue(screen.isFinishing());
        // The call log shows the change went over https and never over http.
        assertTrue(server.calls.contains("https ChangePwd"));
        assertFalse(server.calls.contains("http ChangePwd"));
    }

    @Test
    public void aServerFaultIsReportedAndTheAccountScreensStay() {
        // Each named operation now answers with a fault.
        server.failWithFault("ChangePwd");
        server.failWithFault("ChangePhone");
        server.failWithFault("SaveInfo");
        ChangePswdActivity password = Robolectric.buildActivity(ChangePswdActivity.class).setup().get();
        type(password, R.id.et_old_pswd, "abc123");
        type(password, R.id.et_new_pswd, "new456");
        type(password, R.id.et_new_pswd_re, "new456");
        click(password, R.id.btn_submit);
        assertEquals("服务器发生异常，请重试", toastAfterServer());
        // A fault leaves the screen open for another try.
        assertFalse(password.isFinishing());

        ChangeTelActivity phone = Robolectric.buildActivity(ChangeTelActivity.class).setup().get();
        type(phone, R.id.et_sjh, "13912345678");
        type(phone, R.id.et_mm, "abc123");
        type(phone, R.id.et_yzm, "123456");
        click(phone, R.id.btn_submit);
        assertEquals("服务器发生异常，请重试", toastAfterServer());

        PersonInfoChangeActivity info = Robolectric.buildActivity(PersonInfoChangeActivity.class).setup().get();
        // The same ID number the validation test accepts, so the save reaches the server instead
        // of stopping at the local check.
        type(info, R.id.tv_id_num, "11010519491231002X");
        click(info, R.id.tv_head_rightBtn);
        assertEquals("服务器发生异常，请重试", toastAfterServer());
        // The exact log: the setup's login, then one call per screen, none retried and none sent
        // over http.
        assertEquals("https Login,https ChangePwd,https ChangePhone,https SaveInfo", String.join(",", server.calls));
    }

    @Test
    public void phoneChangeNeedsTheCodeTheServerSentAndSignsInAgain() {
        ChangeTelActivity screen = Robolectric.buildActivity(ChangeTelActivity.class).setup().get();
        TextView codeButton = screen.findViewById(R.id.btn_yzm);
        type(screen, R.id.et_sjh, "13912345678");
        click(screen, R.id.btn_yzm);
        assertEquals("发送验证码成功", toastAfterServer());
        // The countdown starts only after the server confirms the send, at 60 seconds with the
        // button disabled.
        assertEquals("60秒后重新获取", codeButton.getText().toString());
        assertFalse(codeButton.isEnabled());
        // The code the server stored for this number.
        String code = server.get("verifycodes").getAsJsonObject().get("13912345678").getAsString();

        type(screen, R.id.et_mm, "abc123");
        // Chooses a code that is certain to differ from the real one.
        type(screen, R.id.et_yzm, code.equals("000000") ? "111111" : "000000");
        click(screen, R.id.btn_submit);
        assertEquals("验证码错误", toastAfterServer());

        type(screen, R.id.et_yzm, code);
        click(screen, R.id.btn_submit);
        // A successful change shows a confirm dialog; the server already holds the new number
        // before the dialog is answered.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        assertEquals("13912345678", user("u1", "loginname"));
        // Confirming stores the new login name, turns auto-login off and opens the login screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertEquals("13912345678", pref("loginname"));
        assertEquals("0", pref("is_auto_login"));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void personalInfoIsSavedWithAValidIdNumber() {
        ActivityController<PersonInfoChangeActivity> controller = Robolectric.buildActivity(PersonInfoChangeActivity.class).setup();
        PersonInfoChangeActivity screen = controller.get();
        // The store name is filled from the signed-in user's data.
        assertEquals("城东店", ((TextView) screen.findViewById(R.id.tv_ssmd_other)).getText().toString());
        type(screen, R.id.tv_yhm_other, "王小明");
        // A stop and restart round trip must keep the typed name.
        controller.pause().stop().restart().start().resume();
        assertEquals("王小明", ((EditText) screen.findViewById(R.id.tv_yhm_other)).getText().toString());
        type(screen, R.id.tv_id_num, "110105199003071235");
        click(screen, R.id.tv_head_rightBtn);
        // Rejected on the device, so the toast is read without waiting.
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.tv_id_num, "11010519491231002X");
        click(screen, R.id.tv_head_rightBtn);
        assertEquals("修改成功", toastAfterServer());
        // The save reaches both the server record and the local prefs.
        assertEquals("王小明", user("u1", "username"));
        assertEquals("11010519491231002X", user("u1", "cardno"));
        assertEquals("王小明", pref("username"));
    }

    @Test
    public void idNumbersAreCheckedForLengthBirthDateAndCheckDigit() {
        assertTrue(IDCard.IDCardValidate("110105199003071239"));
        // A lower-case x is accepted as the check character.
        assertTrue(IDCard.IDCardValidate("11010519491231002x"));
        assertTrue(IDCard.IDCardValidate("110105199003071247"));
        // Differs from the first number only in its last character, so the check digit alone
        // decides.
        assertFalse(IDCard.IDCardValidate("110105199003071235"));
        // Seventeen characters, one short.
        assertFalse(IDCard.IDCardValidate("11010519900307123"));
        // The birth-date part reads February 30, which does not exist.
        assertFalse(IDCard.IDCardValidate("110105199002301230"));
        // A letter other than X in the check position.
        assertFalse(IDCard.IDCardValidate("11010519900307123A"));
    }

    @Test
    public void registrationFormChecksThePhoneAndCountsDown() {
        CjRegActivity screen = Robolectric.buildActivity(CjRegActivity.class).setup().get();
        TextView codeButton = screen.findViewById(R.id.btn_yzm);
        // Without a phone number, only a local toast shows and the button stays enabled.
        click(screen, R.id.btn_yzm);
        assertEquals("请输入认证手机号,来获取验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(codeButton.isEnabled());

        type(screen, R.id.et_sjh, "13912345678");
        click(screen, R.id.btn_yzm);
        // Here the countdown begins on the click itself, with no server reply awaited.
        assertEquals("60秒后重新获取", codeButton.getText().toString());
        // Two one-second steps run two ticks, taking 60 down to 58.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("58秒后重新获取", codeButton.getText().toString());
        // Sixty more seconds run the remaining ticks, and the final idle flushes anything still
        // queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("获取验证码", codeButton.getText().toString());
        assertTrue(codeButton.isEnabled());
        // The volume key is left for default handling.
        assertFalse(TestSupport.takesVolumeUp(screen));
    }

    @Test
    public void anIdCardPictureFromAProviderWithoutAFilePathIsRead() throws Exception {
        // A cursor with only a display-name column and no rows, so no file path can be read for
        // the picture's Uri.
        ContentProvider pictures = provider(projection -> new MatrixCursor(new String[]{"_display_name"}));
        ShadowContentResolver.registerProviderInternal("pictures.example", pictures);
        Uri card = Uri.parse("content://pictures.example/card/1");
        // The picture's bytes come only from this input stream.
        shadowOf(TestSupport.app().getContentResolver()).registerInputStream(card, new java.io.ByteArrayInputStream(new byte[]{1, 2, 3}));
        CjRegActivity screen = Robolectric.buildActivity(CjRegActivity.class).setup().get();
        // Delivers the picture as the result of request 201.
        screen.onActivityResult(201, Activity.RESULT_OK, new android.content.Intent().setData(card));
        assertEquals("未识别到身份证号，请重试", ShadowToast.getTextOfLatestToast());
        // The bytes are copied to the save file unchanged, even though no ID number was found.
        assertArrayEquals(new byte[]{1, 2, 3}, java.nio.file.Files.readAllBytes(FileUtil.getSaveFile(screen).toPath()));
    }

    @Test
    public void aContactChosenFromThePhoneGoesToThePrefs() {
        // Answers every contacts query with the same two rows, in whatever columns were asked for.
        ContentProvider contacts = provider(projection -> {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"张三", "139-1234-5678"});
            cursor.addRow(new Object[]{"李四", "+8613800001111"});
            return cursor;
        });
        ShadowContentResolver.registerProviderInternal("com.android.contacts", contacts);
        ActivityController<MainActivity> home = TestSupport.home("13800000001");
        WebView page = home.get().findViewById(R.id.wb_home);
        // The page's import action opens the contact picker.
        console(page, "{\"action\":\"importPhoneAddressBook\"}");
        ContactActivity screen = follow(home.get(), ContactActivity.class);
        ListView list = screen.findViewById(R.id.listView1);
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        // The stored number has its +86 prefix removed.
        assertEquals("'李四','13800001111'", pref("importPhoneAddressBook"));
        shadowOf(list).performItemClick(0);
        // A second pick overwrites the first; here the dashes are removed.
        assertEquals("'张三','13912345678'", pref("importPhoneAddressBook"));
        assertTrue(screen.isFinishing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_head_callBack).getVisibility());
        // Resuming the home screen passes the stored contact to the page's JavaScript and then
        // empties the pref.
        home.pause().resume();
        assertEquals("phoneSendCustInfo('张三','13912345678')", shadowOf(page).getLastEvaluatedJavascript());
        assertEquals("", pref("importPhoneAddressBook"));
    }
}
