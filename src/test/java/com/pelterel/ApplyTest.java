/*
 * Robolectric tests of the application flows, run on a 400dp-wide, 2400dp-tall screen. Each test
 * gets its own mobile, and login() registers it on the test server. The helpers supply the outside
 * steps: face feeds the liveness result the screen waits for; takePhoto writes a JPEG where the
 * app reads it and returns the camera result; forResult pops intents started for a result, so
 * those screens can be built and answered by hand. toIdentity walks through products, face check,
 * broker check and questionnaire. The tests then assert on toasts, dialogs and what ServerState
 * reports the server stored.
 */
package com.pelterel;

import static com.pelterel.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelterel.activity.login.LoginActivity;
import com.pelterel.activity.user.AddOtherPartierActivity;
import com.pelterel.activity.user.ApplySubmitActivity;
import com.pelterel.activity.user.CheckActivity;
import com.pelterel.activity.user.ForceNotarySubmitActivity;
import com.pelterel.activity.user.FormDataActivity;
import com.pelterel.activity.user.GoodsListActivity;
import com.pelterel.activity.user.OrderSubmitActivity;
import com.pelterel.activity.user.PenRecordActivity;
import com.pelterel.activity.user.UploadUserData1Activity;
import com.pelterel.activity.user.UploadUserData2Activity;
import com.pelterel.activity.user.UploadUserData3Activity;
import com.pelterel.activity.user.UserOrderDetailEntrustActivity;
import com.pelterel.activity.user.trustee.AddTrusteeListActivity;
import com.pelterel.activity.user.trustee.ChoseEntrustListActivity;
import com.pelterel.bean.user.UploadDataBean;
import com.pelterel.bean.user.UploadEntrustDataBean;
import com.pelterel.dialog.DialogUploadDataSubmit;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.ServerState;

