/*
 * Shows a place name and its coordinates, and on a button tap hands them to any installed map app
 * through a geo: URI. start packs the three values into extras under the keys that onCreate reads
 * back, so those keys must match.
 */
package cn.ee.zms.business.share.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.utils.ToastUtil;

import java.util.Locale;

/**
 * 查看位置（分享详情的地点、商家地址）：显示地点名称和经纬度，可交给手机上的地图应用打开
 */
public class Location2Activity extends BaseToolBarActivity {
    private double latitude;
    private double longitude;
    private String posName;

    public static void start(Context context, double latitude, double longitude, String posName) {
        Intent intent = new Intent(context, Location2Activity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("posName", posName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location2;
    }

    @Override
    public String getBaseTitle() {
        return "位置";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, so an absent coordinate shows as 0.000000 instead of
        // failing.
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        posName = getIntent().getStringExtra("posName");

        TextView nameTv = findViewById(R.id.location2_name_tv);
        TextView coordinateTv = findViewById(R.id.location2_coordinate_tv);
        nameTv.setText(TextUtils.isEmpty(posName) ? "未命名地点" : posName);
        // Formats with six decimals under Locale.CHINA, so 31.23 shows as 31.230000.
        coordinateTv.setText(String.format(Locale.CHINA, "纬度：%.6f\n经度：%.6f", latitude, longitude));
        findViewById(R.id.location2_open_map_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInMapApp();
            }
        });
    }

    /**
     * 用 geo: 协议交给地图应用显示该位置
     */
    private void openInMapApp() {
        // The name is URI-encoded and wrapped in parentheses as the label; with no name, the label
        // is left out.
        String label = TextUtils.isEmpty(posName) ? "" : "(" + Uri.encode(posName) + ")";
        // Locale.US keeps the decimal point a dot on every device locale, because a comma would be
        // read as the separator between the two coordinates.
        String coordinate = String.format(Locale.US, "%.6f,%.6f", latitude, longitude);
        // For 31.23, 121.47 and the name Park, this gives
        // geo:31.230000,121.470000?q=31.230000,121.470000(Park).
        Uri uri = Uri.parse("geo:" + coordinate + "?q=" + coordinate + label);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles the geo: intent; a toast is shown instead of a
            // crash.
            ToastUtil.showTextShort("未找到可以打开位置的地图应用");
        }
    }
}
