/*
 * Stand-in for the app's own HTTP server: the cmds of net/api/CommunityApi.java (topics, experience officers,
 * merchants and associations, coupons, tasks, assistance, rewards).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * CommunityApi.java 的各 cmd（sp_moduleData / get_constant 见 ApiCmds）
 */
final class CommunityCmds {
    private CommunityCmds() {
    }

    static void register(Map<String, Cmd> m) {
        m.put("get_random_recommStars", CommunityCmds::randomStars);
        m.put("get_localCity_expOfficer_joinData", CommunityCmds::expOfficerJoinData);
        m.put("get_localCity_expOfficerRank", CommunityCmds::expOfficerRank);
        m.put("op_mem_giveReward", CommunityCmds::giveReward);
        m.put("get_localCity_task_detailSts", CommunityCmds::taskState);
        m.put("get_topic_keyWords", CommunityCmds::topicKeyWords);
        m.put("op_topic_keyWordAdd", CommunityCmds::topicAdd);
        m.put("get_topic_pageData", CommunityCmds::topicPage);
        m.put("op_mem_getChatAbility", CommunityCmds::chatAbility);
        m.put("get_localCity_MerandAssRank", CommunityCmds::merAndAssRank);
        m.put("get_localCity_merchantRank", CommunityCmds::merchantRank);
        m.put("get_localCity_associationRank", CommunityCmds::associationRank);
        m.put("get_localCity_association_share", (r, s) -> placeShares(r, s, "associationId"));
        m.put("get_localCity_mem_associationTask", (r, s) -> placeTasks(r, s, "associationId"));
        m.put("get_localCity_merchant_elecTicketGetSts", CommunityCmds::ticketState);
        m.put("op_localCity_merchant_elecTicketGet", CommunityCmds::ticketGet);
        m.put("get_localCity_merchant_preferential", CommunityCmds::merchantPreferential);
        m.put("get_localCity_merchant_evaluation", CommunityCmds::evaluations);
        m.put("get_localCity_mem_focusMerchantList", CommunityCmds::focusMerchants);
        m.put("get_localCity_merchant_share", (r, s) -> placeShares(r, s, "merchantId"));
        m.put("get_localCity_mem_merchantTask", (r, s) -> placeTasks(r, s, "merchantId"));
        m.put("op_localCity_task_accept", CommunityCmds::taskAccept);
        m.put("op_localCity_task_check", CommunityCmds::taskCheck);
        m.put("op_localCity_mem_focusMerchant", CommunityCmds::focusMerchant);
        m.put("op_localCity_merchant_elecTicketExchg", CommunityCmds::ticketExchange);
        m.put("op_localCity_mem_assitance", CommunityCmds::memberAssist);
        m.put("op_localCity_association_assitance", (r, s) -> placeAssist(r, s, "associations", "associationId"));
        m.put("op_localCity_merchant_assitance", (r, s) -> placeAssist(r, s, "merchants", "merchantId"));
        m.put("get_artCopyLikeMems", CommunityCmds::likeMems);
        m.put("op_localCity_merchant_evaluationAdd", CommunityCmds::evaluationAdd);
        m.put("op_localCity_expOfficer_join", CommunityCmds::expOfficerJoin);
        m.put("op_localCity_merShareAdd", (r, s) -> placeShareAdd(r, s, "merchantId"));
        m.put("op_localCity_assShareAdd", (r, s) -> placeShareAdd(r, s, "associationId"));
    }

    /** 随机推荐达人：未关注的达人（不含自己），随机最多 6 个 */
    static JsonElement randomStars(Req r, Store s) {
        String me = r.memId();
        List<JsonObject> pool = new ArrayList<>();
        for (JsonObject m : s.table("members").all()) {
            String id = J.s(m, "memId");
            if (!"1".equals(J.s(m, "talent")) || id.equals(me) || s.has("follows", me, id)) continue;
            pool.add(m);
        }
        Collections.shuffle(pool, s.random);
        JsonArray out = new JsonArray();
        for (JsonObject m : pool.subList(0, Math.min(6, pool.size()))) out.add(Views.member(s, m, me));
        return J.ok(out);
    }

