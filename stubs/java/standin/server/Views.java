/*
 * Stand-in for the app's own HTTP server: turns stored records into the JSON shapes the app reads.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录 -> 接口 JSON。同一类记录在不同接口里用的键名不同（nickName/nickname 等），视图输出它们的并集。
 * viewer 为请求者 memId（可为 null），用于 focusSts/likeSts/favSts。
 */
final class Views {
    private Views() {
    }

    // ------------------------------------------------------------------ 跳转

    static JsonObject jump(String loc, Object... kv) {
        JsonObject o = J.obj(kv);
        o.addProperty("loc", loc);
        return o;
    }

    static JsonObject jumpShare(String copyId) {
        return jump("copyDetail", "copyId", copyId);
    }

    static JsonObject jumpArt(String artId) {
        return jump("artDetail", "artId", artId);
    }

    static JsonObject jumpUser(String memId) {
        return jump("userPage", "tarMemId", memId);
    }

    static String flag(boolean b) {
        return b ? "1" : "0";
    }

    // ------------------------------------------------------------------ 会员

    static int fansCount(Store s, String memId) {
        return s.leftOf("follows", memId).size();
    }

    static int focusCount(Store s, String memId) {
        return s.rightOf("follows", memId).size();
    }

    static int sharesOf(Store s, String memId) {
        int n = 0;
        for (JsonObject c : s.publishedShares()) if (memId.equals(J.s(c, "memId"))) n++;
        return n;
    }

    /** 会员收到的点赞总数（分享 + 菜谱） */
    static int likesReceived(Store s, String memId) {
        int n = 0;
        for (JsonObject c : s.publishedShares()) if (memId.equals(J.s(c, "memId"))) n += J.i(c, "likeCount");
        for (JsonObject a : s.publishedRecipes()) if (memId.equals(J.s(a, "memId"))) n += J.i(a, "likeCount");
        return n;
    }

    /** 可兑换积分的点赞数 = 收到的点赞 - 已兑换的 */
    static int likesExchangeable(Store s, JsonObject m) {
        return Math.max(0, likesReceived(s, J.s(m, "memId")) - J.i(m, "likeExchanged"));
    }

    static JsonObject member(Store s, JsonObject m, String viewer) {
        if (m == null) return new JsonObject();
        String id = J.s(m, "memId");
        return J.obj("memId", id, "tarMemId", id, "focusMemId", id,
                "nickName", J.s(m, "nickName"), "nickname", J.s(m, "nickName"),
                "avatarUrl", J.s(m, "avatarUrl"), "memLevel", J.s(m, "memLevel", "1"),
                "certification", J.s(m, "certification", ""), "brief", J.s(m, "brief", ""),
                "hot", J.s(m, "expOfficerHot", "0"),
                "focusSts", flag(s.has("follows", viewer, id)),
                "fansCount", String.valueOf(fansCount(s, id)),
                "act", jumpUser(id));
    }

    static JsonObject member(Store s, String memId, String viewer) {
        return member(s, s.member(memId), viewer);
    }

    /** 性别按文字下发（客户端原样显示、以"男"/"女"回传）；种子里的 1/2/0 换成文字 */
    static String sexText(String sex) {
        if ("1".equals(sex)) return "男";
        if ("2".equals(sex)) return "女";
        if ("0".equals(sex)) return "";
        return sex;
    }

    /** UserInfoBean */
    static JsonObject userInfo(Store s, JsonObject m, String viewer) {
        String id = J.s(m, "memId");
        JsonObject o = member(s, m, viewer);
        J.merge(o, J.obj("cellphone", J.s(m, "cellphone", ""), "sex", sexText(J.s(m, "sex", "")),
                "country", J.s(m, "country", ""), "score", J.s(m, "score", "0"),
                "exchange_likeCountValid", String.valueOf(likesExchangeable(s, m)),
                "chatSts", J.s(m, "chatSts", "0"), "IMSig", J.s(m, "IMSig", ""),
                "focusCount", String.valueOf(focusCount(s, id)),
                "shareCount", String.valueOf(sharesOf(s, id)),
                "isExpOfficer", flag(s.table("expOfficers").get(id) != null),
                "expOfficerHot", J.s(m, "expOfficerHot", "0"),
                "collegeAmbassadorSts", J.s(m, "collegeAmbassadorSts", "0"),
                "memSigns", J.array(m, "memSigns"), "memSignsText", J.array(m, "memSignsText")));
        JsonArray mer = new JsonArray();
        if (J.s(m, "merchantId") != null) {
            mer.add(J.obj("merchantId", J.s(m, "merchantId"), "user_type", J.s(m, "user_type", "clerk")));
        }
        o.add("localCity_merchant", mer);
        JsonArray ass = new JsonArray();
        if (J.s(m, "associationId") != null) ass.add(J.obj("associationId", J.s(m, "associationId")));
        o.add("localCity_association", ass);
        return o;
    }

