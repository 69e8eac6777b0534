/*
 * Stand-in for the app's own HTTP server: the cmds of net/api/Api.java (start, home, account, shares, recipes, uploads).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Api.java 的各 cmd
 */
final class ApiCmds {
    private ApiCmds() {
    }

    /** "1"/"true" 为开（点赞、关注、收藏的目标状态） */
    static boolean on(String v) {
        return "1".equals(v) || "true".equalsIgnoreCase(v);
    }

    static void register(Map<String, Cmd> m) {
        // ---------------- 启动链
        m.put("sp_version", ApiCmds::version);
        m.put("sp_constant", ApiCmds::spConstant);
        m.put("get_constant", ApiCmds::getConstant);
        m.put("op_chnl_setupLog", ApiCmds::setupLog);
        m.put("sp_moduleData", ApiCmds::moduleData);
        m.put("sp_indexData_app", (r, s) -> module(s, "indexData_app", r.memId()));
        m.put("sp_indexData_extend", ApiCmds::indexExtend);
        m.put("get_index_newArtRandom", ApiCmds::newArtRandom);
        m.put("sp_userInfo", ApiCmds::userInfo);
        m.put("get_memMsg_UpdateTime", ApiCmds::unreadMessages);
        // ---------------- 登录、账号
        m.put("op_login_sendVerifyCode", ApiCmds::sendLoginCode);
        m.put("op_login_verifyCode", ApiCmds::loginWithCode);
        m.put("op_login_soft", ApiCmds::touristLogin);
        m.put("op_mem_bindPhone_sendVerifyCode", ApiCmds::sendBindCode);
        m.put("op_mem_bindPhone_verifyCode", ApiCmds::bindPhone);
        m.put("op_mem_infoEdit", ApiCmds::infoEdit);
        m.put("op_task_suc", ApiCmds::taskSuc);
        m.put("get_memAssistanceRecord", ApiCmds::assistanceRecord);
        // ---------------- 其余
        m.put("op_opinionAdd", ApiCmds::feedback);
        m.put("op_art_artCommentLike", ApiCmds::artCommentLike);
        m.put("op_mem_focus", ApiCmds::follow);
        m.put("op_artLike", ApiCmds::artLike);
        m.put("op_mem_artFavorate", ApiCmds::artFavorite);
        m.put("get_mem_message", ApiCmds::messages);
        m.put("get_mem_focusList", ApiCmds::focusList);
        m.put("get_mem_fansList", ApiCmds::fansList);
        m.put("get_mem_tarActive", ApiCmds::tarActive);
        m.put("get_mem_focusActive", ApiCmds::focusActive);
        m.put("get_mem_likeCopyList", ApiCmds::likeCopyList);
        m.put("get_artList", ApiCmds::artList);
        m.put("get_artCopySingle", ApiCmds::shareSingle);
        m.put("get_artCopyComment", ApiCmds::shareComments);
        m.put("op_art_copyCommentAdd", ApiCmds::addShareComment);
        m.put("get_copies", (r, s) -> J.ok(J.arr(communityPage(r, s, false))));
        m.put("get_communityData", (r, s) -> J.ok(communityPage(r, s, false)));
        m.put("get_communityData_byTime", (r, s) -> J.ok(communityPage(r, s, true)));
        m.put("get_professors", ApiCmds::professors);
        m.put("get_mem_calendar", ApiCmds::calendar);
        m.put("get_art_byCookbooks", ApiCmds::cookingMode);
        m.put("get_videoList", ApiCmds::videoList);
        m.put("tools_uploadFile", ApiCmds::upload);
        m.put("op_shareAdd", ApiCmds::shareAdd);
        m.put("op_shareSave", ApiCmds::shareSave);
        m.put("op_shareDraft_save", ApiCmds::draftSave);
        m.put("op_art_copyAdd", ApiCmds::artCopyAdd);
        m.put("op_art_artCommentAdd", ApiCmds::addArtComment);
        m.put("op_art_artCommentDel", ApiCmds::delArtComment);
        m.put("op_art_copyCommentDel", ApiCmds::delShareComment);
        m.put("op_art_copyDel", ApiCmds::delShare);
        m.put("op_art_copyLike", ApiCmds::shareLike);
        m.put("op_shareDraft_del", ApiCmds::delDraft);
        m.put("get_mem_favorateArtList", ApiCmds::favoriteArts);
        m.put("op_yz_mem_buyItems", ApiCmds::buyItems);
        m.put("get_art_items", ApiCmds::artItems);
        m.put("get_draftCopySingle", ApiCmds::draftSingle);
        m.put("get_mem_draftCopyList", ApiCmds::draftList);
        m.put("get_art", ApiCmds::art);
        m.put("get_artCopyAndComment", ApiCmds::artCopyAndComment);
        m.put("op_pgc_cookbooks_save", ApiCmds::ugcSave);
        m.put("op_pgc_cookbooks_page_save", ApiCmds::ugcPageSave);
        m.put("op_pgc_cookbooks_page_del", ApiCmds::ugcPageDel);
        m.put("op_mem_share", ApiCmds::shareScore);
        m.put("createCookbookMp3_byPage", ApiCmds::pageMp3);
        m.put("get_yz_cartItemsCount", ApiCmds::cartCount);
        m.put("op_yz_mem_addItemsToCarts", ApiCmds::addToCart);
    }

    // =================================================================== 启动链

    static JsonElement version(Req r, Store s) {
        JsonElement v = s.constant("zms_config", "appVersion");
        if (v == null) throw new Fail("暂无版本信息");
        return v.deepCopy();
    }

    /** sp_constant：直接返回常量值本身（如开屏页 LaunchPageInfoRes） */
    static JsonElement spConstant(Req r, Store s) {
        JsonElement v = s.constant(r.need("conType"), r.need("conCode"));
        if (v == null) throw new Fail("常量不存在");
        return v.deepCopy();
    }

    /** get_constant：带 conCode 时 data 为该常量值；只带 conType 时 data 为该类型全部常量 [{conCode,conName,conVal}] */
    static JsonElement getConstant(Req r, Store s) {
        String type = r.need("conType");
        String code = r.str("conCode");
        if (code != null) {
            JsonElement v = s.constant(type, code);
            if (v == null) throw new Fail("常量不存在");
            return J.ok(v.deepCopy());
        }
        JsonArray out = new JsonArray();
        for (JsonObject c : s.table("constants").all()) {
            if (!type.equals(J.s(c, "conType"))) continue;
            out.add(J.obj("conCode", J.s(c, "conCode"), "conName", J.s(c, "conName", J.s(c, "conCode")),
                    "conVal", c.get("value").deepCopy()));
        }
        return J.ok(out);
    }

    static JsonElement setupLog(Req r, Store s) {
        String chnl = r.need("chnl");
        s.table("channels").put(J.obj("id", s.newId("ch"), "chnl", chnl, "memId", r.memId(), "time", s.now()));
        return J.ok("记录成功", null);
    }

    static JsonElement moduleData(Req r, Store s) {
        return module(s, r.need("conCode"), r.memId());
    }

