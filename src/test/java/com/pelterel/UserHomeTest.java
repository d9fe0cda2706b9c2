/*
 * Tests a logged-in user's main screen under Robolectric: the home and my tabs, real-name
 * certification, face verification before a forced notary order, messages, a complaint with a
 * picked photo, an ID-card photo through the OCR camera, and viewing images, PDFs and video. setUp
 * gives each test a new mobile number, points the oss.endpoint property at the test server's root,
 * and grants the camera, audio, storage and SMS permissions the screens request. Each test first
 * calls login, which registers the mobile in ServerState as certified or not, logs in through the
 * login screen, and waits for the loading dialog to close. Results are then checked in the UI, in
 * ServerState, or by fetching uploaded files over HTTP.
 */
package com.pelterel;

import static com.pelterel.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.pelterel.activity.BigImageActivity;
import com.pelterel.activity.PDFDatabaseActivity;
import com.pelterel.activity.VideoPlayerActivity;
import com.pelterel.activity.login.LoginActivity;
import com.pelterel.activity.user.ComplaintSuggestionsActivity;
import com.pelterel.activity.user.EmergencyContactActivity;
import com.pelterel.activity.user.ForceNotarySubmitActivity;
import com.pelterel.activity.user.RealNameAuthenticationActivity;
import com.pelterel.activity.user.UserMessageActivity;
import com.pelterel.activity.user.UserPersonalDataActivity;
import com.pelterel.view.photoview.ImageBrowseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ServerState;

/** The user's home and "my" tabs, certification, face checks, notices, complaints, photos and media. */
@RunWith(RobolectricTestRunner.class)
public class UserHomeTest {
    /**
     * Static so it survives across the per-test instances JUnit creates: each test in a run
     * registers a different mobile, 13700000100, then 13700000101, and so on.
     */
    static int next = 100;
    String mobile;

