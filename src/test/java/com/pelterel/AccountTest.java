/*
 * Robolectric tests that drive the account screens through AppDriver, against the local test
 * server that server() starts. toLogin walks from LoadingActivity past the first dialog and the
 * guide to LoginActivity. login then types the credentials and returns whatever screen opens once
 * the login screen finishes. api posts forms straight to the server as a second client would;
 * account uses it to register users, and the tests use it to check effects on the server side,
 * such as a rejected old token or a new password. Local preferences are wiped before every test,
 * and the toast helper resets the shadow toast after each match.
 */
package com.pelterel;

import static com.pelterel.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.pelterel.activity.LoadingActivity;
import com.pelterel.activity.admin.AdminMainActivity;
import com.pelterel.activity.login.LoginActivity;
import com.pelterel.activity.user.UserMainActivity;
import com.pelterel.net.HttpCode;
import com.pelterel.util.ACache;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account jobs: log in, register, reset, log out and session expiry, phone and password change, about, cache. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Mobile of the admin account the test server already knows; with password 123456 it opens
     * AdminMainActivity. changeNotaryPassword sets that password back, because other tests log in
     * with it.
     */
    static final String NOTARY = "13900000000";

    /** A fresh install: SPUtils keeps its preferences object across tests. */
    @Before
    public void freshInstall() {
        // loginByPassword checks isFirst and other tests check identificationNumber, so values
        // left by an earlier test would make those checks depend on test order.
        SPUtils.getInstance().clear();
    }

    /** From the app's start (consent, guide skipped) to the login screen. */
    static LoginActivity toLogin() throws Exception {
        // Called first so the API URL property points at the test server before any screen starts.
        server();
        start(LoadingActivity.class);
        // The latest dialog is the one LoadingActivity shows on a fresh install; tv_submit accepts
        // it.
        click(dialog().getWindow().getDecorView(), R.id.tv_submit);
        // Advances the paused main looper clock by two seconds, so a delayed start of the next
        // screen has run before next() looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity guide = next();
        // tv_jump_one leaves the guide, which starts the login screen that next() opens.
        click(guide.getWindow().getDecorView(), R.id.tv_jump_one);
        return next();
    }

    /** Types mobile and password, logs in and opens the screen the login started. */
    static <T extends Activity> T login(Activity login, String mobile, String pwd) throws Exception {
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_password, pwd);
        click(login.getWindow().getDecorView(), R.id.tv_login);
        // The login answer comes over the network; next() is only called once the login screen is
        // finishing, so the screen it opens is the one started after login.
        waitUntil(login::isFinishing);
        return next();
    }

    /** Calls the server stand-in directly, as another device would. */
    static JSONObject api(String path, String token, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // kv holds keys and values in turn, e.g. "mobile", m, "pwd", p gives the form
        // mobile=m&pwd=p. An odd count fails at kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request.Builder r = new Request.Builder().url(server().baseUrl() + path).post(form.build());
        // The token header is sent only when a token is given, so a null token calls the public
        // endpoints.
        if (token != null) r.header("XX-Token", token);
        // try-with-resources closes the response; a body that is not JSON makes the JSONObject
        // constructor throw.
        try (Response res = new OkHttpClient().newCall(r.build()).execute()) {
            return new JSONObject(res.body().string());
        }
    }

    /** A user account registered on the server, with a fresh mobile. */
    static String account(String pwd) throws Exception {
        String mobile = fresh();
        api("user/Public/getcode", null, "mobile", mobile);
        // lastCode reads the code the server recorded for this mobile, so registering needs the
        // getcode call just before it.
        api("user/Public/register", null, "mobile", mobile, "code", server().lastCode(mobile), "pwd", pwd, "pwd2", pwd);
        return mobile;
    }

    /** Waits for a toast with this text (ToastUtils shows its text in its own view). */
    static void toasted(String msg) throws InterruptedException {
        waitUntil(() -> {
            Toast t = ShadowToast.getLatestToast();
            // texts joins each text with " | " and trims, so a toast view showing "注册成功" reads
            // "注册成功 |".
            return t != null && texts(t.getView()).equals(msg + " |");
        });
        // Resetting keeps this toast from matching a later toasted call that expects the same
        // text.
        ShadowToast.reset();
    }

    static String token() {
        // The app keeps its session token in ACache under "token"; the tests expect null here when
        // no one is logged in.
        return ACache.get(RuntimeEnvironment.getApplication()).getAsString("token");
    }


    static String fresh() {
        // The suffix lies in 10000000 to 99999999, so every number has 11 digits; nextInt 0 gives
        // 13710000000.
        return "137" + (10000000 + new Random().nextInt(90000000));
    }

    /** Waits until a code button counts down, that is, the code was sent. */
    static void counting(Activity a, int id) throws InterruptedException {
        // A counting button shows remaining seconds, such as "59s", so a text ending in "s" means
        // the send was accepted.
        waitUntil(() -> ((TextView) a.findViewById(id)).getText().toString().endsWith("s"));
    }

    /** The user's "my" tab, once it shows the account. */
    static View my(UserMainActivity user, String mobile) throws InterruptedException {
        click(root(user), R.id.rbtn_user_my);
        // The tab fills in from a server request; waiting until the mobile appears means the
        // profile has loaded before callers click in it.
        waitUntil(() -> texts(root(user)).contains(mobile));
        return root(user);
    }

    static int loginCode(String mobile, String pwd) throws Exception {
        // The tests treat code 1 as a successful login with these credentials.
        return api("user/Public/login", null, "mobile", mobile, "pwd", pwd).getInt("code");
    }

    @Test
    public void loginByPassword() throws Exception {
        LoginActivity login = toLogin();
        type(login, R.id.et_phone, NOTARY);
        // An empty password is refused on the phone with a toast; the wrong password further down
        // is refused by the server.
        click(root(login), R.id.tv_login);
        toasted("请输入密码");
        type(login, R.id.et_password, "000000");
        click(root(login), R.id.tv_login);
        toasted("账号或密码错误");
        // Neither refused attempt may store a token.
        assertNull(token());

        assertTrue(login(login, NOTARY, "123456") instanceof AdminMainActivity);
        assertNotNull(token());
        assertEquals(NOTARY, ACache.get(RuntimeEnvironment.getApplication()).getAsString("mobile"));
        // getBoolean defaults to true, so this passes only if the login wrote isFirst as false.
        assertFalse(SPUtils.getInstance().getBoolean("isFirst", true));
    }

    @Test
    public void loginByCode() throws Exception {
        String mobile = account("111111");
        LoginActivity login = toLogin();
        // Switches the login screen from password to SMS code, which exposes tv_get_code and
        // et_code.
        click(root(login), R.id.tv_login_type);
        type(login, R.id.et_phone, mobile);
        click(root(login), R.id.tv_login);
        toasted("请输入验证码");
        click(root(login), R.id.tv_get_code);
        toasted("验证码已发送");
        // "x" is never a sent code, so the server answers with its wrong-code toast.
        type(login, R.id.et_code, "x");
        click(root(login), R.id.tv_login);
        toasted("验证码错误");
        assertNull(token());

        type(login, R.id.et_code, server().lastCode(mobile));
        click(root(login), R.id.tv_login);
        waitUntil(login::isFinishing);
        assertTrue(next() instanceof UserMainActivity);
        assertEquals(mobile, ACache.get(RuntimeEnvironment.getApplication()).getAsString("mobile"));
    }

    @Test
    public void registerThenLogin() throws Exception {
        String mobile = fresh();
        LoginActivity login = toLogin();
        click(root(login), R.id.tv_register);
        Activity reg = next();
        type(reg, R.id.et_phone, mobile);
        click(root(reg), R.id.tv_send_sms);
        toasted("验证码已发送");
        type(reg, R.id.et_code, server().lastCode(mobile));
        type(reg, R.id.et_password, "654321");
        // The second password is still empty, so the screen asks for it again and does not
        // register.
        click(root(reg), R.id.tv_register_submit);
        toasted("请再次输入密码");
        type(reg, R.id.et_password2, "654321");
        // Ticks the agreement, which the register form needs before it submits.
        click(root(reg), R.id.ll_register_agreement);
        click(root(reg), R.id.tv_register_submit);
        toasted("注册成功");
        assertTrue(reg.isFinishing());
        // Registering must not leave the plain password in the preferences.
        assertFalse(SPUtils.getInstance().getAll().containsValue("654321"));

        // Resuming the login screen makes it fill in the mobile that was just registered, which
        // the next line checks.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(login);
        assertEquals(mobile, ((TextView) login.findViewById(R.id.et_phone)).getText().toString());
        assertTrue(login(login, mobile, "654321") instanceof UserMainActivity);
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        String mobile = account("111111");
        LoginActivity login = toLogin();
        click(root(login), R.id.tv_forget_pwd);
        Activity forget = next();
        type(forget, R.id.et_phone, mobile);
        click(root(forget), R.id.tv_get_code);
        toasted("验证码已发送");
        type(forget, R.id.et_code, "x");
        type(forget, R.id.et_password, "222222");
        type(forget, R.id.et_password2, "222222");
        click(root(forget), R.id.tv_submit);
        toasted("验证码错误");
        type(forget, R.id.et_code, server().lastCode(mobile));
        click(root(forget), R.id.tv_submit);
        toasted("密码重置成功");
        assertTrue(forget.isFinishing());

        assertTrue(login(login, mobile, "222222") instanceof UserMainActivity);
    }

    @Test
    public void logoutUserAndNotary() throws Exception {
        String mobile = account("111111");
        UserMainActivity user = login(toLogin(), mobile, "111111");
        // Keeps the token from before logout, to show afterwards that the server no longer accepts
        // it.
        String token = token();
        click(my(user, mobile), R.id.tv_logout);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(user::isFinishing);
        // 10001 is the server's answer to a token that is no longer valid.
        assertEquals(10001, api("user/Userlogin/getContact", token).getInt("code"));
        assertEquals("", SPUtils.getInstance().getString("identificationNumber"));

        // After the user logs out, the screen the app opens next is the login screen, which the
        // admin part logs into.
        AdminMainActivity admin = login(next(), NOTARY, "123456");
        click(root(admin), R.id.rbtn_my);
        click(root(admin), R.id.tv_admin_logout);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(admin::isFinishing);
        assertTrue(next() instanceof LoginActivity);
    }

    @Test
    public void sessionExpiryOpensLogin() throws Exception {
        String mobile = account("111111");
        LoginActivity login = toLogin();
        UserMainActivity user = login(login, mobile, "111111");
        // Ends the session on the server only; the app still holds the token until its next
        // request is refused.
        api("user/Public/logout", token());
        // Opening the tab sends a request with the ended token, and the app must react by closing
        // the user screen and opening login.
        click(root(user), R.id.rbtn_user_my);
        waitUntil(user::isFinishing);
        assertTrue(next() instanceof LoginActivity);
        assertNull(token());
        assertEquals("", SPUtils.getInstance().getString("identificationNumber"));
    }

    @Test
    public void changePhone() throws Exception {
        String mobile = account("111111"), newMobile = fresh();
        UserMainActivity user = login(toLogin(), mobile, "111111");
        click(my(user, mobile), R.id.ll_change_phone);
        Activity change = next();
        click(root(change), R.id.tv_old_code);
        // Wait for the countdown before reading lastCode, so the code for this mobile has been
        // sent.
        counting(change, R.id.tv_old_code);
        type(change, R.id.et_old_code, server().lastCode(mobile));
        type(change, R.id.et_new_phone, newMobile);
        click(root(change), R.id.tv_new_code);
        counting(change, R.id.tv_new_code);
        type(change, R.id.et_new_code, server().lastCode(newMobile));
        click(root(change), R.id.tv_submit);
        toasted("手机号修改成功，请使用新手机号重新登录！");
        assertTrue(user.isFinishing());
        assertTrue(next() instanceof LoginActivity);
        assertNull(token());
        // The password stays the same, so only the new mobile should log in with it.
        assertEquals(1, loginCode(newMobile, "111111"));
    }

    @Test
    public void changeUserPasswordByCode() throws Exception {
        String mobile = account("111111");
        UserMainActivity user = login(toLogin(), mobile, "111111");
        click(my(user, mobile), R.id.ll_change_pwd);
        Activity change = next();
        type(change, R.id.et_phone, mobile);
        click(root(change), R.id.tv_send_sms);
        counting(change, R.id.tv_send_sms);
        type(change, R.id.et_code, server().lastCode(mobile));
        type(change, R.id.et_password, "333333");
        type(change, R.id.et_password2, "333333");
        click(root(change), R.id.tv_submit);
        waitUntil(change::isFinishing);
        assertEquals(1, loginCode(mobile, "333333"));
    }

    @Test
    public void changeNotaryPassword() throws Exception {
        AdminMainActivity admin = login(start(LoginActivity.class), NOTARY, "123456");
        click(root(admin), R.id.rbtn_my);
        click(root(admin), R.id.ll_change_pwd);
        Activity change = next();
        type(change, R.id.et_old_pwd, "000000");
        type(change, R.id.et_new_pwd, "654321");
        type(change, R.id.et_new_pwd2, "654321");
        click(root(change), R.id.tv_submit);
        toasted("原密码错误");
        type(change, R.id.et_old_pwd, "123456");
        click(root(change), R.id.tv_submit);
        toasted("修改成功！");
        assertTrue(change.isFinishing());
        // The finally block runs even if the check fails, so NOTARY gets 123456 back for the other
        // tests; it uses the admin session's token.
        try {
            assertEquals(1, loginCode(NOTARY, "654321"));
        } finally {
            api(HttpCode.USER_ADMIN_RESET_PWD, token(), "oldPwd", "654321", "newPwd", "123456", "newPwd2", "123456");
        }
    }

    @Test
    public void aboutUsAndClearCache() throws Exception {
        String mobile = account("111111");
        UserMainActivity user = login(toLogin(), mobile, "111111");
        View my = my(user, mobile);
        click(my, R.id.ll_about_us);
        Activity about = next();
        assertTrue(texts(root(about)).contains(AppUtils.getAppVersionName() + "版"));

        File photos = Glide.getPhotoCacheDir(user);
        // 1536 * 1024 bytes is 1.5 MiB, which the cache row shows as "1.5M".
        Files.write(new File(photos, "photo.0").toPath(), new byte[1536 * 1024]);
        // Switching to home and back to the tab makes the tab read the cache size again.
        click(my, R.id.rbtn_user_home);
        click(my, R.id.rbtn_user_my);
        assertEquals("1.5M", ((TextView) user.findViewById(R.id.tv_cache)).getText().toString());
        click(my, R.id.ll_clear_cache);
        click(dialog().getWindow().getDecorView(), R.id.tv_submit_clean);
        toasted("清除缓存成功！");
        assertFalse(dialog().isShowing());
        assertEquals(0, photos.list().length);
        // After clearing, the empty directory shows as "0.0M".
        assertEquals("0.0M", ((TextView) user.findViewById(R.id.tv_cache)).getText().toString());

        // A 1 KiB file gives the admin's clearing something to remove.
        Files.write(new File(photos, "photo.0").toPath(), new byte[1024]);
        AdminMainActivity admin = login(start(LoginActivity.class), NOTARY, "123456");
        click(root(admin), R.id.rbtn_my);
        click(root(admin), R.id.ll_clear_cache);
        click(dialog().getWindow().getDecorView(), R.id.tv_submit_clean);
        assertEquals(0, photos.list().length);
    }
}