    /** 按 conCode 展开模块模板（不带 BaseResponse 外壳） */
    static JsonElement module(Store s, String conCode, String viewer) {
        JsonObject row = s.table("moduleData").get(conCode);
        if (row == null) {
            JsonObject o = J.fail("模块不存在：" + conCode);
            o.add("boards", new JsonArray());
            return o;
        }
        JsonObject out = Views.expand(s, row.get("template"), viewer, null).getAsJsonObject();
        if (!out.has("code")) {
            out.addProperty("code", "1");
            out.addProperty("msg", "成功");
        }
        return out;
    }

    /** IndexDataExtendResp：配置常量 + 由商家数据得出的同城分类与区域 */
    static JsonElement indexExtend(Req r, Store s) {
        JsonElement base = s.constant("zms_config", "indexExtend");
        JsonObject ext = base == null ? new JsonObject() : base.getAsJsonObject().deepCopy();
        JsonElement ad = s.constant("zms_config", "startAd");
        if (ad != null && ad.isJsonObject()) {
            JsonObject a = ad.getAsJsonObject();
            if (a.has("startAd")) ext.add("startAd", a.get("startAd").deepCopy());
            if (a.has("startAdJump")) ext.add("startAdJump", a.get("startAdJump").deepCopy());
            ext.addProperty("startAdTime", J.i(a, "startAdTime"));
        }
        Set<String> types = new LinkedHashSet<>(), areas = new LinkedHashSet<>();
        for (JsonObject mer : s.table("merchants").all()) {
            if (J.s(mer, "type") != null) types.add(J.s(mer, "type"));
            if (J.s(mer, "area") != null) areas.add(J.s(mer, "area"));
        }
        ext.add("lc_merchantTypes", J.toJson(types));
        ext.add("lc_merchantAreas", J.toJson(areas));
        return J.obj("code", "1", "msg", "成功", "extend", J.arr(ext));
    }

    /** 随机新菜谱：每个服务实例内顺序固定（打乱一次），按页取 */
    static JsonElement newArtRandom(Req r, Store s) {
        List<JsonObject> arts = s.publishedRecipes();
        Collections.shuffle(arts, new java.util.Random(s.table("recipes").size() * 31L + 7));
        JsonArray out = new JsonArray();
        for (JsonObject a : J.page(arts, r)) out.add(Views.recipe(s, a, r.memId()));
        return J.ok(J.arr(J.obj("page", String.valueOf(r.page()), "articles", out)));
    }

    static JsonElement userInfo(Req r, Store s) {
        String tar = r.str("tarMemId", r.memId());
        if (tar == null) throw new Fail("请先登录");
        JsonObject m = s.memberOrFail(tar);
        return J.ok(J.arr(Views.userInfo(s, m, r.memId())));
    }

    static JsonElement unreadMessages(Req r, Store s) {
        JsonObject me = r.me(s);
        int n = 0;
        for (JsonObject msg : s.table("messages").all()) {
            if (J.s(me, "memId").equals(J.s(msg, "memId")) && !"1".equals(J.s(msg, "read"))) n++;
        }
        me.addProperty("msgCheckTime", s.now());
        return J.ok(J.arr(J.obj("msgCount", String.valueOf(n))));
    }

    // =================================================================== 登录、账号

    static String checkPhone(Req r) {
        String phone = r.need("phone").trim();
        if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        return phone;
    }

    static String newCode(Store s) {
        return String.format("%06d", s.random.nextInt(1000000));
    }

    static JsonElement sendLoginCode(Req r, Store s) {
        String phone = checkPhone(r);
        String code = newCode(s);
        s.verifyCodes.put(phone, code);
        return J.ok("验证码已发送", null);
    }

    /** 校验登录验证码；手机号下的账号列表（无账号时注册一个） */
    static JsonElement loginWithCode(Req r, Store s) {
        String phone = checkPhone(r);
        String code = r.need("verifyCode");
        String want = s.verifyCodes.get(phone);
        if (want == null) throw new Fail("请先获取验证码");
        if (!want.equals(code.trim())) throw new Fail("验证码错误");
        s.verifyCodes.remove(phone);
        JsonArray out = new JsonArray();
        for (JsonObject m : s.table("members").all()) {
            if (phone.equals(J.s(m, "cellphone"))) out.add(loginRes(m));
        }
        if (out.size() == 0) {
            JsonObject m = newMember(s, "用户" + phone.substring(7));
            m.addProperty("cellphone", phone);
            out.add(loginRes(m));
        }
        return J.ok("登录成功", out);
    }

    static JsonObject loginRes(JsonObject m) {
        return J.obj("memId", J.s(m, "memId"), "nickName", J.s(m, "nickName"), "avatarUrl", J.s(m, "avatarUrl", ""));
    }

    static JsonObject newMember(Store s, String nick) {
        JsonObject m = J.obj("memId", s.newId(""), "nickName", nick, "avatarUrl", "", "memLevel", "1",
                "score", "0", "createtime", s.now());
        return s.table("members").put(m);
    }

    /** 游客登录：按设备码找回或新建游客账号 */
    static JsonElement touristLogin(Req r, Store s) {
        String code = r.need("uniqueCode");
        JsonObject found = null;
        for (JsonObject m : s.table("members").all()) if (code.equals(J.s(m, "uniqueCode"))) found = m;
        boolean isNew = found == null;
        if (isNew) {
            found = newMember(s, "游客" + (code.length() > 4 ? code.substring(code.length() - 4) : code));
            found.addProperty("uniqueCode", code);
            found.addProperty("tourist", "1");
        }
        JsonObject o = J.obj("memId", J.s(found, "memId"), "p_openId", "", "username", J.s(found, "nickName"),
                "realname", "", "idno", "", "cellphone", J.s(found, "cellphone", ""), "loginIp", "127.0.0.1",
                "details", "", "newVisitor", isNew ? "1" : "0");
        return J.ok(J.arr(o));
    }

    static JsonElement sendBindCode(Req r, Store s) {
        String phone = checkPhone(r);
        s.memberOrFail(r.need("memId"));
        JsonObject other = s.memberByPhone(phone);
        if (other != null && !J.s(other, "memId").equals(r.memId())) throw new Fail("该手机号已绑定其他账号");
        s.bindCodes.put(phone, newCode(s));
        return J.ok("验证码已发送", null);
    }

    static JsonElement bindPhone(Req r, Store s) {
        String phone = checkPhone(r);
        JsonObject m = s.memberOrFail(r.need("memId"));
        String code = r.need("verifyCode");
        String want = s.bindCodes.get(phone);
        if (want == null) throw new Fail("请先获取验证码");
        if (!want.equals(code.trim())) throw new Fail("验证码错误");
        JsonObject other = s.memberByPhone(phone);
        if (other != null && other != m) throw new Fail("该手机号已绑定其他账号");
        s.bindCodes.remove(phone);
        m.addProperty("cellphone", phone);
        return J.ok("绑定成功", null);
    }

    static JsonElement infoEdit(Req r, Store s) {
        JsonObject me = r.me(s);
        String nick = r.str("nickName");
        if (r.params().containsKey("nickName") && (nick == null || nick.trim().isEmpty())) {
            throw new Fail("昵称不能为空");
        }
        if (nick != null && nick.length() > 30) throw new Fail("昵称不能超过30个字");
        for (String k : new String[]{"avatarUrl", "nickName", "sex", "country", "brief"}) {
            if (r.params().containsKey(k)) me.addProperty(k, r.params().get(k));
        }
        return J.ok("修改成功", null);
    }

