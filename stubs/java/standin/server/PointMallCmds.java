/*
 * Stand-in for the app's own HTTP server: the cmds of net/api/PointMallApi.java (sign-in, points, goods, addresses,
 * achievements, exchange orders).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * PointMallApi.java 的各 cmd
 */
final class PointMallCmds {
    private PointMallCmds() {
    }

    static void register(Map<String, Cmd> m) {
        m.put("op_mem_sign", PointMallCmds::sign);
        m.put("get_mem_signCombo", PointMallCmds::signCombo);
        m.put("op_score_exchange_LikeCountToScore", PointMallCmds::exchangeLikes);
        m.put("get_score_goods", PointMallCmds::goods);
        m.put("search_score_goods", PointMallCmds::goodsInfo);
        m.put("get_mem_scoreDetails", PointMallCmds::scoreDetails);
        m.put("score_update_postInfo", PointMallCmds::saveAddress);
        m.put("score_get_postInfo", PointMallCmds::addresses);
        m.put("get_achievement_list", PointMallCmds::achievements);
        m.put("op_achievement_prizeGet", PointMallCmds::prizeGet);
        m.put("get_orders", PointMallCmds::orders);
        m.put("get_express_info", PointMallCmds::express);
        m.put("post_score_orders", PointMallCmds::submitOrder);
    }

    // ---------------- 签到

    /** 每日积分表（连续签到第 n 天得 scores[n-1]，满一轮后重新开始） */
    static List<String> signScores(Store s) {
        JsonElement v = s.constant("zms_config", "signScores");
        List<String> out = new ArrayList<>();
        if (v != null && v.isJsonArray()) for (JsonElement e : v.getAsJsonArray()) out.add(e.getAsString());
        if (out.isEmpty()) for (int i = 1; i <= 7; i++) out.add(String.valueOf(i * 5));
        return out;
    }

    /** 当前连续签到天数（昨天或今天签过才算连续） */
    static int streak(Store s, String memId) {
        JsonObject rec = s.table("signs").get(memId);
        if (rec == null || J.s(rec, "lastSignDate") == null) return 0;
        LocalDate last = LocalDate.parse(J.s(rec, "lastSignDate"));
        LocalDate today = s.today();
        if (last.equals(today) || last.equals(today.minusDays(1))) return J.i(rec, "signDays");
        return 0;
    }

    static boolean signedToday(Store s, String memId) {
        JsonObject rec = s.table("signs").get(memId);
        return rec != null && s.today().toString().equals(J.s(rec, "lastSignDate"));
    }

    static JsonElement sign(Req r, Store s) {
        JsonObject me = r.me(s);
        String id = J.s(me, "memId");
        if (signedToday(s, id)) throw new Fail("今天已经签到过了");
        List<String> scores = signScores(s);
        int days = streak(s, id) % scores.size() + 1;
        JsonObject rec = s.table("signs").get(id);
        if (rec == null) rec = s.table("signs").put(J.obj("memId", id));
        rec.addProperty("signDays", String.valueOf(days));
        rec.addProperty("lastSignDate", s.today().toString());
        J.inc(rec, "totalDays", 1);
        int prize = Integer.parseInt(scores.get(days - 1));
        s.addScore(me, prize, "签到");
        return J.ok("签到成功，积分+" + prize, J.obj("score", String.valueOf(prize), "signDays", String.valueOf(days)));
    }

    static JsonElement signCombo(Req r, Store s) {
        JsonObject me = r.me(s);
        String id = J.s(me, "memId");
        List<String> scores = signScores(s);
        int days = streak(s, id);
        boolean today = signedToday(s, id);
        int next = days % scores.size();
        String text = today ? "已连续签到" + days + "天，明天签到可得" + scores.get(next) + "积分"
                : "今日签到可得" + scores.get(next) + "积分";
        return J.ok(J.arr(J.obj("text", text, "signDays", String.valueOf(days), "signToday", Views.flag(today),
                "scores", J.toJson(scores))));
    }