    // ------------------------------------------------------------------ 分享（copy）

    static String shareCover(JsonObject c) {
        List<String> imgs = J.strings(c, "imgUrl");
        if (!imgs.isEmpty()) return imgs.get(0);
        return J.s(c, "videoCover", "");
    }

    static JsonArray likeMems(Store s, String rel, String objId, int max) {
        JsonArray a = new JsonArray();
        List<String> who = s.leftOf(rel, objId);
        for (int i = who.size() - 1; i >= 0 && a.size() < max; i--) {
            JsonObject m = s.member(who.get(i));
            if (m != null) a.add(J.s(m, "avatarUrl", ""));
        }
        return a;
    }

    static JsonObject share(Store s, JsonObject c, String viewer) {
        String id = J.s(c, "copyId");
        JsonObject m = s.member(J.s(c, "memId"));
        String comment = J.s(c, "comment", "");
        List<String> imgs = J.strings(c, "imgUrl");
        JsonArray topics = new JsonArray();
        for (JsonElement t : J.array(c, "topics")) {
            JsonObject tt = t.getAsJsonObject();
            topics.add(J.obj("topicId", J.s(tt, "topicId"), "keyWord", J.s(tt, "keyWord"),
                    "act", jump("topicPage", "topicId", J.s(tt, "topicId"))));
        }
        String title = comment.length() > 20 ? comment.substring(0, 20) : comment;
        JsonObject o = J.obj("copyId", id, "id", id, "memId", J.s(c, "memId"), "tarMemId", J.s(c, "memId"),
                "nickName", J.s(m, "nickName", ""), "nickname", J.s(m, "nickName", ""),
                "avatarUrl", J.s(m, "avatarUrl", ""), "memLevel", J.s(m, "memLevel", "1"),
                "certification", J.s(m, "certification", ""),
                "type", J.s(c, "type", "image"), "comment", comment, "mainText", comment,
                "title", title, "describe", comment, "text1", comment, "text2", J.s(c, "posName", ""),
                "img", shareCover(c), "imgLarge", shareCover(c), "imgs", J.array(c, "imgUrl"),
                "imgUrl", J.array(c, "imgUrl"), "videoUrl", J.array(c, "videoUrl"),
                "imgCount", String.valueOf(imgs.size()), "topics", topics,
                "liveCount", J.s(c, "visitCount", "0"), "visitCount", J.s(c, "visitCount", "0"),
                "sts", J.s(c, "sts", "1"), "delicateSts", J.s(c, "delicateSts", "0"),
                "artId", J.s(c, "artId", ""), "posName", J.s(c, "posName", ""),
                "posLat", J.s(c, "posLat", ""), "posLon", J.s(c, "posLon", ""),
                "updateTime", J.s(c, "updateTime"), "updatetime", J.s(c, "updateTime"),
                "publishTime", J.s(c, "updateTime"),
                "commentCount", J.s(c, "commentCount", "0"), "likeCount", J.s(c, "likeCount", "0"),
                "likeSts", flag(s.has("copyLikes", viewer, id)), "favSts", flag(s.has("copyLikes", viewer, id)),
                "likeMems", likeMems(s, "copyLikes", id, 6),
                "focusSts", flag(s.has("follows", viewer, J.s(c, "memId"))),
                "merchantId", J.s(c, "merchantId"), "associationId", J.s(c, "associationId"),
                "act", jumpShare(id));
        return o;
    }

    // ------------------------------------------------------------------ 菜谱（art）

