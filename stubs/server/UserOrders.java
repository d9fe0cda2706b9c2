/*
 * Part of the API server stand-in: the user's own orders. The list by status, the enforcement order's
 * legacy detail, the entrust detail's prompt and booked time, cancelling, booking and confirming an
 * appointment, and saving a returned order's corrected data.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

class UserOrders {
    private static final int PAGE = 10;
    /** What a returned order's data screens may change, under the app's parameter names. */
    private static final String[] EDITABLE = {"name", "phone", "identity", "sex", "birthday", "house_people", "propertytype",
            "property", "territory", "house_province", "house_city", "house_section", "house_address", "identityinfo", "more", "other_user"};

    static void register(Server s) {
        Set<Server.User> promptOff = new HashSet<>();

        s.route("user/Forceorder/getallorder", true, c -> {
            int status = c.param("status").isEmpty() ? 0 : Integer.parseInt(c.param("status"));
            int page = c.param("page").isEmpty() ? 1 : Integer.parseInt(c.param("page"));
            return mine(s, c).stream().filter(o -> status == 0 || o.status == status)
                    .sorted(Comparator.comparingLong((Orders.Order o) -> o.created).thenComparing(o -> o.ordernum).reversed())
                    .skip((long) (page - 1) * PAGE).limit(PAGE).map(o -> row(s, o)).collect(Collectors.toList());
        });
        s.route("user/Get/getorderinfo", true, c -> legacy(s, byId(s, c)));
        s.route("user/Forceorder/getForderbyid", true, c -> {
            Orders.Order o = own(s, c, c.param("ordernum"));
            JsonObject d = Orders.detail(o);
            d.addProperty("subscribe", o.subscribe);
            d.add("refusereason", o.refusereason);
            d.getAsJsonObject("info").addProperty("prompt", promptOff.contains(c.user) ? 0 : 1);
            return OrderSteps.detail(s, o, d);
        });
        s.route("user/Forceorder/cancelPrompt", true, c -> {
            promptOff.add(c.user);
            return null;
        });
        // the statement video recorded for the order by its owner or a party: the notary plays it in the review, the user sees it in the detail
        s.route("user/Wtnotary/updatevideo", true, c -> {
            Orders.Order o = s.orders.get(c.param("ordernum"));
            if (o == null || o.owner != c.user && !OtherParty.named(o, c.user)) throw new Server.Fail("订单不存在");
            if (!o.commitmentRead.contains(c.user)) throw new Server.Fail("请先阅读承诺书");
            JsonObject v = new JsonObject();
            v.addProperty("user", c.user.nickname.isEmpty() ? c.user.mobile : c.user.nickname);
            v.addProperty("thumbnail", "");
            v.addProperty("mp4Url", c.need("video", "请先录制视频"));
            o.videos.add(v);
            c.msg = "视频已提交";
            return null;
        });
        // cancelling: the power of attorney (userDeleteOrder), the other orders (cancelorder)
        for (String path : new String[]{"user/Forceorder/userDeleteOrder", "user/Get/cancelorder"}) {
            s.route(path, true, c -> {
                Orders.Order o = own(s, c, c.param("ordernum"));
                if (o.status != Orders.ACCEPTED && o.status != Orders.REJECTED) throw new Server.Fail("当前状态不能取消公证");
                o.status = Orders.CANCELLED;
                c.msg = "取消成功";
                return null;
            });
        }
        s.route("user/Forceorder/appointment", true, c -> {
            Orders.Order o = own(s, c, c.param("ordernum"));
            if (o.status != Orders.ACCEPTED) throw new Server.Fail("当前状态不能预约");
            long at = time(c.need("time", "请选择预约时间"));
            if (at < System.currentTimeMillis()) throw new Server.Fail("预约时间已过，请重新选择");
            o.subscribe = c.param("time");
            o.subscribeConfirmed = false;
            c.msg = "预约成功";
            return null;
        });
        s.route("user/Get/subscribetime", true, c -> {
            Orders.Order o = byId(s, c);
            if (o.subscribe.isEmpty() || !o.subscribe.equals(c.param("time"))) throw new Server.Fail("请先预约公证时间");
            o.subscribeConfirmed = true;
            c.msg = "预约已确认";
            return null;
        });
        s.route("user/Get/saveallorderbyid", true, c -> {
            Orders.Order o = returned(s, c);
            c.need("name", "请输入姓名");
            c.need("identity", "请输入身份证号");
            c.need("house_address", "请输入房屋详细地址");
            for (String k : EDITABLE) save(o, k, c.param(k));
            JsonElement trustees = json(c.param("entrustinfo"));
            if (trustees.isJsonArray() && trustees.getAsJsonArray().size() > 0) {
                JsonObject list = new JsonObject();
                list.add("entrustinfo", trustees);
                o.fields.add("entrustList", list);
            }
            resubmit(o);
            c.msg = "修改成功";
            return null;
        });
        s.route("user/Get/saveorderbyid", true, c -> {
            Orders.Order o = returned(s, c);
            save(o, "more", c.param("more"));
            save(o, "identityinfo", c.param("identityinfo"));
            resubmit(o);
            c.msg = "修改成功";
            return null;
        });
    }

    private static List<Orders.Order> mine(Server s, Server.Call c) {
        return s.orders.values().stream().filter(o -> o.owner == c.user).collect(Collectors.toList());
    }

    /** An order's id is its place in the store, which only ever grows. */
    private static int id(Server s, Orders.Order o) {
        return new ArrayList<>(s.orders.values()).indexOf(o) + 1;
    }

    private static Orders.Order byId(Server s, Server.Call c) {
        List<Orders.Order> all = new ArrayList<>(s.orders.values());
        int id = c.param("id").matches("\\d+") ? Integer.parseInt(c.param("id")) : 0;
        if (id < 1 || id > all.size() || all.get(id - 1).owner != c.user) throw new Server.Fail("订单不存在");
        return all.get(id - 1);
    }

    private static Orders.Order own(Server s, Server.Call c, String ordernum) {
        Orders.Order o = s.orders.get(ordernum);
        if (o == null || o.owner != c.user) throw new Server.Fail("订单不存在");
        return o;
    }

    private static Orders.Order returned(Server s, Server.Call c) {
        Orders.Order o = own(s, c, c.param("orderid"));
        if (o.status != Orders.REJECTED) throw new Server.Fail("该订单无需修改资料");
        return o;
    }

    /** Corrected data goes back to the notary's review, the reasons answered. */
    private static void resubmit(Orders.Order o) {
        o.status = Orders.REVIEWING;
        while (o.refusereason.size() > 0) o.refusereason.remove(0);
    }

    private static void save(Orders.Order o, String k, String v) {
        if (!v.isEmpty()) o.fields.add(k, json(v));
    }

    private static JsonElement json(String v) {
        try {
            if (v.startsWith("[") || v.startsWith("{")) return JsonParser.parseString(v);
        } catch (JsonParseException e) {
            // kept as typed
        }
        return new JsonPrimitive(v);
    }

    private static long time(String t) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            f.setLenient(false);
            return f.parse(t).getTime();
        } catch (ParseException e) {
            throw new Server.Fail("请选择预约时间");
        }
    }

    private static String text(Orders.Order o, String k) {
        JsonElement e = o.fields.get(k);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    /** A row of the list as bean.user.OrderListBean reads it. */
    private static Map<String, Object> row(Server s, Orders.Order o) {
        return Map.of("id", String.valueOf(id(s, o)), "ordernum", o.ordernum, "name", text(o, "name"), "phone", text(o, "phone"),
                "starttimes", o.created, "status", o.status, "types", o.types,
                "title", o.goods == null ? "合同赋予强制执行效力公证" : o.goods.get("name").getAsString(),
                "type", o.types == Orders.TYPE_FORCE ? "0" : text(o, "user_type"));
    }

    /** The enforcement order as bean.user.OrderDetailBean reads it. */
    private static JsonObject legacy(Server s, Orders.Order o) {
        JsonObject d = new JsonObject();
        d.addProperty("id", String.valueOf(id(s, o)));
        d.addProperty("ordernumber", o.ordernum);
        d.addProperty("status", String.valueOf(o.status));
        d.addProperty("typology", "强制执行公证");
        d.addProperty("title", "合同赋予强制执行效力公证");
        for (String k : new String[]{"name", "phone"}) d.addProperty(k, text(o, k));
        d.addProperty("idnumber", text(o, "identity"));
        d.addProperty("type", "0");
        d.addProperty("notary", o.money.toPlainString());
        d.addProperty("copynum", "1");
        d.addProperty("fb_price", "0.00");
        d.addProperty("money", o.money.toPlainString());
        d.addProperty("back_money", "0.00");
        d.addProperty("starttimes", String.valueOf(o.created));
        d.addProperty("paytiems", "");
        d.addProperty("subscribetime", o.subscribe);
        d.addProperty("video", o.subscribeConfirmed ? 0 : 1);
        d.addProperty("nodata", 0);
        s.users.values().stream().filter(u -> "2".equals(u.type)).findFirst().ifPresent(n -> {
            JsonObject notary = new JsonObject();
            notary.addProperty("id", n.id);
            notary.addProperty("user_nickname", n.nickname);
            notary.addProperty("avatar", n.avatar);
            d.add("notary_info", notary);
        });
        d.add("refusereason", o.refusereason);
        JsonArray sponsor = new JsonArray();
        if (!text(o, "other_name").isEmpty()) {
            JsonObject other = new JsonObject();
            other.addProperty("name", text(o, "other_name"));
            other.addProperty("phone", text(o, "other_phone"));
            other.addProperty("identity", text(o, "other_identity"));
            other.addProperty("subscribe", o.subscribe);
            sponsor.add(other);
        }
        d.add("sponsor", sponsor);
        d.add("more", o.fields.has("more") && o.fields.get("more").isJsonArray() ? o.fields.get("more") : new JsonArray());
        return d;
    }
}
