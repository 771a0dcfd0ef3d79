// Stand-in for the forum's servers: the member paths of host 2 (codes and phone binding, login,
// register, WeChat and QQ sign-in, the QQ login page, profile and avatar, the devices for pushes).
package forumserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.security.MessageDigest;
import java.util.Base64;
import java.util.UUID;

class MemberRoutes {
    static void register(final ForumServer s) {
        s.on(2, "mod=verifycode", req -> verifycode(s, req));
        s.on(2, "mod=login", req -> loginAndBind(s, req));
        s.on(2, "mod=member_internet", req -> loginAndBind(s, req));
        s.on(2, "mod=register", req -> {
            String mobile = req.get("mobile");
            String name = req.get("username");
            if ("m".equals(req.get("regtype"))) {
                checkCode(s, mobile, req.get("verifycode"), false);
                if (s.find(s.table("users"), "mobile", mobile) != null) {
                    throw new ForumServer.Fail("该手机号已注册");
                }
                if (name.isEmpty()) {
                    name = "用户" + mobile.substring(7);
                }
            }
            JsonObject u = newUser(s, name, req.get("password"));
            u.addProperty("mobile", mobile);
            JsonObject data = new JsonObject();
            data.addProperty("uid", s.str(u, "uid"));
            data.addProperty("username", name);
            return data;
        });
        s.on(2, "mod=wechatcheck", req -> {
            JsonObject u = s.find(s.table("users"), "wx_openid", req.get("openid"));
            if (u == null) {
                JsonObject item = new JsonObject();
                item.addProperty("tag", "0");
                return item;
            }
            return login(s, req, u);
        });
        s.on(2, "mod=wechatlogin", req -> {
            if (req.get("openid").isEmpty()) {
                throw new ForumServer.Fail("微信授权失败");
            }
            if (s.find(s.table("users"), "wx_openid", req.get("openid")) != null) {
                throw new ForumServer.Fail("该微信已绑定账号");
            }
            JsonObject u = newUser(s, req.get("username"), "");
            u.addProperty("iswechat", "1");
            bindWechat(req, u);
            if (!req.get("avatar").isEmpty()) {
                u.addProperty("avatar", req.get("avatar"));
            }
            return login(s, req, u);
        });
        s.on(2, "qq_login.php", req -> new ForumServer.Raw(qqPage(s, req)));
        s.on(2, "mod=spacecp&ac=profile", req -> profile(s, req));
        s.on(2, "mod=avatar", req -> {
            JsonObject u = s.authUser(req);
            byte[] image;
            try {
                image = Base64.getDecoder().decode(req.get("avatar"));
            } catch (IllegalArgumentException e) {
                image = new byte[0];
            }
            boolean png = image.length > 4 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
            boolean jpeg = image.length > 3 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8;
            if (!png && !jpeg) {
                throw new ForumServer.Fail("头像格式错误");
            }
            u.addProperty("avatar", s.keep("img/avatar" + s.str(u, "uid") + "_" + digest(image) + ".png", image));
            JsonObject data = new JsonObject();
            data.addProperty("avatar", s.str(u, "avatar"));
            return data;
        });
        s.on(2, "mod=devicemanage&action=register", req -> device(s, req, true));
        s.on(2, "mod=devicemanage&action=unregister", req -> device(s, req, false));
    }

    /** Adds the body's device_token to the logged-in user's push devices, or takes it out. */
    static JsonObject device(ForumServer s, ForumServer.Req req, boolean register) {
        JsonArray devices = ForumRoutes.array(s.authUser(req), "devices");
        JsonPrimitive token = new JsonPrimitive(req.get("device_token"));
        devices.remove(token);
        if (register) {
            devices.add(token);
        }
        return new JsonObject();
    }

