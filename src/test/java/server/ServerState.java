package server;

/** Lets tests set up and read the server stand-in's users, as the server's own store holds them. */
public class ServerState {

    /** A registered user; a certified one has its real name, ID number and Anxin account. */
    public static void addUser(Server s, String mobile, String password, boolean certified) {
        Server.User u = s.addUser("1", mobile, password);
        if (certified) {
            u.nickname = "李四";
            u.idNumber = "11010519491231002X";
            u.anxinUserid = "AX" + u.id;
            u.certification = 1;
        }
    }

    /** The user's stored state as JSON. */
    public static String user(Server s, String mobile) {
        return Server.GSON.toJson(s.users.get(mobile));
    }

    /** The user's orders as the server's store holds them, as JSON. */
    public static String orders(Server s, String mobile) {
        return Server.GSON.toJson(s.orders.values().stream().filter(o -> o.owner == s.users.get(mobile)).toArray());
    }

    /** The notary returns the order for these reasons (status 5), as the review does. */
    public static void returnOrder(Server s, String ordernum, String reason) {
        Orders.Order o = s.orders.get(ordernum);
        o.status = Orders.REJECTED;
        o.refusereason.add(reason);
    }

    /** The notary's review outcome, as the review sets it on the order. */
    public static void status(Server s, String ordernum, int status) {
        s.orders.get(ordernum).status = status;
    }

    /** The bank's notice that the order is paid. */
    public static void paid(Server s, String ordernum) {
        Orders.Order o = s.orders.get(ordernum);
        o.tranId = "ICBC" + System.nanoTime();
        o.paytime = System.currentTimeMillis() / 1000;
    }

    /** The notary returns this party's data to be changed (status -1), as the review does. */
    public static void returnParty(Server s, String ordernum, String phone) {
        s.orders.get(ordernum).parties.getAsJsonObject(phone).addProperty("status", OtherParty.RETURNED);
    }

    /** The order's e-sign as the signing step stores it (4: signed). */
    public static void signed(Server s, String ordernum) {
        s.orders.get(ordernum).anStatus = 4;
    }

    /** A statement video of the order as the recording step stores it. */
    public static void video(Server s, String ordernum, String user, String thumbnail, String mp4Url) {
        com.google.gson.JsonObject v = new com.google.gson.JsonObject();
        v.addProperty("user", user);
        v.addProperty("thumbnail", thumbnail);
        v.addProperty("mp4Url", mp4Url);
        s.orders.get(ordernum).videos.add(v);
    }

    /** The notary takes the order, as opening it from their queue stores it. */
    public static void takeOrder(Server s, String ordernum, String notary) {
        s.orders.get(ordernum).notary = s.users.get(notary);
    }
}