    /** 助力：登录用户为邀请人助力一次，邀请人得积分；邀请人由 inviter_memId 给出，或（填写邀请码时）由 inviteCode 找到 */
    static JsonElement taskSuc(Req r, Store s) {
        JsonObject me = r.me(s);
        String inviterId = r.str("inviter_memId");
        JsonObject inviter;
        if (inviterId == null) {
            inviter = memberByInviteCode(s, r.need("inviteCode").trim());
            if (inviter == null) throw new Fail("邀请码不存在");
            inviterId = J.s(inviter, "memId");
        } else {
            inviter = s.memberOrFail(inviterId);
        }
        String myId = J.s(me, "memId");
        if (myId.equals(inviterId)) throw new Fail("不能为自己助力");
        for (JsonObject a : s.table("invites").all()) {
            if (myId.equals(J.s(a, "memId")) && inviterId.equals(J.s(a, "inviter_memId"))) {
                throw new Fail("已经助力过了");
            }
        }
        String inviteCode = r.str("inviteCode", J.s(inviter, "inviteCode", inviterId));
        s.table("invites").put(J.obj("id", s.newId("inv"), "memId", myId, "inviter_memId", inviterId,
                "inviteCode", inviteCode, "posLon", r.str("posLon"), "posLat", r.str("posLat"),
                "posName", r.str("posName"), "addrId", r.str("addrId"), "signatureStr", r.str("signatureStr"),
                "time", s.now()));
        int prize = assistPrize(s);
        s.addScore(inviter, prize, "好友助力");
        s.message(inviterId, "系统通知", J.s(me, "nickName") + " 为你助力，获得" + prize + "积分", Views.jump("taskIndex"));
        JsonObject o = J.obj("img", J.s(inviter, "avatarUrl", ""), "btnText", "我也要领积分",
                "act", Views.jump("taskIndex"), "inviter_memId", inviterId,
                "inviter_avatarUrl", J.s(inviter, "avatarUrl", ""), "inviter_nickname", J.s(inviter, "nickName"),
                "inviteCode", inviteCode, "inviteDescribe", "助力成功，" + J.s(inviter, "nickName") + " 获得" + prize + "积分");
        return J.ok("助力成功", J.arr(o));
    }

    /** 邀请码对应的会员（会员的 inviteCode，或直接填邀请人的 memId） */
    static JsonObject memberByInviteCode(Store s, String code) {
        for (JsonObject m : s.table("members").all()) {
            if (code.equalsIgnoreCase(J.s(m, "inviteCode", ""))) return m;
        }
        return s.member(code);
    }

    static int assistPrize(Store s) {
        JsonElement d = s.constant("zms_config", "index_delayWindow");
        if (d != null && d.isJsonObject() && J.s(d.getAsJsonObject(), "assistScore") != null) {
            return J.i(d.getAsJsonObject(), "assistScore");
        }
        return 10;
    }

    static JsonElement assistanceRecord(Req r, Store s) {
        String inviterId = r.need("inviter_memId");
        JsonObject inviter = s.memberOrFail(inviterId);
        JsonArray helped = new JsonArray();
        String me = r.memId();
        for (JsonObject a : s.table("invites").all()) {
            if (inviterId.equals(J.s(a, "inviter_memId")) && me != null && me.equals(J.s(a, "memId"))) {
                helped.add(J.obj("nickName", J.s(inviter, "nickName")));
            }
        }
        JsonElement bg = s.constant("zms_config", "assistanceBackImage");
        JsonObject o = J.obj("backImage", bg == null ? "" : bg.getAsString(),
                "inviterData", J.arr(J.obj("avatarUrl", J.s(inviter, "avatarUrl", ""), "nickName", J.s(inviter, "nickName"))),
                "assistanceData", helped);
        return J.ok(J.arr(o));
    }

    // =================================================================== 其余

    static JsonElement feedback(Req r, Store s) {
        String content = r.need("content");
        s.table("feedbacks").put(J.obj("id", s.newId("fb"), "memId", r.memId(), "content", content,
                "contact", r.str("contact"), "time", s.now()));
        return J.ok("感谢您的反馈", null);
    }

    static JsonElement artCommentLike(Req r, Store s) {
        JsonObject me = r.me(s);
        String id = r.need("artCommentId");
        JsonObject c = s.table("artComments").get(id);
        if (c == null) throw new Fail("评论不存在");
        toggle(s, "artCommentLikes", J.s(me, "memId"), id, on(r.need("likeSts")), c, "likeCount");
        return J.ok(J.obj("likeCount", J.s(c, "likeCount")));
    }

    /** 改关系并同步计数；状态未变时不重复计数 */
    static void toggle(Store s, String rel, String a, String b, boolean want, JsonObject counted, String key) {
        String k = a + "|" + b;
        boolean had = s.rel(rel).contains(k);
        if (want && !had) {
            s.rel(rel).add(k);
            if (counted != null) J.inc(counted, key, 1);
        } else if (!want && had) {
            s.rel(rel).remove(k);
            if (counted != null) J.inc(counted, key, -1);
        }
    }

    static JsonElement follow(Req r, Store s) {
        JsonObject me = r.me(s);
        String tar = r.need("focusMemId");
        s.memberOrFail(tar);
        if (tar.equals(J.s(me, "memId"))) throw new Fail("不能关注自己");
        boolean want = on(r.need("sts"));
        boolean had = s.has("follows", J.s(me, "memId"), tar);
        toggle(s, "follows", J.s(me, "memId"), tar, want, null, null);
        if (want && !had) s.message(tar, "系统通知", J.s(me, "nickName") + " 关注了你", Views.jumpUser(J.s(me, "memId")));
        return J.ok(want ? "关注成功" : "已取消关注", J.obj("focusSts", Views.flag(want)));
    }

    static JsonElement artLike(Req r, Store s) {
        JsonObject me = r.me(s);
        JsonObject a = recipeOrFail(s, r.need("artId"));
        toggle(s, "artLikes", J.s(me, "memId"), J.s(a, "artId"), on(r.need("likeSts")), a, "likeCount");
        return J.ok(J.obj("likeCount", J.s(a, "likeCount")));
    }

    static JsonElement artFavorite(Req r, Store s) {
        JsonObject me = r.me(s);
        JsonObject a = recipeOrFail(s, r.need("artId"));
        boolean want = on(r.need("favSts"));
        toggle(s, "artFavs", J.s(me, "memId"), J.s(a, "artId"), want, a, "favoriteCount");
        return J.ok(want ? "收藏成功" : "已取消收藏", J.obj("favoriteCount", J.s(a, "favoriteCount")));
    }

    static JsonObject recipeOrFail(Store s, String artId) {
        JsonObject a = s.table("recipes").get(artId);
        if (a == null) throw new Fail("菜谱不存在");
        return a;
    }

    static JsonObject shareOrFail(Store s, String copyId) {
        JsonObject c = s.table("shares").get(copyId);
        if (c == null || "1".equals(J.s(c, "draft"))) throw new Fail("分享不存在或已删除");
        return c;
    }

