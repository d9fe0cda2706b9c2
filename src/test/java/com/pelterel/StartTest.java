/*
 * Tests the first-run path from LoadingActivity through the consent dialog and guide pager to the
 * login screen under Robolectric. Each test starts the splash with start(), clicks views in the
 * consent dialog by id, and then takes each newly opened activity with next(), so the steps must
 * follow the order in which the app opens screens. The @Before clears SPUtils so the consent
 * choice from one test cannot carry into the next. The decline test also reads the stored
 * agreement flag to check what each answer saved.
 */
package com.pelterel;

import static com.pelterel.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.pelterel.activity.GuideActivity;
import com.pelterel.activity.LoadingActivity;
import com.pelterel.activity.login.LoginActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start path: splash, consent dialog, guide, login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** SPUtils keeps its preferences object across tests: start as a fresh install. */
    @Before
    public void freshInstall() {
        SPUtils.getInstance().clear();
    }

    @Test
    public void splashConsentGuideLogin() throws Exception {
        start(LoadingActivity.class);
        Dialog consent = dialog();
        assertTrue(consent.isShowing());
        click(consent.getWindow().getDecorView(), R.id.tv_submit);
        // The guide opens only after the splash's posted work runs, so looper time must pass
        // before next() can return it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity guide = next();
        assertTrue(guide instanceof GuideActivity);
        click(guide.getWindow().getDecorView(), R.id.tv_jump_one);
        Activity login = next();
        assertTrue(login instanceof LoginActivity);
        // Jumping to login also finishes the guide, so it is no longer on the back stack.
        assertTrue(guide.isFinishing());
        assertTrue(texts(login.getWindow().getDecorView()).contains("登录"));
    }

    @Test
    public void declineThenLeaveOrAgree() throws Exception {
        LoadingActivity loading = start(LoadingActivity.class);
        // The first cancel opens a second dialog; cancelling that one too closes the splash
        // without storing agreement.
        click(dialog().getWindow().getDecorView(), R.id.tv_cancel);
        click(dialog().getWindow().getDecorView(), R.id.tv_cancel);
        assertTrue(loading.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("isAgreeUserService"));

        // A new splash after the decline: this time the second dialog's submit agrees, closes that
        // dialog and leads on to the guide.
        start(LoadingActivity.class);
        click(dialog().getWindow().getDecorView(), R.id.tv_cancel);
        Dialog second = dialog();
        click(second.getWindow().getDecorView(), R.id.tv_submit);
        assertFalse(second.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(next() instanceof GuideActivity);
        assertTrue(SPUtils.getInstance().getBoolean("isAgreeUserService"));
    }

    @Test
    public void agreementPagesAndGuidePagedThrough() throws Exception {
        start(LoadingActivity.class);
        View consent = dialog().getWindow().getDecorView();
        // The same consent view is clicked three times, so opening the agreement pages must leave
        // the dialog's links and submit button usable.
        click(consent, R.id.tvUserService);
        assertTrue(texts(next().getWindow().getDecorView()).startsWith("用户注册协议"));
        click(consent, R.id.tvPrivacyService);
        assertTrue(texts(next().getWindow().getDecorView()).startsWith("隐私协议"));
        click(consent, R.id.tv_submit);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity guide = next();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        // The open button is reached only on the third page; idle() runs the posted page changes
        // before the click.
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        idle();
        click(guide.getWindow().getDecorView(), R.id.tv_open);
        assertTrue(next() instanceof LoginActivity);
    }
}
