/*
 * Stand-in for the app's own HTTP server: one parsed request (query + form + multipart fields, uploaded files).
 */
package standin.server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * 解析后的请求：参数合并自 query、urlencoded 表单与 multipart 文本字段
 */
public class Req {
    /**
     * 上传的文件部分
     */
    public static class Upload {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        public Upload(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final Map<String, String> params;
    private final List<Upload> files;

    Req(Map<String, String> params, List<Upload> files) {
        this.params = params;
        this.files = files;
    }

    public Map<String, String> params() {
        return params;
    }

    public List<Upload> files() {
        return files;
    }

    public String cmd() {
        return str("cmd");
    }

    /**
     * 参数值，缺失或空串时为 null
     */
    public String str(String key) {
        String v = params.get(key);
        return v == null || v.isEmpty() ? null : v;
    }

    public String str(String key, String def) {
        String v = str(key);
        return v == null ? def : v;
    }

    /**
     * 必填参数，缺失时失败
     */
    public String need(String key) {
        String v = str(key);
        if (v == null) throw new Fail("缺少参数 " + key);
        return v;
    }

    public int integer(String key, int def) {
        String v = str(key);
        if (v == null) return def;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail("参数 " + key + " 不是数字");
        }
    }

    public int page() {
        return Math.max(1, integer("page", 1));
    }

    public int count() {
        return Math.max(1, integer("count", 10));
    }

    /**
     * 请求者 memId（客户端登录后每个请求都会带上），未登录为 null
     */
    public String memId() {
        return str("memId");
    }

    /**
     * 请求者（可能为 null）；带了 memId 但查无此人时失败
     */
    public JsonObject viewer(Store store) {
        String id = memId();
        if (id == null) return null;
        JsonObject m = store.table("members").get(id);
        if (m == null) throw new Fail("用户不存在");
        return m;
    }

    /**
     * 必须登录的操作
     */
    public JsonObject me(Store store) {
        String id = memId();
        if (id == null) throw new Fail("请先登录");
        JsonObject m = store.table("members").get(id);
        if (m == null) throw new Fail("用户不存在");
        return m;
    }
}
