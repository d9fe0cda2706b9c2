/*
 * Part of the API server stand-in: the notary's side. The order queues and the order under review, read from what
 * the user submitted; the customers and their appointment times; materials returned for correction; the online
 * application and the judicial bureau's audit (which can't be had: a stored application passes); the avatar and
 * the notary's feedback.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class Notary {

    // the user's statuses as the notary reads them: 2 awaits the notary, 5 was returned, 4 and 7 are notarized (1 and 6 aren't the notary's)
    private static final Map<Integer, String> STATUS = Map.of(Orders.ACCEPTED, "已受理", Orders.REVIEWING, "审核中",
            Orders.APPROVED, "已公证", Orders.DONE, "已公证", Orders.REJECTED, "已退回");
    /** orderList's types besides 0 (all): 2 the pending ones, then the tabs; 已驳回 would come from a failed audit. */
    private static final Map<String, String> TYPES = Map.of("2", "已受理", "3", "审核中", "4", "已公证", "5", "已驳回", "6", "已退回");
    private static final int PAGE = 10;

    static void register(Server s) {
        // the other parties' own state (OtherParty.state) by the id the customer list sends back
        List<JsonObject> parties = new ArrayList<>();

        s.route("user/Notary/orderList", true, c -> {
            String type = c.param("type");
            List<Orders.Order> list = new ArrayList<>();
            for (Orders.Order o : s.orders.values()) {
                if (STATUS.containsKey(o.status) && (type.equals("0") || STATUS.get(o.status).equals(TYPES.get(type)))) list.add(0, o);
            }
            int from = (Integer.parseInt(c.need("page", "页码不能为空")) - 1) * PAGE;
            JsonArray rows = new JsonArray();
            for (Orders.Order o : list.subList(Math.min(from, list.size()), Math.min(from + PAGE, list.size()))) {
                JsonObject r = new JsonObject();
                r.add("title", Orders.detail(o).getAsJsonObject("info").get("title"));
                r.addProperty("status", STATUS.get(o.status));
                r.addProperty("name", Orders.text(o.fields, "name"));
                r.addProperty("phone", Orders.text(o.fields, "phone"));
                r.addProperty("ordernum", o.ordernum);
                r.addProperty("starttimes", time(o));
                rows.add(r);
            }
            return rows;
        });
        s.route("user/Notary/orderDetail", true, c -> {
            Orders.Order o = order(s, c);
            if (o.notary == null) o.notary = c.user;
            JsonObject d = Orders.detail(o), ui = d.getAsJsonObject("info"), f = o.fields, info = new JsonObject(), user = new JsonObject();
            info.addProperty("ordernum", o.ordernum);
            info.addProperty("status", STATUS.getOrDefault(o.status, ""));
            info.addProperty("an_status", o.anStatus);
            info.add("type", ui.get("type_name"));
            info.add("title", ui.get("title"));
            info.addProperty("info", Orders.text(f, "coups"));
            info.addProperty("start_times", time(o));
            for (String k : new String[]{"goods_money", "mail_money"}) info.add(k, ui.get(k));
            info.addProperty("tran_id", o.tranId);
            // what the order costs beyond the service and the postage
            info.addProperty("coupy_money", o.money.subtract(ui.get("goods_money").getAsBigDecimal()).subtract(ui.get("mail_money").getAsBigDecimal()).toPlainString());
            info.addProperty("lianjia_username", Orders.text(f, "lianjia_username"));
            info.addProperty("lianjia_userphone", Orders.text(f, "lianjia_userphone"));
            for (String k : new String[]{"name", "identity", "phone"}) user.addProperty(k, Orders.text(f, k));
            JsonArray partners = new JsonArray();
            for (JsonElement e : Orders.array(f, "other_user")) {
                JsonObject p = e.getAsJsonObject(), state = OtherParty.state(o, Orders.text(p, "phone"));
                if (!p.has("id")) {
                    parties.add(state);
                    p.addProperty("id", parties.size());
                }
                JsonObject partner = p.deepCopy();
                partner.addProperty("subscribe", Orders.text(state, "subscribe"));
                partners.add(partner);
            }
            // the other materials, each file on its own
            JsonArray files = new JsonArray();
            Orders.array(f, "more").forEach(m -> files.addAll(Orders.array(m.getAsJsonObject(), "list")));
            JsonObject data = new JsonObject();
            data.add("info", info);
            data.add("user", user);
            data.add("partners", partners);
            data.add("attach", attach(o, files));
            data.add("video", o.videos);
            data.add("refusereason", o.refusereason);
            return data;
        });
        s.route("user/Notary/altertimes", true, c -> {
            int id = Integer.parseInt(c.need("id", "请选择客户"));
            if (id < 1 || id > parties.size()) throw new Server.Fail("客户不存在");
            parties.get(id - 1).addProperty("subscribe", c.need("time", "请选择预约时间"));
            c.msg = "预约时间已修改";
            return null;
        });
        s.route("user/Notary/verifyOrderDetail", true, c -> {
            Orders.Order o = order(s, c);
            JsonArray attach = attach(o, Orders.array(o.fields, "more")).deepCopy();
            attach.forEach(g -> g.getAsJsonObject().getAsJsonArray("list").forEach(l -> pass(l.getAsJsonObject().getAsJsonArray("data"))));
            JsonObject info = new JsonObject(), data = new JsonObject();
            info.addProperty("ordernum", o.ordernum);
            data.add("info", info);
            data.add("attach", attach);
            return data;
        });
        s.route("user/Notary/verify", true, c -> {
            Orders.Order o = order(s, c);
            JsonArray reasons = JsonParser.parseString(c.need("error", "请输入退回理由！")).getAsJsonArray();
            for (JsonElement g : JsonParser.parseString(c.need("attach", "请标记需修改的资料")).getAsJsonArray()) {
                for (JsonElement l : g.getAsJsonObject().getAsJsonArray("list")) {
                    String type = l.getAsJsonObject().get("type").getAsString();
                    if (type.equals("identityinfo") || type.equals("contract")) {
                        errors(l.getAsJsonObject().getAsJsonArray("data"), Orders.array(o.fields, type.equals("contract") ? "more" : type));
                    }
                }
            }
            while (o.refusereason.size() > 0) o.refusereason.remove(0);
            o.refusereason.addAll(reasons);
            o.status = Orders.REJECTED;
            c.msg = "退回成功";
            return null;
        });
        s.route("online/apply", true, c -> {
            Orders.Order o = order(s, c);
            if (o.anStatus != 4) throw new Server.Fail("该订单还未签字成功，待用户签字成功后再试！");
            o.status = Orders.REVIEWING;
            c.msg = "提交成功";
            return null;
        });
        s.route("user/notary/verify_t", true, c -> {
            Orders.Order o = order(s, c);
            if (o.status == Orders.REVIEWING) o.status = Orders.APPROVED;
            if (o.status != Orders.APPROVED && o.status != Orders.DONE) throw new Server.Fail("该订单未提交审核");
            c.msg = "审核通过";
            return null;
        });
        s.route("user/Notary/updateAvatar", true, c -> {
            c.user.avatar = c.need("avatar", "请上传头像");
            c.msg = "修改成功";
            return c.user.avatar;
        });
        s.route("home/advise/doAdvise.html", true, c -> {
            c.user.ideas.add(Map.of("content", c.need("content", "请输入反馈内容"), "phone", c.need("phone", "请输入手机号")));
            c.msg = "提交成功";
            return null;
        });
    }

    private static Orders.Order order(Server s, Server.Call c) {
        Orders.Order o = s.orders.get(c.need("ordernum", "订单号不能为空"));
        if (o == null) throw new Server.Fail("订单不存在");
        return o;
    }

    private static String time(Orders.Order o) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(o.created * 1000));
    }

    /** The applicant's materials as one group: the ID card photos, the documents read (PDF), the other materials. */
    private static JsonArray attach(Orders.Order o, JsonArray other) {
        JsonObject group = new JsonObject();
        group.addProperty("id", o.owner.id);
        group.addProperty("name", Orders.text(o.fields, "name"));
        group.addProperty("ordernum", o.ordernum);
        group.addProperty("user_type", Orders.text(o.fields, "user_type"));
        JsonArray list = new JsonArray();
        for (String type : new String[]{"identityinfo", "word", "contract"}) {
            JsonObject l = new JsonObject();
            l.addProperty("type", type);
            l.add("data", type.equals("contract") ? other : Orders.array(o.fields, type));
            list.add(l);
        }
        group.add("list", list);
        JsonArray groups = new JsonArray();
        groups.add(group);
        return groups;
    }

    /** Files without an error mark read as passed ("0"), in nested lists too. */
    private static void pass(JsonArray files) {
        for (JsonElement e : files) {
            JsonObject file = e.getAsJsonObject();
            if (file.has("list")) pass(file.getAsJsonArray("list"));
            else if (Orders.text(file, "error").isEmpty()) file.addProperty("error", "0");
        }
    }

    /** Copies the notary's marks onto the stored files, which the user's fix screens read. */
    private static void errors(JsonArray marked, JsonArray stored) {
        for (int i = 0; i < Math.min(marked.size(), stored.size()); i++) {
            JsonObject m = marked.get(i).getAsJsonObject(), file = stored.get(i).getAsJsonObject();
            if (m.has("list")) errors(m.getAsJsonArray("list"), Orders.array(file, "list"));
            else if (m.has("error")) file.add("error", m.get("error"));
        }
    }
}
