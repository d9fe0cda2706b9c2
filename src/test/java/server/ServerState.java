package server;

/** Lets tests set up and read the server stand-in's users, as the server's own store holds them. */
public class ServerState {

    /** A registered user; a certified one has its real name, ID number and Anxin account. */
    public static void addUser(Server s, String mobile, String password, boolean certified) {
        Server.User u = s.addUser("1", mobile, password);
        if (certified) {
            u.nickname = "李四";
            u.idNumber = "110105194912310029";
            u.anxinUserid = "AX" + u.id;
            u.certification = 1;
        }
    }

    /** The user's stored state as JSON. */
    public static String user(Server s, String mobile) {
        return Server.GSON.toJson(s.users.get(mobile));
    }
}
