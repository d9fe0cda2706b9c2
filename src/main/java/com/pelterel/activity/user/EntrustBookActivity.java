/*
 * Shows a power-of-attorney confirmation screen. It reads an UploadEntrustDataBean from the
 * "object" extra and fills HTML templates with the principal, each co-owner, the property and a
 * clause list chosen by order type. The result is rendered into tv_book. Submit passes the same
 * bean on to OrderSubmitActivity, and back finishes the screen.
 */
package com.pelterel.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pelterel.R;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.user.UploadEntrustDataBean;
import com.pelterel.util.IdCardUtil;

import org.json.JSONObject;

public class EntrustBookActivity extends BaseActivity {

    /**
     * These view fields are package-private because the generated binder assigns them directly.
     */
    Toolbar title_toolbar;
    TextView tv_title_txt;
    ImageView iv_back;
    TextView tv_book;

    /**
     * Kept so onClick can forward the very bean this screen was opened with.
     */
    private UploadEntrustDataBean uploadEntrustDataBean;
    /**
     * The three strings here are joined in this order ahead of the property paragraph.
     */
    private String principalInfo = "";
    private String otherInfo = "";
    private String entrustInfo = "";
    /**
     * Supplies the trustee-name slot of the property paragraph.
     */
    private String name = "";

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .fitsSystemWindows(true)
                .statusBarDarkFont(true).init();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_entrust_book;
    }

    @Override
    protected void initViews() {
        title_toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        tv_title_txt.setTextColor(getResources().getColor(R.color.black_232323));
        tv_title_txt.setText("委托书确认");
        iv_back.setImageResource(R.mipmap.back);
    }

    @Override
    protected void initDatas() {
        // Without extras the method returns before setting any text, so tv_book keeps its layout
        // content.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        Object o = bundle.get("object");

        // Any other type stored under "object" leaves the field unassigned.
        if (o instanceof UploadEntrustDataBean) {
            uploadEntrustDataBean = (UploadEntrustDataBean) o;
        }

        // Four %s slots (name, gender, birth date, ID number), each rendered red and underlined.
        // The same template is reused for the principal and for every co-owner.
        String titleTemp = "　　委托人：姓名" + "<font color='#DA251C'><u>　%s　</u></font>" +
                "，性别" + "<font color='#DA251C'><u>　%s　</u></font>" +
                "，出生日期" + "<font color='#DA251C'><u>　%s　</u></font>" +
                "，公民身份号码" + "<font color='#DA251C'><u>　%s　</u></font>" + "<br/>";
        // For the principal, sex and birthday are taken from the bean as they are.
        principalInfo = String.format(titleTemp,
                uploadEntrustDataBean.getName(), uploadEntrustDataBean.getSex(), uploadEntrustDataBean.getBirthday(), uploadEntrustDataBean.getIdentity());

        // For co-owners, gender and birth date come from IdCardUtil applied to the identity
        // number. The date is assembled from year, month and day, so parts 1990, 5 and 12 give
        // "1990年5月12日". An empty list leaves otherInfo empty.
        for (int i = 0; i < uploadEntrustDataBean.getOther_user().size(); i++) {
            otherInfo += String.format(titleTemp, uploadEntrustDataBean.getOther_user().get(i).getName(), IdCardUtil.getGenderByIdCard(uploadEntrustDataBean.getOther_user().get(i).getIdentity()),
                    IdCardUtil.getYearByIdCard(uploadEntrustDataBean.getOther_user().get(i).getIdentity()) + "年"
                            + IdCardUtil.getMonthByIdCard(uploadEntrustDataBean.getOther_user().get(i).getIdentity()) + "月"
                            + IdCardUtil.getDateByIdCard(uploadEntrustDataBean.getOther_user().get(i).getIdentity()) + "日",
                    uploadEntrustDataBean.getOther_user().get(i).getIdentity());
        }

        // The trustee template is built but never used; entrustInfo stays empty
        for (int i = 0; i < uploadEntrustDataBean.getEntrustinfo().size(); i++) {
            new StringBuilder().append("　　受托人：姓名").append("<font color='#DA251C'><u>　%s　</u></font>")
                    .append("，性别").append("<font color='#DA251C'><u>　%s　</u></font>")
                    .append("，出生日期").append("<font color='#DA251C'><u>　%s　</u></font>")
                    .append("，公民身份号码").append("<font color='#DA251C'><u>　%s　</u></font>").append("<br/>");
        }

        // This template holds four slots: address, certificate number, ownership kind and trustee
        // name. The fifth slot is appended further down, so formatting must wait until every
        // append is done.
        String unTitle = "　　房屋地址" + "<font color='#DA251C'><u>　%s　</u></font>" +
                "【权证号" + "<font color='#DA251C'><u>　%s　</u></font>" +
                "】的不动产系委托人共有情况" + "<font color='#DA251C'><u>　%s　</u></font>" + "，无其他共有人。" +
                "因委托人事务繁忙，自愿委托受托人受托人姓名" + "<font color='#DA251C'><u>　%s　</u></font>" + "代为办理下列事项：<br/><br/>";

        // "1" appends fourteen sale clauses and "2" appends six mortgage clauses. Any other value
        // appends none, and the text goes straight to the closing lines.
        if (uploadEntrustDataBean.getOrder_type().equals("1")) {
            unTitle += "　　一.代为到不动产登记中心查询上述不动产档案；<br/>" +
                    "　　二.代为出售上述不动产，与买方签订上述不动产的买卖合同及相关文件等。<br/>" +
                    "　　三.代为办理上述不动产与网签合同相关的一切手续；代为办理或撤销存量房买卖经纪服务合同和网签合同。<br/>" +
                    "　　四.代为到相关税务部门办理核实、并缴纳所需税费的一切相关手续，领取税票及代开增值税发票。<br/>" +
                    "　　五.代为办理上述不动产的个人所得税、增值税、土地增值税及其附加等税费减免的相关手续，并领取减免款。<br/>" +
                    "　　六.代为协助买方办理上述不动产的过户手续,协助买方办理上述不动产的国有土地使用权过户手续,协助买方领取已过户的不动产权证书等一切相关手续。<br/>" +
                    "　　七.代为缴纳上述不动产的土地出让金及相关费用。<br/>" +
                    "　　八.代为办理地址变更的相关手续，开具地址变更证明；支付不动产买卖过户相关税费；办理上述不动产专项维修资金的缴纳及转移过户，代为开具销售不动产发票。<br/>" +
                    "　　九.如遇买方为按揭购房（包括商业贷款和公积金贷款），受托人有权协助买方办理上述不动产的按揭的一切相关手续，与银行签订相关的合同及文件等。<br/>" +
                    "　　十.代为办理上述不动产、水、电、气、光纤、收房、物业等相关事项的过户手续。<br/>" +
                    "　　十一.代为回答登记机关的询问、并在询问笔录上签字。<br/>" +
                    "　　十二.代为到银行办理二手房资金监管、解冻的相关事宜，签署相关申请、合同及文件。<br/>" +
                    "　　十三.代为办理存量房交易资金监管业务相关手续。<br/>" +
                    "　　十四.如遇政策变更，受托人有权按照新政策办理上述不动产过户的相关所有事宜。<br/>";
        } else if (uploadEntrustDataBean.getOrder_type().equals("2")) {
            unTitle += "　　一、代为查询上述不动产档案、不动产的国有土地使用权的登记信息；<br/>" +
                    "　　二、代为办理还清贷款/借款的相关事项（包括但不限于提出提前还款申请、排号、扣款、缴纳相关费用、领取结清证明等资料、领取不动产权证书、领取不动产登记证明）。<br/>" +
                    "　　三、代为申请、办理上述不动产的抵押登记和顺位抵押登记手续、签署相关抵押合同等文件（包括签订借款协议、价值确认书、房地产抵押合同、房地产抵押申请书、知晓函等）以及申请、办理所有与抵押登记和顺位抵押登记相关的事宜，并领取抵押登记和和顺位抵押登记后的不动产权证书及配合抵押权人领取抵押后的不动产登记证明。<br/>" +
                    "　　四、如上述不动产的地址发生变更，则办理房屋所有权证地址变更相关手续。<br/>" +
                    "　　五、代为回答登记机关的询问并在询问笔录上签名、摁指印。<br/>" +
                    "　　六、如遇政策变更，受托人有权代为按照新政策办理上述不动产抵押登记的相关所有事宜。<br/>";
        }

        // This last slot states whether the trustee may delegate further.
        unTitle += "　　受托人办理上述事宜所签署的文件、提供的材料及缴纳的费用委托人均予认可。<br/>　　受托人" +
                "<font color='#DA251C'><u>　%s　</u></font>" + "转委托权。<br/>　　委托期限自本委托书签署之日起二年止。";

        // The address joins province, city, section and address with no separator. A common value
        // of 0 gives 单独所有 and anything else 共同所有; an entrust value of 0 gives 无 and anything else
        // 有. For example, common=1 with entrust=0 yields 共同所有 and 无.
        String allTitle = String.format(unTitle, uploadEntrustDataBean.getHouse_province()
                        + uploadEntrustDataBean.getHouse_city() + uploadEntrustDataBean.getHouse_section() + uploadEntrustDataBean.getHouse_address(),
                uploadEntrustDataBean.getProperty(), uploadEntrustDataBean.getCommon() == 0 ? "单独所有" : "共同所有",
                name, uploadEntrustDataBean.getEntrust() == 0 ? "无" : "有");
        // Html.fromHtml turns the font, underline and br tags into styled spans and line breaks.
        tv_book.setText(Html.fromHtml(principalInfo + otherInfo + entrustInfo + allTitle));
    }

    /**
     * Called from the binder's listeners on fl_back and tv_submit.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_submit:
                Intent intent = new Intent(this, OrderSubmitActivity.class);
                // The key "object" matches what initDatas reads, so the next screen gets the same
                // bean.
                intent.putExtra("object", uploadEntrustDataBean);
                startActivity(intent);
                break;
        }
    }

    /**
     * Left empty, so any result passed to these callbacks is ignored.
     */
    @Override
    protected void success(JSONObject data, String msg, boolean isDataEmpty) {
    }

    @Override
    protected void fail(String type, String msg, JSONObject data) {
    }
}