    /** A code for a phone, by "action": login, register, bind a phone, change the bound phone; bind and check. */
    static JsonObject verifycode(ForumServer s, ForumServer.Req req) {
        String action = req.get("action");
        String mobile = req.get("mobile");
        JsonObject owner = s.find(s.table("users"), "mobile", mobile);
        if (!mobile.matches("1\\d{10}")) {
            throw new ForumServer.Fail("请输入正确的手机号码");
        }
        if ("verify_login".equals(action) && owner == null) {
            throw new ForumServer.Fail("该手机号未注册");
        }
        if ("verifycode".equals(action) && owner != null) {
            throw new ForumServer.Fail("该手机号已注册");
        }
        if (action.startsWith("bind") || action.startsWith("unbind")) {
            JsonObject u = s.authUser(req);
            if (action.startsWith("bind") && owner != null) {
                throw new ForumServer.Fail("该手机号已被绑定");
            }
            if (action.startsWith("unbind") && owner != u) {
                throw new ForumServer.Fail("与绑定的手机号不一致");
            }
            if ("unbind_check".equals(action)) {
                checkCode(s, mobile, req.get("verifycode"), false);
                return status("验证成功");
            }
            if ("bind".equals(action)) {
                if (!s.str(u, "mobile").isEmpty()) {
                    checkCode(s, s.str(u, "mobile"), req.get("old_verifycode"), false);
                }
                checkCode(s, mobile, req.get("verifycode"), true);
                u.addProperty("mobile", mobile);
                return status("绑定成功");
            }
        }
        // No message reaches the phone in this stub; the forum's server would send the code there.
        // Here the six-digit code is only stored under the phone in the data's verify_codes,
        // replacing any earlier code, and checkCode compares against that stored value.
        String code = String.valueOf(100000 + Math.abs(mobile.hashCode() + System.nanoTime()) % 900000);
        s.db.getAsJsonObject("verify_codes").addProperty(mobile, code);
        return status("验证码已发送");
    }

    /** Logs in the user a body names, and ties it to the WeChat or QQ account the body carries. */
    static JsonObject loginAndBind(ForumServer s, ForumServer.Req req) {
        JsonObject u = user(s, req);
        if ("1".equals(req.get("wxbind"))) {
            JsonObject other = s.find(s.table("users"), "wx_openid", req.get("openid"));
            if (other != null && other != u) {
                throw new ForumServer.Fail("该微信已绑定其他账号");
            }
            bindWechat(req, u);
        }
        if (!req.get("qqdata").isEmpty()) {
            String openid = s.str(new JsonParser().parse(req.get("qqdata")).getAsJsonObject(), "openid");
            JsonObject other = s.find(s.table("users"), "qq_openid", openid);
            if (openid.isEmpty() || other != null && other != u) {
                throw new ForumServer.Fail("该QQ已绑定其他账号");
            }
            u.addProperty("qq_openid", openid);
        }
        return login(s, req, u);
    }

    /** The user a login body names: by name and password, or by phone and its code. */
    static JsonObject user(ForumServer s, ForumServer.Req req) {
        if ("2".equals(req.get("logintype"))) {
            String mobile = req.get("mobile");
            checkCode(s, mobile, req.get("verifycode"), false);
            JsonObject u = s.find(s.table("users"), "mobile", mobile);
            if (u == null) {
                throw new ForumServer.Fail("该手机号未注册");
            }
            return u;
        }
        JsonObject u = s.find(s.table("users"), "username", req.get("username"));
        if (u == null || s.str(u, "password").isEmpty() || !s.str(u, "password").equals(req.get("password"))) {
            throw new ForumServer.Fail("用户名或密码错误");
        }
        if (!"0".equals(s.str(u, "question")) && !(s.str(u, "question").equals(req.get("questionid"))
                && s.str(u, "answer").equals(req.get("answer")))) {
            throw new ForumServer.Fail("请选择安全提问以及填写正确的答案");
        }
        return u;
    }

    /** Logs the user in: a new auth, and the user as the app stores it. */
    static JsonObject login(ForumServer s, ForumServer.Req req, JsonObject u) {
        u.addProperty("auth", UUID.randomUUID().toString().replace("-", ""));
        JsonObject item = new JsonObject();
        for (String key : new String[]{"uid", "username", "auth", "email", "gender", "mobile", "grouptitle", "dateline", "iswechat"}) {
            item.addProperty(key, s.str(u, key));
        }
        item.addProperty("avatar", s.avatar(s.str(u, "uid")));
        item.addProperty("tag", "1");
        item.addProperty("password_status", s.str(u, "password").isEmpty() ? "1" : "0");
        return item;
    }