/** Applying for a notarization: the power-of-attorney order end to end, the enforcement request, the forms' checks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ApplyTest {
    /**
     * Static, so it keeps counting across the tests of this class and each setUp gets a new
     * number.
     */
    static int next = 100;
    String mobile;

    @Before
    public void setUp() throws Exception {
        // The first setUp gives 13600000100, the next 13600000101, so no two tests share an
        // account.
        mobile = "13600000" + (next++);
        // Removes the /api.php?s= part of the API base URL, so photo uploads go to the same local
        // server.
        System.setProperty("oss.endpoint", server().baseUrl().replace("/api.php?s=", ""));
        // Granting these up front lets the camera, storage and SMS steps run without permission
        // prompts.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_SMS);
        // FileProvider keeps the storage roots of the first test's temporary directory
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Registers this test's mobile with password abc123 and logs in through a fresh LoginActivity;
     * start() also resets EventBus and the camera.
     */
    private Activity login() throws Exception {
        ServerState.addUser(server(), mobile, "abc123", true);
        Activity main = AccountTest.login(start(LoginActivity.class), mobile, "abc123");
        // Waits until the latest dialog has closed, so later dialog() calls find dialogs that the
        // test itself opens.
        waitUntil(() -> !dialog().isShowing());
        return main;
    }



    /** The screen this one started for a result (taken off the started list too). */
    private static Intent forResult(Activity a) {
        // The intent also sits on the application's started list; popping it there keeps a later
        // next() from opening this screen a second time.
        shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /**
     * Unlike AppDriver.waitToast, this compares only the latest toast through toast() and does not
     * reset the toasts afterwards.
     */
    private static void waitToast(String text) throws InterruptedException {
        waitUntil(() -> text.equals(toast()));
    }

    /** Face check passed: the licence refuses, so the liveness result is handed to the screen that asked. */
    private static void face(Activity a) throws Exception {
        // The check dialog is ready once it shows tv_go; earlier dialogs lack that view.
        waitUntil(() -> dialog().isShowing() && dialog().findViewById(R.id.tv_go) != null);
        click(root(dialog()), R.id.tv_go);
        // The licence step refuses, and this toast shows that the flow got there before the result
        // is handed in.
        waitToast("联网授权失败");
        // Hands back the extras a passed liveness check returns, under request code 300, as if the
        // check's screen had finished.
        shadowOf(a).callOnActivityResult(300, Activity.RESULT_OK,
                new Intent().putExtra("Status", 1).putExtra("Delta", "d").putExtra("ImageBest", "b").putExtra("ImageEnv", "e"));
        waitUntil(() -> texts(root(dialog())).contains("验证成功！"));
        // tv_go on the success dialog moves the flow on to the screen after the face check.
        click(root(dialog()), R.id.tv_go);
    }

    /** In the photo dialog showing on this screen: take a photo (the camera writes the file) and wait for the upload. */
    private static void takePhoto(Activity a) throws Exception {
        click(root(dialog()), R.id.tv_take_photo);
        Intent take = forResult(a);
        // The app reads the photo from this path under external storage after the camera returns,
        // so the file is written before the result is sent.
        File f = new File(Environment.getExternalStorageDirectory(), a.getPackageName() + "/photo.jpg");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Clears older toasts so that an earlier "上传成功" cannot satisfy the wait below.
        ShadowToast.reset();
        // Data is null: the result only says the photo was taken, and the file above carries the
        // image.
        shadowOf(a).receiveResult(take, Activity.RESULT_OK, null);
        waitToast("上传成功");
    }

    private static void pickCity() {
        // The city picker opens three list dialogs one after another; each round takes the first
        // item and idles so the next dialog shows.
        for (int i = 0; i < 3; i++) {
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
            idle();
        }
    }

    /** Products chosen, face checked, broker checked, questionnaire answered: the applicant's identity screen. */
    private Activity toIdentity(Activity main) throws Exception {
        click(root(main), R.id.ll_user_home2);
        Activity goods = next();
        assertTrue(goods instanceof GoodsListActivity);
        // The products load from the server; three rows means the list has arrived.
        waitUntil(() -> ((RecyclerView) goods.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 3);
        // Submit stays unclickable until a product is chosen.
        assertFalse(goods.findViewById(R.id.tv_submit).isClickable());
        row(root(goods), R.id.recyclerView, 0).performClick();
        click(root(goods), R.id.tv_submit);
        face(goods);
        Activity check = next();
        assertTrue(check instanceof CheckActivity);
        type(check, R.id.et_number, "LJ10086");
        type(check, R.id.et_name, "赵经纪");
        type(check, R.id.et_phone, "13811112222");
        click(root(check), R.id.btn_ok);
        waitUntil(check::isFinishing);
        Activity form = next();
        assertTrue(form instanceof FormDataActivity);
        // Waits for the three questions to load before picking answers.
        waitUntil(() -> ((RecyclerView) form.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 3);
        for (int q = 0; q < 3; q++) {
            // co-owned property (so other parties follow), one principal, one trustee
            row(row(root(form), R.id.recyclerView, q), R.id.recyclerView_child, q == 0 ? 1 : 0).performClick();
        }
        click(root(form), R.id.tv_next);
        return next();
    }

    private void uploadIdCards(Activity id) throws Exception {
        // Front and back of the ID card each take one photo and one upload.
        click(root(id), R.id.iv_id_card_1);
        takePhoto(id);
        click(root(id), R.id.iv_id_card_2);
        takePhoto(id);
    }

    @Test
    public void powerOfAttorneyOrderEndToEnd() throws Exception {
        Activity id = toIdentity(login());
        assertTrue(id instanceof UploadUserData1Activity);
        uploadIdCards(id);
        type(id, R.id.et_name, "李四");
        type(id, R.id.et_id_card_number, "11010519491231002X");
        click(root(id), R.id.tv_next);
        Activity house = next();
        assertTrue(house instanceof UploadUserData2Activity);
        // Two owners, matching the co-owned answer chosen in the questionnaire.
        type(house, R.id.et_house_people, "李四、王五");
        click(root(house), R.id.tv_house_type);
        // Confirms the house-type dialog with its preselected choice.
        click(root(dialog()), R.id.tv_submit);
        type(house, R.id.et_house_number, "权123456");
        type(house, R.id.et_land_certificate, "110105001001GB00001");
        type(house, R.id.et_house_address, "朝阳区建国路1号2单元301");
        // The first photo slot of the first material row opens the photo dialog.
        row(row(root(house), R.id.recyclerView, 0), R.id.list_item, 0).performClick();
        click(root(dialog()), R.id.tv_take_photo);
        Intent take = forResult(house);
        shadowOf(house).receiveResult(take, Activity.RESULT_OK, null);
        // the title deed goes to recognition, which can't be had: its message shows and the typed fields stay
        waitToast("权证识别服务暂不可用，请手动填写房产信息");
        click(root(house), R.id.tv_next);
        Activity trustees = next();
        assertTrue(trustees instanceof AddTrusteeListActivity);

        // Choosing a trustee starts a list screen for a result; the test builds that screen from
        // the same intent and answers for it.
        click(row(root(trustees), R.id.recycler_type, 0), R.id.tv_choose_trustee);
        Intent chooseIntent = forResult(trustees);
        ChoseEntrustListActivity choose = Robolectric.buildActivity(ChoseEntrustListActivity.class, chooseIntent).setup().visible().get();
        // The list holds three trustees from the server.
        waitUntil(() -> ((RecyclerView) choose.findViewById(R.id.recycler_entrust)).getAdapter().getItemCount() == 3);
        // the list is one page: loading more adds none of it again
        UserOrderTest.drag(choose.findViewById(R.id.refreshLayout), 700, 10);
        waitUntil(() -> texts(root(choose)).contains("加载完成"));
        assertEquals(3, ((RecyclerView) choose.findViewById(R.id.recycler_entrust)).getAdapter().getItemCount());
        row(root(choose), R.id.recycler_entrust, 0).performClick();
        // onOkClick sets the chosen trustee as this screen's result intent, which is handed back
        // to the trustee list below.
        choose.onOkClick(null);
        shadowOf(trustees).receiveResult(chooseIntent, 0, shadowOf(choose).getResultIntent());
        click(row(root(trustees), R.id.recycler_type, 0), R.id.tv_add_trustee);
        Intent addIntent = forResult(trustees);
        Activity add = Robolectric.buildActivity(com.pelterel.activity.user.AddEntrustUserActivity.class, addIntent).setup().visible().get();
        type(add, R.id.et_name, "孙丽");
        type(add, R.id.et_id_card_number, "310101198512120024");
        click(root(add), R.id.rbtn_yes);
        click(root(add), R.id.tv_next);
        shadowOf(trustees).receiveResult(addIntent, 0, shadowOf(add).getResultIntent());
        // Two trustees in the first row: the one chosen from the list and the one added by hand.
        assertEquals("2", ((TextView) row(root(trustees), R.id.recycler_type, 0).findViewById(R.id.tv_trust_count)).getText().toString());
        click(root(trustees), R.id.tv_next);

        Activity others = next();
        assertTrue(others instanceof AddOtherPartierActivity);
        type(others, R.id.et_name, "王五");
        type(others, R.id.et_phone, "13522223333");
        type(others, R.id.et_id_card_number, "440304199208153714");
        // tv_add adds the typed co-owner, and tv_next then shows the payee dialog.
        click(root(others), R.id.tv_add);
        click(root(others), R.id.tv_next);
        Dialog payee = dialog();
        // Row 1 is the payee, which later appears in the stored order.
        row(root(payee), R.id.recycler_pay_user, 1).performClick();
        click(root(payee), R.id.tv_yes);

        Activity record = next();
        assertTrue(record instanceof PenRecordActivity);
        RecyclerView problems = record.findViewById(R.id.recyclerView);
        // Every question gets yes; the count comes from the adapter, so it follows however many
        // questions the server sends.
        for (int i = 0; i < problems.getAdapter().getItemCount(); i++) row(root(record), R.id.recyclerView, i).findViewById(R.id.rbtn_yes).performClick();
        click(root(record), R.id.tv_submit);
        // Advances the looper clock by 61 seconds, so timed steps started by submit have run
        // before the dialog's button is clicked.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        click(root(dialog()), R.id.tv_submit);

        Activity apply = next();
        assertTrue(apply instanceof ApplySubmitActivity);
        assertTrue(texts(root(apply)).contains("出售房产委托公证"));
        // The same 61-second advance before this screen's submit.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        click(root(apply), R.id.tv_submit);

        Activity order = next();
        assertTrue(order instanceof OrderSubmitActivity);
        // btn_add adds the one coupon that the stored order shows as "coups":"1".
        click(root(order), R.id.btn_add);
        click(root(order), R.id.rbtn_ems);
        click(root(order), R.id.tv_pay);
        // Mail delivery is chosen but there is no address yet, so payment stops here.
        assertEquals("您已选择邮寄公证书，请先添加收货地址", toast());
        // With no address saved, the first address row opens the screen for adding one.
        row(root(order), R.id.recyclerView_address, 0).performClick();
        Activity address = next();
        type(address, R.id.et_name, "李四");
        type(address, R.id.et_phone, mobile);
        click(root(address), R.id.tv_city);
        pickCity();
        type(address, R.id.et_address, "建国路1号");
        click(root(address), R.id.tv_submit);
        waitUntil(address::isFinishing);
        assertTrue(texts(root(order)).contains("建国路1号"));
        click(root(order), R.id.rl_invoice);
        Activity invoice = next();
        click(root(invoice), R.id.tv_submit);
        assertEquals("请输入发票抬头", toast());
        // The price the invoice screen shows must reach the server unchanged, as the loop below
        // checks.
        String price = ((TextView) invoice.findViewById(R.id.tv_price)).getText().toString();
        type(invoice, R.id.et_title, "北京某某公司");
        type(invoice, R.id.et_more_content, "公证费");
        click(root(invoice), R.id.tv_submit);
        waitUntil(() -> "发票申请已提交".equals(toast()));
        // ServerState.user gives the stored user record as text, so the checks below are substring
        // matches on its JSON.
        String user = ServerState.user(server(), mobile);
        for (String sent : Arrays.asList("\"title\":\"北京某某公司\"", "\"content\":\"公证费\"", "\"price\":\"" + price + "\"")) {
            assertTrue(sent, user.contains(sent));
        }
        // Finishing the invoice screen by hand returns the test to the order screen.
        invoice.finish();
        click(root(order), R.id.tv_pay);
        waitUntil(order::isFinishing);

        Activity detail = next();
        assertTrue(detail instanceof UserOrderDetailEntrustActivity);
        // The detail screen gets the order number from its intent, and the number must show on the
        // screen and in the stored order.
        String ordernum = detail.getIntent().getStringExtra("ordernum");
        waitUntil(() -> texts(root(detail)).contains("公证编号：" + ordernum));
        // Both trustees appear: the one chosen from the list and the one added by hand.
        assertTrue(texts(root(detail)).contains("张伟,孙丽"));
        String stored = ServerState.orders(server(), mobile);
        // Each value typed or chosen along the way, plus status 2 and money 115, must appear in
        // the stored orders text.
        for (String typed : Arrays.asList(ordernum, "\"status\":2", "李四、王五", "权123456", "朝阳区建国路1号2单元301", "13522223333",
                "\"payee\":\"李四\"", "310101198512120024", "LJ10086", "建国路1号", "\"coups\":\"1\"", "\"money\":115")) {
            assertTrue(typed, stored.contains(typed));
        }
    }

    @Test
    public void aSingleCoOwnerDeletedCanBeEnteredAgain() throws Exception {
        // "单人" means a single co-owner, so the entry area hides once one is added and shows again
        // once that one is deleted.
        Activity others = Robolectric.buildActivity(AddOtherPartierActivity.class,
                new Intent().putExtra("people", "单人").putExtra("object", new UploadEntrustDataBean())).setup().visible().get();
        type(others, R.id.et_name, "王五");
        type(others, R.id.et_phone, "13522223333");
        type(others, R.id.et_id_card_number, "440304199208153714");
        click(root(others), R.id.tv_add);
        assertEquals(View.GONE, others.findViewById(R.id.ll_coowner).getVisibility());
        click(row(root(others), R.id.recyclerView, 0), R.id.tv_delete);
        assertEquals(View.VISIBLE, others.findViewById(R.id.ll_coowner).getVisibility());
        assertEquals(View.VISIBLE, others.findViewById(R.id.tv_add).getVisibility());
    }

    @Test
    public void enforcementRequestAndForceDataScreens() throws Exception {
        Activity main = login();
        click(root(main), R.id.ll_user_home1);
        // Tapping the enforcement tile starts with the face check, handled on the main screen.
        face(main);
        Activity force = next();
        assertTrue(force instanceof ForceNotarySubmitActivity);
        type(force, R.id.et_phone, "13544445555");
        click(root(force), R.id.tv_city);
        pickCity();
        type(force, R.id.et_address, "海淀区中关村大街1号");
        click(root(force), R.id.tv_submit);
        waitUntil(force::isFinishing);
        assertEquals("提交成功", toast());
        String stored = ServerState.orders(server(), mobile);
        // The stored enforcement order must have types 1, the typed address and the applicant's ID
        // number.
        assertTrue(stored.contains("\"types\":1") && stored.contains("海淀区中关村大街1号") && stored.contains("11010519491231002X"));

        // the enforcement data screens: parties named on UploadUserData3, then the record, which has no questions for this type
        UploadDataBean bean = new UploadDataBean("李四", 0, mobile, new ArrayList<>(), "11010519491231002X", "a@b.cn", "200.00", "200");
        Activity parties = Robolectric.buildActivity(UploadUserData3Activity.class, new Intent().putExtra("object", bean)).setup().visible().get();
        // Without a party name, tv_next stops with a toast; tv_submit adds the typed name, and
        // tv_next then goes on.
        click(root(parties), R.id.tv_next);
        assertEquals("请添加相关当事人姓名", toast());
        type(parties, R.id.editText, "周八");
        click(root(parties), R.id.tv_submit);
        click(root(parties), R.id.tv_next);
        Activity record = next();
        assertTrue(record instanceof PenRecordActivity);
        // This record has no questions, so submit opens the upload dialog at once.
        click(root(record), R.id.tv_submit);
        assertTrue(dialog() instanceof DialogUploadDataSubmit && dialog().isShowing());
    }

    @Test
    public void formChecksStopWithTheirMessage() throws Exception {
        login();
        // Builds the broker check directly, with the extras the product list would pass.
        Activity check = Robolectric.buildActivity(CheckActivity.class, new Intent().putExtra("value", "39").putExtra("type", "TYPE_ENTRUST")
                .putIntegerArrayListExtra("goodsTypes", new ArrayList<>(Arrays.asList(1))).putIntegerArrayListExtra("goodsIds", new ArrayList<>(Arrays.asList(39)))).setup().visible().get();
        click(root(check), R.id.btn_ok);
        assertEquals("链家经纪人工号不能为空", toast());
        type(check, R.id.et_number, "LJ10086");
        type(check, R.id.et_name, "钱经纪");
        type(check, R.id.et_phone, "13811112222");
        click(root(check), R.id.btn_ok);
        // The server refuses this broker name; the screen stays open until the name matches.
        waitToast("经纪人信息不匹配，请核对后重新输入");
        assertFalse(check.isFinishing());
        type(check, R.id.et_name, "赵经纪");
        click(root(check), R.id.btn_ok);
        waitUntil(check::isFinishing);
        Activity form = next();
        waitUntil(() -> ((RecyclerView) form.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 3);
        // No answers are chosen yet, so the questionnaire will not go on.
        click(root(form), R.id.tv_next);
        assertEquals("请选择基本信息", toast());
        for (int q = 0; q < 3; q++) row(row(root(form), R.id.recyclerView, q), R.id.recyclerView_child, 0).performClick();
        click(root(form), R.id.tv_next);
        Activity id = next();
        click(root(id), R.id.tv_next);
        assertEquals("请上传身份证人像页照片", toast());
        uploadIdCards(id);
        type(id, R.id.et_name, "李四");
        // The screen's format check refuses this number, while 11010519491231002X passes it.
        type(id, R.id.et_id_card_number, "110105194912310028");
        click(root(id), R.id.tv_next);
        assertEquals("请输入正确格式的身份证", toast());
        // A number that passes the format check but that the screen stops with AlertStopDialog
        // instead of a toast.
        type(id, R.id.et_id_card_number, "11010519900307451X");
        click(root(id), R.id.tv_next);
        assertTrue(dialog() instanceof com.pelterel.dialog.AlertStopDialog);
        dialog().dismiss();
        type(id, R.id.et_id_card_number, "11010519491231002X");
        click(root(id), R.id.tv_next);
        Activity house = next();
        // Each empty house field stops the form with its own toast, starting with the owners.
        click(root(house), R.id.tv_next);
        assertEquals("该房产证中写明权利人", toast());
        type(house, R.id.et_house_people, "李四");
        click(root(house), R.id.tv_house_type);
        click(root(dialog()), R.id.tv_submit);
        type(house, R.id.et_house_number, "权1");
        type(house, R.id.et_house_address, "建国路1号");
        // The fields are filled but no material photo was uploaded, so the form stops at the
        // upload check.
        click(root(house), R.id.tv_next);
        assertEquals("请上传相关资料！", toast());

        // start() opens the enforcement form on its own, without the face check in front of it.
        Activity force = start(ForceNotarySubmitActivity.class);
        type(force, R.id.et_phone, "1354444");
        click(root(force), R.id.tv_submit);
        assertEquals("请输入正确的手机号", toast());
        type(force, R.id.et_phone, "13544445555");
        click(root(force), R.id.tv_city);
        pickCity();
        type(force, R.id.et_address, "中关村大街1号");
        // Only the other creditor's name is typed, so the form asks for that creditor's full
        // details.
        type(force, R.id.et_other_name, "周八");
        click(root(force), R.id.tv_submit);
        assertEquals("如果有共同债权人，请录入完整信息", toast());
    }

    @Test
    public void forcedOrderConfirmScreenChoosesDelivery() throws Exception {
        // With 200.00 and 30 in the bean, the confirm screen totals 230.0.
        UploadDataBean bean = new UploadDataBean("李四", 0, mobile, new ArrayList<>(), "11010519491231002X", "a@b.cn", "200.00", "30");
        Activity confirm = Robolectric.buildActivity(OrderSubmitActivity.class, new Intent().putExtra("object", bean)).setup().visible().get();
        assertEquals("230.0", ((TextView) confirm.findViewById(R.id.tv_total_money)).getText().toString());
        click(root(confirm), R.id.rbtn_ems);
        // The total stays 230.0 after switching to mail delivery and then to rbtn.
        click(root(confirm), R.id.rbtn);
        assertEquals("230.0", ((TextView) confirm.findViewById(R.id.tv_total_money)).getText().toString());
    }
}
