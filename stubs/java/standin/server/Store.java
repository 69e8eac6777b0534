/*
 * Stand-in for the app's own HTTP server: its in-memory data store, seeded from seed.json.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * 数据仓库。记录为 Gson JsonObject（字段名即接口 JSON 键），按表存放；关系（点赞、关注、收藏）为 "a|b" 字符串集合。
 * <p>
 * 表（主键）：members(memId) recipes(artId) shares(copyId，草稿 draft="1") copyComments(commentId) artComments(commentId)
 * topics(topicId) merchants(merchantId) associations(associationId) preferentials(preferentialId) tickets(code)
 * tasks(taskCfgId) taskRecords(taskDeRecId) evaluations(id) scoreGoods(redeem_id) orders(orderId) addresses(id)
 * scoreDetails(id) achievements(achId) messages(msgId) items(alias) carts(id) payOrders(orderNo) signs(memId)
 * assistances(id) invites(id) expOfficers(memId) channels(id) feedbacks(id) rewards(id) constants(key) moduleData(conCode)
 * <p>
 * 关系：copyLikes(memId|copyId) artLikes(memId|artId) artFavs(memId|artId) artCommentLikes(memId|commentId)
 * follows(memId|focusMemId) merchantFollows(memId|merchantId) achievementClaims(memId|achId)
 */
public class Store {
    /** 种子里有手机号的会员 */
    public static final String PHONE_MEMBER = "10001";

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * 一张表：主键 -> 记录（保持插入顺序）
     */
    public static class Table {
        public final String idKey;
        private final LinkedHashMap<String, JsonObject> rows = new LinkedHashMap<>();

        Table(String idKey) {
            this.idKey = idKey;
        }

        public JsonObject get(String id) {
            return id == null ? null : rows.get(id);
        }

        public JsonObject put(JsonObject row) {
            String id = J.s(row, idKey);
            if (id == null) throw new IllegalArgumentException("row without " + idKey + ": " + row);
            rows.put(id, row);
            return row;
        }

        public JsonObject remove(String id) {
            return rows.remove(id);
        }

        public List<JsonObject> all() {
            return new ArrayList<>(rows.values());
        }

        public int size() {
            return rows.size();
        }
    }

    /**
     * 上传的文件
     */
    public static class Upload {
        public final String name;
        public final String contentType;
        public final byte[] bytes;