    /** The code issued to the phone must match; a used code stays valid until a new one is issued. */
    static void checkCode(ForumServer s, String mobile, String code, boolean consume) {
        JsonElement issued = s.db.getAsJsonObject("verify_codes").get(mobile);
        if (issued == null || code.isEmpty() || !issued.getAsString().equals(code)) {
            throw new ForumServer.Fail("验证码错误");
        }
        if (consume) {
            s.db.getAsJsonObject("verify_codes").remove(mobile);
        }
    }

    /** A new member with a free name of at most 15 characters. */
    static JsonObject newUser(ForumServer s, String name, String password) {
        if (name.trim().isEmpty() || name.length() > 15) {
            throw new ForumServer.Fail(name.trim().isEmpty() ? "请输入用户名" : "用户名不能超过15个字符");
        }
        if (s.find(s.table("users"), "username", name) != null) {
            throw new ForumServer.Fail("用户名已存在");
        }
        JsonObject u = new JsonObject();
        u.addProperty("uid", String.valueOf(s.nextId("users", "uid")));
        u.addProperty("username", name);
        u.addProperty("password", password);
        u.addProperty("mobile", "");
        u.addProperty("gender", "0");
        u.addProperty("grouptitle", "注册会员");
        u.addProperty("usergroup", "10");
        u.addProperty("sightml", "");
        u.addProperty("question", "0");
        u.addProperty("iswechat", "0");
        u.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000));
        s.table("users").add(u);
        return u;
    }

    static void bindWechat(ForumServer.Req req, JsonObject u) {
        u.addProperty("wx_openid", req.get("openid"));
        u.addProperty("wx_unionid", req.get("unionid"));
        u.addProperty("wx_nickname", req.get("nickname"));
    }

    /**
     * mod=spacecp ac=profile: op "base" saves name, gender and signature; op "password" sets a new
     * password (the old one is asked when there is one, except on a WeChat account) and logs out.
     */
    static JsonObject profile(ForumServer s, ForumServer.Req req) {
        JsonObject u = s.authUser(req);
        if ("password".equals(req.get("op"))) {
            boolean needOld = !s.str(u, "password").isEmpty() && !"1".equals(req.get("iswechat"));
            if (needOld && !s.str(u, "password").equals(req.get("oldpassword"))) {
                throw new ForumServer.Fail("原密码错误");
            }
            if (req.get("newpassword").length() < 6) {
                throw new ForumServer.Fail("密码不能少于6位");
            }
            u.addProperty("password", req.get("newpassword"));
            u.addProperty("auth", "");
            return status("修改成功");
        }
        String name = req.get("username");
        if (!name.isEmpty() && !name.equals(s.str(u, "username"))) {
            if (s.find(s.table("users"), "username", name) != null) {
                throw new ForumServer.Fail("用户名已存在");
            }
            u.addProperty("username", name);
        }
        if (req.get("gender").matches("[012]")) {
            u.addProperty("gender", req.get("gender"));
        }
        if (req.json.has("sightml")) {
            u.addProperty("sightml", req.get("sightml"));
        }
        return status("保存成功");
    }

    /**
     * The QQ login page: the QQ account signed in on this device (the seed's "qq_account"). Its
     * button hands the app, through window.forum.returnResult, the bound member logged in (code
     * "0"), or the QQ account itself with code "1".
     */
    static String qqPage(ForumServer s, ForumServer.Req req) {
        JsonObject qq = s.db.getAsJsonObject("qq_account").deepCopy();
        JsonObject u = s.find(s.table("users"), "qq_openid", s.str(qq, "openid"));
        JsonObject result = u == null ? qq : login(s, req, u);
        result.addProperty("code", u == null ? "1" : "0");
        String json = ForumServer.GSON.toJson(result);
        return "<html><head><meta charset=\"utf-8\"><title>QQ登录</title></head><body>\n"
                + "<p>" + s.str(qq, "nickname") + "</p>\n"
                + "<button onclick=\"forum.returnResult(JSON.stringify(result))\">授权并登录</button>\n"
                + "<script>var result = " + json + ";</script>\n</body></html>";
    }

    static JsonObject status(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", "0");
        o.addProperty("errmsg", msg);
        return o;
    }

    static String digest(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.substring(0, 8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
