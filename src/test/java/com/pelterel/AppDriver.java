package com.pelterel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/** Drives the app as a user would: the server stand-in, screens that follow each other, typing, clicks, what shows. */
public class AppDriver {
    static Server server;
    static final java.util.List<org.robolectric.android.controller.ActivityController<?>> screens = new java.util.ArrayList<>();

    /** Starts the server stand-in once and points the app's API setting at it. */
    public static Server server() throws Exception {
        if (server == null) {
            server = Server.start(0);
            System.setProperty("pelterel.api.url", server.baseUrl());
        }
        return server;
    }

    /** Starts the app's screen as a new process would: screens left from an earlier run no longer get events, the video SDK's camera is new. */
    public static <T extends Activity> T start(Class<T> cls) throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        java.lang.reflect.Field camera = com.talmerex.arccamera.ArcCameraEx.class.getDeclaredField("mArcCamera");
        camera.setAccessible(true);
        camera.set(null, null);
        screens.clear();
        return shown(Robolectric.buildActivity(cls));
    }

    /** Opens the screen that the app started last and destroys the finished ones, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() throws Exception {
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no screen was started");
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T shown = shown(Robolectric.buildActivity(cls, intent));
        for (org.robolectric.android.controller.ActivityController<?> c : new java.util.ArrayList<>(screens)) {
            if (c.get().isFinishing()) {
                screens.remove(c);
                c.destroy();
            }
        }
        return shown;
    }

    /** Shows a screen and keeps it, so that the system's destroying of finished screens can follow. */
    private static <T extends Activity> T shown(org.robolectric.android.controller.ActivityController<T> c) {
        screens.add(c);
        return c.setup().visible().get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the network answer: idles the main looper until the condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle();
            if (cond.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(View root, int id) {
        View v = root.findViewById(id);
        if (v == null) throw new AssertionError("no view " + id);
        v.performClick();
        idle();
    }

    /** Row i of a list, laid out at a phone's width. */
    public static View row(androidx.recyclerview.widget.RecyclerView rv, int i) {
        idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 800, rv.getMeasuredHeight());
        return rv.getChildAt(i);
    }

    /** Row i of the list with this id on screen. */
    public static View row(View parent, int list, int i) {
        return row((androidx.recyclerview.widget.RecyclerView) parent.findViewById(list), i);
    }

    /** Waits until this toast has shown (a screen left open by another test may toast after it). */
    public static void waitToast(String text) throws InterruptedException {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().anyMatch(t -> text.equals(texts(t.getView()).replaceAll(" \\|$", ""))));
        ShadowToast.reset();
    }

    public static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    public static View root(Dialog d) {
        return d.getWindow().getDecorView();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The latest toast's text (ToastUtils shows it in a view of its own). */
    public static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : t.getView() == null ? ShadowToast.getTextOfLatestToast() : texts(t.getView()).replaceAll(" \\|$", "");
    }

    /** The texts a user reads on a view tree. */
    public static String texts(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString().trim();
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = v instanceof EditText && ((EditText) v).getText().length() == 0 ? ((EditText) v).getHint() : ((TextView) v).getText();
            if (t != null && t.length() > 0) b.append(t).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
        }
    }

    /** Saves a PNG of the view tree under target/screens (needs @GraphicsMode(NATIVE)). */
    public static File png(View root, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream f = new FileOutputStream(out)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        return out;
    }
}
