/*
 * Sends the user to an app store chosen by device brand, or to a download link in a browser when
 * that store is not installed. onCreate first logs the name of every installed package, then
 * switches on RomUtils.getBrand(). For a listed brand it checks whether that brand's store package
 * is installed and, if so, calls MarketUtils.launchAppDetail with it; otherwise it calls
 * startBrower with Config.Link.APP_DOWNLOAD_LINK. Any other brand tries YING_YONG_BAO the same
 * way. Every branch finishes the activity right away, and it sets no layout of its own.
 */
package cn.ee.zms.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.ee.zms.config.Config;
import cn.ee.zms.utils.MarketUtils;
import cn.ee.zms.utils.RomUtils;

import com.orhanobut.logger.Logger;

import java.util.List;

public class ApplicationMarketActivity extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final PackageManager packageManager = getPackageManager();
        // Flag 0 asks for basic PackageInfo only; the loop writes each package name at error level
        // with a dashed line in front.
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        for (int i = 0; i < packageInfoList.size(); i++) {
            Logger.e("------\n" + packageInfoList.get(i).packageName);
        }
        String link = Config.Link.APP_DOWNLOAD_LINK;
        String brand = RomUtils.getBrand();
        // The brand is matched exactly against these lowercase strings; for example "huawei" takes
        // the first case, while "Huawei" matches nothing and falls to default.
        switch (brand){
            case "huawei":
                if (MarketUtils.hasPackage(this,MarketUtils.MarketPackageName.HUAWEI)){
                    MarketUtils.launchAppDetail(this, MarketUtils.MarketPackageName.HUAWEI);
                } else {
                    startBrower(link);
                }
                // Finishing right after starting the store or browser removes this screen from the
                // back stack, so pressing back there does not return to an empty activity.
                finish();
                break;
            case "vivo":
                if (MarketUtils.hasPackage(this,MarketUtils.MarketPackageName.VIVO)){
                    MarketUtils.launchAppDetail(this, MarketUtils.MarketPackageName.VIVO);
                } else {
                    startBrower(link);
                }
                finish();
                break;
            case "xiaomi":
                if (MarketUtils.hasPackage(this,MarketUtils.MarketPackageName.XIAOMI)){
                    MarketUtils.launchAppDetail(this, MarketUtils.MarketPackageName.XIAOMI);
                } else {
                    startBrower(link);
                }
                finish();
                break;
            // OPPO is tried first and OPPO_M80 only when OPPO is not installed; the browser is
            // used only when neither is.
            case "oppo":
                if (MarketUtils.hasPackage(this,MarketUtils.MarketPackageName.OPPO)){
                    MarketUtils.launchAppDetail(this, MarketUtils.MarketPackageName.OPPO);
                }else if (MarketUtils.hasPackage(this,MarketUtils.MarketPackageName.OPPO_M80)){
                    MarketUtils.launchAppDetail(this, MarketUtils.MarketPackageName.OPPO_M80);
                } else {
                    startBrower(link);
                }
                finish();
                break;
            case "meizu":
                if (MarketUtils.hasPackage(this,MarketUtils.MarketPackageName.MEIZU)){
                    MarketUtils.launchAppDetail(this, MarketUtils.MarketPackageName.MEIZU);
                } else {
                    startBrower(link);
                }
                finish();
                break;
            case "oneplus":
                if (MarketUtils.hasPackage(this,MarketUtils.MarketPackageName.ONEPLUS)){
                    MarketUtils.launchAppDetail(this, MarketUtils.MarketPackageName.ONEPLUS);
                } else {
                    startBrower(link);
                }
                finish();
                break;
            default:
                if (MarketUtils.hasPackage(this,MarketUtils.MarketPackageName.YING_YONG_BAO)){
                    MarketUtils.launchAppDetail(this, MarketUtils.MarketPackageName.YING_YONG_BAO);
                } else {
                    startBrower(link);
                }
                finish();
                break;
        }
    }
    /**
     * Builds an ACTION_VIEW intent for the parsed URI and lets the system pick the app that
     * handles it, which for an http link is usually a browser.
     */
    public void startBrower(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
}
