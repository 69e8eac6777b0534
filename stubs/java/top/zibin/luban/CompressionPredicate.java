/*
 * Stand-in for Luban (top.zibin.luban.CompressionPredicate): decides per path whether Luban
 * compresses the file (true) or hands it back unchanged (false).
 */
package top.zibin.luban;

public interface CompressionPredicate {

    boolean apply(String path);
}
