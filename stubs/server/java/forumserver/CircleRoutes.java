// Stand-in for the forum's servers: the share-circle paths of host 3 (feed, topics, likes, comments, uploads, posts, the post page) and the push path of host 5.
package forumserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class CircleRoutes {
    static final int SIZE = 10;
    private static final Pattern TOPIC = Pattern.compile("#([^#]+)#");

    static void register(final ForumServer s) {
        s.on(3, "api/sharecircle/topic/get_topic_index", req -> posts(s, req, newest(s, null, null)));
        s.on(3, "api/sharecircle/post/get_posts_by_uid", req -> {
            String uid = req.get("uid").isEmpty() ? s.str(s.authUser(req), "uid") : req.get("uid");
            JsonObject data = posts(s, req, newest(s, "authorid", uid));
            data.add("posts_pagecount", data.get("posts_totalpage"));
            return data;
        });
        s.on(3, "api/sharecircle/topic/topic_list", req -> {
            JsonArray rec = new JsonArray();
            JsonArray joined = new JsonArray();
            JsonObject viewer = s.viewer(req.get("auth"));
            for (JsonElement e : s.table("topics")) {
                JsonObject t = e.getAsJsonObject();
                JsonArray posts = newest(s, "topic", s.str(t, "id"));
                JsonObject info = topic(s, t, posts);
                if ("1".equals(s.str(t, "rec"))) {
                    rec.add(info);
                }
                if (viewer != null && s.find(posts, "authorid", s.str(viewer, "uid")) != null) {
                    joined.add(info);
                }
            }
            JsonObject data = new JsonObject();
            data.add("isrectopic", ForumServer.page(rec, req.getInt("page", 1), SIZE));
            data.add("jointopic", joined);
            return data;
        });
        s.on(3, "api/sharecircle/topic/get_topic_detail", req -> {
            JsonObject t = req.get("topicid").isEmpty() ? s.find(s.table("topics"), "title", req.get("title"))
                    : s.find(s.table("topics"), "id", req.get("topicid"));
            if (t == null) {
                throw new ForumServer.Fail("话题不存在");
            }
            JsonArray posts = newest(s, "topic", s.str(t, "id"));
            JsonObject data = posts(s, req, posts);
            data.add("topic", topic(s, t, posts));
            return data;
        });
        s.on(3, "api/sharecircle/post/post_hot", req -> {
            List<JsonObject> hot = new ArrayList<>();
            for (JsonElement e : newest(s, null, null)) {
                hot.add(e.getAsJsonObject());
            }
            hot.sort((a, b) -> b.getAsJsonArray("likes").size() - a.getAsJsonArray("likes").size());
            JsonArray rows = new JsonArray();
            for (JsonObject p : hot) {
                JsonObject row = new JsonObject();
                row.addProperty("id", s.str(p, "id"));
                row.addProperty("content", s.str(p, "message"));
                JsonArray pics = p.getAsJsonArray("sortlist");
                row.addProperty("thumb", pics.size() > 0 ? s.str(pics.get(0).getAsJsonObject(), "thumb") : "");
                row.addProperty("author", s.username(s.str(p, "authorid")));
                row.addProperty("avatar", s.avatar(s.str(p, "authorid")));
                row.addProperty("likes", String.valueOf(p.getAsJsonArray("likes").size()));
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("pageCount", ForumServer.pageCount(rows, SIZE));
            data.add("hot_post", ForumServer.page(rows, req.getInt("page", 1), SIZE));
            return data;
        });
        s.on(3, "api/sharecircle/post/like_kh", req -> {
            JsonObject u = s.authUser(req);
            JsonObject p = post(s, req);
            JsonArray likes = p.getAsJsonArray("likes");
            for (JsonElement e : likes) {
                if (e.getAsString().equals(s.str(u, "uid"))) {
                    throw new ForumServer.Fail("您已经点过赞了！");
                }
            }
            likes.add(s.str(u, "uid"));
            return answer("", s.devices(s.str(p, "authorid"), u));
        });
        s.on(3, "api/sharecircle/comment/send_comment", req -> {
            JsonObject u = s.authUser(req);
            JsonObject p = post(s, req);
            if (req.get("comment").trim().isEmpty()) {
                throw new ForumServer.Fail("回复内容不能为空！");
            }
            JsonArray comments = p.getAsJsonArray("comments");
            String cid = String.valueOf(s.nextChildId("circle_posts", "comments", "cid"));
            JsonObject c = new JsonObject();
            c.addProperty("cid", cid);
            c.addProperty("uid", s.str(u, "uid"));
            c.addProperty("to_uid", req.get("to_username").isEmpty() ? "" : req.get("to_uid"));
            c.addProperty("content", req.get("comment"));
            c.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000));
            comments.add(c);
            return answer(cid, s.devices(s.str(p, "authorid"), u));
        });
        s.on(3, "api/sharecircle/post/delete_post", req -> {
            JsonObject u = s.authUser(req);
            JsonObject p = post(s, req);
            if (!s.str(u, "uid").equals(s.str(p, "authorid")) && !"1".equals(s.str(u, "usergroup"))) {
                throw new ForumServer.Fail("没有权限删除该帖子");
            }
            s.table("circle_posts").remove(p);
            return new JsonObject();
        });
        s.on(3, "api/sharecircle/post/post_upload_imgs", req -> upload(s, req, "img", ".png"));
        s.on(3, "api/common/upload_video", req -> upload(s, req, "video", ".mp4"));
        s.on(3, "api/sharecircle/post/sendpost", req -> {
            JsonObject u = s.authUser(req);
            String message = req.get("message").trim();
            JsonArray sortlist = new JsonArray();
            String video = "";
            JsonArray aids = req.json.has("aids") ? req.json.getAsJsonArray("aids") : new JsonArray();
            for (JsonElement aid : aids) {
                JsonObject up = s.find(s.table("circle_uploads"), "aid", aid.getAsString());
                if (up == null || !s.str(up, "uid").equals(s.str(u, "uid"))) {
                    throw new ForumServer.Fail("附件不存在");
                }
                JsonObject pic = new JsonObject();
                pic.addProperty("thumb", "video".equals(s.str(up, "kind")) ? "@/img/video" + aid.getAsString() + ".png" : s.str(up, "url"));
                pic.addProperty("thumb_image", pic.get("thumb").getAsString());
                sortlist.add(pic);
                if ("video".equals(s.str(up, "kind"))) {
                    video = s.str(up, "url");
                }
            }
            if (message.isEmpty() && sortlist.size() == 0) {
                throw new ForumServer.Fail("发布内容不能为空！");
            }
            String id = String.valueOf(s.nextId("circle_posts", "id"));
            JsonObject p = new JsonObject();
            p.addProperty("id", id);
            p.addProperty("authorid", s.str(u, "uid"));
            p.addProperty("message", message);
            Matcher m = TOPIC.matcher(message);
            JsonObject t = m.find() ? s.find(s.table("topics"), "title", m.group(1)) : null;
            p.addProperty("topic", t == null ? "" : s.str(t, "id"));
            p.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            p.add("sortlist", sortlist);
            p.addProperty("video", video);
            p.add("likes", new JsonArray());
            p.add("comments", new JsonArray());
            s.table("circle_posts").add(p);
            JsonObject data = new JsonObject();
            data.addProperty("tid", id);
            data.addProperty("fid", "");
            return data;
        });
        s.on(3, "sharecircle/detail/*", req -> page(s, req.route.substring(req.route.lastIndexOf('/') + 1)));
        s.on(5, "push_umeng", req -> {
            s.table("pushes").add(req.json);
            return new JsonObject();
        });
    }

    /** The posts of the share circle, newest first; only those whose field has the value when a field is given. */
    static JsonArray newest(ForumServer s, String field, String value) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : s.table("circle_posts")) {
            if (field == null || value.equals(s.str(e.getAsJsonObject(), field))) {
                list.add(e);
            }
        }
        list.sort((a, b) -> Integer.parseInt(s.str(b.getAsJsonObject(), "id")) - Integer.parseInt(s.str(a.getAsJsonObject(), "id")));
        JsonArray sorted = new JsonArray();
        list.forEach(sorted::add);
        return sorted;
    }

    /** {posts: one page of the rows as the feed shows them, posts_totalpage}. */
    static JsonObject posts(ForumServer s, ForumServer.Req req, JsonArray rows) {
        JsonObject viewer = s.viewer(req.get("auth"));
        JsonArray cards = new JsonArray();
        for (JsonElement e : ForumServer.page(rows, req.getInt("page", 1), SIZE)) {
            cards.add(card(s, e.getAsJsonObject(), viewer == null ? "" : s.str(viewer, "uid")));
        }
        JsonObject data = new JsonObject();
        data.add("posts", cards);
        data.addProperty("posts_totalpage", ForumServer.pageCount(rows, SIZE));
        return data;
    }

    /** A post as the feed shows it: author, counts, whether the viewer liked it, and its comments. */
    static JsonObject card(ForumServer s, JsonObject p, String viewer) {
        JsonObject card = new JsonObject();
        String uid = s.str(p, "authorid");
        card.addProperty("id", s.str(p, "id"));
        card.addProperty("authorid", uid);
        card.addProperty("author", s.username(uid));
        card.addProperty("avatar", s.avatar(uid));
        card.addProperty("message", s.str(p, "message"));
        card.addProperty("showtime", s.str(p, "create_time"));
        card.addProperty("create_time", s.str(p, "create_time"));
        card.add("sortlist", p.get("sortlist"));
        boolean liked = false;
        for (JsonElement e : p.getAsJsonArray("likes")) {
            liked |= e.getAsString().equals(viewer);
        }
        card.addProperty("praid", liked ? "1" : "0");
        card.addProperty("likes", String.valueOf(p.getAsJsonArray("likes").size()));
        card.addProperty("replies", String.valueOf(p.getAsJsonArray("comments").size()));
        JsonArray comments = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("author", s.username(s.str(c, "uid")));
            row.addProperty("authorid", s.str(c, "uid"));
            row.addProperty("message", s.str(c, "content"));
            row.addProperty("pid", s.str(c, "to_uid"));
            row.addProperty("requtename", s.str(c, "to_uid").isEmpty() ? "" : s.username(s.str(c, "to_uid")));
            comments.add(row);
        }
        card.add("comments", comments);
        return card;
    }

    /** A topic as the lists show it, from the topic's posts. */
    static JsonObject topic(ForumServer s, JsonObject t, JsonArray posts) {
        Set<String> people = new LinkedHashSet<>();
        int pics = 0;
        for (JsonElement e : posts) {
            people.add(s.str(e.getAsJsonObject(), "authorid"));
            pics += e.getAsJsonObject().getAsJsonArray("sortlist").size();
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", s.str(t, "id"));
        info.addProperty("title", s.str(t, "title"));
        info.addProperty("involcount", String.valueOf(people.size()));
        info.addProperty("piccount", String.valueOf(pics));
        info.addProperty("listimg", s.str(t, "listimg"));
        return info;
    }

    static JsonObject post(ForumServer s, ForumServer.Req req) {
        JsonObject p = s.find(s.table("circle_posts"), "id", req.get("postid"));
        if (p == null) {
            throw new ForumServer.Fail("帖子不存在或已删除");
        }
        return p;
    }

    /** The answer of a like or a comment: the new comment's id and the devices of the post's author to push to. */
    static JsonObject answer(String newId, String devices) {
        JsonObject data = new JsonObject();
        data.addProperty("new_id", newId);
        data.addProperty("errmsg", "");
        data.addProperty("devicelist", devices);
        return data;
    }

    /** A multipart upload of "auth" and "file"; the file is kept as an attachment of the user, its bytes served at its address. */
    static JsonObject upload(ForumServer s, ForumServer.Req req, String kind, String suffix) {
        JsonObject u = s.authUser(req);
        ForumServer.FilePart file = req.file("file");
        if (file == null) {
            throw new ForumServer.Fail("请选择文件");
        }
        if ("video".equals(kind) && !file.filename.toLowerCase().endsWith(".mp4")) {
            throw new ForumServer.Fail("仅支持MP4格式的视频文件上传");
        }
        String aid = String.valueOf(s.table("circle_uploads").size() + 1);
        JsonObject up = new JsonObject();
        up.addProperty("aid", aid);
        up.addProperty("uid", s.str(u, "uid"));
        up.addProperty("kind", kind);
        up.addProperty("name", file.filename);
        up.addProperty("url", s.keep(kind + "/upload" + aid + suffix, file.bytes));
        s.table("circle_uploads").add(up);
        JsonObject data = new JsonObject();
        data.addProperty("aid", aid);
        data.addProperty("url", s.str(up, "url"));
        return data;
    }

    /** The post's page: the app's forumApp bridge gets the page info, comment taps and the liked state. */
    static ForumServer.Raw page(ForumServer s, String tid) {
        JsonObject p = s.find(s.table("circle_posts"), "id", tid);
        if (p == null) {
            return new ForumServer.Raw("<html><head><meta charset=\"utf-8\"></head><body><p>帖子不存在或已删除</p>"
                    + "<script>forumApp.setPageInfo('{\"ishide\":\"1\"}');</script></body></html>");
        }
        JsonObject card = card(s, p, "");
        JsonArray pics = p.getAsJsonArray("sortlist");
        JsonObject info = new JsonObject();
        info.addProperty("ishide", "0");
        info.addProperty("authorid", s.str(p, "authorid"));
        info.addProperty("praid", "0");
        info.addProperty("share_icon", pics.size() > 0 ? s.str(pics.get(0).getAsJsonObject(), "thumb") : s.str(card, "avatar"));
        info.addProperty("share_title", s.str(card, "author") + "的分享");
        info.addProperty("share_content", s.str(p, "message"));
        info.addProperty("share_link", "@/h3/index.php?/sharecircle/detail/" + tid);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>详情</title></head><body>");
        html.append("<div id=\"post\"><img src=\"").append(s.str(card, "avatar")).append("\" width=\"36\"><b>")
                .append(ForumServer.esc(s.str(card, "author"))).append("</b> <span>").append(s.str(card, "showtime")).append("</span><p>")
                .append(ForumServer.esc(s.str(p, "message"))).append("</p>");
        for (JsonElement e : pics) {
            html.append("<img src=\"").append(s.str(e.getAsJsonObject(), "thumb_image")).append("\" width=\"100%\">");
        }
        if (!s.str(p, "video").isEmpty()) {
            html.append("<video src=\"").append(s.str(p, "video")).append("\" controls width=\"100%\"></video>");
        }
        html.append("<p><span id=\"likes\">").append(s.str(card, "likes")).append("</span>赞</p></div>")
                .append("<div onclick=\"forumApp.toReplay('','','','')\">评论 ").append(s.str(card, "replies")).append("</div><ul id=\"comments\">");
        int i = 0;
        for (JsonElement e : p.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject row = card.getAsJsonArray("comments").get(i++).getAsJsonObject();
            html.append("<li onclick=\"forumApp.toReplay('").append(js(s.str(c, "uid"))).append("','").append(js(s.str(row, "author")))
                    .append("','").append(js(s.str(c, "content").replace(',', '，'))).append("','").append(s.str(c, "cid")).append("')\"><b>")
                    .append(ForumServer.esc(s.str(row, "author"))).append("</b>")
                    .append(s.str(row, "requtename").isEmpty() ? "" : " 回复 <b>" + ForumServer.esc(s.str(row, "requtename")) + "</b>")
                    .append(": ").append(ForumServer.esc(s.str(c, "content"))).append("</li>");
        }
        html.append("</ul><script>\nvar info=").append(ForumServer.GSON.toJson(info)).append(";\nvar likers=")
                .append(ForumServer.GSON.toJson(p.get("likes"))).append(";\n")
                .append("function send(){forumApp.setPageInfo(JSON.stringify(info));}\n")
                .append("function get_uids(u){info.praid=likers.indexOf(u)>=0?'1':'0';send();if(info.praid=='1'){forumApp.updateIcon();}}\n")
                .append("function get_auths(a){}\n")
                .append("function postParameter(cid,uid,name,touid,toname,msg){var li=document.createElement('li');")
                .append("li.textContent=name+(toname?' 回复 '+toname:'')+': '+msg;")
                .append("li.onclick=function(){forumApp.toReplay(uid,name,msg.replace(/,/g,'，'),cid);};")
                .append("document.getElementById('comments').appendChild(li);}\n")
                .append("send();\n</script></body></html>");
        return new ForumServer.Raw(html.toString());
    }

    static String js(String text) {
        return ForumServer.esc(text.replace("\\", "\\\\").replace("'", "\\'"));
    }
}