    static JsonObject recipe(Store s, JsonObject a, String viewer) {
        String id = J.s(a, "artId");
        JsonObject m = s.member(J.s(a, "memId"));
        String nick = J.s(m, "nickName", J.s(a, "author", ""));
        String avatar = J.s(m, "avatarUrl", "");
        return J.obj("artId", id, "id", id, "memId", J.s(a, "memId"), "tarMemId", J.s(a, "memId"),
                "artNickname", nick, "artNickName", nick, "nickname", nick, "nickName", nick, "author", nick,
                "artAvatarUrl", avatar, "avatarUrl", avatar, "artLevelShow", J.s(m, "memLevel", "1"),
                "certification", J.s(m, "certification", ""),
                "shortTitle1", J.s(a, "shortTitle1", ""), "shortTitle2", J.s(a, "shortTitle2", ""),
                "title", J.s(a, "shortTitle1", ""), "describe", J.s(a, "shortTitle2", ""),
                "imageSrc", J.s(a, "imageSrc", ""), "img", J.s(a, "imageSrc", ""),
                "imgLarge", J.s(a, "imageSrc", ""), "imgs", J.arr(J.s(a, "imageSrc", "")),
                "imgUrl", J.arr(J.s(a, "imageSrc", "")), "mainText", J.s(a, "shortTitle2", ""),
                "type", J.s(a, "videoSrc") != null ? "video" : "cookbook",
                "videoSrc", J.s(a, "videoSrc", ""), "videoLen", J.s(a, "videoLen", ""),
                "visitCount", J.s(a, "visitCount", "0"), "commentCount", J.s(a, "commentCount", "0"),
                "likeCount", J.s(a, "likeCount", "0"), "favoriteCount", J.s(a, "favoriteCount", "0"),
                "likeSts", flag(s.has("artLikes", viewer, id)), "favSts", flag(s.has("artFavs", viewer, id)),
                "collectSts", flag(s.has("artFavs", viewer, id)), "likeMems", likeMems(s, "artLikes", id, 6),
                "focusSts", flag(s.has("follows", viewer, J.s(a, "memId"))),
                "hasCookbooks", J.array(a, "pages").size() > 0 ? "1" : "0", "delicateSts", J.s(a, "delicateSts", "0"),
                "updatetime", J.s(a, "updatetime"), "publishTime", J.s(a, "updatetime"),
                "act", jumpArt(id));
    }

    /** FollowListResp/TalentShareListResp 的 actives、CalendarRes 的 calendarEles */
    static JsonObject active(Store s, JsonObject rec, boolean isArt) {
        JsonObject m = s.member(J.s(rec, "memId"));
        String time = isArt ? J.s(rec, "updatetime", "") : J.s(rec, "updateTime", "");
        String timeId = time.length() >= 10 ? time.substring(0, 10).replace("-", "") : "";
        JsonArray imgs = isArt ? J.arr(J.s(rec, "imageSrc", "")) : J.array(rec, "imgUrl");
        String id = isArt ? J.s(rec, "artId") : J.s(rec, "copyId");
        return J.obj("id", id, "actType", isArt ? "art" : "copy",
                "type", isArt ? (J.s(rec, "videoSrc") != null ? "video" : "cookbook") : J.s(rec, "type", "image"),
                "artId", isArt ? id : J.s(rec, "artId", ""), "tarMemId", J.s(rec, "memId"),
                "nickname", J.s(m, "nickName", ""), "avatarUrl", J.s(m, "avatarUrl", ""),
                "updatetime", time, "timeId", timeId,
                "mainText", isArt ? J.s(rec, "shortTitle2", "") : J.s(rec, "comment", ""),
                "imgUrl", imgs, "artTitle", J.s(isArt ? rec : s.table("recipes").get(J.s(rec, "artId")), "shortTitle1", ""),
                "visitCount", J.s(rec, "visitCount", "0"), "commentCount", J.s(rec, "commentCount", "0"),
                "likeCount", J.s(rec, "likeCount", "0"));
    }

    // ------------------------------------------------------------------ 评论

    static JsonObject copyComment(Store s, JsonObject c) {
        JsonObject m = s.member(J.s(c, "memId"));
        return J.obj("commentId", J.s(c, "commentId"), "copyId", J.s(c, "copyId"), "memId", J.s(c, "memId"),
                "nickName", J.s(m, "nickName", ""), "avatarUrl", J.s(m, "avatarUrl", ""),
                "memLevel", J.s(m, "memLevel", "1"), "comment", J.s(c, "comment", ""),
                "updateTime", J.s(c, "updateTime"), "replyNickName", J.s(c, "replyNickName", ""),
                "replyMemId", J.s(c, "replyMemId", ""), "replyCommentId", J.s(c, "replyCommentId", ""));
    }

