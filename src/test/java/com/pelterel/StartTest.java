package com.pelterel;

import static com.pelterel.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.pelterel.activity.GuideActivity;
import com.pelterel.activity.LoadingActivity;
import com.pelterel.activity.login.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start path: splash, consent dialog, guide, login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashConsentGuideLogin() throws Exception {
        start(LoadingActivity.class);
        Dialog consent = dialog();
        assertTrue(consent.isShowing());
        click(consent.getWindow().getDecorView(), R.id.tv_submit);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity guide = next();
        assertTrue(guide instanceof GuideActivity);
        click(guide.getWindow().getDecorView(), R.id.tv_jump_one);
        Activity login = next();
        assertTrue(login instanceof LoginActivity);
        assertTrue(guide.isFinishing());
        assertTrue(texts(login.getWindow().getDecorView()).contains("登录"));
    }
}
