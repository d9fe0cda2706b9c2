/*
 * Part of the API server stand-in: applying for a notarization. The broker check, title-deed recognition
 * (the OCR service can't be had), mailing addresses, the entrust order (submitallorder), the enforcement
 * request (submitForcible) and the order detail the user reads.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

class Orders {

    /** Statuses as the user's order tabs (R.array.user_order) and the detail screens read them. */
    static final int DATA_PENDING = 1, ACCEPTED = 2, REVIEWING = 3, APPROVED = 4, REJECTED = 5, CANCELLED = 6, DONE = 7;
    static final String[] STATUS_NAMES = {"", "待补充资料", "受理中", "审核中", "审核通过", "审核不通过", "已取消", "已完成"};
    /** item.types in the user's order list: 1 opens the enforcement detail, 2 the entrust detail. */
    static final int TYPE_FORCE = 1, TYPE_ENTRUST = 2;
    private static final BigDecimal POSTAGE = new BigDecimal("15.00");
    private static final Pattern ID_CARD = Pattern.compile("\\d{17}[\\dXx]");

    static class Order {
        String ordernum;
        Server.User owner;
        int types;
        /** The goods row from seed.json; null for an enforcement request. */
        JsonObject goods;
        int status = ACCEPTED;
        long created = System.currentTimeMillis() / 1000;
        /** What was submitted, under the app's parameter names (JSON texts parsed). */
        final JsonObject fields = new JsonObject();
        /** The mailing addresses chosen, as stored by user/Upload/address. */
        final JsonArray mail = new JsonArray();
        BigDecimal money = BigDecimal.ZERO;
        /** The appointment booked (yyyy-MM-dd HH:mm, "" before) and whether the user confirmed it. */
        String subscribe = "";
        boolean subscribeConfirmed;
        /** Why the notary returned the order (status 5). */
        final JsonArray refusereason = new JsonArray();
        /** The bank's transaction once paid, and when (seconds). */
        String tranId = "";
        long paytime;
        /** The uploaded signature image; anStatus 4 once the documents are signed. */
        String signature = "";
        int anStatus;
        /** Who has read the commitment: the owner, the other parties. */
        final Set<Server.User> commitmentRead = new HashSet<>();
        /** The notary who took the order (opened it from their queue); null until then. */
        Server.User notary;
        /** The other parties' own state, by the phone the order names them with (see OtherParty). */
        final JsonObject parties = new JsonObject();
        /** The statement videos as the notary plays them (user, thumbnail, mp4Url). */
        final JsonArray videos = new JsonArray();
    }

    static void register(Server s) {
        Map<Integer, JsonObject> addresses = new HashMap<>();
        Map<Integer, Server.User> addressOwners = new HashMap<>();

        s.route("user/public/checkstaff", false, c -> {
            for (JsonElement e : s.seed.getAsJsonArray("brokers")) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("userNo").getAsString().equals(c.param("userNo")) && b.get("userName").getAsString().equals(c.param("userName"))
                        && b.get("phone").getAsString().equals(c.param("lianjia_userphone"))) {
                    c.msg = "验证成功";
                    return null;
                }
            }
            throw new Server.Fail("经纪人信息不匹配，请核对后重新输入");
        });
        s.route("user/public/iocrRecognise", true, c -> {
            c.need("url", "请上传房产证照片");
            throw new Server.Fail("权证识别服务暂不可用，请手动填写房产信息");
        });
        s.route("user/Upload/address", true, c -> {
            int id = c.param("id").isEmpty() ? 0 : Integer.parseInt(c.param("id"));
            if (id != 0 && addressOwners.get(id) != c.user) throw new Server.Fail("地址不存在");
            JsonObject a = new JsonObject();
            a.addProperty("id", id == 0 ? addresses.size() + 1 : id);
            a.addProperty("name", c.need("name", "请输入姓名"));
            a.addProperty("mobile", c.need("mobile", "请输入手机号"));
            a.addProperty("province", c.need("province", "请选择你所在城市"));
            a.addProperty("city", c.param("city"));
            a.addProperty("district", c.param("district"));
            a.addProperty("address", c.need("address", "请输入你的详细地址"));
            a.addProperty("coupnum", c.param("coupnum").isEmpty() ? 0 : Integer.parseInt(c.param("coupnum")));
            a.addProperty("money", POSTAGE.toPlainString());
            addresses.put(a.get("id").getAsInt(), a);
            addressOwners.put(a.get("id").getAsInt(), c.user);
            c.msg = "保存成功";
            return a;
        });
        s.route("user/Forceorder/submitallorder", true, c -> {
            JsonObject goods = null;
            for (JsonElement e : s.seed.getAsJsonArray("goods")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(c.param("goodsid"))) goods = e.getAsJsonObject();
            }
            if (goods == null) throw new Server.Fail("该服务不存在");
            c.need("name", "请输入姓名");
            if (!ID_CARD.matcher(c.param("identity")).matches()) throw new Server.Fail("身份证号格式错误");
            c.need("house_address", "请输入房屋详细地址");
            Order o = add(s, c, TYPE_ENTRUST);
            o.goods = goods;
            o.money = new BigDecimal(goods.get("price").getAsString());
            JsonElement mail = o.fields.get("mail");
            if (mail != null && mail.isJsonArray()) {
                for (JsonElement id : mail.getAsJsonArray()) {
                    if (addressOwners.get(id.getAsInt()) != c.user) throw new Server.Fail("收货地址不存在");
                    o.mail.add(addresses.get(id.getAsInt()));
                    o.money = o.money.add(POSTAGE);
                }
            }
            s.orders.put(o.ordernum, o);
            c.msg = "提交成功";
            return Map.of("info", Map.of("ordernum", o.ordernum));
        });
        s.route("user/Forcibleexecution/submitForcible", true, c -> {
            c.need("addressee", "请输入姓名");
            c.need("address_phone", "请输入手机号");
            c.need("house_address", "请输入你的详细地址");
            Order o = add(s, c, TYPE_FORCE);
            s.orders.put(o.ordernum, o);
            c.msg = "提交成功";
            return Map.of("ordernum", o.ordernum);
        });
        s.route("user/Forceorder/getForderbyid", true, c -> {
            Order o = s.orders.get(c.param("ordernum"));
            if (o == null || o.owner != c.user) throw new Server.Fail("订单不存在");
            return detail(o);
        });
    }

    /** A new order of this user holding the call's parameters; the number is the date and a sequence. */
    private static Order add(Server s, Server.Call c, int types) {
        Order o = new Order();
        o.ordernum = String.format("%tY%<tm%<td%06d", new java.util.Date(), s.orders.size() + 1);
        o.owner = c.user;
        o.types = types;
        c.params.forEach((k, v) -> {
            JsonElement e = new JsonPrimitive(v);
            try {
                if (v.startsWith("[") || v.startsWith("{")) e = JsonParser.parseString(v);
            } catch (JsonParseException ignored) {
                // kept as typed
            }
            o.fields.add(k, e);
        });
        return o;
    }

    /** The entrust detail as bean.user.OrderDetailBeanV2 reads it. */
    static JsonObject detail(Order o) {
        JsonObject f = o.fields;
        JsonObject info = new JsonObject();
        info.addProperty("status", o.status);
        info.addProperty("status_name", STATUS_NAMES[o.status]);
        info.addProperty("title", o.goods == null ? "合同赋予强制执行效力公证" : o.goods.get("name").getAsString());
        info.addProperty("type", o.types);
        info.addProperty("type_name", o.types == TYPE_ENTRUST ? "委托公证" : "强制执行公证");
        info.addProperty("start_times", String.valueOf(o.created));
        info.addProperty("coups", f.has("coups") ? f.get("coups").getAsInt() : 0);
        info.addProperty("payttime", "0");
        info.addProperty("ordernum", o.ordernum);
        info.addProperty("money", o.money.toPlainString());
        info.addProperty("goods_money", o.goods == null ? "0.00" : o.goods.get("price").getAsString());
        info.addProperty("mail_money", POSTAGE.multiply(new BigDecimal(o.mail.size())).toPlainString());
        info.addProperty("backmoney", "0.00");
        info.addProperty("tran_id", o.tranId);
        info.addProperty("certificate", "");
        for (String k : new String[]{"house_people", "property", "propertytype", "territory", "house_address"}) {
            info.addProperty(k, text(f, k));
        }
        info.addProperty("entrust", f.has("entrust") ? f.get("entrust").getAsInt() : 0);
        JsonObject attach = new JsonObject();
        for (String k : new String[]{"name", "sex", "user_type", "phone", "identity", "birthday"}) {
            attach.addProperty(k, text(f, k));
        }
        attach.add("identityinfo", array(f, "identityinfo"));
        attach.add("more", array(f, "more"));
        JsonArray husbanding = new JsonArray();
        if (f.has("entrustList") && f.get("entrustList").isJsonObject()) {
            f.getAsJsonObject("entrustList").entrySet().forEach(e -> husbanding.addAll(e.getValue().getAsJsonArray()));
        }
        JsonArray mailAdd = new JsonArray();
        for (JsonElement e : o.mail) {
            JsonObject a = e.getAsJsonObject(), m = new JsonObject();
            m.add("name", a.get("name"));
            m.add("mobile", a.get("mobile"));
            m.addProperty("add", a.get("province").getAsString() + a.get("city").getAsString() + a.get("district").getAsString() + a.get("address").getAsString());
            mailAdd.add(m);
        }
        JsonObject d = new JsonObject();
        d.addProperty("vs", 1);
        d.addProperty("datum", 0);
        d.addProperty("subscribe", "");
        d.addProperty("yuyue", 0);
        d.addProperty("an_status", 0);
        d.add("info", info);
        d.add("attach", attach);
        d.add("husbanding", husbanding);
        d.add("word", new JsonArray());
        d.add("other", new JsonArray());
        d.add("refusereason", new JsonArray());
        d.add("mail_add", mailAdd);
        d.add("other_users", array(f, "other_user"));
        // the documents the notary office draws up for an entrust order: application form, power of attorney, record, notice
        d.add("templist", o.types == TYPE_ENTRUST ? JsonParser.parseString("[\"1\",\"2\",\"3\",\"4\"]") : new JsonArray());
        d.add("vides", o.videos);
        OtherParty.parties(o, d);
        return d;
    }

    static String text(JsonObject f, String k) {
        return f.has(k) && f.get(k).isJsonPrimitive() ? f.get(k).getAsString() : "";
    }

    static JsonArray array(JsonObject f, String k) {
        return f.has(k) && f.get(k).isJsonArray() ? f.getAsJsonArray(k) : new JsonArray();
    }
}