    static JsonObject artComment(Store s, JsonObject c, String viewer) {
        JsonObject m = s.member(J.s(c, "memId"));
        String id = J.s(c, "commentId");
        return J.obj("msgId", id, "commentId", id, "msgType", "comment", "memId", J.s(c, "memId"),
                "nickName", J.s(m, "nickName", ""), "avatarUrl", J.s(m, "avatarUrl", ""),
                "memLevel", J.s(m, "memLevel", "1"), "comment", J.s(c, "comment", ""),
                "imgUrl", J.array(c, "imgUrl"), "updateTime", J.s(c, "updateTime"),
                "likeCount", J.s(c, "likeCount", "0"), "likeSts", flag(s.has("artCommentLikes", viewer, id)),
                "officalReplyNickname", J.s(c, "officalReplyNickname", ""),
                "officalReplyComment", J.s(c, "officalReplyComment", ""), "replyNickName", "");
    }

    // ------------------------------------------------------------------ 同城

    /** 两点距离（公里，一位小数），缺坐标时为空串 */
    static String distance(JsonObject place, String lon, String lat) {
        if (lon == null || lat == null || J.s(place, "posLon") == null) return "";
        try {
            double lo1 = Math.toRadians(Double.parseDouble(lon)), la1 = Math.toRadians(Double.parseDouble(lat));
            double lo2 = Math.toRadians(J.d(place, "posLon")), la2 = Math.toRadians(J.d(place, "posLat"));
            double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
                    + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin((lo2 - lo1) / 2), 2);
            double km = 2 * 6371 * Math.asin(Math.sqrt(h));
            return String.format(java.util.Locale.ROOT, "%.1fkm", km);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    static JsonObject merchant(Store s, JsonObject p, String viewer, String lon, String lat) {
        boolean isMer = J.s(p, "merchantId") != null;
        String id = isMer ? J.s(p, "merchantId") : J.s(p, "associationId");
        int tasks = 0;
        for (JsonObject t : s.table("tasks").all()) {
            if (id.equals(J.s(t, isMer ? "merchantId" : "associationId"))) tasks++;
        }
        return J.obj("merchantId", isMer ? id : "", "associationId", isMer ? "" : id, "id", id,
                "name", J.s(p, "name", ""), "title", J.s(p, "name", ""), "text1", J.s(p, "name", ""),
                "text2", J.s(p, "address", ""), "img", J.s(p, "img", ""), "imgs", J.array(p, "imgs"),
                "address", J.s(p, "address", ""), "phone", J.s(p, "phone", ""), "hot", J.s(p, "hot", "0"),
                "posLon", J.s(p, "posLon", ""), "posLat", J.s(p, "posLat", ""),
                "type", J.s(p, "type", ""), "area", J.s(p, "area", ""),
                "distance", distance(p, lon, lat), "taskinfo", tasks > 0 ? tasks + "个任务进行中" : "",
                "taskText", tasks > 0 ? tasks + "个任务进行中" : "", "nickName", J.s(p, "name", ""),
                "focusSts", flag(isMer && s.has("merchantFollows", viewer, id)),
                "favSts", flag(isMer && s.has("merchantFollows", viewer, id)),
                "act", isMer ? jump("lc_merchantDetail", "merchantId", id)
                        : jump("lc_associationDetail", "associationId", id));
    }

    static JsonObject topic(Store s, JsonObject t) {
        String id = J.s(t, "topicId");
        int copies = 0;
        for (JsonObject c : s.publishedShares()) if (shareHasTopic(c, id)) copies++;
        return J.obj("topicId", id, "id", id, "keyWord", J.s(t, "keyWord"), "keyword", J.s(t, "keyWord"),
                "title", "#" + J.s(t, "keyWord"), "detail", J.s(t, "detail", ""), "describe", J.s(t, "detail", ""),
                "img", J.s(t, "topImageUrl", ""), "topImageUrl", J.s(t, "topImageUrl", ""),
                "topicType", J.s(t, "topicType", "normal"), "memCount", String.valueOf(copies),
                "act", jump("localCity".equals(J.s(t, "topicType")) ? "lc_topicPage" : "topicPage", "topicId", id));
    }

    static boolean shareHasTopic(JsonObject c, String topicId) {
        for (JsonElement t : J.array(c, "topics")) {
            if (topicId.equals(J.s(t.getAsJsonObject(), "topicId"))) return true;
        }
        return false;
    }

    static JsonObject goods(JsonObject g) {
        return J.obj("redeem_id", J.s(g, "redeem_id"), "id", J.s(g, "redeem_id"), "title", J.s(g, "title"),
                "img", J.s(g, "img_url"), "img_url", J.s(g, "img_url"), "price", J.s(g, "score"),
                "score", J.s(g, "score"), "act", jump("taskIndex"));
    }

    static JsonObject item(JsonObject it) {
        return J.obj("alias", J.s(it, "alias"), "id", J.s(it, "alias"), "title", J.s(it, "title"),
                "image", J.s(it, "image"), "img", J.s(it, "image"), "price", J.s(it, "price"),
                "origin", J.s(it, "origin", ""), "act", jump("itemDetail", "alias", J.s(it, "alias")));
    }

    // ------------------------------------------------------------------ 模块（sp_moduleData）

    /**
     * 展开模块模板：数组里带 "$each":"kind:N[:filter]" 的元素换成 N 条数据视图（模板字段优先）；
     * 对象里带 "$fill":"key=kind:N[:filter];..." 的，把 key 填成数据视图数组（N 为 one 时填单个对象）。
     * kind：shares recipes videos talents merchants associations topics goods items sharesOfMem recipesOfMem
     */
    static JsonElement expand(Store s, JsonElement tpl, String viewer, String ctxMem) {
        if (tpl.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement e : tpl.getAsJsonArray()) {
                if (e.isJsonObject() && e.getAsJsonObject().has("$each")) {
                    JsonObject t = e.getAsJsonObject();
                    for (JsonObject v : source(s, J.s(t, "$each"), viewer, ctxMem)) {
                        JsonObject merged = J.merge(v.deepCopy(), t);
                        merged.remove("$each");
                        fillSelf(merged, v);
                        out.add(expand(s, merged, viewer, J.s(v, "memId")));
                    }
                } else {
                    out.add(expand(s, e, viewer, ctxMem));
                }
            }
            return out;
        }
        if (tpl.isJsonObject()) {
            JsonObject in = tpl.getAsJsonObject();
            JsonObject out = new JsonObject();
            String ctx = J.s(in, "memId") != null ? J.s(in, "memId") : ctxMem;
            for (String k : in.keySet()) {
                if ("$fill".equals(k)) continue;
                out.add(k, expand(s, in.get(k), viewer, ctx));
            }
            String fill = J.s(in, "$fill");
            if (fill != null) {
                for (String f : fill.split(";")) {
                    int eq = f.indexOf('=');
                    if (eq < 0) continue;
                    String key = f.substring(0, eq).trim();
                    String spec = f.substring(eq + 1).trim();
                    List<JsonObject> src = source(s, spec, viewer, ctx);
                    if (spec.split(":").length > 1 && "one".equals(spec.split(":")[1])) {
                        if (!src.isEmpty()) out.add(key, src.get(0));
                    } else {
                        out.add(key, J.arr(src));
                    }
                }
            }
            return out;
        }
        return tpl.deepCopy();
    }

