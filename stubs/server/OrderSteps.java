/*
 * Part of the API server stand-in: the steps of a user's order after it is made. The ICBC pay order (signed
 * here; the bank can't be had, so nothing here marks an order paid), the Anxin e-sign of the office's documents
 * (signature image, SMS code, sign), the commitment read, and what the order detail shows of them.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class OrderSteps {

    private static final String MERCHANT = "pelterel-notary";
    /** The office's documents for an entrust order; the detail screen wants the power of attorney read (index 3) before signing. */
    private static final String[] DOCUMENTS = {"公证申请表", "询问笔录", "公证告知书", "委托书"};
    private static final String READ_FIRST = "请先阅读承诺书";

    static void register(Server s) {
        byte[] key = new byte[32];
        new SecureRandom().nextBytes(key);

        s.route("user/Pay/icbcPay", true, c -> {
            Orders.Order o = own(s, c);
            if (!o.tranId.isEmpty()) throw new Server.Fail("订单已支付");
            if (o.status != Orders.ACCEPTED && o.status != Orders.APPROVED) throw new Server.Fail("当前订单不可支付");
            String client = c.param("clientType");
            JsonObject tran = new JsonObject();
            tran.addProperty("merID", MERCHANT);
            tran.addProperty("orderid", o.ordernum);
            tran.addProperty("amount", o.money.multiply(new BigDecimal(100)).toBigInteger().toString());
            tran.addProperty("curType", "CNY");
            tran.addProperty("goodsName", o.goods == null ? "强制执行公证" : o.goods.get("name").getAsString());
            String tranData = Base64.getEncoder().encodeToString(tran.toString().getBytes(StandardCharsets.UTF_8));
            return Map.of("interfaceName", "ICBC_THIRD_PAY", "interfaceVersion", "1.0.0", "tranData", tranData,
                    "merSignMsg", sign(key, tranData), "merCert", Base64.getEncoder().encodeToString(MERCHANT.getBytes(StandardCharsets.UTF_8)),
                    "clientType", client);
        });
        s.route("user/Anxint/updateimguel", true, c -> {
            Orders.Order o = own(s, c);
            if (documents(s, o).size() == 0) throw new Server.Fail("文书正在生成中，暂不能签字");
            if (o.anStatus == 4) throw new Server.Fail("所有合同都已完成签字！");
            if (c.user.anxinUserid.isEmpty()) throw new Server.Fail("请先进行实名认证");
            o.signature = c.need("imgurl", "请上传签名");
            s.sendCode("sign:" + o.ordernum, c.user.mobile);
            c.msg = "签名已上传，验证码已发送";
            return null;
        });
        s.route("user/Anxint/getSign", true, c -> {
            Orders.Order o = signed(s, c);
            s.sendCode("sign:" + o.ordernum, c.user.mobile);
            c.msg = "验证码已发送";
            return null;
        });
        s.route("user/Anxint/proxySign", true, c -> {
            Orders.Order o = signed(s, c);
            s.useCode("sign:" + o.ordernum, c.user.mobile, c.param("code"));
            o.anStatus = 4;
            c.msg = "签署成功";
            return null;
        });
        // no order named: the commitment is offered from the notary-way choice, which only orders in 受理中 show; read by the owner or a party
        s.route("user/Upload/readCommitment", true, c -> {
            s.orders.values().stream().filter(o -> (o.owner == c.user || OtherParty.named(o, c.user)) && o.status == Orders.ACCEPTED)
                    .forEach(o -> o.commitmentRead.add(c.user));
            c.msg = "提交成功";
            return null;
        });
    }

    /** What the detail shows of these steps: payment, notary-way buttons and commitment, documents, signed state. */
    static JsonObject detail(Server s, Orders.Order o, JsonObject d) {
        JsonObject info = d.getAsJsonObject("info");
        info.addProperty("payttime", String.valueOf(o.paytime));
        info.addProperty("notice_right", s.seed.get("commitment").getAsString());
        info.add("read_btn", button(true, ""));
        info.add("video_btn", button(o.commitmentRead.contains(o.owner), READ_FIRST));
        info.add("live_btn", button(o.commitmentRead.contains(o.owner), READ_FIRST));
        d.addProperty("an_status", o.anStatus);
        d.add("word", documents(s, o));
        Server.User n = o.notary;
        if (n != null) {
            JsonObject notary = new JsonObject();
            notary.addProperty("id", n.id);
            notary.addProperty("user_nickname", n.nickname);
            notary.addProperty("mobile", n.mobile);
            notary.addProperty("avatar", n.avatar);
            d.add("notary", notary);
        }
        return d;
    }

    /** Drawn up once the order is paid, while it is under way: the user signs them before the notary submits it. */
    private static JsonArray documents(Server s, Orders.Order o) {
        JsonArray word = new JsonArray();
        if (o.tranId.isEmpty() || o.status == Orders.CANCELLED) return word;
        for (int i = 0; i < DOCUMENTS.length; i++) {
            JsonObject w = new JsonObject();
            w.addProperty("name", DOCUMENTS[i]);
            w.addProperty("pdf", s.document("/word/" + o.ordernum + "/" + (i + 1) + ".pdf", DOCUMENTS[i], o.ordernum));
            word.add(w);
        }
        return word;
    }

    private static JsonObject button(boolean enabled, String error) {
        JsonObject b = new JsonObject();
        b.addProperty("display", 1);
        b.addProperty("status", enabled ? 1 : 0);
        b.addProperty("error", enabled ? "" : error);
        return b;
    }

    private static Orders.Order own(Server s, Server.Call c) {
        Orders.Order o = s.orders.get(c.param("ordernum"));
        if (o == null || o.owner != c.user) throw new Server.Fail("订单不存在");
        return o;
    }

    /** The caller's order with a signature uploaded. */
    private static Orders.Order signed(Server s, Server.Call c) {
        Orders.Order o = own(s, c);
        if (o.signature.isEmpty()) throw new Server.Fail("请先签名");
        return o;
    }

    private static String sign(byte[] key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