        Upload(String name, String contentType, byte[] bytes) {
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final String[][] TABLES = {
            {"members", "memId"}, {"recipes", "artId"}, {"shares", "copyId"}, {"copyComments", "commentId"},
            {"artComments", "commentId"}, {"topics", "topicId"}, {"merchants", "merchantId"},
            {"associations", "associationId"}, {"preferentials", "preferentialId"}, {"tickets", "code"},
            {"tasks", "taskCfgId"}, {"taskRecords", "taskDeRecId"}, {"evaluations", "id"}, {"scoreGoods", "redeem_id"},
            {"orders", "orderId"}, {"addresses", "id"}, {"scoreDetails", "id"}, {"achievements", "achId"},
            {"messages", "msgId"}, {"items", "alias"}, {"carts", "id"}, {"payOrders", "orderNo"}, {"signs", "memId"},
            {"assistances", "id"}, {"invites", "id"}, {"expOfficers", "memId"}, {"channels", "id"},
            {"feedbacks", "id"}, {"rewards", "id"}, {"constants", "key"}, {"moduleData", "conCode"},
    };

    private static final String[] RELATIONS = {
            "copyLikes", "artLikes", "artFavs", "artCommentLikes", "follows", "merchantFollows", "achievementClaims",
    };

    private final Map<String, Table> tables = new LinkedHashMap<>();
    private final Map<String, Set<String>> relations = new LinkedHashMap<>();
    /** 登录验证码：手机号 -> 码 */
    public final Map<String, String> verifyCodes = new HashMap<>();
    /** 绑定手机验证码：手机号 -> 码 */
    public final Map<String, String> bindCodes = new HashMap<>();
    /** 上传文件：文件名 -> 内容 */
    public final Map<String, Upload> uploads = new LinkedHashMap<>();
    /** 收到的请求（cmd + 参数），便于测试检查 */
    public final List<JsonObject> log = new ArrayList<>();
    /** 测试可固定“今天”（签到等按天计算），null 为系统日期 */
    public LocalDate fixedToday;
    /** 服务地址（启动后设置），用于生成上传文件的 URL */
    public String baseUrl = "http://127.0.0.1/";

    final Random random = new Random(20201218L);
    private long seq = 100000;

    public Store() {
        for (String[] t : TABLES) tables.put(t[0], new Table(t[1]));
        for (String r : RELATIONS) relations.put(r, new LinkedHashSet<>());
    }

    public Table table(String name) {
        Table t = tables.get(name);
        if (t == null) throw new IllegalArgumentException("no table " + name);
        return t;
    }

    public Set<String> rel(String name) {
        Set<String> r = relations.get(name);
        if (r == null) throw new IllegalArgumentException("no relation " + name);
        return r;
    }

    public boolean has(String rel, String a, String b) {
        return a != null && b != null && rel(rel).contains(a + "|" + b);
    }

    /** 关系中以 a 开头的所有 b */
    public List<String> rightOf(String rel, String a) {
        List<String> out = new ArrayList<>();
        String p = a + "|";
        for (String x : rel(rel)) if (x.startsWith(p)) out.add(x.substring(p.length()));
        return out;
    }

    /** 关系中以 b 结尾的所有 a */
    public List<String> leftOf(String rel, String b) {
        List<String> out = new ArrayList<>();
        String s = "|" + b;
        for (String x : rel(rel)) if (x.endsWith(s)) out.add(x.substring(0, x.length() - s.length()));
        return out;
    }

    /** 测试读取下发的登录短信验证码 */
    public String verifyCode(String phone) {
        return verifyCodes.get(phone);
    }

    /** 测试读取下发的绑定手机验证码 */
    public String bindVerifyCode(String phone) {
        return bindCodes.get(phone);
    }

    public String newId(String prefix) {
        return prefix + (++seq);
    }

    public LocalDate today() {
        return fixedToday != null ? fixedToday : LocalDate.now();
    }

    public String now() {
        LocalDateTime t = LocalDateTime.now();
        if (fixedToday != null) t = fixedToday.atTime(t.toLocalTime());
        return t.format(TIME);
    }

    /** 常量（conType + conCode） */
    public JsonElement constant(String conType, String conCode) {
        JsonObject row = table("constants").get(conType + "|" + conCode);
        return row == null ? null : row.get("value");
    }

    public String fileUrl(String name) {
        return baseUrl + "files/" + name;
    }

    // ------------------------------------------------------------------ 种子

    /**
     * 从 class path 的 /seed.json 读取种子，找不到时读 stubs/data/seed.json
     */
    public static Store seeded() {
        Store s = new Store();
        try (InputStream in = open()) {
            s.load(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
        return s;
    }

    private static InputStream open() throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("/seed.json");
        if (in != null) return in;
        for (String p : new String[]{"stubs/data/seed.json", "/work/main/stubs/data/seed.json"}) {
            File f = new File(p);
            if (f.isFile()) return new FileInputStream(f);
        }
        throw new IOException("seed.json not found (class path /seed.json or stubs/data/seed.json)");
    }

    /**
     * 回到种子数据：清空所有表、关系、验证码、上传和请求记录后重新读入 seed.json（测试之间复位用）
     */
    public synchronized void reset() {
        for (Table t : tables.values()) t.rows.clear();
        for (Set<String> r : relations.values()) r.clear();
        verifyCodes.clear();
        bindCodes.clear();
        uploads.clear();
        log.clear();
        fixedToday = null;
        random.setSeed(20201218L);
        seq = 100000;
        try (InputStream in = open()) {
            load(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    public void load(JsonObject seed) {
        for (String key : seed.keySet()) {
            JsonElement e = seed.get(key);
            if (key.startsWith("_")) continue;
            if (relations.containsKey(key)) {
                for (JsonElement x : e.getAsJsonArray()) rel(key).add(x.getAsString());
            } else if ("constants".equals(key)) {
                for (JsonElement x : e.getAsJsonArray()) {
                    JsonObject c = x.getAsJsonObject().deepCopy();
                    c.addProperty("key", J.s(c, "conType") + "|" + J.s(c, "conCode"));
                    table("constants").put(c);
                }
            } else if ("moduleData".equals(key)) {
                JsonObject md = e.getAsJsonObject();
                for (String code : md.keySet()) {
                    table("moduleData").put(J.obj("conCode", code, "template", md.get(code).deepCopy()));
                }
            } else if (tables.containsKey(key)) {
                for (JsonElement x : e.getAsJsonArray()) table(key).put(x.getAsJsonObject().deepCopy());
            } else {
                throw new IllegalArgumentException("seed.json: unknown section " + key);
            }
        }
    }

    // ------------------------------------------------------------------ 常用查询

    public JsonObject member(String memId) {
        return table("members").get(memId);
    }

    public JsonObject memberOrFail(String memId) {
        JsonObject m = member(memId);
        if (m == null) throw new Fail("用户不存在");
        return m;
    }

    public JsonObject memberByPhone(String phone) {
        for (JsonObject m : table("members").all()) if (phone.equals(J.s(m, "cellphone"))) return m;
        return null;
    }

    /** 已发布的分享（非草稿、未删除），按时间倒序 */
    public List<JsonObject> publishedShares() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : table("shares").all()) if (!"1".equals(J.s(c, "draft"))) out.add(c);
        out.sort((a, b) -> J.s(b, "updateTime", "").compareTo(J.s(a, "updateTime", "")));
        return out;
    }

    /** 菜谱（已发布；用户创作的菜谱有封面和至少一步后才出现在列表里），按时间倒序 */
    public List<JsonObject> publishedRecipes() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : table("recipes").all()) {
            if ("0".equals(J.s(a, "sts"))) continue;
            if ("1".equals(J.s(a, "ugc")) && (J.s(a, "imageSrc") == null || J.array(a, "pages").size() == 0)) continue;
            out.add(a);
        }
        out.sort((a, b) -> J.s(b, "updatetime", "").compareTo(J.s(a, "updatetime", "")));
        return out;
    }

    /** 加/减积分并记一条积分明细 */
    public void addScore(JsonObject member, int delta, String detail) {
        int now = J.i(member, "score") + delta;
        if (now < 0) throw new Fail("积分不足");
        member.addProperty("score", String.valueOf(now));
        table("scoreDetails").put(J.obj("id", newId("sd"), "memId", J.s(member, "memId"), "detail", detail,
                "score", (delta >= 0 ? "+" : "") + delta, "updatetime", now()));
    }

    /** 给会员发一条系统消息 */
    public void message(String memId, String sendName, String content, JsonObject jump) {
        if (memId == null) return;
        table("messages").put(J.obj("msgId", newId("msg"), "memId", memId, "sendName", sendName,
                "sendTime", now(), "content", content, "jump", jump));
    }

    static List<JsonObject> sorted(Collection<JsonObject> rows, String key, boolean desc) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort((a, b) -> {
            int c = Double.compare(J.d(a, key), J.d(b, key));
            return desc ? -c : c;
        });
        return out;
    }

    static JsonArray rows(List<JsonObject> list) {
        return J.arr(list);
    }
}
