/*
 * Part of the API server stand-in: the notary's side (order queues, avatar) and the notary's feedback.
 */
package server;

import java.util.ArrayList;
import java.util.Map;

class Notary {

    static void register(Server s) {
        // no order store yet: every queue is empty until the users' orders are joined here
        s.route("user/Notary/orderList", true, c -> new ArrayList<>());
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
}
