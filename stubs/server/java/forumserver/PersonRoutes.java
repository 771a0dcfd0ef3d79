// Stand-in for the forum's servers: the personal-centre paths (my page, my favorites, threads,
// comments and likes, people nearby, follows, another user's page, like push, feedback, live
// logout).
package forumserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

class PersonRoutes {
    static void register(final ForumServer s) {
        s.on(2, "mod=my.my", req -> {
            JsonObject u = s.authUser(req);
            String uid = s.str(u, "uid");
            JsonObject data = s.userCard(uid);
            for (String key : new String[]{"gender", "sightml", "grouptitle"}) {
                data.addProperty(key, s.str(u, key));
            }
            data.addProperty("threads", String.valueOf(ForumRoutes.threads(s, null, "uid", uid).size()));
            data.addProperty("follows", String.valueOf(ForumRoutes.array(u, "follows").size()));
            data.addProperty("fans", String.valueOf(fans(s, uid).size()));
            return data;
        });
        s.on(2, "mod=my.comment", req -> received(s, req, true));
        s.on(2, "mod=my.like", req -> received(s, req, false));
        s.on(2, "mod=my_tracks", req -> {
            JsonObject u = s.authUser(req);
            String me = s.str(u, "uid");
            JsonArray rows = new JsonArray();
            if ("favorite".equals(req.get("type"))) {
                JsonArray favorites = list(u, "favorites");
                for (int i = favorites.size() - 1; i >= 0; i--) {
                    JsonObject t = s.find(s.table("threads"), "tid", favorites.get(i).getAsString());
                    if (t != null) {
                        rows.add(track(s, t, me));
                    }
                }
            } else {
                for (JsonObject t : ForumRoutes.threads(s, null, "uid", me)) {
                    rows.add(track(s, t, me));
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", String.valueOf(ForumServer.pageCount(rows, s.pageSize())));
            data.add("threadlist", ForumServer.page(rows, req.getInt("page", 1), s.pageSize()));
            return data;
        });
        s.on(2, "mod=lbs", req -> {
            JsonObject u = s.authUser(req);
            double lat = Double.parseDouble(req.get("latitude"));
            double lng = Double.parseDouble(req.get("longitude"));
            u.addProperty("lat", lat);
            u.addProperty("lng", lng);
            String gender = req.get("gender");
            List<JsonObject> near = new ArrayList<>();
            for (JsonElement e : s.table("users")) {
                JsonObject o = e.getAsJsonObject();
                if (o == u || !o.has("lat") || !"3".equals(gender) && !gender.equals(s.str(o, "gender"))) {
                    continue;
                }
                JsonObject person = person(s, u, o);
                person.addProperty("distance", String.valueOf(Math.round(
                        distance(lat, lng, o.get("lat").getAsDouble(), o.get("lng").getAsDouble()))));
                near.add(person);
            }
            near.sort((a, b) -> Long.compare(Long.parseLong(s.str(a, "distance")), Long.parseLong(s.str(b, "distance"))));
            JsonObject data = new JsonObject();
            data.add("list", array(near));
            return data;
        });
        s.on(2, "mod=follow_friend", req -> {
            JsonObject u = s.authUser(req);
            String uid = req.get("followuid");
            if (s.find(s.table("users"), "uid", uid) == null) {
                throw new ForumServer.Fail("用户不存在");
            }
            if (uid.equals(s.str(u, "uid"))) {
                throw new ForumServer.Fail("不能关注自己");
            }
            JsonArray follows = ForumRoutes.array(u, "follows");
            boolean on = !follows.remove(new JsonPrimitive(uid));
            if (on) {
                follows.add(uid);
            }
            JsonObject data = new JsonObject();
            data.addProperty("status", on ? "1" : "0");
            return data;
        });
        s.on(2, "mod=personal_mail", req -> {
            JsonObject u = s.authUser(req);
            List<JsonObject> friends = new ArrayList<>();
            for (JsonElement f : ForumRoutes.array(u, "follows")) {
                JsonObject o = s.find(s.table("users"), "uid", f.getAsString());
                if (o != null) {
                    friends.add(person(s, u, o));
                }
            }
            List<JsonObject> fans = new ArrayList<>();
            for (JsonObject o : fans(s, s.str(u, "uid"))) {
                fans.add(person(s, u, o));
            }
            JsonObject data = new JsonObject();
            data.add("follow_friend", array(friends));
            data.add("follow_me", array(fans));
            return data;
        });
        s.on(2, "mod=thread_others", req -> {
            String uid = req.get("uid");
            JsonObject o = s.find(s.table("users"), "uid", uid);
            if (o == null) {
                throw new ForumServer.Fail("用户不存在");
            }
            JsonObject viewer = s.viewer(req.get("auth"));
            JsonObject data = s.userCard(uid);
            data.addProperty("sightml", s.str(o, "sightml"));
            data.addProperty("grouptitle", s.str(o, "grouptitle"));
            data.addProperty("isfollow", viewer != null && ForumRoutes.array(viewer, "follows").contains(new JsonPrimitive(uid)) ? "1" : "0");
            data.addProperty("follows", String.valueOf(ForumRoutes.array(o, "follows").size()));
            data.addProperty("fans", String.valueOf(fans(s, uid).size()));
            JsonArray rows = new JsonArray();
            for (JsonObject t : ForumRoutes.threads(s, null, "uid", uid)) {
                JsonObject row = new JsonObject();
                row.addProperty("tid", s.str(t, "tid"));
                row.addProperty("subject", s.str(t, "subject"));
                row.addProperty("author", s.str(o, "username"));
                row.addProperty("avatar", s.avatar(uid));
                row.addProperty("time", ForumServer.day(s.str(t, "dateline")));
                row.add("pics", list(t, "pics"));
                rows.add(row);
            }
            data.addProperty("pagecount", String.valueOf(ForumServer.pageCount(rows, s.pageSize())));
            data.add("threadlist", ForumServer.page(rows, req.getInt("page", 1), s.pageSize()));
            return data;
        });
        s.on(2, "mod=like_push", req -> {
            JsonObject u = s.authUser(req);
            if (req.get("status").matches("[01]")) {
                u.addProperty("like_push", req.get("status"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("errcode", 0);
            data.addProperty("status", u.has("like_push") ? s.str(u, "like_push") : "1");
            return data;
        });
        s.on(8, "channel_user/login_out", req -> {
            JsonObject live = s.find(s.table("live_users"), "uid", req.get("uid"));
            if (live != null) {
                s.table("live_users").remove(live);
            }
            return new JsonObject();
        });
        s.on(10, "mod/common/act/common/do/get_third_feedback", req -> {
            JsonObject page = new JsonObject();
            page.addProperty("url", "@/h10/feedback.php");
            JsonObject data = new JsonObject();
            data.add("data", page);
            return data;
        });
        s.on(10, "feedback.php", req -> new ForumServer.Raw(feedbackPage(s, req)));
    }

    /**
     * What others did to the user's threads (taxonomy 1) and share-circle posts (2): their replies
     * and comments, or their likes; newest first, a page of them.
     */
    static JsonObject received(ForumServer s, ForumServer.Req req, boolean comments) {
        String me = s.str(s.authUser(req), "uid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : ForumRoutes.threads(s, null, "uid", me)) {
            String pic = first(list(t, "pics"));
            if (comments) {
                JsonArray posts = list(t, "posts");
                for (int i = 0; i < posts.size(); i++) {
                    JsonObject p = posts.get(i).getAsJsonObject();
                    if (!me.equals(s.str(p, "uid"))) {
                        rows.add(receivedRow(s, s.str(p, "uid"), s.str(p, "message"), s.str(p, "dateline"), pic, s.str(t, "subject"),
                                "1", s.str(t, "tid"), s.str(p, "pid"), String.valueOf(i / s.pageSize() + 1)));
                    }
                }
            } else {
                for (JsonElement liker : list(t, "likes")) {
                    rows.add(receivedRow(s, liker.getAsString(), s.str(t, "subject"), s.str(t, "dateline"), pic, s.str(t, "subject"),
                            "1", s.str(t, "tid"), "0", "1"));
                }
            }
        }
        for (JsonElement e : s.table("circle_posts")) {
            JsonObject p = e.getAsJsonObject();
            if (!me.equals(s.str(p, "authorid"))) {
                continue;
            }
            JsonArray sortlist = list(p, "sortlist");
            String pic = sortlist.size() == 0 ? "" : s.str(sortlist.get(0).getAsJsonObject(), "thumb");
            if (comments) {
                for (JsonElement c : list(p, "comments")) {
                    JsonObject comment = c.getAsJsonObject();
                    if (!me.equals(s.str(comment, "uid"))) {
                        rows.add(receivedRow(s, s.str(comment, "uid"), s.str(comment, "content"), s.str(comment, "dateline"), pic,
                                s.str(p, "message"), "2", s.str(p, "id"), s.str(comment, "cid"), "1"));
                    }
                }
            } else {
                String time = ForumServer.epoch(s.str(p, "create_time"));
                for (JsonElement liker : list(p, "likes")) {
                    rows.add(receivedRow(s, liker.getAsString(), s.str(p, "message"), time, pic, s.str(p, "message"),
                            "2", s.str(p, "id"), "0", "1"));
                }
            }
        }
        rows.sort((a, b) -> Long.compare(Long.parseLong(s.str(b, "createtime")), Long.parseLong(s.str(a, "createtime"))));
        JsonArray all = array(rows);
        JsonObject page = new JsonObject();
        page.addProperty("pages", String.valueOf(ForumServer.pageCount(all, s.pageSize())));
        page.add("list", ForumServer.page(all, req.getInt("page", 1), s.pageSize()));
        JsonObject data = new JsonObject();
        data.add("data", page);
        return data;
    }

    static JsonObject receivedRow(ForumServer s, String uid, String content, String time, String img, String postContent,
                                  String taxonomy, String lid, String pid, String page) {
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("username", s.username(uid));
        row.addProperty("content", content);
        row.addProperty("createtime", time);
        row.addProperty("img", img);
        row.addProperty("post_content", postContent);
        row.addProperty("taxonomy", taxonomy);
        row.addProperty("lid", lid);
        row.addProperty("pid", pid);
        row.addProperty("page", page);
        return row;
    }

    /** A thread as my favorites and my threads show it; its payments are shown to its author only. */
    static JsonObject track(ForumServer s, JsonObject t, String me) {
        String uid = s.str(t, "uid");
        JsonObject row = new JsonObject();
        row.addProperty("tid", s.str(t, "tid"));
        row.addProperty("template", s.str(t, "template").isEmpty() ? "7" : s.str(t, "template"));
        row.addProperty("subject", s.str(t, "subject"));
        row.addProperty("author", s.username(uid));
        row.addProperty("avatar", s.avatar(uid));
        row.addProperty("views", s.str(t, "views"));
        row.addProperty("time", ForumServer.day(s.str(t, "dateline")));
        row.add("pics", list(t, "pics"));
        for (String key : new String[]{"pay_status", "top_status"}) {
            row.addProperty(key, me.equals(uid) && !s.str(t, key).isEmpty() ? s.str(t, key) : "-1");
        }
        for (String key : new String[]{"orderno", "price", "top_orderno", "top_price"}) {
            row.addProperty(key, s.str(t, key));
        }
        return row;
    }

    /** A user in the nearby and follow lists; isfollow tells whether the viewer follows him. */
    static JsonObject person(ForumServer s, JsonObject viewer, JsonObject o) {
        String uid = s.str(o, "uid");
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("username", s.str(o, "username"));
        row.addProperty("avatar", s.avatar(uid));
        row.addProperty("sightml", s.str(o, "sightml"));
        row.addProperty("isfollow", ForumRoutes.array(viewer, "follows").contains(new JsonPrimitive(uid)) ? "1" : "0");
        return row;
    }

    static List<JsonObject> fans(ForumServer s, String uid) {
        List<JsonObject> fans = new ArrayList<>();
        for (JsonElement e : s.table("users")) {
            if (ForumRoutes.array(e.getAsJsonObject(), "follows").contains(new JsonPrimitive(uid))) {
                fans.add(e.getAsJsonObject());
            }
        }
        return fans;
    }

    /** The feedback page: a form, and the feedback sent so far; a posted form adds its text. */
    static String feedbackPage(ForumServer s, ForumServer.Req req) {
        for (String pair : req.body.split("&")) {
            if (pair.startsWith("content=") && pair.length() > 8) {
                JsonObject feedback = new JsonObject();
                try {
                    feedback.addProperty("content", URLDecoder.decode(pair.substring(8), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
                feedback.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000));
                s.table("feedbacks").add(feedback);
            }
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>用户反馈</title></head><body>\n"
                + "<form method=\"post\"><textarea name=\"content\"></textarea><button>提交</button></form>\n<ul>\n");
        for (JsonElement e : s.table("feedbacks")) {
            html.append("<li>").append(ForumServer.esc(s.str(e.getAsJsonObject(), "content"))).append("</li>\n");
        }
        return html.append("</ul>\n</body></html>").toString();
    }

    static JsonArray list(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray all = new JsonArray();
        rows.forEach(all::add);
        return all;
    }

    static String first(JsonArray pics) {
        return pics.size() == 0 ? "" : pics.get(0).getAsString();
    }

    /** Metres between two points on the earth. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
