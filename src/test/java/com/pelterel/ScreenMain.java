/*
 * Runs the start path as one JUnit test launched from main, printing each screen's visible text
 * and the path of its PNG capture. main builds a RobolectricTestRunner on the nested Body class,
 * records any failure through a listener, and exits with status 1 after a failure or 0 otherwise.
 * Body.run takes splash, consent dialog, guide and login in a fixed order, each step acting on the
 * screen the previous click opened, and show prints one labelled line per screen.
 */
package com.pelterel;

import static com.pelterel.AppDriver.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.pelterel.activity.LoadingActivity;

import java.time.Duration;

import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;
import org.junit.runner.notification.RunNotifier;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: runs the app from LoadingActivity under Robolectric with the server stand-in,
 * prints what each screen shows and saves a PNG of it under target/screens.
 */
public class ScreenMain {
    /**
     * Native graphics mode makes views render real pixels for the PNGs, and the qualifiers fix one
     * screen size and density so every capture has the same dimensions.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public static class Body {
        @org.junit.Test
        public void run() throws Exception {
            System.out.println("server stand-in at " + server().baseUrl());
            Activity splash = start(LoadingActivity.class);
            show("1-splash", splash.getWindow().getDecorView());
            Dialog consent = dialog();
            show("2-consent", consent.getWindow().getDecorView());
            click(consent.getWindow().getDecorView(), R.id.tv_submit);
            // Two seconds of looper time pass after consent so that any work the splash posts with
            // a delay runs before next() asks for the guide.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Activity guide = next();
            show("3-guide", guide.getWindow().getDecorView());
            click(guide.getWindow().getDecorView(), R.id.tv_jump_one);
            Activity login = next();
            show("4-login", login.getWindow().getDecorView());
        }

        private static void show(String name, View root) throws Exception {
            System.out.println("== " + name + ": " + texts(root) + "\n   png: " + png(root, name));
        }
    }

    public static void main(String[] args) throws Exception {
        RunNotifier notifier = new RunNotifier();
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals yet has to record that a failure happened.
        final boolean[] failed = {false};
        notifier.addListener(new RunListener() {
            @Override public void testFailure(Failure f) { failed[0] = true; System.err.println(f.getTrace()); }
        });
        new RobolectricTestRunner(Body.class).run(notifier);
        // Exit status 1 after any test failure, 0 otherwise.
        System.exit(failed[0] ? 1 : 0);
    }
}
