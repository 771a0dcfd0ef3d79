// Stand-in for the forum's servers: the five-card paths of host 4 (merchants, cards, levels, records, orders).
package forumserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

class FiveRoutes {
    static final int PAGE_SIZE = 10;

    static void register(final ForumServer s) {
        s.on(4, "api/index", req -> {
            JsonArray shops = new JsonArray();
            for (JsonElement e : five(s).getAsJsonArray("shops")) {
                shops.add(shop(s, e.getAsJsonObject()));
            }
            JsonObject data = new JsonObject();
            data.add("banner", five(s).get("banner"));
            data.addProperty("total_page", ForumServer.pageCount(shops, PAGE_SIZE));
            data.add("list", ForumServer.page(shops, req.getInt("page", 1), PAGE_SIZE));
            return data;
        });
        s.on(4, "api/card/info", req -> {
            JsonObject user = s.viewer(req.get("auth"));
            JsonObject card = user == null ? null : s.find(five(s).getAsJsonArray("cards"), "uid", s.str(user, "uid"));
            JsonObject data = new JsonObject();
            if (card == null) {
                data.addProperty("card_name", "五折卡");
                data.addProperty("price", s.str(five(s), "card_price"));
                return data;
            }
            for (String key : new String[]{"card_no", "card_name", "price", "status", "end_time"}) {
                data.addProperty(key, s.str(card, key));
            }
            return data;
        });
        s.on(4, "api/shop/detail", req -> {
            String id = req.get("id").isEmpty() ? s.str(merchant(s, req), "shop_id") : req.get("id");
            JsonObject shop = s.find(five(s).getAsJsonArray("shops"), "id", id);
            if (shop == null) {
                throw new ForumServer.Fail("商家不存在");
            }
            return shop(s, shop);
        });
        s.on(4, "shopadmin/index/login", req -> {
            JsonObject m = s.find(five(s).getAsJsonArray("merchants"), "username", req.get("username"));
            if (m == null || !s.str(m, "password").equals(req.get("password"))) {
                throw new ForumServer.Fail("账号或密码错误");
            }
            m.addProperty("sauth", UUID.randomUUID().toString().replace("-", ""));
            JsonObject data = new JsonObject();
            data.addProperty("sauth", s.str(m, "sauth"));
            data.addProperty("shop_id", s.str(m, "shop_id"));
            data.addProperty("shop_name", s.str(s.find(five(s).getAsJsonArray("shops"), "id", s.str(m, "shop_id")), "name"));
            data.addProperty("username", s.str(m, "username"));
            return data;
        });
        s.on(4, "shopadmin/index/info", req -> {
            JsonObject m = merchant(s, req);
            JsonObject data = new JsonObject();
            data.addProperty("shop_level", s.str(m, "shop_level"));
            data.addProperty("user_level", s.str(card(s, req.get("imageauth")), "user_level"));
            return data;
        });
        s.on(4, "shopadmin/index/record", req -> {
            JsonObject m = merchant(s, req);
            JsonObject card = card(s, req.get("imageauth"));
            String level = req.get("level");
            if (!level.matches("[12]")) {
                throw new ForumServer.Fail("权益等级错误");
            } else if ("2".equals(level) && !("2".equals(s.str(m, "shop_level")) && "2".equals(s.str(card, "user_level")))) {
                throw new ForumServer.Fail("该卡不能使用高级权益");
            }
            BigDecimal price;
            BigDecimal discount;
            try {
                price = new BigDecimal(req.get("price"));
                discount = new BigDecimal(req.get("discount_price"));
            } catch (NumberFormatException e) {
                throw new ForumServer.Fail("请输入正确的金额");
            }
            if (price.signum() <= 0 || discount.signum() < 0) {
                throw new ForumServer.Fail("请输入正确的金额");
            } else if (discount.compareTo(price) > 0) {
                throw new ForumServer.Fail("折后价不能大于原价");
            }
            JsonArray orders = five(s).getAsJsonArray("orders");
            JsonObject order = new JsonObject();
            order.addProperty("id", String.valueOf(orders.size() + 1));
            order.addProperty("shop_id", s.str(m, "shop_id"));
            order.addProperty("uid", s.str(card, "uid"));
            order.addProperty("username", s.username(s.str(card, "uid")));
            order.addProperty("card_no", s.str(card, "card_no"));
            order.addProperty("level", level);
            order.addProperty("price", price.setScale(2).toPlainString());
            order.addProperty("discount_price", discount.setScale(2).toPlainString());
            order.addProperty("number", req.get("number"));
            order.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            orders.add(order);
            return new JsonObject();
        });
        s.on(4, "shopadmin/index/orderlist", req -> {
            JsonObject m = merchant(s, req);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : five(s).getAsJsonArray("orders")) {
                if (s.str(e.getAsJsonObject(), "shop_id").equals(s.str(m, "shop_id"))) {
                    mine.add(e.getAsJsonObject());
                }
            }
            mine.sort((a, b) -> s.str(b, "create_time").compareTo(s.str(a, "create_time")));
            JsonArray rows = new JsonArray();
            for (JsonObject o : mine) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"id", "username", "card_no", "create_time"}) {
                    row.addProperty(key, s.str(o, key));
                }
                row.addProperty("price", s.str(o, "discount_price"));
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("total_page", ForumServer.pageCount(rows, PAGE_SIZE));
            data.add("list", ForumServer.page(rows, req.getInt("page", 1), PAGE_SIZE));
            return data;
        });
    }

    static JsonObject five(ForumServer s) {
        return s.db.getAsJsonObject("five");
    }

    /** The merchant logged in with the body's "sauth". */
    static JsonObject merchant(ForumServer s, ForumServer.Req req) {
        JsonObject m = req.get("sauth").isEmpty() ? null : s.find(five(s).getAsJsonArray("merchants"), "sauth", req.get("sauth"));
        if (m == null) {
            throw new ForumServer.Fail("请先登录");
        }
        return m;
    }

    /** The valid card of the user a scanned code names. */
    static JsonObject card(ForumServer s, String uid) {
        JsonObject card = uid.isEmpty() ? null : s.find(five(s).getAsJsonArray("cards"), "uid", uid);
        if (card == null || !"1".equals(s.str(card, "status"))) {
            throw new ForumServer.Fail("该卡不存在");
        } else if (s.str(card, "end_time").compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0) {
            throw new ForumServer.Fail("该卡已过期");
        }
        return card;
    }

    static JsonObject shop(ForumServer s, JsonObject shop) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "name", "logo", "address", "phone", "discount", "praise"}) {
            row.addProperty(key, s.str(shop, key));
        }
        return row;
    }
}
