/*
 * Stand-in for the app's own HTTP server: the cmds of net/api/LocalCityApi.java, plus the merchant and association
 * info cmds of Api.java.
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
 * LocalCityApi.java 的各 cmd，和 Api.java 的 get_localCity_merchantInfo / get_localCity_associationInfo
 */
final class LocalCityCmds {
    private LocalCityCmds() {
    }

    static void register(Map<String, Cmd> m) {
        m.put("get_localCity_merchantInfo", (r, s) -> info(r, s, "merchantId"));
        m.put("get_localCity_associationInfo", (r, s) -> info(r, s, "associationId"));
        m.put("get_localCity_topic_pageData", (r, s) -> J.ok(CommunityCmds.topicPageData(r, s)));
        m.put("get_localCity_merchant_elecTicketList", LocalCityCmds::ticketList);
        m.put("op_localCity_merchant_managerAdd", LocalCityCmds::managerAdd);
        m.put("op_localCity_merchant_managerDel", LocalCityCmds::managerDel);
        m.put("get_localCity_merchant_managers", LocalCityCmds::managers);
        m.put("get_localCity_mem_merchantPreferential", LocalCityCmds::myCoupons);
    }

    static JsonElement info(Req r, Store s, String idKey) {
        JsonObject p = CommunityCmds.place(s, idKey, r.need(idKey));
        return J.ok(J.arr(Views.merchant(s, p, r.memId(), r.str("posLon"), r.str("posLat"))));
    }

    /** 商家成员（店员或管理员）才能看本店数据 */
    static JsonObject staffOf(Req r, Store s, String merchantId, boolean adminOnly) {
        JsonObject me = r.me(s);
        CommunityCmds.place(s, "merchantId", merchantId);
        if (!merchantId.equals(J.s(me, "merchantId"))) throw new Fail("不是本店成员");
        if (adminOnly && !"admin".equals(J.s(me, "user_type"))) throw new Fail("只有管理员可以操作");
        return me;
    }

    /** 核销记录：sts 为空时全部，0 未核销，1 已核销 */
    static JsonElement ticketList(Req r, Store s) {
        String merchantId = r.need("merchantId");
        staffOf(r, s, merchantId, false);
        String sts = r.str("sts");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : s.table("tickets").all()) {
            if (!merchantId.equals(J.s(t, "merchantId"))) continue;
            if (sts != null && !sts.equals(J.s(t, "sts"))) continue;
            list.add(t);
        }
        Collections.reverse(list);
        JsonArray out = new JsonArray();
        for (JsonObject t : J.page(list, r)) {
            JsonObject m = s.member(J.s(t, "memId"));
            JsonObject p = s.table("preferentials").get(J.s(t, "preferentialId"));
            out.add(J.obj("elecicketId", J.s(t, "elecicketId"), "memId", J.s(t, "memId"),
                    "preferentialId", J.s(t, "preferentialId"), "code", J.s(t, "code"), "sts", J.s(t, "sts"),
                    "createtime", J.s(t, "createtime"), "exchangeTime", J.s(t, "exchangeTime", ""),
                    "nickName", J.s(m, "nickName", ""), "avatarUrl", J.s(m, "avatarUrl", ""),
                    "name", J.s(p, "name", ""), "content", J.s(p, "content", "")));
        }
        return J.ok(J.obj("electicket", out));
    }

    static JsonElement managerAdd(Req r, Store s) {
        String merchantId = r.need("merchantId");
        staffOf(r, s, merchantId, true);
        String phone = r.need("cellphone").trim();
        JsonObject m = s.memberByPhone(phone);
        if (m == null) throw new Fail("该手机号未注册");
        if (J.s(m, "merchantId") != null) {
            throw new Fail(merchantId.equals(J.s(m, "merchantId")) ? "已经是本店成员" : "该用户已是其他商家成员");
        }
        m.addProperty("merchantId", merchantId);
        m.addProperty("user_type", "clerk");
        if (r.str("name") != null) m.addProperty("clerkName", r.str("name"));
        return J.ok("添加成功", null);
    }

    static JsonElement managerDel(Req r, Store s) {
        String merchantId = r.need("merchantId");
        JsonObject me = staffOf(r, s, merchantId, true);
        JsonObject m = s.memberOrFail(r.need("delMemId"));
        if (!merchantId.equals(J.s(m, "merchantId"))) throw new Fail("不是本店成员");
        if (m == me) throw new Fail("不能删除自己");
        m.remove("merchantId");
        m.remove("user_type");
        m.remove("clerkName");
        return J.ok("删除成功", null);
    }

    static JsonElement managers(Req r, Store s) {
        String merchantId = r.need("merchantId");
        staffOf(r, s, merchantId, false);
        JsonArray out = new JsonArray();
        for (JsonObject m : s.table("members").all()) {
            if (!merchantId.equals(J.s(m, "merchantId"))) continue;
            out.add(J.obj("memId", J.s(m, "memId"), "name", J.s(m, "clerkName", J.s(m, "nickName")),
                    "cellphone", J.s(m, "cellphone", ""), "user_type", J.s(m, "user_type", "clerk")));
        }
        return J.ok(J.obj("managers", out));
    }

    /** 我的优惠券：sts 为空全部，0 待使用，1 已使用，-1 已过期 */
    static JsonElement myCoupons(Req r, Store s) {
        JsonObject me = r.me(s);
        String sts = r.str("sts");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : s.table("tickets").all()) {
            if (!J.s(me, "memId").equals(J.s(t, "memId"))) continue;
            JsonObject p = s.table("preferentials").get(J.s(t, "preferentialId"));
            if (p == null) continue;
            JsonObject v = CommunityCmds.discountView(s, p, t, J.s(me, "memId"));
            if (sts != null && !sts.equals(J.s(v, "sts"))) continue;
            list.add(v);
        }
        Collections.reverse(list);
        return J.ok(J.arr(J.page(list, r)));
    }
}
