/*
 * Stand-in for the app's own HTTP server: a failed operation, answered as code != "1" with msg.
 */
package standin.server;

/**
 * 业务失败：返回 {"code":code,"msg":msg,"data":null}
 */
public class Fail extends RuntimeException {
    final String code;

    public Fail(String msg) {
        this("0", msg);
    }

    public Fail(String code, String msg) {
        super(msg);
        this.code = code;
    }
}
