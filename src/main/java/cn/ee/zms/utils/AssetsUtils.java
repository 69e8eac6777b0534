/*
 * Reads a text file from the app's assets into one string. Lines are appended without their line
 * breaks, which suits JSON; if opening or reading fails, the text read so far, possibly empty, is
 * returned.
 */
package cn.ee.zms.utils;

import android.content.res.AssetManager;

import cn.ee.zms.App;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetsUtils {
    /**
     * 获取assets目录下的json文件
     * @param fileName
     * @return
     */
    public static String getJson(String fileName) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets目录下的json文件数据
            AssetManager assetManager = App.sContext.getAssets();
            // try-with-resources closes the asset stream even when readLine throws.
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

}
