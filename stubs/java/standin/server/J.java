/*
 * Stand-in for the app's own HTTP server: small Gson JSON helpers.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * JSON 小工具：响应外壳、取值、计数、分页
 */
public final class J {
    private J() {
    }

    static final Gson GSON = new Gson();

    /**
     * {"code":"1","msg":msg,"data":data}
     */
    public static JsonObject ok(String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    public static JsonObject ok(JsonElement data) {
        return ok("成功", data);
    }

    public static JsonObject fail(String msg) {
        return fail("0", msg);
    }

    public static JsonObject fail(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    /**
     * obj("k1", v1, "k2", v2 ...)：值可为 String/Number/Boolean/JsonElement/Collection，null 则不写
     */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    public static void put(JsonObject o, String k, Object v) {
        if (v == null) return;
        o.add(k, toJson(v));
    }

    public static JsonElement toJson(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(toJson(x));
            return a;
        }
        return GSON.toJsonTree(v);
    }

    public static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add(toJson(x));
        return a;
    }

    public static JsonArray arr(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement x : items) a.add(x);
        return a;
    }

    /**
     * 字符串值（数字也转成字符串），缺失为 null
     */
    public static String s(JsonObject o, String k) {
        if (o == null) return null;
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) return e.getAsString();
        return e.toString();
    }

    public static String s(JsonObject o, String k, String def) {
        String v = s(o, k);
        return v == null ? def : v;
    }

    public static int i(JsonObject o, String k) {
        String v = s(o, k);
        if (v == null || v.isEmpty()) return 0;
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double d(JsonObject o, String k) {
        String v = s(o, k);
        if (v == null || v.isEmpty()) return 0;
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 计数字段加 delta（以字符串保存），不小于 0，返回新值
     */
    public static int inc(JsonObject o, String k, int delta) {
        int n = Math.max(0, i(o, k) + delta);
        o.addProperty(k, String.valueOf(n));
        return n;
    }

    public static List<String> strings(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(k);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.getAsString());
        }
        return out;
    }

    public static JsonArray array(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /**
     * 把客户端传来的 JSON 数组字符串（如 ["a","b"]）解析为数组；非法时失败
     */
    public static JsonArray parseArray(String text, String param) {
        if (text == null) return new JsonArray();
        try {
            JsonElement e = com.google.gson.JsonParser.parseString(text);
            if (e.isJsonArray()) return e.getAsJsonArray();
        } catch (RuntimeException ignore) {
        }
        throw new Fail("参数 " + param + " 格式错误");
    }

    /**
     * 第 page 页（从 1 开始），每页 count 条
     */
    public static <T> List<T> page(List<T> all, int page, int count) {
        int from = (page - 1) * count;
        if (from >= all.size() || from < 0) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
    }

    public static <T> List<T> page(List<T> all, Req req) {
        return page(all, req.page(), req.count());
    }

    public static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    /**
     * 把 src 的字段合并进 dst（src 优先）
     */
    public static JsonObject merge(JsonObject dst, JsonObject src) {
        if (src != null) for (String k : src.keySet()) dst.add(k, src.get(k).deepCopy());
        return dst;
    }
}