    @Before
    public void setUp() throws Exception {
        mobile = "13700000" + (next++);
        // Removing the "/api.php?s=" part from the server's base URL leaves its root, which
        // becomes the upload endpoint so uploads reach the same server the test reads back from.
        System.setProperty("oss.endpoint", server().baseUrl().replace("/api.php?s=", ""));
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_SMS);
    }

    /** Logs a registered user in through the login screen; the main screen has loaded the user. */
    private Activity login(boolean certified) throws Exception {
        ServerState.addUser(server(), mobile, "abc123", certified);
        Activity main = AccountTest.login(start(LoginActivity.class), mobile, "abc123");
        // Login shows a loading dialog while the user is loaded; waiting until it closes means the
        // main screen holds the user's data before the test clicks.
        waitUntil(() -> !dialog().isShowing());
        return main;
    }



    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The showing dialog that says this. */
    private static Dialog dialogWith(String text) {
        // Searches every dialog shown during the test, not only the latest, because several can be
        // open at once; returns null when no showing dialog contains the text.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(root(d)).contains(text)) return d;
        }
        return null;
    }

    private static Intent started() {
        // Pops the next start the application recorded, for activities that are only started here
        // and never built.
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void homeAndMyShowUserAndAskForCertification() throws Exception {
        Activity main = login(false);
        click(root(main), R.id.ll_user_home2);
        // An uncertified user tapping this entry gets the certification prompt instead of the
        // service.
        assertTrue(texts(root(dialog())).contains("请先进行实名认证哦！"));
        click(root(main), R.id.rbtn_user_my);
        waitUntil(() -> mobile.equals(text(main, R.id.tv_phone)));
        // tv_tag stays hidden for an uncertified user; the certification test checks that it
        // becomes visible.
        assertEquals(View.GONE, main.findViewById(R.id.tv_tag).getVisibility());
    }

    @Test
    public void realNameCertification() throws Exception {
        Activity main = login(false);
        click(root(main), R.id.ll_user_home1);
        click(root(dialog()), R.id.tv_go);
        Activity rn = next();
        assertTrue(rn instanceof RealNameAuthenticationActivity);
        // Clicking next with both fields empty gives the name prompt toast first.
        click(root(rn), R.id.tv_next);
        assertEquals("请输入您的真实姓名", toast());
        type(rn, R.id.et_realName, "张三");
        type(rn, R.id.et_id_card, "11010519491231002X");
        click(root(rn), R.id.tv_next);
        // With both fields filled, the app reaches the licence step and shows the "联网授权失败" toast,
        // so the liveness result is delivered by hand below.
        waitUntil(() -> "联网授权失败".equals(toast()));
        // a try begins behind the licence: the liveness result goes to the screen that asked for it
        shadowOf(rn).callOnActivityResult(RealNameAuthenticationActivity.REQUEST_LIVENESS, Activity.RESULT_OK,
                new Intent().putExtra("Status", 1).putExtra("Delta", "d").putExtra("ImageBest", "b").putExtra("ImageEnv", "e"));
        // Looked up with dialogWith because other dialogs may still be showing; the success dialog
        // appears only after the server has stored the certification.
        waitUntil(() -> dialogWith("恭喜您，认证成功") != null);
        // The server's stored user now has certification 1.
        assertTrue(ServerState.user(server(), mobile).contains("\"certification\":1"));
        click(root(dialogWith("恭喜您，认证成功")), R.id.tv_go);
        assertTrue(rn.isFinishing());
        click(root(main), R.id.rbtn_user_my);
        waitUntil(() -> "张三".equals(text(main, R.id.tv_name)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_tag).getVisibility());
        assertEquals("11010519491231002X", text(main, R.id.tv_id_card));
        click(root(main), R.id.rbtn_user_home);
        // Returning home shows a Loading... dialog; waiting for it to close keeps the next click
        // from landing before the reload finishes.
        waitUntil(() -> dialogWith("Loading...") == null);
        click(root(main), R.id.ll_user_home1);
        // Once the user is certified, the same home entry offers face verification instead of the
        // certification prompt.
        assertTrue(texts(root(dialog())).contains("人脸验证"));
    }

    @Test
    public void faceVerificationBeforeForcedNotary() throws Exception {
        Activity main = login(true);
        click(root(main), R.id.ll_user_home1);
        click(root(dialog()), R.id.tv_go);
        waitUntil(() -> "联网授权失败".equals(toast()));
        // Delivers the liveness result to main under request code 300, with the same extras as in
        // the certification test.
        shadowOf(main).callOnActivityResult(300, Activity.RESULT_OK,
                new Intent().putExtra("Status", 1).putExtra("Delta", "d").putExtra("ImageBest", "b").putExtra("ImageEnv", "e"));
        waitUntil(() -> texts(root(dialog())).contains("验证成功！"));
        click(root(dialog()), R.id.tv_go);
        // The forced-notary screen is only checked as the recorded start, not built.
        assertEquals(ForceNotarySubmitActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void noticesInMessages() throws Exception {
        Activity main = login(false);
        click(root(main), R.id.rbtn_user_my);
        click(root(main), R.id.ll_msg);
        Activity msgs = next();
        assertTrue(msgs instanceof UserMessageActivity);
        // The notice list arrives from the server after the screen opens, so the test waits for
        // it.
        waitUntil(() -> texts(root(msgs)).contains("春节期间视频公证服务时间调整"));
    }

    @Test
    public void complaintWithPhoto() throws Exception {
        Activity main = login(false);
        main.startActivity(new Intent(main, ComplaintSuggestionsActivity.class));
        Activity cs = next();
        click(root(cs), R.id.tv_submit);
        // Submitting with no content gives the question prompt toast.
        assertEquals("请输入您的问题", toast());
        RecyclerView pics = cs.findViewById(R.id.recyclerView);
        // Row 0 of the picture list holds the add button, which opens a source dialog; its
        // tv_picture starts an ACTION_PICK.
        pics.getChildAt(0).findViewById(R.id.iv_add_pic).performClick();
        click(root(dialog()), R.id.tv_picture);
        Intent pick = started();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real 20x20 JPEG in the cache directory, so the Uri returned to the app points at a
        // readable image.
        File photo = new File(cs.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(cs).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The item count reaching 2 shows that the picked photo was added next to the add row.
        waitUntil(() -> pics.getAdapter().getItemCount() == 2);
        type(cs, R.id.et_content, "办理太慢");
        type(cs, R.id.et_phone, "13911112222");
        click(root(cs), R.id.tv_submit);
        waitUntil(cs::isFinishing);
        String user = ServerState.user(server(), mobile);
        assertTrue(user.contains("办理太慢"));
        String url = user.replaceAll(".*(http:[^\\\\\"]+).*", "$1");
        // Fetching that URL with a non-empty body shows the photo was uploaded and is served.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    @Test
    public void takeIdCardPhotoAndUpload() throws Exception {
        Activity main = login(false);
        click(root(main), R.id.iv_image1);
        click(root(dialog()), R.id.tv_picture);
        // The picture option starts the OCR CameraActivity for a result; the test builds that
        // activity itself from the recorded intent.
        Intent ocr = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity camera = Robolectric.buildActivity(CameraActivity.class, ocr).setup().get();
        // CameraActivity in turn asks for a capture; answering with a 20x20 bitmap under "data"
        // lets it set its own result, which is then handed back to main.
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        shadowOf(main).receiveResult(ocr, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        // OCR is not authorised here, so the OCR result ends in this toast; dialog() is then used
        // again for the take-photo option.
        assertEquals("OCR未授权", toast());
        click(root(dialog()), R.id.tv_take_photo);
        Intent take = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
        // The capture result comes back with null data, and the app still uploads.
        shadowOf(main).receiveResult(take, Activity.RESULT_OK, null);
        waitUntil(() -> "上传成功".equals(toast()));
    }

    @Test
    public void viewImagePdfAndVideo() throws Exception {
        Activity main = login(false);
        // The image sits at the server root under image/card.jpg: the "api.php?s=" part of the
        // base URL is replaced by that path.
        String url = server().baseUrl().replace("api.php?s=", "image/card.jpg");
        // Three bytes are PUT there first, so the server has something to serve when the screens
        // load the URL.
        HttpURLConnection put = (HttpURLConnection) new URL(url).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(new byte[]{1, 2, 3});
        assertEquals(200, put.getResponseCode());
        // BigImageActivity is only set up with the URL, which checks that it opens.
        Robolectric.buildActivity(BigImageActivity.class, new Intent().putExtra("imageUrl", url)).setup();
        ImageBrowseActivity.start(main, new ArrayList<>(Arrays.asList(url)), 0);
        Activity browse = next();
        click(root(browse), R.id.iv);
        // Clicking the image saves it, as confirmed by a toast that starts with the saved-to text.
        waitUntil(() -> toast() != null && toast().startsWith("图片已保存至"));
        // the picture shown after login is a bundled one: saving it works too
        ShadowToast.reset();
        click(root(dialogWith("我知道了")), R.id.img);
        click(root(next()), R.id.iv);
        // Because of the reset above, only a toast from this second save can satisfy this wait.
        waitUntil(() -> toast() != null && toast().startsWith("图片已保存至"));
        // The first PDF screen opens a path and the second opens the URL; the wait shows the
        // second one downloaded the file as orderContract.pdf under the SD card path.
        Robolectric.buildActivity(PDFDatabaseActivity.class, new Intent().putExtra("path", "notice.pdf")).setup();
        Robolectric.buildActivity(PDFDatabaseActivity.class, new Intent().putExtra("url", url)).setup();
        waitUntil(() -> new File(com.blankj.utilcode.util.SDCardUtils.getSDCardPathByEnvironment(), "orderContract.pdf").exists());
        Activity video = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent().putExtra("video", url)).setup().get();
        // The video screen builds with the same URL and shows its title.
        assertTrue(texts(root(video)).contains("录像视频"));
    }

    @Test
    public void emergencyContactAndPersonalDataFromMy() throws Exception {
        Activity main = login(false);
        click(root(main), R.id.rbtn_user_my);
        click(root(main), R.id.tv_emergency_contact);
        Activity ec = next();
        assertTrue(ec instanceof EmergencyContactActivity);
        click(root(ec), R.id.tv_submit);
        assertEquals("请输入紧急联系人姓名", toast());
        click(root(main), R.id.tv_data);
        // The personal-data entry is clicked on main while the emergency-contact screen is still
        // open on top of it.
        assertTrue(next() instanceof UserPersonalDataActivity);
    }
}
