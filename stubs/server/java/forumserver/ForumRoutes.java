// Stand-in for the forum's servers: the forum paths (sections, threads, posts, replies, rewards, search, follow).
package forumserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ForumRoutes {
    private static final Pattern IMG = Pattern.compile("\\[img\\](.*?)\\[/img\\]");

    static void register(final ForumServer s) {
        s.on(2, "mod=forumindex", req -> {
            String order = req.get("order");
            List<JsonObject> rows = threads(s, null, "digest".equals(order) ? "digest" : null, "1");
            if ("hot".equals(order)) {
                rows.sort(Comparator.comparingInt((JsonObject t) -> Integer.parseInt(s.str(t, "views"))).reversed());
            } else if ("lastpost".equals(order)) {
                rows.sort(Comparator.comparingLong((JsonObject t) -> Long.parseLong(lastpost(s, t))).reversed());
            }
            return list(s, rows, req.getInt("page", 1), "list");
        });
        s.on(2, "mod=search", req -> {
            String keyword = req.get("keyword");
            if (keyword.isEmpty()) {
                throw new ForumServer.Fail("请输入搜索内容");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : threads(s, null, null, null)) {
                if (s.str(t, "subject").contains(keyword) || s.str(t, "message").contains(keyword)) {
                    rows.add(t);
                }
            }
            return list(s, rows, req.getInt("page", 1), "threadlist");
        });
        s.on(2, "mod=forumdisplay", req -> {
            JsonObject f = forum(s, req.get("fid"));
            String fid = s.str(f, "fid");
            List<JsonObject> rows = threads(s, fid, "1".equals(req.get("digest")) ? "digest" : null, "1");
            if (!req.get("typeid").isEmpty()) {
                rows.removeIf(t -> !req.get("typeid").equals(s.str(t, "typeid")));
            }
            JsonElement sortvalue = req.json.get("sortvalue");
            if (sortvalue != null && sortvalue.isJsonObject()) {
                for (java.util.Map.Entry<String, JsonElement> e : sortvalue.getAsJsonObject().entrySet()) {
                    List<String> chosen = new ArrayList<>();
                    e.getValue().getAsJsonArray().forEach(v -> chosen.add(v.getAsString()));
                    if (!chosen.isEmpty() && !chosen.contains("0")) {
                        rows.removeIf(t -> !chosen.contains(s.str(t, e.getKey())));
                    }
                }
            }
            JsonObject data = list(s, rows, req.getInt("page", 1), "list");
            for (JsonElement e : data.getAsJsonArray("list")) {
                JsonObject row = e.getAsJsonObject();
                JsonObject t = s.find(s.table("threads"), "tid", s.str(row, "tid"));
                row.addProperty("template", t.has("template") ? s.str(t, "template") : "7");
            }
            JsonArray top = new JsonArray();
            for (JsonObject t : threads(s, fid, "top", "1")) {
                JsonObject pin = new JsonObject();
                pin.addProperty("tid", s.str(t, "tid"));
                pin.addProperty("subject", s.str(t, "subject"));
                top.add(pin);
            }
            JsonArray sub = new JsonArray();
            for (JsonElement id : f.getAsJsonArray("sub")) {
                JsonObject child = new JsonObject();
                child.addProperty("fid", id.getAsString());
                child.addProperty("name", s.str(forum(s, id.getAsString()), "name"));
                sub.add(child);
            }
            JsonArray types = new JsonArray();
            for (JsonElement type : f.getAsJsonArray("threadtypes")) {
                types.add(type);
            }
            JsonObject card = forumCard(s, f, s.viewer(req.get("auth")));
            for (String key : new String[]{"fid", "name", "icon", "description", "threads", "todayposts", "focus"}) {
                data.add(key, card.get(key));
            }
            data.add("top", top);
            data.add("sub", sub);
            data.add("threadtypes", types);
            data.add("sort", f.get("sort"));
            return data;
        });
        s.on(2, "mod=index", req -> {
            JsonObject u = s.viewer(req.get("auth"));
            JsonArray catlist = new JsonArray();
            for (JsonElement e : s.table("categories")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject cat = new JsonObject();
                cat.addProperty("fid", s.str(c, "fid"));
                cat.addProperty("name", s.str(c, "name"));
                cat.addProperty("displayorder", String.valueOf(catlist.size()));
                JsonArray forums = new JsonArray();
                for (JsonElement id : c.getAsJsonArray("forums")) {
                    JsonObject card = forumCard(s, forum(s, id.getAsString()), u);
                    card.addProperty("displayorder", String.valueOf(forums.size()));
                    forums.add(card);
                }
                cat.add("forumlist", forums);
                catlist.add(cat);
            }
            JsonObject data = new JsonObject();
            data.add("catlist", catlist);
            return data;
        });
        s.on(2, "mod=focus", req -> {
            JsonObject u = s.authUser(req);
            String fid = s.str(forum(s, req.get("fid")), "fid");
            JsonArray followed = array(u, "forums");
            JsonObject data = new JsonObject();
            if (followed.remove(new com.google.gson.JsonPrimitive(fid))) {
                data.addProperty("status", "0");
            } else {
                followed.add(fid);
                data.addProperty("status", "1");
            }
            return data;
        });
        s.on(2, "mod=topicadmin", req -> {
            JsonObject t = own(s, req, "没有权限移动该帖子");
            if (!"move".equals(req.get("action"))) {
                throw new ForumServer.Fail("不支持的操作");
            }
            String to = s.str(forum(s, req.get("moveto")), "fid");
            if (to.equals(s.str(t, "fid"))) {
                throw new ForumServer.Fail("帖子已在该版块");
            }
            t.addProperty("fid", to);
            JsonObject data = new JsonObject();
            data.addProperty("status", "1");
            return data;
        });
        s.on(2, "mod=deletethread", req -> {
            s.table("threads").remove(own(s, req, "没有权限删除该帖子"));
            return StartRoutes.status("1");
        });
        s.on(2, "mod=reward_list", req -> {
            JsonObject t = thread(s, req.get("tid"));
            List<JsonObject> rewards = new ArrayList<>();
            for (JsonElement e : t.getAsJsonArray("rewards")) {
                rewards.add(e.getAsJsonObject());
            }
            rewards.sort(Comparator.comparingLong((JsonObject r) -> Long.parseLong(s.str(r, "dateline"))).reversed());
            JsonArray rows = new JsonArray();
            for (JsonObject r : rewards) {
                JsonObject row = s.userCard(s.str(r, "uid"));
                row.addProperty("money", s.str(r, "money"));
                row.addProperty("dateline", s.str(r, "dateline"));
                rows.add(row);
            }
            int size = req.getInt("pagesize", 10);
            JsonObject data = new JsonObject();
            data.addProperty("errcode", 0);
            data.addProperty("pages", String.valueOf(ForumServer.pageCount(rows, size)));
            data.add("list", ForumServer.page(rows, req.getInt("page", 1), size));
            return data;
        });
        s.on(2, "mod=newreply", req -> {
            JsonObject u = s.authUser(req);
            JsonObject t = thread(s, req.get("tid"));
            if (req.get("message").trim().isEmpty()) {
                throw new ForumServer.Fail("回复内容不能为空！");
            }
            String pid = String.valueOf(s.nextChildId("threads", "posts", "pid"));
            JsonArray pics = new JsonArray();
            for (int i = 0; i < req.getInt("numsize", 0); i++) {
                ForumServer.FilePart file = req.file("file" + i);
                if (file == null) {
                    throw new ForumServer.Fail("图片上传失败，请重新选择");
                }
                pics.add(s.keep("img/reply" + pid + "_" + i + ".png", file.bytes));
            }
            JsonObject post = new JsonObject();
            post.addProperty("pid", pid);
            post.addProperty("uid", s.str(u, "uid"));
            post.addProperty("message", req.get("message").trim());
            post.addProperty("quote", req.get("repquote"));
            post.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000));
            post.add("pics", pics);
            JsonArray posts = t.getAsJsonArray("posts");
            posts.add(post);
            JsonObject data = new JsonObject();
            data.addProperty("errcode", 0);
            data.addProperty("errmsg", "回复成功");
            data.addProperty("pid", pid);
            data.addProperty("page", String.valueOf(ForumServer.pageCount(posts, s.pageSize())));
            String devices = s.devices(s.str(t, "uid"), u);
            data.addProperty("devicelist", devices);
            data.addProperty("pushstatus", devices.isEmpty() ? "0" : "1");
            return data;
        });
        s.on(2, "mod=upload_400", req -> {
            JsonObject u = s.authUser(req);
            ForumServer.FilePart file = req.file("file");
            if (file == null) {
                throw new ForumServer.Fail("请选择图片");
            }
            JsonObject att = new JsonObject();
            att.addProperty("aid", String.valueOf(s.nextId("attachments", "aid")));
            att.addProperty("uid", s.str(u, "uid"));
            att.addProperty("url", s.keep("img/att" + s.str(att, "aid") + ".png", file.bytes));
            s.table("attachments").add(att);
            return att;
        });
        s.on(2, "mod=get_postinfo", req -> {
            s.authUser(req);
            return postInfo(s, forum(s, req.get("fid")), null);
        });
        s.on(2, "mod=newthread", req -> {
            JsonObject u = s.authUser(req);
            JsonObject f = forum(s, req.get("fid"));
            JsonObject t = new JsonObject();
            t.addProperty("tid", String.valueOf(s.nextId("threads", "tid")));
            t.addProperty("fid", s.str(f, "fid"));
            t.addProperty("uid", s.str(u, "uid"));
            t.addProperty("digest", "0");
            t.addProperty("views", 0);
            t.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000));
            t.add("posts", new JsonArray());
            t.add("rewards", new JsonArray());
            t.add("likes", new JsonArray());
            save(s, req, f, t);
            s.table("threads").add(t);
            JsonObject data = new JsonObject();
            data.addProperty("tid", s.str(t, "tid"));
            data.addProperty("fid", s.str(f, "fid"));
            return data;
        });
        s.on(2, "mod=get_editpost", req -> {
            JsonObject t = own(s, req, "没有权限编辑该帖子");
            JsonObject f = forum(s, s.str(t, "fid"));
            if ("save".equals(req.get("action"))) {
                save(s, req, f, t);
            }
            JsonObject data = postInfo(s, f, t);
            StringBuilder message = new StringBuilder(s.str(t, "message"));
            for (JsonElement pic : t.getAsJsonArray("pics")) {
                if (message.indexOf(pic.getAsString()) < 0) {
                    message.append("\n[img]").append(pic.getAsString()).append("[/img]");
                }
            }
            data.addProperty("subject", s.str(t, "subject"));
            data.addProperty("message", message.toString());
            return data;
        });
        s.on(2, "mod=viewthread", req -> new ForumServer.Raw(threadPage(s, req)));
        s.on(6, "article/detail/*", req -> new ForumServer.Raw(articlePage(s, req.route.substring(req.route.lastIndexOf('/') + 1))));
        s.on(6, "api/article/comment2", req -> {
            JsonObject a = s.find(s.table("articles"), "cid", req.get("aid"));
            JsonObject u = s.find(s.table("users"), "uid", req.get("uid"));
            if (a == null) {
                throw new ForumServer.Fail("文章不存在");
            }
            if (u == null) {
                throw new ForumServer.Fail("请先登录");
            }
            if (req.get("content").trim().isEmpty()) {
                throw new ForumServer.Fail("评论内容不能为空");
            }
            int cid = s.nextChildId("articles", "comments", "cid");
            JsonObject comment = s.userCard(s.str(u, "uid"));
            comment.addProperty("cid", String.valueOf(cid));
            comment.addProperty("pid", req.get("pid"));
            comment.addProperty("content", req.get("content").trim());
            comment.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000));
            array(a, "comments").add(comment);
            JsonObject data = new JsonObject();
            data.add("data", comment.deepCopy());
            data.getAsJsonObject("data").addProperty("status", "1");
            return data;
        });
    }

    /** The threads, newest first: of one section (fid null: all), only those whose field has the value. */
    static List<JsonObject> threads(ForumServer s, String fid, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table("threads")) {
            JsonObject t = e.getAsJsonObject();
            if ((fid == null || fid.equals(s.str(t, "fid"))) && (field == null || value.equals(s.str(t, field)))) {
                rows.add(t);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject t) -> Long.parseLong(s.str(t, "dateline"))).reversed());
        return rows;
    }

    /** {total: page count, key: one page of the threads as list rows}. */
    static JsonObject list(ForumServer s, List<JsonObject> threads, int page, String key) {
        JsonArray rows = new JsonArray();
        for (JsonObject t : threads) {
            JsonObject row = s.userCard(s.str(t, "uid"));
            row.addProperty("author", s.str(row, "username"));
            row.addProperty("tid", s.str(t, "tid"));
            row.addProperty("subject", s.str(t, "subject"));
            row.addProperty("views", s.str(t, "views"));
            row.addProperty("time", date(s.str(t, "dateline")));
            row.addProperty("lastpost", date(lastpost(s, t)));
            row.add("pics", t.get("pics"));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", String.valueOf(ForumServer.pageCount(rows, s.pageSize())));
        data.add(key, ForumServer.page(rows, page, s.pageSize()));
        return data;
    }

    /** A section as the section lists show it, with the viewer's follow flag. */
    static JsonObject forumCard(ForumServer s, JsonObject f, JsonObject viewer) {
        String fid = s.str(f, "fid");
        List<JsonObject> threads = threads(s, fid, null, null);
        long today = System.currentTimeMillis() / 1000 / 86400 * 86400;
        int posts = 0;
        int todayposts = 0;
        for (JsonObject t : threads) {
            todayposts += Long.parseLong(s.str(t, "dateline")) >= today ? 1 : 0;
            for (JsonElement p : t.getAsJsonArray("posts")) {
                posts++;
                todayposts += Long.parseLong(s.str(p.getAsJsonObject(), "dateline")) >= today ? 1 : 0;
            }
        }
        JsonObject card = new JsonObject();
        for (String key : new String[]{"fid", "name", "icon", "description"}) {
            card.addProperty(key, s.str(f, key));
        }
        card.addProperty("threads", String.valueOf(threads.size()));
        card.addProperty("posts", String.valueOf(posts));
        card.addProperty("todayposts", String.valueOf(todayposts));
        card.addProperty("focus", viewer != null && array(viewer, "forums").contains(new com.google.gson.JsonPrimitive(fid)) ? "1" : "0");
        if (!threads.isEmpty()) {
            JsonObject last = new JsonObject();
            last.addProperty("tid", s.str(threads.get(0), "tid"));
            last.addProperty("subject", s.str(threads.get(0), "subject"));
            last.addProperty("dateline", s.str(threads.get(0), "dateline"));
            last.addProperty("author", s.username(s.str(threads.get(0), "uid")));
            card.add("lastpost", last);
        }
        return card;
    }

    /** What a post in the section asks for: its thread types and its classified-info fields, with the values of the edited thread t (null: a new one). */
    static JsonObject postInfo(ForumServer s, JsonObject f, JsonObject t) {
        JsonObject threadtypes = new JsonObject();
        threadtypes.addProperty("required", "false");
        JsonArray types = new JsonArray();
        for (JsonElement e : f.getAsJsonArray("threadtypes")) {
            JsonObject type = new JsonObject();
            type.addProperty("id", s.str(e.getAsJsonObject(), "typeid"));
            type.addProperty("name", s.str(e.getAsJsonObject(), "name"));
            types.add(type);
        }
        threadtypes.add("types", types);
        JsonObject data = new JsonObject();
        data.add("threadtypes", threadtypes);
        if (f.get("sort").isJsonObject()) {
            JsonArray options = new JsonArray();
            for (JsonElement e : f.getAsJsonObject("sort").getAsJsonArray("data")) {
                JsonObject field = e.getAsJsonObject();
                JsonObject option = new JsonObject();
                option.addProperty("optionid", s.str(field, "keyid"));
                option.addProperty("title", s.str(field, "name"));
                option.addProperty("type", "1".equals(s.str(field, "multiple")) ? "checkbox" : "select");
                option.addProperty("identifier", s.str(field, "keyid"));
                option.addProperty("required", "true");
                option.addProperty("unit", "");
                option.addProperty("value", "");
                JsonArray choices = new JsonArray();
                for (JsonElement c : field.getAsJsonArray("choices")) {
                    String fieldid = s.str(c.getAsJsonObject(), "fieldid");
                    if (!"0".equals(fieldid)) {
                        choices.add(s.str(c.getAsJsonObject(), "fieldname"));
                        if (t != null && fieldid.equals(s.str(t, s.str(field, "keyid")))) {
                            option.addProperty("value", s.str(c.getAsJsonObject(), "fieldname"));
                        }
                    }
                }
                option.add("choices", choices);
                options.add(option);
            }
            JsonObject sort = new JsonObject();
            sort.addProperty("sortid", s.str(f.getAsJsonObject("sort"), "sortid"));
            sort.addProperty("name", "分类信息");
            sort.add("optionlist", options);
            JsonArray sorts = new JsonArray();
            sorts.add(sort);
            JsonObject fronttypes = new JsonObject();
            fronttypes.add("types", sorts);
            data.add("fronttypes", fronttypes);
        }
        return data;
    }

    /** Writes a new or edited thread's title, message, pictures, type and classified-info values (an edit keeps those it does not send). */
    static void save(ForumServer s, ForumServer.Req req, JsonObject f, JsonObject t) {
        String message = req.get("message").trim().replaceAll("https?://[^/\\[]+/img/", "@/img/");
        String text = IMG.matcher(message).replaceAll("").trim();
        if (message.isEmpty()) {
            throw new ForumServer.Fail("请输入正文");
        }
        String subject = req.get("subject").trim();
        t.addProperty("subject", subject.isEmpty() ? text.substring(0, Math.min(20, text.length())) : subject);
        t.addProperty("message", message);
        JsonArray pics = new JsonArray();
        for (Matcher m = IMG.matcher(message); m.find(); ) {
            pics.add(m.group(1));
        }
        t.add("pics", pics);
        if (!req.get("typeid").isEmpty() || !t.has("typeid")) {
            t.addProperty("typeid", req.get("typeid"));
        }
        if (!req.get("sortid").isEmpty() && f.get("sort").isJsonObject()) {
            JsonElement typeoption = req.json.get("typeoption");
            JsonObject values = typeoption.isJsonObject() ? typeoption.getAsJsonObject() : new JsonParser().parse(typeoption.getAsString()).getAsJsonObject();
            for (JsonElement e : f.getAsJsonObject("sort").getAsJsonArray("data")) {
                String keyid = s.str(e.getAsJsonObject(), "keyid");
                String value = values.has(keyid) ? values.get(keyid).getAsString() : "";
                for (JsonElement c : e.getAsJsonObject().getAsJsonArray("choices")) {
                    if (value.equals(s.str(c.getAsJsonObject(), "fieldname"))) {
                        t.addProperty(keyid, s.str(c.getAsJsonObject(), "fieldid"));
                    }
                }
            }
        }
    }

    /** The thread of the request's tid, when the logged-in user wrote it or is an admin. */
    static JsonObject own(ForumServer s, ForumServer.Req req, String refused) {
        JsonObject u = s.authUser(req);
        JsonObject t = thread(s, req.get("tid"));
        if (!s.str(u, "uid").equals(s.str(t, "uid")) && !"1".equals(s.str(u, "usergroup"))) {
            throw new ForumServer.Fail(refused);
        }
        return t;
    }

    /** The thread page: the thread, one page of its floors, the reward count and the page's data for the app. */
    static String threadPage(ForumServer s, ForumServer.Req req) {
        JsonObject t = thread(s, req.get("tid"));
        String tid = s.str(t, "tid");
        t.addProperty("views", Integer.parseInt(s.str(t, "views")) + 1);
        JsonObject viewer = s.viewer(req.headers.getOrDefault("auth", ""));
        JsonArray posts = t.getAsJsonArray("posts");
        int size = s.pageSize();
        int page = req.getInt("page", 0);
        for (int i = 0; page == 0 && i < posts.size(); i++) {
            if (s.str(posts.get(i).getAsJsonObject(), "pid").equals(req.get("view_pid"))) {
                page = i / size + 1;
            }
        }
        page = Math.max(1, Math.min(page, ForumServer.pageCount(posts, size)));
        String author = s.username(s.str(t, "uid"));
        StringBuilder h = head(s.str(t, "subject"));
        h.append("<p class=\"author\">").append(ForumServer.esc(author)).append(" · ").append(date(s.str(t, "dateline")))
                .append(" · 阅读 ").append(s.str(t, "views")).append("</p><div class=\"message\">")
                .append(body(s, s.str(t, "message"), t.getAsJsonArray("pics"))).append("</div>")
                .append("<p class=\"reward\" onclick='forum.rewardList()'>").append(t.getAsJsonArray("rewards").size()).append("人打赏</p>");
        JsonArray floors = ForumServer.page(posts, page, size);
        for (int i = 0; i < floors.size(); i++) {
            JsonObject p = floors.get(i).getAsJsonObject();
            String name = s.username(s.str(p, "uid"));
            h.append("<div class=\"post\" id=\"pid").append(ForumServer.esc(s.str(p, "pid"))).append("\"><p><b>").append(ForumServer.esc(name))
                    .append("</b> ").append((page - 1) * size + i + 1).append("楼 ").append(date(s.str(p, "dateline")))
                    .append("</p><p>").append(body(s, s.str(p, "message"), array(p, "pics"))).append("</p><a href=\"#\" onclick='forum.reply(")
                    .append(ForumServer.GSON.toJson(s.str(p, "pid"))).append(",").append(ForumServer.GSON.toJson(name))
                    .append(")'>回复</a></div>");
        }
        for (int p = 1; p <= ForumServer.pageCount(posts, size); p++) {
            h.append(" <a href=\"index.php?mod=viewthread&amp;tid=").append(ForumServer.esc(tid)).append("&amp;page=").append(p).append("\">").append(p).append("</a>");
        }
        JsonObject info = new JsonObject();
        info.addProperty("ishide", "0");
        info.addProperty("authorid", s.str(t, "uid"));
        info.addProperty("fid", s.str(t, "fid"));
        info.addProperty("praid", viewer != null && t.getAsJsonArray("likes").contains(viewer.get("uid")) ? "1" : "0");
        info.addProperty("share_icon", t.getAsJsonArray("pics").size() > 0 ? t.getAsJsonArray("pics").get(0).getAsString() : s.avatar(s.str(t, "uid")));
        info.addProperty("share_title", s.str(t, "subject"));
        String text = IMG.matcher(s.str(t, "message")).replaceAll("");
        info.addProperty("share_content", text.substring(0, Math.min(50, text.length())));
        info.addProperty("share_link", "@/h2/index.php?mod=viewthread&tid=" + tid);
        h.append("<script>forumApp.setPageInfo(JSON.stringify(").append(ForumServer.GSON.toJson(info)).append("));");
        if (!req.get("view_pid").isEmpty()) {
            h.append("location.hash='pid").append(req.get("view_pid").replaceAll("\\D", "")).append("';");
        }
        return h.append("</script></body></html>").toString();
    }

    /** An aggregated article's page: the article and its comments; addComment(json) shows a new one. */
    static String articlePage(ForumServer s, String cid) {
        JsonObject a = s.find(s.table("articles"), "cid", cid);
        if (a == null) {
            throw new ForumServer.Fail("文章不存在", 404);
        }
        StringBuilder h = head(s.str(a, "title"));
        h.append("<p class=\"author\">").append(ForumServer.esc(s.str(a, "showtime"))).append(" · 人气 ").append(ForumServer.esc(s.str(a, "popularity")))
                .append("</p><div class=\"message\">").append(body(s, s.str(a, "content"), a.getAsJsonArray("img"))).append("</div><div id=\"comments\">");
        for (JsonElement e : array(a, "comments")) {
            JsonObject c = e.getAsJsonObject();
            h.append("<div class=\"comment\"><b>").append(ForumServer.esc(s.str(c, "username"))).append("</b>：").append(ForumServer.esc(s.str(c, "content")))
                    .append(" <a href=\"#\" onclick='forum.reply(").append(ForumServer.GSON.toJson(s.str(c, "cid"))).append(",")
                    .append(ForumServer.GSON.toJson(s.str(c, "username"))).append(")'>回复</a></div>");
        }
        JsonObject info = new JsonObject();
        info.addProperty("ishide", "0");
        info.addProperty("authorid", "");
        info.addProperty("share_icon", a.getAsJsonArray("img").size() > 0 ? a.getAsJsonArray("img").get(0).getAsString() : "");
        info.addProperty("share_title", s.str(a, "title"));
        info.addProperty("share_content", s.str(a, "content"));
        info.addProperty("share_link", "@/h6/index.php?/article/detail/" + cid);
        return h.append("</div><script>forumApp.setPageInfo(JSON.stringify(").append(ForumServer.GSON.toJson(info)).append("));")
                .append("function addComment(json){var c=typeof json=='string'?JSON.parse(json):json;var d=document.createElement('div');")
                .append("d.className='comment';d.textContent=c.username+'：'+c.content;document.getElementById('comments').appendChild(d);}")
                .append("</script></body></html>").toString();
    }

    static StringBuilder head(String title) {
        return new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>")
                .append(ForumServer.esc(title)).append("</title></head><body><h1>").append(ForumServer.esc(title)).append("</h1>");
    }

    /** A message as HTML: its [img] tags as pictures, then the pictures it does not show yet. */
    static String body(ForumServer s, String message, JsonArray pics) {
        StringBuilder h = new StringBuilder();
        Matcher m = IMG.matcher(message);
        int start = 0;
        while (m.find()) {
            h.append(ForumServer.esc(message.substring(start, m.start())).replace("\n", "<br>")).append("<img src=\"").append(ForumServer.esc(m.group(1))).append("\">");
            start = m.end();
        }
        h.append(ForumServer.esc(message.substring(start)).replace("\n", "<br>"));
        for (JsonElement pic : pics) {
            if (!message.contains(pic.getAsString())) {
                h.append("<img src=\"").append(ForumServer.esc(pic.getAsString())).append("\">");
            }
        }
        return h.toString();
    }

    static JsonObject forum(ForumServer s, String fid) {
        JsonObject f = s.find(s.table("forums"), "fid", fid);
        if (f == null) {
            throw new ForumServer.Fail("版块不存在");
        }
        return f;
    }

    static JsonObject thread(ForumServer s, String tid) {
        JsonObject t = s.find(s.table("threads"), "tid", tid);
        if (t == null) {
            throw new ForumServer.Fail("帖子不存在或已被删除");
        }
        return t;
    }

    /** The array under a key of a row, made when missing. */
    static JsonArray array(JsonObject row, String key) {
        if (!row.has(key) || !row.get(key).isJsonArray()) {
            row.add(key, new JsonArray());
        }
        return row.getAsJsonArray(key);
    }

    /** The time of a thread's last floor, or of the thread. */
    static String lastpost(ForumServer s, JsonObject t) {
        JsonArray posts = t.getAsJsonArray("posts");
        return posts.size() == 0 ? s.str(t, "dateline") : s.str(posts.get(posts.size() - 1).getAsJsonObject(), "dateline");
    }

    static String date(String seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(seconds) * 1000L));
    }
}
