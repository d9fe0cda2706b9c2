/*
 * Part of the API server stand-in: real-name certification (identity plus liveness result), the Anxin e-sign
 * account, face re-verification, complaints and suggestions, invoice requests.
 */
package server;

import java.util.Map;
import java.util.regex.Pattern;

class UserSide {

    private static final Pattern ID_CARD = Pattern.compile("\\d{17}[\\dXx]");

    static void register(Server s) {
        s.route("user/Registration/getuserinfo", true, c -> {
            String name = c.need("realName", "请输入您的真实姓名");
            String idCard = c.need("idCard", "请输入您的身份证号");
            if (!ID_CARD.matcher(idCard).matches()) throw new Server.Fail("身份证号格式错误");
            face(c);
            c.user.nickname = name;
            c.user.idNumber = idCard.toUpperCase();
            c.msg = "认证成功";
            return null;
        });
        s.route("user/Anxint/adduser", true, c -> {
            if (c.user.idNumber.isEmpty()) throw new Server.Fail("请先进行实名认证");
            if (c.user.anxinUserid.isEmpty()) c.user.anxinUserid = "AX" + c.user.id;
            c.user.certification = 1;
            return Map.of("anxin_userid", c.user.anxinUserid);
        });
        s.route("user/Registration/FaceVerification", true, c -> {
            if (c.user.certification != 1) throw new Server.Fail("请先进行实名认证");
            face(c);
            c.msg = "验证成功";
            return null;
        });
        s.route("user/Get/getuseridea", true, c -> {
            c.user.ideas.add(Map.of("content", c.need("content", "请输入您的问题"),
                    "phone", c.need("phone", "请输入手机号"), "images", c.param("images")));
            c.msg = "提交成功";
            return null;
        });
        s.route("user/Upload/invoice", true, c -> {
            c.user.invoices.add(Map.of("title", c.need("title", "请输入发票抬头"),
                    "content", c.param("content"), "price", c.param("price")));
            c.msg = "发票申请已提交";
            return null;
        });
    }

    /** The liveness result: the delta and both images must be there. */
    private static void face(Server.Call c) {
        c.need("delta", "人脸识别失败");
        c.need("imageBest", "人脸识别失败");
        c.need("imageEnv", "人脸识别失败");
    }
}