    /** 点赞换积分：按 exchange_likeCountToScore_rate_100（每 100 赞换多少积分），不足一百的零头不换 */
    static JsonElement exchangeLikes(Req r, Store s) {
        JsonObject me = r.me(s);
        int n = r.integer("likeCount", 0);
        if (n <= 0) throw new Fail("兑换的点赞数必须大于0");
        int valid = Views.likesExchangeable(s, me);
        if (n > valid) throw new Fail("可兑换的点赞数不足");
        int rate = 10;
        JsonElement ext = s.constant("zms_config", "indexExtend");
        if (ext != null && J.s(ext.getAsJsonObject(), "exchange_likeCountToScore_rate_100") != null) {
            rate = J.i(ext.getAsJsonObject(), "exchange_likeCountToScore_rate_100");
        }
        // 按整百兑换（与 App 弹窗里 (点赞数 / 100) * 比例 的预览一致），只扣用掉的整百个赞
        int score = n / 100 * rate;
        if (score <= 0) throw new Fail("点赞数太少，无法兑换积分");
        J.inc(me, "likeExchanged", n / 100 * 100);
        s.addScore(me, score, "点赞兑换积分");
        return J.ok("兑换成功，积分+" + score, J.obj("score", String.valueOf(score)));
    }

    // ---------------- 商品

    static JsonObject goodsOrFail(Store s, String id) {
        JsonObject g = s.table("scoreGoods").get(id);
        if (g == null) throw new Fail("商品不存在");
        return g;
    }

    static JsonElement goods(Req r, Store s) {
        JsonArray out = new JsonArray();
        for (JsonObject g : J.page(s.table("scoreGoods").all(), r)) out.add(g.deepCopy());
        return J.ok(out);
    }

    static JsonElement goodsInfo(Req r, Store s) {
        return J.ok(J.arr(goodsOrFail(s, r.need("redeem_id")).deepCopy()));
    }

