// Stand-in for the forum's servers: the start and home paths (boot settings, launch and list ads,
// first start, the home feed and its pages, headlines, videos, the find page, the web tabs, the
// about and disclaimer pages, thread and article favorites and the home pool).
package forumserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class StartRoutes {
    static void register(final ForumServer s) {
        s.on(2, "mod=bootstart4", req -> {
            JsonObject setting = s.db.getAsJsonObject("setting");
            JsonObject boot = feed(s, 1, s.str(setting, "pool_status"), s.str(setting, "index_block_id"));
            boot.add("setting_Bean", setting);
            boot.add("home_channel", s.db.get("home_channel"));
            boot.add("blocklist", s.db.get("blocklist"));
            boot.add("updataUntread", s.db.get("updataUntread"));
            return boot;
        });
        s.on(2, "mod=homelist", req -> feed(s, req.getInt("page", 1), req.get("pool_status"), req.get("index_block_id")));
        s.on(1, "GetLuanch_Advert", req -> {
            JsonObject data = new JsonObject();
            data.add("list", s.table("ads"));
            data.add("game_url", s.db.get("game_url"));
            return data;
        });
        s.on(5, "first_start", req -> {
            JsonObject install = new JsonObject();
            install.addProperty("time", System.currentTimeMillis() / 1000);
            install.addProperty("body", req.body);
            s.table("installs").add(install);
            JsonObject data = new JsonObject();
            data.addProperty("count", s.table("installs").size());
            return data;
        });
        s.on(2, "mod=getCircleTopicInvolcount", req -> {
            int count = 0;
            for (JsonElement e : s.table("circle_posts")) {
                if (s.str(e.getAsJsonObject(), "topic").equals(req.get("topicid"))) {
                    count++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", String.valueOf(count));
            return data;
        });
        s.on(2, "mod=focuslist", req -> {
            JsonArray forums = ForumRoutes.array(s.authUser(req), "forums");
            JsonArray rows = new JsonArray();
            for (JsonObject t : ForumRoutes.threads(s, null, null, null)) {
                if (forums.contains(t.get("fid"))) {
                    rows.add(threadRow(s, t));
                }
            }
            int size = s.pageSize();
            JsonObject data = new JsonObject();
            data.addProperty("total", String.valueOf(ForumServer.pageCount(rows, size)));
            data.add("threadlist", ForumServer.page(rows, req.getInt("page", 1), size));
            return data;
        });
        s.on(6, "api/article/head", req -> articles(s, req, "news", req.getInt("pagesize", 20)));
        s.on(3, "api/video/index/get_list", req -> articles(s, req, "video", s.pageSize()));
        s.on(6, "api/article/detail", req -> {
            JsonObject a = article(s, req);
            JsonObject viewer = s.viewer(req.get("auth"));
            JsonObject data = new JsonObject();
            for (String key : new String[]{"cid", "title", "content", "extra", "showtime", "popularity", "play_time"}) {
                data.addProperty(key, s.str(a, key));
            }
            data.add("img", a.get("img"));
            data.addProperty("likes", String.valueOf(a.getAsJsonArray("likes").size()));
            data.addProperty("islike", viewer != null && a.getAsJsonArray("likes").contains(viewer.get("uid")) ? "1" : "0");
            data.addProperty("iscollect", viewer != null && ForumRoutes.array(viewer, "article_favorites").contains(a.get("cid")) ? "1" : "0");
            data.add("comments", ForumRoutes.array(a, "comments"));
            return data;
        });
        s.on(6, "api/article/dolike", req -> {
            JsonElement uid = s.authUser(req).get("uid");
            JsonArray likes = article(s, req).getAsJsonArray("likes");
            if (likes.contains(uid)) {
                throw new ForumServer.Fail("您已经点过赞了！");
            }
            likes.add(uid);
            return status("1");
        });
        s.on(2, "mod=discovery", req -> {
            JsonObject data = s.db.getAsJsonObject("discovery").deepCopy();
            data.addProperty("errcode", "0");
            return data;
        });
        s.on(2, "game.php", req -> new ForumServer.Raw(page("游戏", "<a href=\"@/h2/index.php?mod=viewthread&tid=1\">游戏活动公告</a>")));
        s.on(2, "life.php", req -> new ForumServer.Raw(page("生活", "<a href=\"@/h2/index.php?mod=viewthread&tid=2\">周末城东有集市吗</a>")));
        s.on(2, "aboutus.php", req -> new ForumServer.Raw(page("关于我们", "<p>大文论坛：本地的社区、分享圈和生活服务。</p>")));
        s.on(2, "mianzeshengming.php", req -> new ForumServer.Raw(page("免责声明", "<p>用户发布的内容仅代表其本人观点，与本站无关。</p>")));
        // Greets the user named by the "auth" header and goes on to the "link" header's address.
        s.on(2, "setauth.php", req -> {
            JsonObject u = s.viewer(req.headers.getOrDefault("auth", ""));
            return new ForumServer.Raw(page("", ForumServer.esc(u == null ? "游客" : s.str(u, "username"))
                    + "<script>location.replace(" + ForumServer.GSON.toJson(req.headers.getOrDefault("link", "")) + ");</script>"));
        });
        // ac=favorite: the user collects a thread (type "article": an article), or takes it out of the favorites again.
        s.on(2, "mod=spacecp&ac=favorite", req -> {
            boolean article = "article".equals(req.get("type"));
            JsonArray favorites = ForumRoutes.array(s.authUser(req), article ? "article_favorites" : "favorites");
            JsonObject t = s.find(s.table(article ? "articles" : "threads"), article ? "cid" : "tid", req.get("id"));
            if (t == null) {
                throw new ForumServer.Fail("帖子不存在");
            }
            JsonElement id = t.get(article ? "cid" : "tid");
            if (favorites.remove(id)) {
                return status("0");
            }
            favorites.add(id);
            return status("1");
        });
        // An admin puts a thread into the home pool, under a title of its own, or takes it out.
        s.on(2, "mod=pool_option", req -> {
            if (!"1".equals(s.str(s.authUser(req), "usergroup"))) {
                throw new ForumServer.Fail("没有权限推送");
            }
            JsonObject t = s.find(s.table("threads"), "tid", req.get("tid"));
            if (t == null) {
                throw new ForumServer.Fail("帖子不存在");
            }
            JsonObject pooled = s.find(s.table("pool"), "tid", req.get("tid"));
            JsonObject data = new JsonObject();
            if ("cancel".equals(req.get("action"))) {
                data.addProperty("status", pooled == null ? "0" : "1");
                data.addProperty("msg", pooled == null ? "该内容未推送" : "已取消推送");
                s.table("pool").remove(pooled);
                return data;
            }
            if (pooled == null) {
                pooled = new JsonObject();
                pooled.addProperty("tid", req.get("tid"));
                s.table("pool").add(pooled);
            }
            pooled.addProperty("type", req.get("type"));
            pooled.addProperty("title", req.get("title").isEmpty() ? s.str(t, "subject") : req.get("title"));
            data.addProperty("status", "1");
            data.addProperty("msg", "推送成功");
            return data;
        });
    }

    /**
     * A page of the home feed, newest first: the forum's threads (of the section blockId names, when
     * it names one; a pooled thread under its pool title), and unless poolStatus is "0" (the news
     * layout) the share-circle posts and the articles (news aggregated, videos).
     */
    static JsonObject feed(ForumServer s, int page, String poolStatus, String blockId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : ForumRoutes.threads(s, blockId.isEmpty() ? null : blockId, null, null)) {
            JsonObject row = threadRow(s, t);
            row.addProperty("type", "1");
            JsonObject pooled = s.find(s.table("pool"), "tid", s.str(row, "tid"));
            if (pooled != null) {
                row.addProperty("title", s.str(pooled, "title"));
            }
            rows.add(row);
        }
        for (JsonElement e : s.table("circle_posts")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject row = s.userCard(s.str(p, "authorid"));
            row.addProperty("author", s.str(row, "username"));
            row.addProperty("type", "2");
            row.addProperty("cid", s.str(p, "id"));
            row.addProperty("title", s.str(p, "message"));
            row.addProperty("subject", s.str(p, "message"));
            row.addProperty("popularity", String.valueOf(p.getAsJsonArray("likes").size()));
            row.addProperty("showtime", s.str(p, "create_time"));
            row.addProperty("time", ForumRoutes.date(ForumServer.epoch(s.str(p, "create_time"))));
            JsonArray pics = new JsonArray();
            for (JsonElement pic : p.getAsJsonArray("sortlist")) {
                pics.add(pic.getAsJsonObject().get("thumb"));
            }
            row.add("pics", pics);
            row.add("img", pics);
            rows.add(row);
        }
        for (JsonElement e : s.table("articles")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("type", "video".equals(s.str(a, "kind")) ? "4" : "3");
            for (String key : new String[]{"cid", "title", "extra", "popularity", "showtime"}) {
                row.addProperty(key, s.str(a, key));
            }
            row.addProperty("subject", s.str(a, "title"));
            row.addProperty("lengthtime", s.str(a, "play_time"));
            row.addProperty("total", String.valueOf(a.getAsJsonArray("img").size()));
            row.addProperty("time", ForumRoutes.date(ForumServer.epoch(s.str(a, "showtime"))));
            row.add("img", a.get("img"));
            row.add("pics", a.get("img"));
            rows.add(row);
        }
        if ("0".equals(poolStatus)) {
            rows.removeIf(row -> !"1".equals(s.str(row, "type")));
        }
        rows.sort((a, b) -> s.str(b, "time").compareTo(s.str(a, "time")));
        JsonArray all = new JsonArray();
        rows.forEach(all::add);
        int size = s.db.get("home_page_size").getAsInt();
        JsonObject data = new JsonObject();
        data.add("content_lists", ForumServer.page(all, page, size));
        data.addProperty("total_page", ForumServer.pageCount(all, size));
        return data;
    }

    /** A thread as the lists show it, in the fields of both the news and the pool layout. */
    static JsonObject threadRow(ForumServer s, JsonObject t) {
        JsonObject row = s.userCard(s.str(t, "uid"));
        row.addProperty("author", s.str(row, "username"));
        row.addProperty("tid", s.str(t, "tid"));
        row.addProperty("cid", s.str(t, "tid"));
        row.addProperty("subject", s.str(t, "subject"));
        row.addProperty("title", s.str(t, "subject"));
        row.addProperty("views", s.str(t, "views"));
        row.addProperty("popularity", s.str(t, "views"));
        row.addProperty("time", ForumRoutes.date(s.str(t, "dateline")));
        row.addProperty("showtime", ForumServer.day(s.str(t, "dateline")));
        row.addProperty("total", String.valueOf(t.getAsJsonArray("pics").size()));
        row.add("pics", t.get("pics"));
        row.add("img", t.get("pics"));
        return row;
    }

    static List<JsonObject> newest(ForumServer s, JsonArray table, String field) {
        List<JsonObject> rows = new ArrayList<>();
        table.forEach(e -> rows.add(e.getAsJsonObject()));
        rows.sort((a, b) -> s.str(b, field).compareTo(s.str(a, field)));
        return rows;
    }

    /** A page of the articles of one kind, newest first: {data:{total (pages), list}}. */
    static JsonObject articles(ForumServer s, ForumServer.Req req, String kind, int size) {
        JsonArray rows = new JsonArray();
        for (JsonObject a : newest(s, s.table("articles"), "showtime")) {
            if (kind.equals(s.str(a, "kind"))) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"cid", "title", "extra", "showtime", "popularity", "play_time"}) {
                    row.addProperty(key, s.str(a, key));
                }
                row.add("img", a.get("img"));
                rows.add(row);
            }
        }
        JsonObject list = new JsonObject();
        list.addProperty("total", String.valueOf(ForumServer.pageCount(rows, size)));
        list.add("list", ForumServer.page(rows, req.getInt("page", 1), size));
        JsonObject data = new JsonObject();
        data.add("data", list);
        return data;
    }

    static JsonObject article(ForumServer s, ForumServer.Req req) {
        JsonObject a = s.find(s.table("articles"), "cid", req.get("aid"));
        if (a == null) {
            throw new ForumServer.Fail("文章不存在");
        }
        return a;
    }

    /** CollectBean: {data:{status}}. */
    static JsonObject status(String status) {
        JsonObject inner = new JsonObject();
        inner.addProperty("status", status);
        JsonObject data = new JsonObject();
        data.add("data", inner);
        return data;
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
    }
}
