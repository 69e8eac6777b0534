/*
 * Stand-in for the app's own HTTP server: the cmds of net/api/SearchApi.java (sp_moduleData discover/menu is in ApiCmds).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SearchApi.java 的各 cmd：按关键字在数据中搜索。typeSearch 为排序（hot 最热，其余按时间），typeSrc 为形式（video / image）
 */
final class SearchCmds {
    private SearchCmds() {
    }

    static void register(Map<String, Cmd> m) {
        m.put("get_compSearch", SearchCmds::comprehensive);
        m.put("get_artSearch", SearchCmds::recipes);
        m.put("get_shareSearch", SearchCmds::shares);
        m.put("get_memSearch", SearchCmds::members);
        m.put("get_recommendItems", SearchCmds::items);
    }

    static boolean hit(String key, String... texts) {
        if (key == null) return true;
        String k = key.trim().toLowerCase();
        for (String t : texts) if (t != null && t.toLowerCase().contains(k)) return true;
        return false;
    }

    static String attrsText(JsonObject a) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : J.array(a, "attrs")) sb.append(J.s(e.getAsJsonObject(), "attrValue", "")).append(' ');
        for (String t : J.strings(a, "tagNames")) sb.append(t).append(' ');
        return sb.toString();
    }

    static List<JsonObject> matchRecipes(Req r, Store s) {
        String key = r.str("key");
        String typeSearch = r.str("typeSearch");
        String typeSrc = r.str("typeSrc");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : s.publishedRecipes()) {
            if ("video".equals(typeSrc) && J.s(a, "videoSrc") == null) continue;
            if ("image".equals(typeSrc) && J.s(a, "videoSrc") != null) continue;
            if (!hit(key, J.s(a, "shortTitle1"), J.s(a, "shortTitle2"), attrsText(a))) continue;
            out.add(a);
        }
        if ("hot".equals(typeSearch)) out = Store.sorted(out, "likeCount", true);
        return out;
    }

    static List<JsonObject> matchShares(Req r, Store s) {
        String key = r.str("key");
        String typeSearch = r.str("typeSearch");
        String typeSrc = r.str("typeSrc");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.publishedShares()) {
            if (("video".equals(typeSrc) || "image".equals(typeSrc)) && !typeSrc.equals(J.s(c, "type"))) continue;
            StringBuilder topics = new StringBuilder();
            for (JsonElement t : J.array(c, "topics")) topics.append(J.s(t.getAsJsonObject(), "keyWord")).append(' ');
            JsonObject m = s.member(J.s(c, "memId"));
            if (!hit(key, J.s(c, "comment"), topics.toString(), J.s(m, "nickName"))) continue;
            out.add(c);
        }
        if ("hot".equals(typeSearch)) out = Store.sorted(out, "likeCount", true);
        return out;
    }

    /** 综合：菜谱（type cookbook）与分享混排，按时间 */
    static JsonElement comprehensive(Req r, Store s) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject a : matchRecipes(r, s)) all.add(Views.recipe(s, a, r.memId()));
        for (JsonObject c : matchShares(r, s)) all.add(Views.share(s, c, r.memId()));
        all.sort((a, b) -> J.s(b, "publishTime", "").compareTo(J.s(a, "publishTime", "")));
        if ("hot".equals(r.str("typeSearch"))) all = Store.sorted(all, "likeCount", true);
        return J.ok(J.obj("communityData", J.arr(J.page(all, r))));
    }

    static JsonElement recipes(Req r, Store s) {
        JsonArray out = new JsonArray();
        for (JsonObject a : J.page(matchRecipes(r, s), r)) out.add(Views.recipe(s, a, r.memId()));
        return J.ok(J.arr(J.obj("articles", out)));
    }

    static JsonElement shares(Req r, Store s) {
        JsonArray out = new JsonArray();
        for (JsonObject c : J.page(matchShares(r, s), r)) out.add(Views.share(s, c, r.memId()));
        return J.ok(J.obj("communityData", out));
    }

    static JsonElement members(Req r, Store s) {
        String key = r.str("key");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : s.table("members").all()) {
            if ("1".equals(J.s(m, "tourist"))) continue;
            if (hit(key, J.s(m, "nickName"), J.s(m, "brief"))) list.add(m);
        }
        JsonArray out = new JsonArray();
        for (JsonObject m : J.page(list, r)) out.add(Views.member(s, m, r.memId()));
        return J.ok(J.obj("memData", out));
    }

    static JsonElement items(Req r, Store s) {
        String key = r.str("key");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject it : s.table("items").all()) if (hit(key, J.s(it, "title"))) list.add(Views.item(it));
        return J.ok(J.arr(J.page(list, r)));
    }
}
