/*
 * Stand-in for the app's own HTTP server: the pictures behind the seed's "@img/<name>" placeholders.
 */
package standin.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * 种子图片：按文件名生成一张纯色小图（颜色由名字决定）；非图片扩展名回一段占位字节
 */
final class Images {
    private Images() {
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        return "application/octet-stream";
    }

    static byte[] generate(String name) throws IOException {
        String type = contentType(name);
        if (!type.startsWith("image/")) return ("stand-in placeholder for " + name).getBytes("UTF-8");
        int h = name.hashCode();
        Color c = new Color(96 + (h & 0x7f), 96 + ((h >> 8) & 0x7f), 96 + ((h >> 16) & 0x7f));
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, type.endsWith("png") ? "png" : "jpg", bos);
        return bos.toByteArray();
    }
}
