// Stand-in for the forum's servers: the member paths of host 2 (codes, login, register).
package forumserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

class MemberRoutes {
    static void register(final ForumServer s) {
        s.on(2, "mod=verifycode", req -> {
            String mobile = req.get("mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw new ForumServer.Fail("请输入正确的手机号码");
            }
            String code = String.valueOf(100000 + Math.abs(mobile.hashCode() + System.nanoTime()) % 900000);
            s.db.getAsJsonObject("verify_codes").addProperty(mobile, code);
            return new JsonObject();
        });
        s.on(2, "mod=login", req -> login(s, req, user(s, req)));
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
            if (name.isEmpty() || s.find(s.table("users"), "username", name) != null) {
                throw new ForumServer.Fail(name.isEmpty() ? "请输入用户名" : "用户名已存在");
            }
            JsonObject u = new JsonObject();
            u.addProperty("uid", String.valueOf(nextUid(s)));
            u.addProperty("username", name);
            u.addProperty("password", req.get("password"));
            u.addProperty("mobile", mobile);
            u.addProperty("gender", "0");
            u.addProperty("grouptitle", "注册会员");
            u.addProperty("usergroup", "10");
            u.addProperty("question", "0");
            u.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000));
            s.table("users").add(u);
            JsonObject data = new JsonObject();
            data.addProperty("uid", s.str(u, "uid"));
            data.addProperty("username", name);
            return data;
        });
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
        if (u == null || !s.str(u, "password").equals(req.get("password"))) {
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
        item.addProperty("password_status", s.str(u, "password").isEmpty() ? "0" : "1");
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

    static int nextUid(ForumServer s) {
        int max = 0;
        for (JsonElement e : s.table("users")) {
            max = Math.max(max, Integer.parseInt(s.str(e.getAsJsonObject(), "uid")));
        }
        return max + 1;
    }
}
