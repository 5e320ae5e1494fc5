/*
 * Part of the stand-in for the shop's server (written for this app's tests and its start): log in,
 * SMS codes, register and password reset (LoginController 38, 40, 42, 48, 52). Codes are printed
 * to System.out as an SMS gateway stand-in would send them.
 */
package com.solviria.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.UUID;

import static com.solviria.server.ShopServer.ok;
import static com.solviria.server.ShopServer.ret;

public class AccountRoutes {

    public static void register(final ShopServer s) {
        // username, password → data [{uid, token}], a new token each time; 102 with a message otherwise.
        s.route("/User/login", r -> {
            ShopServer.Account a = s.accounts.get(r.param("username", ""));
            if (r.param("username", "").isEmpty() || r.param("password", "").isEmpty()) {
                return ret(102, "请输入账号和密码");
            }
            if (a == null || !a.password.equals(r.param("password"))) return ret(102, "账号或密码错误");
            a.token = UUID.randomUUID().toString().replace("-", "");
            JSONObject d = new JSONObject(true);
            d.put("uid", a.uid);
            d.put("token", a.token);
            return ok(Collections.singletonList(d));
        });
        // phone → a code for registering; 102 when the phone is malformed or already registered.
        s.route("/User/getCode", r -> sendCode(s, r.param("phone", ""), "regist",
                s.accounts.containsKey(r.param("phone", "")) ? "该手机号已注册" : null));
        // phone → a code for resetting the password; 102 when the phone has no account.
        s.route("/User/getPassWordCode", r -> sendCode(s, r.param("phone", ""), "password",
                s.accounts.containsKey(r.param("phone", "")) ? null : "该手机号未注册"));
        // username, password, confirm_password, code, agreement=1 → a new account.
        s.route("/User/regist", r -> {
            String phone = r.param("username", "");
            JSONObject bad = check(s, "regist", phone, r.param("code"), r.param("password", ""),
                    r.param("confirm_password", ""), r.param("agreement", ""));
            if (bad != null) return bad;
            if (s.accounts.containsKey(phone)) return ret(104, "该手机号已注册");
            s.addAccount(phone, r.param("password")).profile.put("phone", phone);
            s.codes.remove("regist:" + phone);
            return ret(100, "注册成功");
        });
        // phone, new_password, confirm_password, code, agreement=1 → the new password; old tokens end.
        s.route("/User/passwordSave", r -> {
            String phone = r.param("phone", "");
            JSONObject bad = check(s, "password", phone, r.param("code"), r.param("new_password", ""),
                    r.param("confirm_password", ""), r.param("agreement", ""));
            if (bad != null) return bad;
            ShopServer.Account a = s.accounts.get(phone);
            if (a == null) return ret(104, "该手机号未注册");
            a.password = r.param("new_password");
            a.token = null;
            s.codes.remove("password:" + phone);
            return ret(100, "密码修改成功");
        });
    }

    private static JSONObject sendCode(ShopServer s, String phone, String purpose, String refusal) {
        if (!phone.matches("1\\d{10}")) return ret(102, "请输入正确的手机号码");
        if (refusal != null) return ret(102, refusal);
        String code = String.format("%06d", ShopServer.RANDOM.nextInt(1000000));
        s.codes.put(purpose + ":" + phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return ret(100, "验证码已发送");
    }

    /** The answer for a wrong code (102) or an unusable password, or null when all is right. */
    private static JSONObject check(ShopServer s, String purpose, String phone, String code,
                                    String pwd, String confirm, String agreement) {
        String sent = s.codes.get(purpose + ":" + phone);
        if (sent == null || !sent.equals(code)) return ret(102, "验证码错误");
        if (pwd.length() < 6) return ret(105, "密码至少6位");
        if (!pwd.equals(confirm)) return ret(106, "两次输入的密码不一致");
        if (!"1".equals(agreement)) return ret(107, "请同意用户协议");
        return null;
    }
}
