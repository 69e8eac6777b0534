/*
 * Stand-in for the app's own HTTP server: multipart/form-data body parsing.
 */
package standin.server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 解析 multipart/form-data：文本字段进参数表，带 filename 的部分作为上传文件
 */
final class Multipart {
    private Multipart() {
    }

    static void parse(String contentType, byte[] body, Map<String, String> params, List<Req.Upload> files) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                boundary = p.substring("boundary=".length());
                if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
                    boundary = boundary.substring(1, boundary.length() - 1);
                }
            }
        }
        if (boundary == null) throw new Fail("multipart 缺少 boundary");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // 结束
            // 跳过 CRLF
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            part(Arrays.copyOfRange(body, start, Math.max(start, end)), params, files);
            pos = next;
        }
    }

    private static void part(byte[] part, Map<String, String> params, List<Req.Upload> files) {
        byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int h = indexOf(part, sep, 0);
        if (h < 0) return;
        String headers = new String(part, 0, h, StandardCharsets.UTF_8);
        byte[] content = Arrays.copyOfRange(part, h + sep.length, part.length);
        String name = null, fileName = null, type = null;
        for (String line : headers.split("\r\n")) {
            String lower = line.toLowerCase();
            if (lower.startsWith("content-disposition:")) {
                name = attr(line, "name");
                fileName = attr(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                type = line.substring(line.indexOf(':') + 1).trim();
            }
        }
        // 带 filename 的是文件；@PartMap 传的 RequestBody 没有 filename，按非文本的 Content-Type 认作文件
        boolean binary = type != null && !type.toLowerCase().startsWith("text/");
        if (fileName != null || binary) {
            files.add(new Req.Upload(name, fileName != null ? fileName : (name == null ? "file" : name), type, content));
        } else if (name != null && !params.containsKey(name)) {
            params.put(name, new String(content, StandardCharsets.UTF_8));
        }
    }

    private static String attr(String line, String key) {
        for (String p : line.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) {
                String v = p.substring(key.length() + 1);
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
