// Stand-in for the forum's servers: the start and home paths (boot settings, launch and list ads,
// first start, the home feed).
package forumserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class StartRoutes {
    static void register(final ForumServer s) {
        s.on(2, "mod=bootstart4", req -> {
            JsonObject boot = feed(s, 1);
            boot.add("setting_Bean", s.db.get("setting"));
            boot.add("home_channel", s.db.get("home_channel"));
            boot.add("blocklist", s.db.get("blocklist"));
            boot.add("updataUntread", s.db.get("updataUntread"));
            return boot;
        });
        s.on(2, "mod=homelist", req -> feed(s, req.getInt("page", 1)));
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
    }

    /** A page of the home feed: the forum's threads and the videos, newest first. */
    static JsonObject feed(ForumServer s, int page) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table("threads")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject row = s.userCard(s.str(t, "uid"));
            row.addProperty("author", s.str(row, "username"));
            row.addProperty("type", "1");
            row.addProperty("tid", s.str(t, "tid"));
            row.addProperty("subject", s.str(t, "subject"));
            row.addProperty("views", s.str(t, "views"));
            row.addProperty("time", s.str(t, "dateline"));
            row.add("pics", t.get("pics"));
            rows.add(row);
        }
        for (JsonElement e : s.table("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (!"video".equals(s.str(a, "kind"))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("type", "4");
            for (String key : new String[]{"cid", "title", "extra", "popularity", "showtime"}) {
                row.addProperty(key, s.str(a, key));
            }
            row.addProperty("lengthtime", s.str(a, "play_time"));
            row.addProperty("time", String.valueOf(java.sql.Date.valueOf(s.str(a, "showtime")).getTime() / 1000));
            row.add("img", a.get("img"));
            row.add("pics", a.get("img"));
            rows.add(row);
        }
        rows.sort((a, b) -> Long.compare(Long.parseLong(s.str(b, "time")), Long.parseLong(s.str(a, "time"))));
        JsonArray all = new JsonArray();
        rows.forEach(all::add);
        int size = s.db.get("page_size").getAsInt();
        JsonObject data = new JsonObject();
        data.add("content_lists", ForumServer.page(all, page, size));
        data.addProperty("total_page", ForumServer.pageCount(all, size));
        return data;
    }
}
