/*
 * Stand-in for the app's own HTTP server: one server operation (a cmd value).
 */
package standin.server;

import com.google.gson.JsonElement;

/**
 * 一个 cmd 的处理：读请求、读写数据仓库，返回完整的 JSON 响应体
 */
@FunctionalInterface
interface Cmd {
    JsonElement run(Req req, Store store);
}