    static JsonElement expOfficerJoinData(Req r, Store s) {
        JsonObject me = r.me(s);
        JsonObject rec = s.table("expOfficers").get(J.s(me, "memId"));
        return J.ok(rec == null ? new JsonArray() : J.arr(rec.deepCopy()));
    }

    static JsonElement expOfficerJoin(Req r, Store s) {
        JsonObject me = r.me(s);
        String name = r.need("name").trim();
        if (s.table("expOfficers").get(J.s(me, "memId")) != null) throw new Fail("已经报名过了");
        s.table("expOfficers").put(J.obj("memId", J.s(me, "memId"), "name", name, "createtime", s.now()));
        if (J.s(me, "expOfficerHot") == null) me.addProperty("expOfficerHot", "0");
        return J.ok("报名成功", null);
    }

    /** 体验官排行：按热度；type 非空且不是 _all 时按会员的 officerType 过滤 */
    static JsonElement expOfficerRank(Req r, Store s) {
        String type = r.str("type");
        List<JsonObject> officers = new ArrayList<>();
        for (JsonObject o : s.table("expOfficers").all()) {
            JsonObject m = s.member(J.s(o, "memId"));
            if (m == null) continue;
            if (type != null && !"_all".equals(type) && !type.equals(J.s(m, "officerType"))) continue;
            officers.add(m);
        }
        officers = Store.sorted(officers, "expOfficerHot", true);
        JsonArray out = new JsonArray();
        for (JsonObject m : J.page(officers, r)) out.add(Views.member(s, m, r.memId()));
        return J.ok(out);
    }

    /** 打赏：从自己积分转给分享/菜谱作者 */
    static JsonElement giveReward(Req r, Store s) {
        JsonObject me = r.me(s);
        int n = r.integer("scoreCount", 0);
        if (n <= 0) throw new Fail("打赏积分必须大于0");
        String objId = r.need("objId");
        JsonObject obj = s.table("shares").get(objId);
        if (obj == null) obj = s.table("recipes").get(objId);
        if (obj == null) throw new Fail("打赏对象不存在");
        JsonObject author = s.memberOrFail(J.s(obj, "memId"));
        if (author == me) throw new Fail("不能打赏自己");
        s.addScore(me, -n, "打赏");
        s.addScore(author, n, "收到打赏");
        J.inc(obj, "rewardScore", n);
        s.table("rewards").put(J.obj("id", s.newId("rw"), "memId", J.s(me, "memId"), "objId", objId,
                "scoreCount", String.valueOf(n), "time", s.now()));
        s.message(J.s(author, "memId"), "系统通知", J.s(me, "nickName") + " 打赏了你" + n + "积分", null);
        return J.ok("打赏成功", null);
    }

    static JsonElement taskState(Req r, Store s) {
        JsonObject rec = s.table("taskRecords").get(r.need("taskDeRecId"));
        if (rec == null) throw new Fail("任务记录不存在");
        return J.ok(J.arr(J.obj("taskDeRecId", J.s(rec, "taskDeRecId"), "sts", J.s(rec, "sts"))));
    }

    // ---------------- 话题

    static JsonObject topicItem(Store s, JsonObject t) {
        JsonObject v = Views.topic(s, t);
        return J.obj("topicId", J.s(v, "topicId"), "keyWord", J.s(v, "keyWord"), "act", v.get("act"));
    }

    static JsonElement topicKeyWords(Req r, Store s) {
        JsonArray topics = new JsonArray();
        for (JsonObject t : s.table("topics").all()) topics.add(topicItem(s, t));
        return J.ok(J.arr(J.obj("topics", topics)));
    }