    static JsonElement scoreDetails(Req r, Store s) {
        JsonObject me = r.me(s);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject d : s.table("scoreDetails").all()) if (J.s(me, "memId").equals(J.s(d, "memId"))) mine.add(d);
        Collections.reverse(mine);
        JsonArray out = new JsonArray();
        for (JsonObject d : J.page(mine, r)) {
            out.add(J.obj("detail", J.s(d, "detail"), "updatetime", J.s(d, "updatetime"), "score", J.s(d, "score")));
        }
        return J.ok(out);
    }

    // ---------------- 地址

    static JsonElement saveAddress(Req r, Store s) {
        JsonObject me = r.me(s);
        String name = r.need("realname"), phone = r.need("mobilephone"), addr = r.need("address_info");
        if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        JsonObject a;
        if (r.str("id") != null) {
            a = s.table("addresses").get(r.str("id"));
            if (a == null || !J.s(me, "memId").equals(J.s(a, "memId"))) throw new Fail("地址不存在");
        } else {
            a = s.table("addresses").put(J.obj("id", s.newId("ad"), "memId", J.s(me, "memId")));
        }
        a.addProperty("realname", name);
        a.addProperty("mobilephone", phone);
        a.addProperty("address_info", addr);
        return J.ok("保存成功", J.arr(J.obj("id", J.s(a, "id"))));
    }

    static JsonElement addresses(Req r, Store s) {
        JsonObject me = r.me(s);
        JsonArray out = new JsonArray();
        for (JsonObject a : s.table("addresses").all()) {
            if (!J.s(me, "memId").equals(J.s(a, "memId"))) continue;
            out.add(J.obj("id", J.s(a, "id"), "realname", J.s(a, "realname"), "mobilephone", J.s(a, "mobilephone"),
                    "address_info", J.s(a, "address_info")));
        }
        return J.ok(out);
    }

    // ---------------- 成就

    /** 成就指标的当前值 */
    static int metric(Store s, String memId, String metric) {
        switch (metric == null ? "" : metric) {
            case "signDays":
                return streak(s, memId);
            case "shares":
                return Views.sharesOf(s, memId);
            case "follows":
                return Views.focusCount(s, memId);
            case "fans":
                return Views.fansCount(s, memId);
            case "likesReceived":
                return Views.likesReceived(s, memId);
            case "comments": {
                int n = 0;
                for (JsonObject c : s.table("copyComments").all()) if (memId.equals(J.s(c, "memId"))) n++;
                for (JsonObject c : s.table("artComments").all()) if (memId.equals(J.s(c, "memId"))) n++;
                return n;
            }
            case "recipes": {
                int n = 0;
                for (JsonObject a : s.publishedRecipes()) if (memId.equals(J.s(a, "memId"))) n++;
                return n;
            }
            default:
                return 0;
        }
    }

    static String achRecId(String memId, String achId) {
        return memId + "_" + achId;
    }

    static JsonObject achievementView(Store s, JsonObject a, String memId) {
        int target = Math.max(1, J.i(a, "target"));
        int val = metric(s, memId, J.s(a, "metric"));
        boolean done = val >= target || s.has("achievementClaims", memId, J.s(a, "achId"));
        boolean got = s.has("achievementClaims", memId, J.s(a, "achId"));
        JsonArray rec = J.arr(J.obj("dname", J.s(a, "achName"), "dVal", String.valueOf(Math.min(val, target)),
                "dCfgVal", String.valueOf(target), "sts", Views.flag(done)));
        return J.obj("achRecId", achRecId(memId, J.s(a, "achId")), "achName", J.s(a, "achName"),
                "describe", J.s(a, "describe", ""), "linkAct", a.get("linkAct"), "sts", Views.flag(done),
                "getSts", Views.flag(got), "expireTime", J.s(a, "expireTime", ""),
                "prizeType", J.s(a, "prizeType", "score"), "prizePic", J.s(a, "prizePic", ""),
                "prizeName", J.s(a, "prizeName", ""), "prizeCount", J.s(a, "prizeCount", "0"),
                "prizeAddr", J.s(a, "prizeAddr", ""), "recDetail", rec);
    }

    static JsonElement achievements(Req r, Store s) {
        JsonObject me = r.me(s);
        JsonArray out = new JsonArray();
        for (JsonObject a : s.table("achievements").all()) out.add(achievementView(s, a, J.s(me, "memId")));
        return J.ok(out);
    }

    /** 按 achRecId 找到自己的成就；未达成或已领取时失败 */
    static JsonObject claimable(Store s, JsonObject me, String achRecId) {
        String memId = J.s(me, "memId");
        if (!achRecId.startsWith(memId + "_")) throw new Fail("成就记录不存在");
        JsonObject a = s.table("achievements").get(achRecId.substring(memId.length() + 1));
        if (a == null) throw new Fail("成就记录不存在");
        JsonObject v = achievementView(s, a, memId);
        if (!"1".equals(J.s(v, "sts"))) throw new Fail("成就尚未达成");
        if ("1".equals(J.s(v, "getSts"))) throw new Fail("奖励已经领取过了");
        return a;
    }

    static JsonElement prizeGet(Req r, Store s) {
        JsonObject me = r.me(s);
        JsonObject a = claimable(s, me, r.need("achRecId"));
        if ("redeem".equals(J.s(a, "prizeType"))) throw new Fail("实物奖励请填写收货信息后领取");
        s.rel("achievementClaims").add(J.s(me, "memId") + "|" + J.s(a, "achId"));
        if ("score".equals(J.s(a, "prizeType"))) s.addScore(me, J.i(a, "prizeCount"), "成就奖励：" + J.s(a, "achName"));
        return J.ok("领取成功", null);
    }

    // ---------------- 兑换订单

    static JsonElement orders(Req r, Store s) {
        JsonObject me = r.me(s);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : s.table("orders").all()) if (J.s(me, "memId").equals(J.s(o, "memId"))) mine.add(o);
        Collections.reverse(mine);
        JsonArray out = new JsonArray();
        for (JsonObject o : J.page(mine, r)) {
            out.add(J.obj("orderId", J.s(o, "orderId"), "title", J.s(o, "title"), "img_url", J.s(o, "img_url"),
                    "created", J.s(o, "created"), "item_type", J.s(o, "item_type"),
                    "virtual_code", J.s(o, "virtual_code", ""), "score", J.s(o, "score")));
        }
        return J.ok(out);
    }

    static JsonElement express(Req r, Store s) {
        JsonObject me = r.me(s);
        JsonObject o = s.table("orders").get(r.need("orderId"));
        if (o == null || !J.s(me, "memId").equals(J.s(o, "memId"))) throw new Fail("订单不存在");
        if (!"实物".equals(J.s(o, "item_type"))) throw new Fail("虚拟商品无物流信息");
        return J.ok(J.arr(J.obj("realname", J.s(o, "realname"), "mobilephone", J.s(o, "mobilephone"),
                "address_info", J.s(o, "address_info"), "title", J.s(o, "title"), "img_url", J.s(o, "img_url"),
                "score", J.s(o, "score"), "exp_company", J.s(o, "exp_company", ""),
                "express_code", J.s(o, "express_code", ""), "express_info", J.array(o, "express_info"))));
    }

    /**
     * 兑换：有 achRecId 时为领取成就实物奖励（不扣积分），否则扣商品积分；库存减一。
     * 实物需收货人、电话、地址；虚拟商品生成券码。
     */
    static JsonElement submitOrder(Req r, Store s) {
        JsonObject me = r.me(s);
        String achRecId = r.str("achRecId");
        JsonObject ach = null;
        JsonObject g;
        if (achRecId != null) {
            ach = claimable(s, me, achRecId);
            g = goodsOrFail(s, r.str("redeem_id", J.s(ach, "prizeAddr")));
        } else {
            g = goodsOrFail(s, r.need("redeem_id"));
        }
        if (J.i(g, "num") <= 0) throw new Fail("库存不足");
        boolean real = "实物".equals(J.s(g, "item_type"));
        if (real) {
            r.need("realname");
            String phone = r.need("mobilephone");
            if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
            r.need("address_info");
        }
        if ("1".equals(J.s(g, "code_sts")) && r.str("code_img") == null) throw new Fail("请上传凭证图片");
        int price = ach != null ? 0 : J.i(g, "score");
        if (J.i(me, "score") < price) throw new Fail("积分不足");
        if (price > 0) s.addScore(me, -price, "兑换：" + J.s(g, "title"));
        if (ach != null) s.rel("achievementClaims").add(J.s(me, "memId") + "|" + J.s(ach, "achId"));
        J.inc(g, "num", -1);
        String code = real ? "" : String.format("%010d", (long) (s.random.nextDouble() * 1e10));
        JsonObject o = J.obj("orderId", s.newId("o"), "memId", J.s(me, "memId"), "redeem_id", J.s(g, "redeem_id"),
                "title", J.s(g, "title"), "img_url", J.s(g, "img_url"), "score", String.valueOf(price),
                "item_type", J.s(g, "item_type"), "created", s.now(), "virtual_code", code,
                "realname", r.str("realname"), "mobilephone", r.str("mobilephone"),
                "address_info", r.str("address_info"), "remark", r.str("remark"), "code_img", r.str("code_img"),
                "achRecId", achRecId, "express_info", real ? J.arr(J.obj("status", "已下单", "time", s.now(),
                        "context", "订单已提交，等待发货")) : new JsonArray());
        s.table("orders").put(o);
        return J.ok("兑换成功", J.arr(J.obj("virtual_code", code, "orderId", J.s(o, "orderId"))));
    }
}
