/*
 * Part of the API server stand-in: orders in which the user is another party (named by phone in the order's
 * other_user list). The list, the detail, the party's own data, the Anxin e-sign of the office's documents
 * (signature image, SMS code, sign), finding an order by its number, and what the owner's detail shows of them.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

class OtherParty {

    /** A party's status as the assist screens read it: data not uploaded, uploaded, returned to be changed. */
    static final int NOT_UPLOADED = 0, UPLOADED = 1, RETURNED = -1;
    private static final int SIGNED = 4;
    /** The office's documents for the party; the detail screen wants the power of attorney read (index 3) before signing. */
    private static final String[] DOCUMENTS = {"公证申请表", "询问笔录", "公证告知书", "委托书"};

    /** One other party of an order: its place in the order's other_user list, its entry there and its own stored state. */
    private static class Party {
        final Orders.Order order;
        final int index;
        final JsonObject named, state;

        Party(Orders.Order order, int index, JsonObject named) {
            this.order = order;
            this.index = index;
            this.named = named;
            this.state = state(order, text(named, "phone"));
        }

        int status() {
            return state.has("status") ? state.get("status").getAsInt() : NOT_UPLOADED;
        }
    }

    static void register(Server s) {
        s.route("user/Forceorder/findallorder", true, c -> mine(s, c.user).stream()
                .sorted(Comparator.comparingLong((Party p) -> p.order.created).thenComparing(p -> p.order.ordernum).reversed())
                .map(p -> row(s, p)).collect(Collectors.toList()));
        s.route("user/Forceorder/findOrderByNum", true, c -> {
            String ordernum = c.param("ordernum");
            JsonArray found = new JsonArray();
            for (Party p : mine(s, c.user)) {
                if (!p.order.ordernum.equals(ordernum)) continue;
                JsonObject r = row(s, p);
                r.add("phone", r.remove("ophone"));
                found.add(r);
            }
            return found;
        });
        s.route("user/Forceorder/getForderByOrderid", true, c -> detail(s, find(s, c, c.param("id"))));
        s.route("user/Forceorder/otherUserSubmit", true, c -> {
            Party p = find(s, c, c.param("orderid"));
            if (p.status() == UPLOADED) throw new Server.Fail("资料已提交，请勿重复提交");
            JsonElement ids = json(c.param("identityinfo"));
            if (!ids.isJsonArray() || ids.getAsJsonArray().size() == 0) throw new Server.Fail("请上传身份证照片");
            JsonElement more = json(c.param("more"));
            p.state.add("identityinfo", ids);
            p.state.add("more", more.isJsonArray() ? more : new JsonArray());
            p.state.addProperty("marriage", c.param("marriage"));
            p.state.addProperty("subscribe", c.param("subscribe"));
            p.state.addProperty("status", UPLOADED);
            c.msg = "提交成功";
            return null;
        });
        s.route("user/Anxin/updateimguel", true, c -> {
            Party p = find(s, c, c.param("id"));
            if (documents(s, p).size() == 0) throw new Server.Fail("文书正在生成中，暂不能签字");
            if (signed(p)) throw new Server.Fail("所有合同都已完成签字！");
            if (c.user.anxinUserid.isEmpty()) throw new Server.Fail("请先进行实名认证");
            p.state.addProperty("signature", c.need("imgurl", "请上传签名"));
            s.sendCode("sign:" + c.param("id"), c.user.mobile);
            c.msg = "签名已上传，验证码已发送";
            return null;
        });
        s.route("user/Anxin/getSign", true, c -> {
            signature(s, c);
            s.sendCode("sign:" + c.param("id"), c.user.mobile);
            c.msg = "验证码已发送";
            return null;
        });
        s.route("user/Anxin/proxySign", true, c -> {
            Party p = signature(s, c);
            s.useCode("sign:" + c.param("id"), c.user.mobile, c.param("code"));
            p.state.addProperty("an_status", SIGNED);
            c.msg = "签署成功";
            return null;
        });
    }

    /** The owner's detail: the other parties (bean.user.OtherBeanV2) and how many have not uploaded their data. */
    static void parties(Orders.Order o, JsonObject d) {
        JsonArray other = new JsonArray();
        int missing = 0;
        for (Party p : all(o)) {
            JsonObject b = new JsonObject();
            for (String k : new String[]{"name", "identity", "phone"}) b.addProperty(k, text(p.named, k));
            b.addProperty("subscribe", text(p.state, "subscribe"));
            b.add("identityinfo", array(p.state, "identityinfo"));
            b.add("more", array(p.state, "more"));
            other.add(b);
            if (p.status() != UPLOADED) missing++;
        }
        d.add("other", other);
        d.addProperty("datum", missing);
    }

    /** A party's own state in the order (its data, appointment, e-sign), by the phone the order names it with. */
    static JsonObject state(Orders.Order o, String phone) {
        if (!o.parties.has(phone)) o.parties.add(phone, new JsonObject());
        return o.parties.getAsJsonObject(phone);
    }

    /** Whether the order names this user as another party. */
    static boolean named(Orders.Order o, Server.User u) {
        return all(o).stream().anyMatch(p -> u.mobile.equals(text(p.named, "phone")));
    }

    private static List<Party> all(Orders.Order o) {
        List<Party> list = new ArrayList<>();
        JsonElement named = o.fields.get("other_user");
        if (named == null || !named.isJsonArray()) return list;
        for (int i = 0; i < named.getAsJsonArray().size(); i++) {
            list.add(new Party(o, i, named.getAsJsonArray().get(i).getAsJsonObject()));
        }
        return list;
    }

    /** The parties the user is, in every order. */
    private static List<Party> mine(Server s, Server.User u) {
        List<Party> list = new ArrayList<>();
        for (Orders.Order o : s.orders.values()) {
            all(o).stream().filter(p -> u.mobile.equals(text(p.named, "phone"))).forEach(list::add);
        }
        return list;
    }

    /** A party's id: its order's place in the store (which only grows) and its place in the order. */
    private static int id(Server s, Party p) {
        return (new ArrayList<>(s.orders.values()).indexOf(p.order) + 1) * 100 + p.index + 1;
    }

    /** The caller's party by its id, or by the order's number (the search hands on the number). */
    private static Party find(Server s, Server.Call c, String id) {
        for (Party p : mine(s, c.user)) {
            if (p.order.ordernum.equals(id) || String.valueOf(id(s, p)).equals(id)) return p;
        }
        throw new Server.Fail("订单不存在");
    }

    private static Party signature(Server s, Server.Call c) {
        Party p = find(s, c, c.param("id"));
        if (text(p.state, "signature").isEmpty()) throw new Server.Fail("请先签名");
        return p;
    }

    private static boolean signed(Party p) {
        return p.state.has("an_status") && p.state.get("an_status").getAsInt() == SIGNED;
    }

    private static String title(Orders.Order o) {
        return o.goods == null ? "合同赋予强制执行效力公证" : o.goods.get("name").getAsString();
    }

    /** A row of the list as bean.user.AssistOrderBean reads it (the search's bean.user.SearchBean reads "phone"). */
    private static JsonObject row(Server s, Party p) {
        JsonObject r = new JsonObject();
        r.addProperty("id", id(s, p));
        r.addProperty("status", p.status());
        r.addProperty("buttitle", title(p.order));
        r.addProperty("butname", text(p.order.fields, "name"));
        r.addProperty("ophone", text(p.order.fields, "phone"));
        r.addProperty("orderid", p.order.ordernum);
        r.addProperty("times", p.order.created);
        r.addProperty("vs", 1);
        r.addProperty("user_type", "");
        return r;
    }

    /** The party's detail as bean.user.OrderDetailOtherUserBean reads it. */
    private static JsonObject detail(Server s, Party p) {
        Orders.Order o = p.order;
        JsonObject d = row(s, p);
        d.remove("buttitle");
        d.remove("butname");
        d.remove("ophone");
        d.addProperty("ordernum", o.ordernum);
        d.addProperty("an_status", signed(p) ? SIGNED : 0);
        d.addProperty("goodtitle", title(o));
        for (String k : new String[]{"name", "identity", "phone"}) d.addProperty(k, text(p.named, k));
        d.addProperty("goods_money", o.goods == null ? o.money.toPlainString() : o.goods.get("price").getAsString());
        d.addProperty("coupy_money", "0.00");
        d.addProperty("coups", o.fields.has("coups") ? o.fields.get("coups").getAsInt() : 0);
        d.addProperty("tran_id", o.tranId);
        d.addProperty("times", String.valueOf(o.created));
        d.addProperty("subscribe", text(p.state, "subscribe"));
        d.addProperty("marriage", text(p.state, "marriage"));
        d.addProperty("notice_right", s.seed.get("commitment").getAsString());
        d.add("read_btn", button(true));
        d.add("video_btn", button(signed(p)));
        d.add("live_btn", button(signed(p)));
        // what the office asks of the party: the goods' user fields, each with the names of its items
        JsonArray info = new JsonArray();
        if (o.goods != null) {
            for (JsonElement e : o.goods.getAsJsonArray("user_field")) {
                JsonObject field = new JsonObject();
                JsonArray son = new JsonArray();
                e.getAsJsonObject().getAsJsonArray("son").forEach(x -> son.add(x.getAsJsonObject().get("name")));
                field.add("value", e.getAsJsonObject().get("value"));
                field.add("son", son);
                info.add(field);
            }
        }
        d.add("info", info);
        d.add("identityinfo", array(p.state, "identityinfo"));
        d.add("more", array(p.state, "more"));
        d.add("word", documents(s, p));
        return d;
    }

    /** Drawn up once the party's data is uploaded. */
    private static JsonArray documents(Server s, Party p) {
        JsonArray word = new JsonArray();
        if (p.status() != UPLOADED) return word;
        for (int i = 0; i < DOCUMENTS.length; i++) {
            JsonObject w = new JsonObject();
            w.addProperty("name", DOCUMENTS[i]);
            w.addProperty("pdf", s.document("/word/" + p.order.ordernum + "/" + id(s, p) + "-" + (i + 1) + ".pdf", DOCUMENTS[i], p.order.ordernum));
            word.add(w);
        }
        return word;
    }

    private static JsonObject button(boolean enabled) {
        JsonObject b = new JsonObject();
        b.addProperty("display", 1);
        b.addProperty("status", enabled ? 1 : 0);
        b.addProperty("error", enabled ? "" : "请先完成签字");
        return b;
    }

    private static JsonElement json(String v) {
        try {
            return JsonParser.parseString(v);
        } catch (JsonParseException e) {
            return new JsonArray();
        }
    }

    private static String text(JsonObject f, String k) {
        return f.has(k) && f.get(k).isJsonPrimitive() ? f.get(k).getAsString() : "";
    }

    private static JsonArray array(JsonObject f, String k) {
        return f.has(k) && f.get(k).isJsonArray() ? f.getAsJsonArray(k) : new JsonArray();
    }
}
