/*
 * Lets the user choose a location label for a share. A one-shot AMap location request fills
 * currentLocation, and onLocated turns the reverse-geocoded fields into deduplicated PoiItem
 * choices in poiItems. A list pick, a typed custom name or the hide option then ends the screen
 * through setResult. Every choice carries the located coordinates, so list picks and custom names
 * both need a successful location first. The status text doubles as a retry button, and onDestroy
 * stops and releases the client.
 */
package cn.ee.zms.business.share.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.utils.ToastUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 发布分享时选择所在位置：定位一次，列出当前位置的几种叫法（兴趣区域、兴趣点、街道、区县、城市）供选择，
 * 也可以自己输入地点名称。
 * 选中后以 RESULT_OK 返回，data 中 "poiItem" 为 PoiItem；选"不显示位置"时以 RESULT_OK 返回且 data 为 null。
 */
public class LocationActivity extends BaseToolBarActivity {
    /**
     * The request code that start uses; the caller matches it in onActivityResult.
     */
    public static final int PAGE_REQUEST_CODE = 1024;

    private TextView statusTv;
    private EditText customNameEt;
    private ArrayAdapter<PoiItem> listAdapter;
    private final List<PoiItem> poiItems = new ArrayList<>();
    private AMapLocationClient locationClient;
    /**
     * 定位结果，定位成功前为 null
     */
    private AMapLocation currentLocation;

    /**
     * Opened for a result so that the chosen PoiItem comes back to the calling activity.
     */
    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, LocationActivity.class), PAGE_REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    public String getBaseTitle() {
        return "所在位置";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusTv = findViewById(R.id.location_status_tv);
        customNameEt = findViewById(R.id.location_custom_name_et);
        ListView listView = findViewById(R.id.location_lv);

        // Hiding ends with RESULT_OK and no data intent, so the caller receives null data.
        findViewById(R.id.location_hide_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 不显示位置
                setResult(RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.location_custom_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = customNameEt.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showTextShort("请输入地点名称");
                    return;
                }
                // A custom name still needs coordinates, so it is refused until a location has
                // arrived.
                if (currentLocation == null) {
                    ToastUtil.showTextShort("正在定位，请稍候");
                    return;
                }
                returnPoi(createPoi(currentLocation, name));
            }
        });

        // The super call fills text1 from toString; the override then sets the title and snippet
        // on the two lines.
        listAdapter = new ArrayAdapter<PoiItem>(this, android.R.layout.simple_list_item_2, android.R.id.text1, poiItems) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                PoiItem item = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(item != null ? item.getTitle() : "");
                ((TextView) view.findViewById(android.R.id.text2)).setText(item != null ? item.getSnippet() : "");
                return view;
            }
        };
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // poiItems backs the adapter, so the clicked position indexes it directly.
                returnPoi(poiItems.get(position));
            }
        });

        statusTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are three cases: with no client, as after a failed creation, a new one is
                // built; a client without a result is restarted; once a location is known, taps do
                // nothing.
                if (currentLocation == null && locationClient == null) {
                    startLocation();
                } else if (currentLocation == null) {
                    statusTv.setText("正在定位…");
                    locationClient.startLocation();
                }
            }
        });
        startLocation();
    }

    private void startLocation() {
        statusTv.setText("正在定位…");
        try {
            locationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            // One-shot mode delivers a single result; setNeedAddress requests the street, district
            // and city fields that onLocated reads.
            option.setOnceLocation(true);
            option.setNeedAddress(true);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    onLocated(location);
                }
            });
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
            // Creating or setting up the client failed; clearing locationClient sends the next
            // status tap through startLocation again.
            locationClient = null;
            statusTv.setText("定位失败，点此重试，或选择不显示位置");
        }
    }

    private void onLocated(AMapLocation location) {
        // Callbacks that arrive while the activity is finishing are dropped, so no views are
        // touched then.
        if (isFinishing()) {
            return;
        }
        // On failure, currentLocation and the list keep their earlier contents, and the status
        // text shows the error code and message in brackets.
        if (location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            String info = location == null ? "" : "（" + location.getErrorCode() + " " + location.getErrorInfo() + "）";
            statusTv.setText("定位失败" + info + "，请检查定位权限后点此重试");
            return;
        }
        currentLocation = location;
        statusTv.setText(TextUtils.isEmpty(location.getAddress()) ? "定位成功，请选择位置" : "当前位置：" + location.getAddress());

        // 同一位置的几种名称，从具体到宽泛，去重
        Set<String> names = new LinkedHashSet<>();
        // LinkedHashSet keeps insertion order and drops repeats, so if the AOI and the POI are
        // both Park, only one Park row appears, and it comes first.
        addName(names, location.getAoiName());
        addName(names, location.getPoiName());
        // Street and number are joined with no space, and either may be missing; a street with no
        // number gives just the street name.
        String street = (location.getStreet() == null ? "" : location.getStreet()) + (location.getStreetNum() == null ? "" : location.getStreetNum());
        addName(names, street);
        addName(names, location.getDistrict());
        addName(names, location.getCity());

        // The list is rebuilt, not appended to, so a later location replaces the earlier rows.
        poiItems.clear();
        for (String name : names) {
            poiItems.add(createPoi(location, name));
        }
        listAdapter.notifyDataSetChanged();
    }

    private static void addName(Set<String> names, String name) {
        // Null, empty and whitespace-only names are skipped; trimming before adding lets names
        // that differ only in outer spaces merge.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim())) {
            names.add(name.trim());
        }
    }

    private static PoiItem createPoi(AMapLocation location, String title) {
        // Every row shares the same coordinates and address snippet; only the title differs, and
        // the id is empty.
        LatLonPoint point = new LatLonPoint(location.getLatitude(), location.getLongitude());
        String snippet = location.getAddress() == null ? "" : location.getAddress();
        PoiItem poiItem = new PoiItem("", point, title, snippet);
        poiItem.setProvinceName(location.getProvince());
        poiItem.setCityName(location.getCity());
        poiItem.setAdName(location.getDistrict());
        return poiItem;
    }

    private void returnPoi(PoiItem poiItem) {
        Intent data = new Intent();
        // Stored under "poiItem", the key that the class comment gives callers.
        data.putExtra("poiItem", poiItem);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops and destroys the client if one exists, so no location callback outlives the
        // screen.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }
}
