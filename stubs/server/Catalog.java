/*
 * Part of the API server stand-in: the read-only lists from seed.json (goods and their questionnaires,
 * the common trustees, the site notices).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class Catalog {

    private static final int PAGE_SIZE = 10;

    static void register(Server s) {
        s.route("goods/index/getCateGoods", false, c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.seed.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                if (!c.param("cate").isEmpty() && !g.get("cate").getAsString().equals(c.param("cate"))) continue;
                g.addProperty("user_field", g.get("user_field").toString());
                list.add(g);
            }
            return list;
        });
        s.route("goods/index/goodsDateil", false, c -> {
            for (JsonElement e : s.seed.getAsJsonArray("goods")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(c.param("id"))) return e;
            }
            throw new Server.Fail("该服务不存在");
        });
        s.route("goods/Index/commonEntrust", true, c -> {
            int page = c.param("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(c.param("page")));
            JsonArray found = new JsonArray();
            for (JsonElement e : s.seed.getAsJsonArray("trustees")) {
                if (e.getAsJsonObject().get("entrust_name").getAsString().contains(c.param("keyword"))) found.add(e);
            }
            JsonArray info = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(found.size(), page * PAGE_SIZE); i++) {
                info.add(found.get(i));
            }
            return Map.of("info", info);
        });
        s.route("user/Userlogin/siteNotice", true, c -> s.seed.getAsJsonArray("notices"));
    }
}