    /** "$fill" 里的 "key=self"：把当前数据视图自身放进 key 数组（如推荐流里作者行的 objs[0]），行的 act 为作者主页 */
    static void fillSelf(JsonObject merged, JsonObject view) {
        String fill = J.s(merged, "$fill");
        if (fill == null) return;
        StringBuilder rest = new StringBuilder();
        for (String f : fill.split(";")) {
            String[] kv = f.split("=", 2);
            if (kv.length == 2 && "self".equals(kv[1].trim())) {
                merged.add(kv[0].trim(), J.arr(view.deepCopy()));
                // 作者行：行本身（头像、昵称、关注）指向作者主页，内容的跳转留在 objs[0]
                if (J.s(view, "memId") != null) merged.add("act", jumpUser(J.s(view, "memId")));
            } else if (!f.trim().isEmpty()) {
                if (rest.length() > 0) rest.append(';');
                rest.append(f);
            }
        }
        if (rest.length() == 0) merged.remove("$fill");
        else merged.addProperty("$fill", rest.toString());
    }

    static List<JsonObject> source(Store s, String spec, String viewer, String ctxMem) {
        String[] p = spec.split(":");
        String kind = p[0];
        int n = p.length > 1 && !"one".equals(p[1]) ? Integer.parseInt(p[1]) : (p.length > 1 ? 1 : 10);
        String filter = p.length > 2 ? p[2] : null;
        List<JsonObject> out = new ArrayList<>();
        switch (kind) {
            case "shares":
            case "sharesOfMem":
                for (JsonObject c : s.publishedShares()) {
                    if ("sharesOfMem".equals(kind) && (ctxMem == null || !ctxMem.equals(J.s(c, "memId")))) continue;
                    if (filter != null && !shareMatches(c, filter)) continue;
                    out.add(share(s, c, viewer));
                }
                break;
            case "recipes":
            case "videos":
            case "recipesOfMem":
                for (JsonObject a : s.publishedRecipes()) {
                    if ("videos".equals(kind) && J.s(a, "videoSrc") == null) continue;
                    if ("recipesOfMem".equals(kind) && (ctxMem == null || !ctxMem.equals(J.s(a, "memId")))) continue;
                    out.add(recipe(s, a, viewer));
                }
                break;
            case "talents":
                for (JsonObject m : s.table("members").all()) {
                    if (!"1".equals(J.s(m, "talent"))) continue;
                    out.add(member(s, m, viewer));
                }
                break;
            case "merchants":
                for (JsonObject m : Store.sorted(s.table("merchants").all(), "hot", true)) {
                    out.add(merchant(s, m, viewer, null, null));
                }
                break;
            case "associations":
                for (JsonObject m : Store.sorted(s.table("associations").all(), "hot", true)) {
                    out.add(merchant(s, m, viewer, null, null));
                }
                break;
            case "topics":
                for (JsonObject t : s.table("topics").all()) {
                    if (filter != null && !filter.equals(J.s(t, "topicType"))) continue;
                    out.add(topic(s, t));
                }
                break;
            case "goods":
                for (JsonObject g : s.table("scoreGoods").all()) out.add(goods(g));
                break;
            case "items":
                for (JsonObject it : s.table("items").all()) out.add(item(it));
                break;
            case "strategyPoints":
                for (JsonObject t : s.table("tasks").all()) {
                    if (t.has("strategy")) out.add(strategyPoint(s, t, viewer));
                }
                break;
            default:
                throw new IllegalStateException("module template: unknown source " + kind);
        }
        return out.size() > n ? new ArrayList<>(out.subList(0, n)) : out;
    }

