/*
 * Part of the API server stand-in: registering, logging in and out, SMS codes, passwords, phone change, profile.
 */
package server;

import java.util.LinkedHashMap;
import java.util.Map;

class Accounts {

    static void register(Server s) {
        s.route("user/Public/getcode", false, c -> {
            String mobile = c.need("mobile", "请输入手机号");
            if (s.users.containsKey(mobile)) throw new Server.Fail("该手机号已注册");
            s.sendCode("register", mobile);
            c.msg = "验证码已发送";
            return null;
        });
        s.route("user/Public/register", false, c -> {
            String mobile = c.need("mobile", "请输入手机号");
            if (s.users.containsKey(mobile)) throw new Server.Fail("该手机号已注册");
            String password = newPassword(c, "pwd", "pwd2");
            s.useCode("register", mobile, c.param("code"));
            s.addUser("1", mobile, password);
            c.msg = "注册成功";
            return null;
        });
        s.route("user/Public/login", false, c -> {
            Server.User u = s.users.get(c.need("mobile", "请输入手机号"));
            if (u == null || !u.password.equals(c.param("pwd"))) throw new Server.Fail("账号或密码错误");
            c.msg = "登录成功";
            return login(s, u);
        });
        s.route("user/Public/getcodeforlogin", false, c -> {
            s.sendCode("login", registered(s, c).mobile);
            c.msg = "验证码已发送";
            return null;
        });
        s.route("user/Public/loginbycode", false, c -> {
            Server.User u = registered(s, c);
            s.useCode("login", u.mobile, c.param("code"));
            c.msg = "登录成功";
            return login(s, u);
        });
        s.route("user/Public/getcodeforreset", false, c -> {
            s.sendCode("reset", registered(s, c).mobile);
            c.msg = "验证码已发送";
            return null;
        });
        s.route("user/Public/passwordReset", false, c -> {
            Server.User u = registered(s, c);
            String password = newPassword(c, "pwd", "pwd2");
            s.useCode("reset", u.mobile, c.param("code"));
            u.password = password;
            c.msg = "密码重置成功";
            return null;
        });
        s.route("user/Public/logout", false, c -> {
            if (c.token != null) s.tokens.remove(c.token);
            c.msg = "退出成功";
            return null;
        });
        s.route("user/Userlogin/getContact", true, c -> {
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("certification", c.user.certification);
            user.put("anxin_userid", c.user.anxinUserid);
            user.put("mobile", c.user.mobile);
            user.put("user_nickname", c.user.nickname);
            user.put("identificationNumber", c.user.idNumber);
            user.put("avatar", c.user.avatar);
            return Map.of("user", user);
        });
        s.route("user/Userlogin/getcodeforlogin", true, c -> {
            String mobile = c.need("mobile", "请输入手机号");
            Server.User other = s.users.get(mobile);
            if (other != null && other != c.user) throw new Server.Fail("该手机号已注册");
            s.sendCode("mobile", mobile);
            c.msg = "验证码已发送";
            return null;
        });
        s.route("user/Userlogin/getOldMobileCode", true, c -> {
            if (!c.user.mobile.equals(c.param("mobile"))) throw new Server.Fail("原手机号不正确");
            s.useCode("mobile", c.user.mobile, c.param("code"));
            c.user.oldMobileChecked = true;
            return null;
        });
        s.route("user/Userlogin/saveMobile", true, c -> {
            if (!c.user.oldMobileChecked) throw new Server.Fail("请先验证原手机号");
            String mobile = c.need("mobile", "请输入新手机号");
            if (s.users.containsKey(mobile)) throw new Server.Fail("该手机号已注册");
            s.useCode("mobile", mobile, c.param("code"));
            s.users.remove(c.user.mobile);
            c.user.mobile = mobile;
            c.user.oldMobileChecked = false;
            s.users.put(mobile, c.user);
            c.msg = "手机号修改成功";
            return null;
        });
        s.route("user/userlogin/passwordReset_p", true, c -> {
            if (!c.user.password.equals(c.param("oldPwd"))) throw new Server.Fail("原密码错误");
            c.user.password = newPassword(c, "newPwd", "newPwd2");
            c.msg = "修改成功";
            return null;
        });
    }

    private static Server.User registered(Server s, Server.Call c) {
        Server.User u = s.users.get(c.need("mobile", "请输入手机号"));
        if (u == null) throw new Server.Fail("该手机号未注册");
        return u;
    }

    private static String newPassword(Server.Call c, String name, String name2) {
        String password = c.need(name, "请输入密码");
        if (!password.equals(c.param(name2))) throw new Server.Fail("两次密码输入不一致");
        return password;
    }

    private static Map<String, Object> login(Server s, Server.User u) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", s.newToken(u));
        data.put("type", u.type);
        data.put("id", u.id);
        data.put("mobile", u.mobile);
        data.put("user_nickname", u.nickname);
        data.put("avatar", u.avatar);
        data.put("identificationNumber", u.idNumber);
        data.put("certification", u.certification);
        data.put("anxin_userid", u.anxinUserid);
        return data;
    }
}