    /** 系统消息（读过即标记已读），最新在前 */
    static JsonElement messages(Req r, Store s) {
        JsonObject me = r.me(s);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject msg : s.table("messages").all()) if (J.s(me, "memId").equals(J.s(msg, "memId"))) mine.add(msg);
        Collections.reverse(mine);
        JsonArray out = new JsonArray();
        for (JsonObject msg : J.page(mine, r)) {
            msg.addProperty("read", "1");
            out.add(J.obj("msgId", J.s(msg, "msgId"), "sendName", J.s(msg, "sendName"), "sendTime", J.s(msg, "sendTime"),
                    "content", J.s(msg, "content"), "jump", msg.get("jump")));
        }
        return J.ok(J.arr(J.obj("page", String.valueOf(r.page()), "messages", out)));
    }

    static JsonElement focusList(Req r, Store s) {
        String tar = r.str("tarMemId", r.memId());
        if (tar == null) throw new Fail("请先登录");
        s.memberOrFail(tar);
        List<String> ids = s.rightOf("follows", tar);
        Collections.reverse(ids);
        JsonArray out = new JsonArray();
        for (String id : J.page(ids, r)) out.add(Views.member(s, id, r.memId()));
        return J.ok(J.arr(J.obj("page", String.valueOf(r.page()), "focusMemList", out)));
    }

    static JsonElement fansList(Req r, Store s) {
        String tar = r.str("tarMemId", r.memId());
        if (tar == null) throw new Fail("请先登录");
        s.memberOrFail(tar);
        List<String> ids = s.leftOf("follows", tar);
        Collections.reverse(ids);
        JsonArray out = new JsonArray();
        for (String id : J.page(ids, r)) out.add(Views.member(s, id, r.memId()));
        return J.ok(J.arr(J.obj("page", r.page(), "fansMemList", out)));
    }

    /** 会员动态：分享 + 菜谱，按时间倒序；key 过滤正文；order=hot 按点赞 */
    static List<JsonObject> activities(Store s, Set<String> memIds, String key, String order) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.publishedShares()) {
            if (memIds.contains(J.s(c, "memId"))) out.add(Views.active(s, c, false));
        }
        for (JsonObject a : s.publishedRecipes()) {
            if (memIds.contains(J.s(a, "memId"))) out.add(Views.active(s, a, true));
        }
        if (key != null) {
            out.removeIf(o -> !(J.s(o, "mainText", "") + J.s(o, "artTitle", "")).contains(key));
        }
        if ("hot".equals(order) || "like".equals(order)) {
            out = Store.sorted(out, "likeCount", true);
        } else {
            out.sort((a, b) -> J.s(b, "updatetime", "").compareTo(J.s(a, "updatetime", "")));
        }
        return out;
    }

    static JsonElement tarActive(Req r, Store s) {
        String tar = r.str("tarMemId", r.memId());
        // 未登录看"我的分享"：空列表（客户端据此提示登录）
        if (tar == null) return J.ok(J.arr(J.obj("actives", new JsonArray())));
        s.memberOrFail(tar);
        Set<String> ids = new LinkedHashSet<>();
        ids.add(tar);
        List<JsonObject> all = activities(s, ids, r.str("key"), r.str("order"));
        return J.ok(J.arr(J.obj("actives", J.arr(J.page(all, r)))));
    }

    static JsonElement focusActive(Req r, Store s) {
        // 未登录的人谁也没关注：空的一页
        JsonObject me = r.viewer(s);
        Set<String> ids = me == null ? new LinkedHashSet<>() : new LinkedHashSet<>(s.rightOf("follows", J.s(me, "memId")));
        List<JsonObject> all = activities(s, ids, null, null);
        return J.ok(J.arr(J.obj("actives", J.arr(J.page(all, r)))));
    }

    static JsonElement likeCopyList(Req r, Store s) {
        JsonObject me = r.me(s);
        List<String> ids = s.rightOf("copyLikes", J.s(me, "memId"));
        Collections.reverse(ids);
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) {
            JsonObject c = s.table("shares").get(id);
            if (c != null && !"1".equals(J.s(c, "draft"))) out.add(Views.share(s, c, J.s(me, "memId")));
        }
        return J.ok(J.arr(J.obj("copies", J.arr(J.page(out, r)))));
    }

    static JsonElement artList(Req r, Store s) {
        String tag = r.need("tagId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : s.publishedRecipes()) {
            if (J.strings(a, "tagIds").contains(tag)) out.add(Views.recipe(s, a, r.memId()));
        }
        return J.ok(J.arr(J.obj("articles", J.arr(J.page(out, r)))));
    }

    static JsonElement shareSingle(Req r, Store s) {
        JsonObject c = s.table("shares").get(r.need("copyId"));
        if (c == null || "1".equals(J.s(c, "draft"))) return J.ok("分享不存在或已删除", new JsonArray());
        J.inc(c, "visitCount", 1);
        return J.ok(J.arr(shareDetail(s, c, r.memId())));
    }

    /** ShareDetailResp：分享视图，title 为关联菜谱的名称（无关联菜谱时为空） */
    static JsonObject shareDetail(Store s, JsonObject c, String viewer) {
        JsonObject o = Views.share(s, c, viewer);
        JsonObject art = J.s(c, "artId") == null ? null : s.table("recipes").get(J.s(c, "artId"));
        o.addProperty("title", art == null ? "" : J.s(art, "shortTitle1", ""));
        return o;
    }

    static JsonElement shareComments(Req r, Store s) {
        String copyId = r.need("copyId");
        shareOrFail(s, copyId);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : s.table("copyComments").all()) if (copyId.equals(J.s(c, "copyId"))) all.add(c);
        Collections.reverse(all);
        JsonArray out = new JsonArray();
        for (JsonObject c : J.page(all, r)) out.add(Views.copyComment(s, c));
        return J.ok(J.arr(J.obj("page", String.valueOf(r.page()), "maxCount", String.valueOf(all.size()), "comments", out)));
    }

    static JsonElement addShareComment(Req r, Store s) {
        JsonObject me = r.me(s);
        JsonObject share = shareOrFail(s, r.need("copyId"));
        String text = r.need("comment").trim();
        if (text.isEmpty()) throw new Fail("评论内容不能为空");
        String replyId = r.str("replyCommentId");
        if (replyId != null && s.table("copyComments").get(replyId) == null) throw new Fail("回复的评论不存在");
        JsonObject c = J.obj("commentId", s.newId("cc"), "copyId", J.s(share, "copyId"), "memId", J.s(me, "memId"),
                "comment", text, "replyMemId", r.str("replyMemId"), "replyNickName", r.str("replyNickName"),
                "replyCommentId", replyId, "updateTime", s.now());
        s.table("copyComments").put(c);
        J.inc(share, "commentCount", 1);
        String notify = r.str("replyMemId", J.s(share, "memId"));
        if (!notify.equals(J.s(me, "memId"))) {
            s.message(notify, "评论通知", J.s(me, "nickName") + " 评论了你：" + text, Views.jumpShare(J.s(share, "copyId")));
        }
        return J.ok("评论成功", J.arr(Views.copyComment(s, c)));
    }

    /** 社区流（RecommendListResp）：分享，热度（点赞）或时间排序 */
    static JsonObject communityPage(Req r, Store s, boolean byTime) {
        List<JsonObject> shares = s.publishedShares();
        if (!byTime) shares = Store.sorted(shares, "likeCount", true);
        JsonArray out = new JsonArray();
        for (JsonObject c : J.page(shares, r)) out.add(Views.share(s, c, r.memId()));
        return J.obj("page", String.valueOf(r.page()), "communityData", out);
    }

    /** 达人列表（TalentBean）：有作品的达人，objs 为其分享 */
    static JsonElement professors(Req r, Store s) {
        List<JsonObject> talents = new ArrayList<>();
        for (JsonObject m : s.table("members").all()) if ("1".equals(J.s(m, "talent"))) talents.add(m);
        JsonArray out = new JsonArray();
        for (JsonObject m : J.page(talents, r)) {
            JsonObject o = Views.member(s, m, r.memId());
            JsonArray objs = new JsonArray();
            for (JsonObject c : s.publishedShares()) {
                if (J.s(m, "memId").equals(J.s(c, "memId")) && objs.size() < 6) {
                    objs.add(J.obj("img", Views.shareCover(c), "act", Views.jumpShare(J.s(c, "copyId"))));
                }
            }
            o.add("objs", objs);
            o.addProperty("type", objs.size() >= 3 ? "v005" : "v004");
            out.add(o);
        }
        return J.ok(out);
    }

    static JsonElement calendar(Req r, Store s) {
        String tar = r.str("tarMemId", r.memId());
        if (tar == null) throw new Fail("缺少参数 tarMemId");
        s.memberOrFail(tar);
        String month = r.need("month").replace("-", "");
        Set<String> ids = new LinkedHashSet<>();
        ids.add(tar);
        JsonArray out = new JsonArray();
        for (JsonObject a : activities(s, ids, null, null)) {
            if (J.s(a, "timeId", "").startsWith(month)) out.add(a);
        }
        return J.ok(J.arr(J.obj("calendarEles", out)));
    }

    static JsonElement cookingMode(Req r, Store s) {
        JsonObject a = recipeOrFail(s, r.need("artId"));
        JsonArray attrs = new JsonArray();
        for (JsonElement e : J.array(a, "attrs")) {
            JsonObject x = e.getAsJsonObject();
            attrs.add(J.obj("attrcode", J.s(x, "attrCode", J.s(x, "attrcode")), "attrName", J.s(x, "attrName"),
                    "attrValue", J.s(x, "attrValue")));
        }
        List<JsonObject> pages = new ArrayList<>();
        for (JsonElement e : J.array(a, "pages")) pages.add(e.getAsJsonObject());
        pages.sort((x, y) -> Integer.compare(stepNo(x), stepNo(y)));
        JsonArray pageData = new JsonArray();
        for (JsonObject p : pages) {
            pageData.add(J.obj("artPageId", J.s(p, "artPageId"), "orderstr", J.s(p, "orderstr"),
                    "imageSrc", J.s(p, "imageSrc", ""), "textBody", p.get("textBody"),
                    "soundSrc", J.array(p, "soundSrc")));
        }
        return J.ok(J.obj("artId", J.s(a, "artId"), "title", J.s(a, "shortTitle1"), "imageSrc", J.s(a, "imageSrc", ""),
                "attrData", attrs, "pageData", pageData));
    }

    /** 步骤序号：orderstr 为 "2" 或 "02/05"（第 2 步，共 5 步） */
    static int stepNo(JsonObject page) {
        String o = J.s(page, "orderstr", "");
        int slash = o.indexOf('/');
        try {
            return Integer.parseInt((slash < 0 ? o : o.substring(0, slash)).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonElement videoList(Req r, Store s) {
        String tag = r.str("tagId");
        String first = r.str("videoId");
        List<JsonObject> vids = new ArrayList<>();
        for (JsonObject a : s.publishedRecipes()) {
            if (J.s(a, "videoSrc") == null) continue;
            if (tag != null && !J.strings(a, "tagIds").contains(tag)) continue;
            if (first != null && first.equals(J.s(a, "artId"))) vids.add(0, a);
            else vids.add(a);
        }
        JsonArray out = new JsonArray();
        for (JsonObject a : J.page(vids, r)) out.add(Views.recipe(s, a, r.memId()));
        return J.ok(J.arr(J.obj("videos", out)));
    }

    /** 保存上传文件，返回可由本服务访问的 URL */
    static String storeUpload(Store s, Req.Upload f) {
        String name = s.newId("f") + "_" + f.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        s.uploads.put(name, new Store.Upload(name, f.contentType, f.bytes));
        return s.fileUrl(name);
    }

    static JsonElement upload(Req r, Store s) {
        if (r.files().isEmpty()) throw new Fail("没有上传文件");
        JsonArray out = new JsonArray();
        for (Req.Upload f : r.files()) {
            out.add(J.obj("fileUrl", storeUpload(s, f), "orderStr", r.str("orderStr", ""), "field", f.field));
        }
        return J.ok("上传成功", out);
    }

    // ---------------- 分享发布 / 草稿

    /** 从表单字段填分享内容（type imageUrl videoUrl comment topics pos* artId） */
    static void fillShare(Req r, Store s, JsonObject c) {
        String type = r.str("type", "image");
        c.addProperty("type", type);
        c.add("imgUrl", J.parseArray(r.str("imageUrl"), "imageUrl"));
        c.add("videoUrl", J.parseArray(r.str("videoUrl"), "videoUrl"));
        c.addProperty("comment", r.str("comment", ""));
        JsonArray topics = new JsonArray();
        for (JsonElement e : J.parseArray(r.str("topics"), "topics")) {
            JsonObject t = e.getAsJsonObject();
            String id = J.s(t, "topicId");
            JsonObject known = s.table("topics").get(id);
            if (known == null) throw new Fail("话题不存在");
            topics.add(J.obj("topicId", id, "keyWord", J.s(known, "keyWord")));
        }
        c.add("topics", topics);
        for (String k : new String[]{"posLon", "posLat", "posName", "artId"}) {
            if (r.str(k) != null) c.addProperty(k, r.str(k));
        }
        if (r.str("artId") != null && s.table("recipes").get(r.str("artId")) == null) throw new Fail("菜谱不存在");
        c.addProperty("updateTime", s.now());
    }

    static void checkPublishable(JsonObject c) {
        if (J.array(c, "imgUrl").size() == 0 && J.array(c, "videoUrl").size() == 0
                && J.s(c, "comment", "").trim().isEmpty()) {
            throw new Fail("请添加图片、视频或文字");
        }
    }

    static JsonObject newShare(Store s, String memId) {
        return J.obj("copyId", s.newId("c"), "memId", memId, "likeCount", "0", "commentCount", "0",
                "visitCount", "0", "sts", "1", "delicateSts", "0", "createTime", s.now());
    }

    static JsonElement shareAdd(Req r, Store s) {
        JsonObject me = r.me(s);
        JsonObject c = newShare(s, J.s(me, "memId"));
        fillShare(r, s, c);
        checkPublishable(c);
        s.table("shares").put(c);
        return J.ok("发布成功", J.arr(J.obj("copyId", J.s(c, "copyId"))));
    }

    static JsonObject ownShare(Req r, Store s, JsonObject me) {
        JsonObject c = s.table("shares").get(r.need("copyId"));
        if (c == null) throw new Fail("分享不存在或已删除");
        if (!J.s(me, "memId").equals(J.s(c, "memId"))) throw new Fail("无权操作他人的分享");
        return c;
    }

    static JsonElement shareSave(Req r, Store s) {
        JsonObject me = r.me(s);
        JsonObject c = ownShare(r, s, me);
        fillShare(r, s, c);
        checkPublishable(c);
        return J.ok("修改成功", J.arr(J.obj("copyId", J.s(c, "copyId"))));
    }

    /** publishSts=0 存草稿；publishSts=1 发布草稿 */
    static JsonElement draftSave(Req r, Store s) {
        JsonObject me = r.me(s);
        JsonObject c;
        if (r.str("copyId") != null) {
            c = ownShare(r, s, me);
        } else {
            c = newShare(s, J.s(me, "memId"));
        }
        fillShare(r, s, c);
        boolean publish = "1".equals(r.str("publishSts"));
        if (publish) {
            checkPublishable(c);
            c.remove("draft");
        } else {
            c.addProperty("draft", "1");
        }
        s.table("shares").put(c);
        return J.ok(publish ? "发布成功" : "已保存到草稿箱", J.arr(J.obj("copyId", J.s(c, "copyId"))));
    }

    /** 菜谱“作业”：每次传一张图，同一 uuid 的图归入同一分享 */
    static JsonElement artCopyAdd(Req r, Store s) {
        JsonObject me = r.me(s);
        JsonObject art = recipeOrFail(s, r.need("artId"));
        if (r.files().isEmpty()) throw new Fail("没有上传图片");
        String uuid = r.str("uuid");
        JsonObject c = null;
        if (uuid != null) {
            for (JsonObject x : s.table("shares").all()) if (uuid.equals(J.s(x, "uuid"))) c = x;
        }
        if (c == null) {
            c = newShare(s, J.s(me, "memId"));
            c.addProperty("type", "image");
            c.addProperty("artId", J.s(art, "artId"));
            c.add("imgUrl", new JsonArray());
            if (uuid != null) c.addProperty("uuid", uuid);
        }
        for (Req.Upload f : r.files()) c.getAsJsonArray("imgUrl").add(storeUpload(s, f));
        if (r.str("comment") != null) c.addProperty("comment", r.str("comment"));
        for (String k : new String[]{"posLon", "posLat", "posName"}) {
            if (r.str(k) != null) c.addProperty(k, r.str(k));
        }
        c.addProperty("updateTime", s.now());
        s.table("shares").put(c);
        return J.ok("上传成功", J.arr(J.obj("copyId", J.s(c, "copyId"))));
    }

    static JsonElement addArtComment(Req r, Store s) {
        JsonObject me = r.me(s);
        JsonObject a = recipeOrFail(s, r.need("artId"));
        String text = r.need("comment").trim();
        if (text.isEmpty()) throw new Fail("评论内容不能为空");
        JsonObject c = J.obj("commentId", s.newId("ac"), "artId", J.s(a, "artId"), "memId", J.s(me, "memId"),
                "comment", text, "likeCount", "0", "updateTime", s.now());
        s.table("artComments").put(c);
        J.inc(a, "commentCount", 1);
        JsonObject view = Views.artComment(s, c, J.s(me, "memId"));
        return J.ok("评论成功", J.arr(view));
    }

    static JsonElement delArtComment(Req r, Store s) {
        JsonObject me = r.me(s);
        JsonObject c = s.table("artComments").get(r.need("artCommentId"));
        if (c == null) throw new Fail("评论不存在");
        if (!J.s(me, "memId").equals(J.s(c, "memId"))) throw new Fail("只能删除自己的评论");
        s.table("artComments").remove(J.s(c, "commentId"));
        JsonObject a = s.table("recipes").get(J.s(c, "artId"));
        if (a != null) J.inc(a, "commentCount", -1);
        return J.ok("删除成功", null);
    }

    static JsonElement delShareComment(Req r, Store s) {
        JsonObject me = r.me(s);
        JsonObject c = s.table("copyComments").get(r.need("copyCommentId"));
        if (c == null) throw new Fail("评论不存在");
        JsonObject share = s.table("shares").get(J.s(c, "copyId"));
        String myId = J.s(me, "memId");
        if (!myId.equals(J.s(c, "memId")) && (share == null || !myId.equals(J.s(share, "memId")))) {
            throw new Fail("只能删除自己的评论");
        }
        s.table("copyComments").remove(J.s(c, "commentId"));
        if (share != null) J.inc(share, "commentCount", -1);
        return J.ok("删除成功", null);
    }

    static JsonElement delShare(Req r, Store s) {
        JsonObject me = r.me(s);
        JsonObject c = ownShare(r, s, me);
        s.table("shares").remove(J.s(c, "copyId"));
        for (JsonObject cc : s.table("copyComments").all()) {
            if (J.s(c, "copyId").equals(J.s(cc, "copyId"))) s.table("copyComments").remove(J.s(cc, "commentId"));
        }
        s.rel("copyLikes").removeIf(k -> k.endsWith("|" + J.s(c, "copyId")));
        return J.ok("删除成功", null);
    }

    static JsonElement shareLike(Req r, Store s) {
        JsonObject me = r.me(s);
        JsonObject c = shareOrFail(s, r.need("copyId"));
        boolean want = on(r.need("likeSts"));
        boolean had = s.has("copyLikes", J.s(me, "memId"), J.s(c, "copyId"));
        toggle(s, "copyLikes", J.s(me, "memId"), J.s(c, "copyId"), want, c, "likeCount");
        if (want && !had && !J.s(c, "memId").equals(J.s(me, "memId"))) {
            s.message(J.s(c, "memId"), "点赞通知", J.s(me, "nickName") + " 赞了你的分享", Views.jumpShare(J.s(c, "copyId")));
        }
        return J.ok(J.obj("likeCount", J.s(c, "likeCount"), "likeSts", Views.flag(want)));
    }

    static JsonElement delDraft(Req r, Store s) {
        JsonObject me = r.me(s);
        JsonObject c = ownShare(r, s, me);
        if (!"1".equals(J.s(c, "draft"))) throw new Fail("草稿不存在");
        s.table("shares").remove(J.s(c, "copyId"));
        return J.ok("删除成功", null);
    }

    static JsonElement favoriteArts(Req r, Store s) {
        JsonObject me = r.me(s);
        List<String> ids = s.rightOf("artFavs", J.s(me, "memId"));
        Collections.reverse(ids);
        JsonArray out = new JsonArray();
        for (String id : J.page(ids, r)) {
            JsonObject a = s.table("recipes").get(id);
            if (a != null) out.add(Views.recipe(s, a, J.s(me, "memId")));
        }
        return J.ok(J.arr(J.obj("page", String.valueOf(r.page()), "articles", out)));
    }

    // ---------------- 商品（有赞）

    static JsonObject itemById(Store s, String itemId) {
        for (JsonObject it : s.table("items").all()) {
            if (itemId.equals(J.s(it, "item_id")) || itemId.equals(J.s(it, "alias"))) return it;
        }
        return null;
    }

    /** itemList = [{"item_id","sku_id","num"}] */
    static List<JsonObject> parseItemList(Store s, String text) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : J.parseArray(text, "itemList")) {
            JsonObject x = e.getAsJsonObject();
            String id = J.s(x, "item_id");
            JsonObject it = id == null ? null : itemById(s, id);
            if (it == null) throw new Fail("商品不存在");
            int num = Math.max(1, J.i(x, "num"));
            String skuId = J.s(x, "sku_id", "");
            int price = J.i(it, "price");
            JsonArray skus = J.array(it, "skus");
            if (skus.size() > 0) {
                JsonObject sku = null;
                for (JsonElement k : skus) if (skuId.equals(J.s(k.getAsJsonObject(), "sku_id"))) sku = k.getAsJsonObject();
                if (sku == null) throw new Fail("请选择商品规格");
                price = J.i(sku, "price");
            }
            out.add(J.obj("item", it, "sku_id", skuId, "num", num, "price", price));
        }
        if (out.isEmpty()) throw new Fail("请选择商品");
        return out;
    }

    static JsonElement buyItems(Req r, Store s) {
        JsonObject me = r.me(s);
        List<JsonObject> lines = parseItemList(s, r.need("itemList"));
        int total = 0;
        for (JsonObject l : lines) total += J.i(l, "price") * J.i(l, "num");
        String no = s.newId("yz");
        s.table("payOrders").put(J.obj("orderNo", no, "memId", J.s(me, "memId"), "lines", J.arr(lines),
                "total", String.valueOf(total), "time", s.now()));
        return J.obj("code", "1", "msg", "下单成功",
                "data", J.obj("orderNo", no, "payUrl", s.baseUrl + "pay?orderNo=" + no));
    }

    static JsonElement artItems(Req r, Store s) {
        JsonObject a = recipeOrFail(s, r.need("artId"));
        JsonArray items = new JsonArray();
        for (String id : J.strings(a, "itemIds")) {
            JsonObject it = itemById(s, id);
            if (it != null) items.add(it.deepCopy());
        }
        return J.ok(J.arr(J.obj("items", items)));
    }

    static JsonElement cartCount(Req r, Store s) {
        JsonObject me = r.me(s);
        int n = 0;
        for (JsonObject c : s.table("carts").all()) if (J.s(me, "memId").equals(J.s(c, "memId"))) n += J.i(c, "num");
        return J.ok(J.obj("count", String.valueOf(n)));
    }

    static JsonElement addToCart(Req r, Store s) {
        JsonObject me = r.me(s);
        for (JsonObject l : parseItemList(s, r.need("itemList"))) {
            String itemId = J.s(l.getAsJsonObject("item"), "item_id", J.s(l.getAsJsonObject("item"), "alias"));
            String key = J.s(me, "memId") + "|" + itemId + "|" + J.s(l, "sku_id");
            JsonObject c = s.table("carts").get(key);
            if (c == null) {
                c = s.table("carts").put(J.obj("id", key, "memId", J.s(me, "memId"), "item_id", itemId,
                        "sku_id", J.s(l, "sku_id"), "num", "0"));
            }
            J.inc(c, "num", J.i(l, "num"));
        }
        return J.ok("已加入购物车", null);
    }

    // ---------------- 草稿

    static JsonElement draftSingle(Req r, Store s) {
        JsonObject me = r.me(s);
        JsonObject c = ownShare(r, s, me);
        if (!"1".equals(J.s(c, "draft"))) throw new Fail("草稿不存在");
        return J.ok(J.arr(shareDetail(s, c, J.s(me, "memId"))));
    }

    static JsonElement draftList(Req r, Store s) {
        JsonObject me = r.me(s);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : s.table("shares").all()) {
            if ("1".equals(J.s(c, "draft")) && J.s(me, "memId").equals(J.s(c, "memId"))) mine.add(c);
        }
        mine.sort((a, b) -> J.s(b, "updateTime", "").compareTo(J.s(a, "updateTime", "")));
        JsonArray out = new JsonArray();
        for (JsonObject c : J.page(mine, r)) {
            out.add(J.obj("copyId", J.s(c, "copyId"), "mainText", J.s(c, "comment", ""), "type", J.s(c, "type"),
                    "imgUrl", J.array(c, "imgUrl"), "updatetime", J.s(c, "updateTime")));
        }
        return J.ok(J.arr(J.obj("copies", out)));
    }

    // ---------------- 菜谱详情

    static JsonElement art(Req r, Store s) {
        JsonObject a = s.table("recipes").get(r.need("artId"));
        if (a == null) return J.ok("菜谱不存在", new JsonArray());
        J.inc(a, "visitCount", 1);
        JsonObject o = Views.recipe(s, a, r.memId());
        o.addProperty("content", J.s(a, "content", ugcContent(a)));
        o.addProperty("sts", J.s(a, "sts", "1"));
        JsonArray com = new JsonArray();
        for (JsonObject x : s.publishedRecipes()) {
            if (x == a || com.size() >= 4) continue;
            boolean related = false;
            for (String t : J.strings(x, "tagIds")) if (J.strings(a, "tagIds").contains(t)) related = true;
            if (related) com.add(J.obj("artId", J.s(x, "artId"), "shortTitle1", J.s(x, "shortTitle1"),
                    "imageSrc", J.s(x, "imageSrc", "")));
        }
        o.add("comArticles", com);
        return J.ok(J.arr(o));
    }

    /** 用户上传的菜谱（无 content）的正文：故事、用料、步骤（按序号）、小贴士 */
    static String ugcContent(JsonObject a) {
        StringBuilder sb = new StringBuilder();
        String tips = "";
        for (JsonElement e : J.array(a, "attrs")) {
            JsonObject x = e.getAsJsonObject();
            String code = J.s(x, "attrCode", ""), value = J.s(x, "attrValue", "");
            if (value.isEmpty()) continue;
            if ("mainMaterial".equals(code)) {
                sb.append("<h3>").append(esc(J.s(x, "attrName", "用料"))).append("</h3>");
                for (String food : value.split(",")) sb.append("<p>").append(esc(food.replace("-", " "))).append("</p>");
            } else if ("tips".equals(code)) {
                tips = "<h3>" + esc(J.s(x, "attrName", "小贴士")) + "</h3><p>" + esc(value) + "</p>";
            } else {
                sb.append("<p>").append(esc(value)).append("</p>");
            }
        }
        List<JsonObject> pages = new ArrayList<>();
        for (JsonElement e : J.array(a, "pages")) pages.add(e.getAsJsonObject());
        pages.sort((x, y) -> Integer.compare(stepNo(x), stepNo(y)));
        for (JsonObject p : pages) {
            sb.append("<p>").append(stepNo(p)).append(". ").append(esc(J.s(p, "textBody", ""))).append("</p>");
            if (J.s(p, "imageSrc") != null) sb.append("<img src=\"").append(esc(J.s(p, "imageSrc"))).append("\"/>");
        }
        return sb.append(tips).toString();
    }

    static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** 菜谱下的作业（分享）与评论，按时间倒序混排 */
    static JsonElement artCopyAndComment(Req r, Store s) {
        String artId = r.need("artId");
        recipeOrFail(s, artId);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : s.publishedShares()) {
            if (!artId.equals(J.s(c, "artId"))) continue;
            JsonObject m = s.member(J.s(c, "memId"));
            all.add(J.obj("msgId", J.s(c, "copyId"), "msgType", "copy", "memId", J.s(c, "memId"),
                    "nickName", J.s(m, "nickName", ""), "avatarUrl", J.s(m, "avatarUrl", ""),
                    "memLevel", J.s(m, "memLevel", "1"), "comment", J.s(c, "comment", ""),
                    "imgUrl", J.array(c, "imgUrl"), "updateTime", J.s(c, "updateTime"),
                    "likeCount", J.s(c, "likeCount", "0"), "likeSts", Views.flag(s.has("copyLikes", r.memId(), J.s(c, "copyId"))),
                    "officalReplyNickname", "", "officalReplyComment", ""));
        }
        for (JsonObject c : s.table("artComments").all()) {
            if (artId.equals(J.s(c, "artId"))) all.add(Views.artComment(s, c, r.memId()));
        }
        all.sort((a, b) -> J.s(b, "updateTime", "").compareTo(J.s(a, "updateTime", "")));
        return J.ok(J.arr(J.obj("page", String.valueOf(r.page()), "maxCount", String.valueOf(all.size()),
                "comments", J.arr(J.page(all, r)))));
    }

    // ---------------- UGC 菜谱

    static JsonObject ownRecipe(Store s, JsonObject me, String artId) {
        JsonObject a = recipeOrFail(s, artId);
        if (!J.s(me, "memId").equals(J.s(a, "memId"))) throw new Fail("无权编辑他人的菜谱");
        return a;
    }

    static JsonElement ugcSave(Req r, Store s) {
        JsonObject me = r.me(s);
        String title = r.need("title").trim();
        if (title.isEmpty()) throw new Fail("请填写菜谱名称");
        JsonObject a;
        if (r.str("artId") != null) {
            a = ownRecipe(s, me, r.str("artId"));
        } else {
            a = J.obj("artId", s.newId("a"), "memId", J.s(me, "memId"), "sts", "1", "visitCount", "0",
                    "likeCount", "0", "commentCount", "0", "favoriteCount", "0", "pages", new JsonArray(),
                    "tagIds", new JsonArray(), "ugc", "1");
            // 先于菜谱保存的步骤（不带 artId，预览页发布）归入新菜谱
            if (me.has("ugcPendingPages")) a.add("pages", me.remove("ugcPendingPages"));
        }
        a.addProperty("shortTitle1", title);
        if (r.str("imageSrc") != null) a.addProperty("imageSrc", r.str("imageSrc"));
        if (r.str("attrContent") != null) {
            JsonArray attrs = J.parseArray(r.str("attrContent"), "attrContent");
            a.add("attrs", attrs);
            StringBuilder sb = new StringBuilder();
            for (JsonElement e : attrs) {
                JsonObject x = e.getAsJsonObject();
                if (sb.length() > 0) sb.append(' ');
                sb.append(J.s(x, "attrValue", ""));
            }
            a.addProperty("shortTitle2", sb.toString());
        }
        a.addProperty("updatetime", s.now());
        s.table("recipes").put(a);
        return J.ok("保存成功", J.arr(J.obj("artId", J.s(a, "artId"))));
    }

    static JsonObject findPage(Store s, String artPageId) {
        for (JsonObject a : s.table("recipes").all()) {
            for (JsonElement p : J.array(a, "pages")) {
                if (artPageId.equals(J.s(p.getAsJsonObject(), "artPageId"))) {
                    return J.obj("art", a, "page", p);
                }
            }
        }
        return null;
    }

    static JsonElement ugcPageSave(Req r, Store s) {
        JsonObject me = r.me(s);
        JsonObject a;
        JsonArray pages;
        if (r.str("artId") != null) {
            a = ownRecipe(s, me, r.str("artId"));
            if (!a.has("pages")) a.add("pages", new JsonArray());
            pages = a.getAsJsonArray("pages");
        } else {
            // 还没有菜谱：步骤先记在会员名下，下一次新建菜谱时归入
            a = null;
            if (!me.has("ugcPendingPages")) me.add("ugcPendingPages", new JsonArray());
            pages = me.getAsJsonArray("ugcPendingPages");
        }
        JsonObject page = null;
        if (r.str("artPageId") != null) {
            for (JsonElement p : pages) {
                if (r.str("artPageId").equals(J.s(p.getAsJsonObject(), "artPageId"))) page = p.getAsJsonObject();
            }
            if (page == null) throw new Fail("步骤不存在");
        } else {
            page = J.obj("artPageId", s.newId("p"), "soundSrc", new JsonArray());
            pages.add(page);
        }
        page.addProperty("orderstr", r.str("orderStr", String.valueOf(pages.size())));
        if (r.str("imageSrc") != null) page.addProperty("imageSrc", r.str("imageSrc"));
        if (r.params().containsKey("textBody")) page.addProperty("textBody", r.params().get("textBody"));
        // 新步骤有说明时生成语音；改已有步骤的说明后由客户端调 createCookbookMp3_byPage 重新生成
        if (r.str("artPageId") == null && !J.s(page, "textBody", "").isEmpty()) voices(s, page);
        if (a != null) a.addProperty("updatetime", s.now());
        return J.ok("保存成功", J.arr(J.obj("artPageId", J.s(page, "artPageId"))));
    }

    static JsonElement ugcPageDel(Req r, Store s) {
        JsonObject me = r.me(s);
        JsonObject found = findPage(s, r.need("artPageId"));
        if (found == null) throw new Fail("步骤不存在");
        JsonObject a = found.getAsJsonObject("art");
        if (!J.s(me, "memId").equals(J.s(a, "memId"))) throw new Fail("无权编辑他人的菜谱");
        a.getAsJsonArray("pages").remove(found.get("page"));
        return J.ok("删除成功", null);
    }

    /** 分享到微信加积分：每天最多 3 次 */
    static JsonElement shareScore(Req r, Store s) {
        JsonObject me = r.me(s);
        String today = s.today().toString();
        if (!today.equals(J.s(me, "shareScoreDay"))) {
            me.addProperty("shareScoreDay", today);
            me.addProperty("shareScoreTimes", "0");
        }
        if (J.i(me, "shareScoreTimes") >= 3) return J.ok("今日分享积分已领完", null);
        J.inc(me, "shareScoreTimes", 1);
        s.addScore(me, 5, "分享");
        return J.ok("分享成功，积分+5", J.obj("score", "5"));
    }

    /** 给步骤重新生成语音（男声、女声） */
    static JsonElement pageMp3(Req r, Store s) {
        JsonObject found = findPage(s, r.need("artPageId"));
        if (found == null) throw new Fail("步骤不存在");
        JsonArray snd = voices(s, found.getAsJsonObject("page"));
        return J.ok("生成成功", snd);
    }

    /** 语音：每种声音一段静音 WAV（长度与文字成正比），挂到步骤的 soundSrc [{name,src}] */
    static JsonArray voices(Store s, JsonObject page) {
        String text = J.s(page, "textBody", "");
        int seconds = Math.max(1, Math.min(30, text.length() / 5));
        JsonArray snd = new JsonArray();
        for (String voice : new String[]{"男声", "女声"}) {
            String name = s.newId("voice") + ".wav";
            s.uploads.put(name, new Store.Upload(name, "audio/wav", silentWav(seconds)));
            snd.add(J.obj("name", voice, "src", s.fileUrl(name)));
        }
        page.add("soundSrc", snd);
        return snd;
    }

    static byte[] silentWav(int seconds) {
        int rate = 8000, n = rate * seconds;
        byte[] b = new byte[44 + n];
        java.nio.ByteBuffer bb = java.nio.ByteBuffer.wrap(b).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        bb.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        bb.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8);
        bb.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 44; i < b.length; i++) b[i] = (byte) 128;
        return b;
    }
}