    /**
     * 攻略图上的任务点（SrDetailsBean）：任务的 strategy 给位置与线索；locked 的点未解锁；
     * sts 与任务码来自浏览者的任务记录（没有记录时不给任务码）
     */
    static JsonObject strategyPoint(Store s, JsonObject t, String viewer) {
        JsonObject st = t.getAsJsonObject("strategy");
        boolean locked = "1".equals(J.s(st, "locked"));
        JsonObject rec = null;
        for (JsonObject x : s.table("taskRecords").all()) {
            if (J.s(t, "taskCfgId").equals(J.s(x, "taskCfgId")) && viewer != null && viewer.equals(J.s(x, "memId"))) rec = x;
        }
        return J.obj("imgPos", J.s(st, "imgPos"), "imgPosLeft", J.s(st, "imgPosLeft"), "imgPosTop", J.s(st, "imgPosTop"),
                "clueSts", flag(!locked), "closeText", J.s(st, "closeText", ""), "closeImg", J.s(st, "closeImg", ""),
                "sts", rec == null ? "0" : J.s(rec, "sts"),
                "scanAct", rec == null || locked ? "" : CommunityCmds.scanAct(rec),
                "clue", locked || !st.has("clue") ? new JsonArray() : st.get("clue").deepCopy());
    }

    static boolean shareMatches(JsonObject c, String filter) {
        switch (filter) {
            case "merchant":
                return J.s(c, "merchantId") != null;
            case "association":
                return J.s(c, "associationId") != null;
            case "delicate":
                return "1".equals(J.s(c, "delicateSts"));
            default:
                return filter.equals(J.s(c, "type"));
        }
    }
}