    static JsonElement topicAdd(Req r, Store s) {
        r.me(s);
        String kw = r.need("keyWord").trim().replaceFirst("^#", "");
        if (kw.isEmpty()) throw new Fail("话题不能为空");
        if (kw.length() > 20) throw new Fail("话题不能超过20个字");
        for (JsonObject t : s.table("topics").all()) {
            if (kw.equals(J.s(t, "keyWord"))) return J.ok(J.arr(J.obj("topicId", J.s(t, "topicId"), "keyWord", kw)));
        }
        JsonObject t = J.obj("topicId", s.newId("t"), "keyWord", kw, "detail", "", "topicType", "normal",
                "creator", r.memId());
        s.table("topics").put(t);
        return J.ok("创建成功", J.arr(J.obj("topicId", J.s(t, "topicId"), "keyWord", kw)));
    }

    /** 话题下的分享；typeSearch=hot 按点赞，否则按时间；key 过滤正文 */
    static List<JsonObject> topicShares(Store s, String topicId, String typeSearch, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : s.publishedShares()) {
            if (!Views.shareHasTopic(c, topicId)) continue;
            if (key != null && !J.s(c, "comment", "").contains(key)) continue;
            list.add(c);
        }
        if ("hot".equals(typeSearch)) list = Store.sorted(list, "likeCount", true);
        return list;
    }

    /** 话题排行：话题下分享获赞最多的会员 */
    static JsonArray topicRank(Store s, String topicId) {
        Map<String, Integer> hot = new java.util.LinkedHashMap<>();
        for (JsonObject c : topicShares(s, topicId, null, null)) {
            hot.merge(J.s(c, "memId"), J.i(c, "likeCount") + 1, Integer::sum);
        }
        List<Map.Entry<String, Integer>> es = new ArrayList<>(hot.entrySet());
        es.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> e : es) {
            JsonObject m = s.member(e.getKey());
            if (m == null) continue;
            out.add(J.obj("memId", e.getKey(), "nickname", J.s(m, "nickName"), "nickName", J.s(m, "nickName"),
                    "avatarUrl", J.s(m, "avatarUrl", ""), "hot", String.valueOf(e.getValue())));
        }
        return out;
    }

    static JsonObject topicPageData(Req r, Store s) {
        JsonObject t = s.table("topics").get(r.need("topicId"));
        if (t == null) throw new Fail("话题不存在");
        JsonObject td = Views.topic(s, t);
        td.add("ruleAct", t.has("ruleAct") ? t.get("ruleAct") : null);
        td.add("topImageAct", t.has("topImageAct") ? t.get("topImageAct") : null);
        td.add("rankMoreAct", Views.jump("lc_topicPage", "topicId", J.s(t, "topicId")));
        JsonArray objs = new JsonArray();
        for (JsonObject c : J.page(topicShares(s, J.s(t, "topicId"), r.str("typeSearch"), r.str("key")), r)) {
            objs.add(Views.share(s, c, r.memId()));
        }
        return J.obj("topicData", J.arr(td), "objs", objs, "objData", objs.deepCopy(),
                "rankData", topicRank(s, J.s(t, "topicId")));
    }

    static JsonElement topicPage(Req r, Store s) {
        return J.ok(J.arr(topicPageData(r, s)));
    }

    static JsonElement chatAbility(Req r, Store s) {
        JsonObject me = r.me(s);
        if (!"1".equals(J.s(me, "chatSts"))) {
            me.addProperty("chatSts", "1");
            me.addProperty("IMSig", "sig-" + J.s(me, "memId") + "-" + Integer.toHexString(s.random.nextInt()));
        }
        return J.ok("开通成功", J.obj("IMSig", J.s(me, "IMSig")));
    }

    // ---------------- 商家与团体

    static List<JsonObject> ranked(Store s, List<JsonObject> rows, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : Store.sorted(rows, "hot", true)) {
            if (key != null && !(J.s(p, "name", "") + J.s(p, "address", "")).contains(key)) continue;
            out.add(p);
        }
        return out;
    }

    static JsonArray rankPage(Req r, Store s, List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject p : J.page(rows, r)) {
            out.add(Views.merchant(s, p, r.memId(), r.str("posLon"), r.str("posLat")));
        }
        return out;
    }

    static JsonElement merAndAssRank(Req r, Store s) {
        List<JsonObject> all = s.table("merchants").all();
        all.addAll(s.table("associations").all());
        return J.ok(rankPage(r, s, ranked(s, all, r.str("key"))));
    }

    static JsonElement merchantRank(Req r, Store s) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : s.table("merchants").all()) {
            String type = r.str("type"), area = r.str("area");
            if (type != null && !"全部".equals(type) && !type.equals(J.s(p, "type"))) continue;
            if (area != null && !"全部".equals(area) && !area.equals(J.s(p, "area"))) continue;
            rows.add(p);
        }
        return J.ok(rankPage(r, s, ranked(s, rows, r.str("key"))));
    }

    static JsonElement associationRank(Req r, Store s) {
        return J.ok(rankPage(r, s, ranked(s, s.table("associations").all(), null)));
    }

    static JsonObject place(Store s, String idKey, String id) {
        JsonObject p = s.table("merchantId".equals(idKey) ? "merchants" : "associations").get(id);
        if (p == null) throw new Fail("merchantId".equals(idKey) ? "商家不存在" : "团体不存在");
        return p;
    }

    /** MerchantShareListBean：商家/团体发布的分享 */
    static JsonElement placeShares(Req r, Store s, String idKey) {
        String id = r.need(idKey);
        place(s, idKey, id);
        JsonArray out = new JsonArray();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : s.publishedShares()) if (id.equals(J.s(c, idKey))) list.add(c);
        for (JsonObject c : J.page(list, r)) out.add(Views.share(s, c, r.memId()));
        return J.ok(out);
    }

    static JsonObject taskView(Store s, JsonObject t, String memId) {
        JsonObject rec = null;
        for (JsonObject x : s.table("taskRecords").all()) {
            if (J.s(t, "taskCfgId").equals(J.s(x, "taskCfgId")) && memId != null && memId.equals(J.s(x, "memId"))) rec = x;
        }
        JsonArray details = new JsonArray();
        if (rec != null) details.add(J.obj("taskDeRecId", J.s(rec, "taskDeRecId"), "scanAct", scanAct(rec)));
        return J.obj("taskCfgId", J.s(t, "taskCfgId"), "name", J.s(t, "name"), "img", J.s(t, "img", ""),
                "describe", J.s(t, "describe", ""), "prizeText", J.s(t, "prizeText", ""),
                "sts", rec == null ? "" : J.s(rec, "sts"), "t_details", details);
    }

    /** 任务二维码内容：商家扫码核验 */
    static String scanAct(JsonObject rec) {
        return J.obj("loc", "lc_task_memCheck", "taskDeRecId", J.s(rec, "taskDeRecId")).toString();
    }

    static JsonElement placeTasks(Req r, Store s, String idKey) {
        String id = r.need(idKey);
        place(s, idKey, id);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : s.table("tasks").all()) if (id.equals(J.s(t, idKey))) list.add(t);
        JsonArray out = new JsonArray();
        for (JsonObject t : J.page(list, r)) out.add(taskView(s, t, r.memId()));
        return J.ok(out);
    }

    static JsonElement taskAccept(Req r, Store s) {
        JsonObject me = r.me(s);
        JsonObject t = s.table("tasks").get(r.need("taskCfgId"));
        if (t == null) throw new Fail("任务不存在");
        for (JsonObject x : s.table("taskRecords").all()) {
            if (J.s(t, "taskCfgId").equals(J.s(x, "taskCfgId")) && J.s(me, "memId").equals(J.s(x, "memId"))) {
                throw new Fail("已经领取过该任务");
            }
        }
        s.table("taskRecords").put(J.obj("taskDeRecId", s.newId("tr"), "taskCfgId", J.s(t, "taskCfgId"),
                "memId", J.s(me, "memId"), "sts", "0", "createtime", s.now()));
        return J.ok("领取成功", J.arr(taskView(s, t, J.s(me, "memId"))));
    }

    /** 商家员工扫码核验任务：标记完成并给会员发奖励积分 */
    static JsonElement taskCheck(Req r, Store s) {
        JsonObject me = r.me(s);
        JsonObject rec = s.table("taskRecords").get(r.need("taskDeRecId"));
        if (rec == null) throw new Fail("任务记录不存在");
        JsonObject t = s.table("tasks").get(J.s(rec, "taskCfgId"));
        String merchantId = J.s(t, "merchantId"), assId = J.s(t, "associationId");
        boolean staff = (merchantId != null && merchantId.equals(J.s(me, "merchantId")))
                || (assId != null && assId.equals(J.s(me, "associationId")));
        if (!staff) throw new Fail("无权核验该任务");
        if ("1".equals(J.s(rec, "sts"))) throw new Fail("该任务已完成");
        rec.addProperty("sts", "1");
        rec.addProperty("checkMemId", J.s(me, "memId"));
        rec.addProperty("checkTime", s.now());
        JsonObject member = s.member(J.s(rec, "memId"));
        int prize = J.i(t, "prizeScore");
        if (member != null && prize > 0) s.addScore(member, prize, "完成任务：" + J.s(t, "name"));
        s.message(J.s(rec, "memId"), "系统通知", "任务“" + J.s(t, "name") + "”已完成", null);
        return J.ok("核验成功", null);
    }

    // ---------------- 优惠券

    static JsonObject discountView(Store s, JsonObject p, JsonObject ticket, String memId) {
        JsonObject mer = s.table("merchants").get(J.s(p, "merchantId"));
        JsonObject mine = ticket;
        if (mine == null && memId != null) {
            for (JsonObject t : s.table("tickets").all()) {
                if (J.s(p, "preferentialId").equals(J.s(t, "preferentialId")) && memId.equals(J.s(t, "memId"))) mine = t;
            }
        }
        return J.obj("preferentialId", J.s(p, "preferentialId"), "merchantId", J.s(p, "merchantId"),
                "merchantName", J.s(mer, "name", ""), "merchantImg", J.s(mer, "img", ""),
                "name", J.s(p, "name"), "img", J.s(p, "img", ""), "content", J.s(p, "content", ""),
                "countLeft", J.s(p, "countLeft", "0"), "expireTime", J.s(p, "expireTime", ""),
                "sts", mine == null ? "" : ticketSts(s, mine, p), "getSts", Views.flag(mine != null),
                "electicketCode", mine == null ? "" : J.s(mine, "code"),
                "scanAct", mine == null ? "" : ticketScanAct(mine));
    }

    /** 券状态：0 未使用，1 已使用，-1 已过期 */
    static String ticketSts(Store s, JsonObject t, JsonObject p) {
        if ("1".equals(J.s(t, "sts"))) return "1";
        String exp = J.s(p, "expireTime");
        if (exp != null && exp.length() >= 10 && exp.substring(0, 10).compareTo(s.today().toString()) < 0) return "-1";
        return "0";
    }

    static String ticketScanAct(JsonObject t) {
        return J.obj("loc", "lc_merchant_ticketCheck", "exchgMemId", J.s(t, "memId"), "ticketCode", J.s(t, "code")).toString();
    }

    static JsonElement ticketState(Req r, Store s) {
        JsonObject t = s.table("tickets").get(r.need("electicketCode"));
        if (t == null) throw new Fail("券码不存在");
        JsonObject p = s.table("preferentials").get(J.s(t, "preferentialId"));
        return J.ok(J.arr(J.obj("electicketCode", J.s(t, "code"), "sts", ticketSts(s, t, p),
                "exchangeTime", J.s(t, "exchangeTime", ""))));
    }

    static JsonElement ticketGet(Req r, Store s) {
        JsonObject me = r.me(s);
        JsonObject p = s.table("preferentials").get(r.need("preferentialId"));
        if (p == null) throw new Fail("优惠不存在");
        for (JsonObject t : s.table("tickets").all()) {
            if (J.s(p, "preferentialId").equals(J.s(t, "preferentialId")) && J.s(me, "memId").equals(J.s(t, "memId"))) {
                throw new Fail("已经领取过了");
            }
        }
        String exp = J.s(p, "expireTime");
        if (exp != null && exp.length() >= 10 && exp.substring(0, 10).compareTo(s.today().toString()) < 0) {
            throw new Fail("优惠已过期");
        }
        if (J.i(p, "countLeft") <= 0) throw new Fail("优惠券已领完");
        J.inc(p, "countLeft", -1);
        String code;
        do {
            code = String.format("%08d", s.random.nextInt(100000000));
        } while (s.table("tickets").get(code) != null);
        JsonObject t = J.obj("code", code, "elecicketId", s.newId("et"), "preferentialId", J.s(p, "preferentialId"),
                "merchantId", J.s(p, "merchantId"), "memId", J.s(me, "memId"), "sts", "0", "createtime", s.now());
        s.table("tickets").put(t);
        return J.ok("领取成功", J.obj("electicketCode", code, "scanAct", ticketScanAct(t)));
    }

    static JsonElement merchantPreferential(Req r, Store s) {
        String id = r.need("merchantId");
        place(s, "merchantId", id);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : s.table("preferentials").all()) if (id.equals(J.s(p, "merchantId"))) list.add(p);
        JsonArray out = new JsonArray();
        for (JsonObject p : J.page(list, r)) out.add(discountView(s, p, null, r.memId()));
        return J.ok(out);
    }

    /** 商家员工核销会员的券 */
    static JsonElement ticketExchange(Req r, Store s) {
        JsonObject me = r.me(s);
        String scanner = r.str("scanMemId", J.s(me, "memId"));
        JsonObject staff = s.memberOrFail(scanner);
        JsonObject t = s.table("tickets").get(r.need("electicketCode"));
        if (t == null) throw new Fail("券码不存在");
        if (!r.need("exchgMemId").equals(J.s(t, "memId"))) throw new Fail("券码与会员不符");
        if (J.s(staff, "merchantId") == null || !J.s(staff, "merchantId").equals(J.s(t, "merchantId"))) {
            throw new Fail("非本店优惠券，无法核销");
        }
        JsonObject p = s.table("preferentials").get(J.s(t, "preferentialId"));
        String sts = ticketSts(s, t, p);
        if ("1".equals(sts)) throw new Fail("该券已核销");
        if ("-1".equals(sts)) throw new Fail("该券已过期");
        t.addProperty("sts", "1");
        t.addProperty("exchangeTime", s.now());
        t.addProperty("scanMemId", scanner);
        s.message(J.s(t, "memId"), "系统通知", "你的优惠券“" + J.s(p, "name") + "”已核销", null);
        return J.ok("核销成功", null);
    }

    // ---------------- 评价、关注、助力

    static JsonElement evaluations(Req r, Store s) {
        String id = r.need("merchantId");
        place(s, "merchantId", id);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : s.table("evaluations").all()) if (id.equals(J.s(e, "merchantId"))) list.add(e);
        Collections.reverse(list);
        JsonArray out = new JsonArray();
        for (JsonObject e : J.page(list, r)) {
            JsonObject m = s.member(J.s(e, "memId"));
            out.add(J.obj("id", J.s(e, "id"), "memId", J.s(e, "memId"), "nickname", J.s(m, "nickName", ""),
                    "nickName", J.s(m, "nickName", ""), "avatarUrl", J.s(m, "avatarUrl", ""),
                    "comment", J.s(e, "comment", ""), "imgs", J.array(e, "imgs"), "updateTime", J.s(e, "updateTime"),
                    "focusSts", Views.flag(s.has("follows", r.memId(), J.s(e, "memId")))));
        }
        return J.ok(out);
    }

    static JsonElement evaluationAdd(Req r, Store s) {
        JsonObject me = r.me(s);
        String id = r.need("merchantId");
        place(s, "merchantId", id);
        String comment = r.str("comment", "").trim();
        JsonArray imgs = J.parseArray(r.str("imgs"), "imgs");
        if (comment.isEmpty() && imgs.size() == 0) throw new Fail("请填写评价内容");
        s.table("evaluations").put(J.obj("id", s.newId("ev"), "merchantId", id, "memId", J.s(me, "memId"),
                "comment", comment, "imgs", imgs, "updateTime", s.now()));
        return J.ok("评价成功", null);
    }

    static JsonElement focusMerchants(Req r, Store s) {
        JsonObject me = r.me(s);
        List<String> ids = s.rightOf("merchantFollows", J.s(me, "memId"));
        Collections.reverse(ids);
        JsonArray out = new JsonArray();
        for (String id : J.page(ids, r)) {
            JsonObject p = s.table("merchants").get(id);
            if (p != null) out.add(Views.merchant(s, p, J.s(me, "memId"), r.str("posLon"), r.str("posLat")));
        }
        return J.ok(out);
    }

    static JsonElement focusMerchant(Req r, Store s) {
        JsonObject me = r.me(s);
        JsonObject p = place(s, "merchantId", r.need("merchantId"));
        boolean want = ApiCmds.on(r.need("sts"));
        ApiCmds.toggle(s, "merchantFollows", J.s(me, "memId"), J.s(p, "merchantId"), want, p, "fansCount");
        return J.ok(want ? "关注成功" : "已取消关注", J.obj("focusSts", Views.flag(want)));
    }

    /** 每人每天给同一对象助力一次，对象热度 +1 */
    static boolean assistOnce(Store s, String memId, String target) {
        String key = memId + "|" + target + "|" + s.today();
        for (JsonObject a : s.table("assistances").all()) if (key.equals(J.s(a, "key"))) return false;
        s.table("assistances").put(J.obj("id", s.newId("as"), "key", key, "memId", memId, "target", target,
                "time", s.now()));
        return true;
    }

    static JsonElement memberAssist(Req r, Store s) {
        JsonObject me = r.me(s);
        JsonObject tar = s.memberOrFail(r.need("assistanceMemId"));
        if (tar == me) throw new Fail("不能为自己助力");
        if (!assistOnce(s, J.s(me, "memId"), "mem:" + J.s(tar, "memId"))) throw new Fail("今天已经助力过了");
        J.inc(tar, "expOfficerHot", 1);
        return assisted(true, "助力成功", J.s(tar, "expOfficerHot"));
    }

    static JsonElement placeAssist(Req r, Store s, String table, String idKey) {
        JsonObject me = r.me(s);
        JsonObject p = place(s, idKey, r.need(idKey));
        if (!assistOnce(s, J.s(me, "memId"), idKey + ":" + J.s(p, idKey))) return assisted(false, "今天已经助力过了", null);
        J.inc(p, "hot", 1);
        return assisted(true, "助力成功", J.s(p, "hot"));
    }

    /** 助力结果：请求本身成功（code 1），rst 表示这次助力是否生效 */
    static JsonElement assisted(boolean effective, String msg, String hot) {
        JsonObject o = J.ok(msg, hot == null ? null : J.obj("hot", hot));
        o.addProperty("rst", Views.flag(effective));
        return o;
    }

    static JsonElement likeMems(Req r, Store s) {
        JsonObject c = ApiCmds.shareOrFail(s, r.need("copyId"));
        List<String> who = s.leftOf("copyLikes", J.s(c, "copyId"));
        Collections.reverse(who);
        JsonArray out = new JsonArray();
        for (String id : J.page(who, r)) {
            JsonObject m = s.member(id);
            if (m != null) out.add(J.obj("memId", id, "nickName", J.s(m, "nickName"), "avatarUrl", J.s(m, "avatarUrl", "")));
        }
        return J.ok(J.arr(J.obj("likeMems", out)));
    }

    /** 商家/团体账号发分享：须是该商家或团体的成员 */
    static JsonElement placeShareAdd(Req r, Store s, String idKey) {
        JsonObject me = r.me(s);
        String id = r.need(idKey);
        place(s, idKey, id);
        if (!id.equals(J.s(me, idKey))) throw new Fail("merchantId".equals(idKey) ? "只有本店成员可以发布" : "只有团体成员可以发布");
        JsonObject c = ApiCmds.newShare(s, J.s(me, "memId"));
        ApiCmds.fillShare(r, s, c);
        ApiCmds.checkPublishable(c);
        c.addProperty(idKey, id);
        s.table("shares").put(c);
        return J.ok("发布成功", J.arr(J.obj("copyId", J.s(c, "copyId"))));
    }
}
