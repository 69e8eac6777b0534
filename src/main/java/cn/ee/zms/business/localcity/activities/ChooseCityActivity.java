/*
 * Lets the user pick a city and returns it as province and city extras with RESULT_OK, either from
 * a fixed entry or from the current location. checkLocation first checks the system location
 * switch and then the permission, asking through dialogs. A return from the settings screen runs
 * checkLocation again. XXPermissions makes the request and, after a permanent denial, offers the
 * app's permission page. startLocation fills province and city, and the located-city tap needs
 * both before it returns.
 */
package cn.ee.zms.business.localcity.activities;

import static cn.ee.zms.utils.DialogUtils.showCenterDialog;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.base.BaseToolBarActivity;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.DialogUtils.DialogCallBack;
import cn.ee.zms.utils.LocationUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class ChooseCityActivity extends BaseToolBarActivity {

  private static final String TAG = "ChooseCityActivity";
  @BindView(R.id.guizhou_tv)
  TextView guizhouTv;
  @BindView(R.id.location_city_tv)
  TextView locationCityTv;

  Unbinder unbinder;

  /**
   * 200 marks the return from the system location settings in onActivityResult.
   */
  private int PERMISSION_LOCATION_REQ_CODE = 100;
  private int PERMISSION_LOCATION_SETTINGS_CODE = 200;

  /**
   * These stay null until a location callback arrives. While either is empty, tapping the located
   * city does nothing.
   */
  private String province;
  private String city;

  public static void startForResult(Fragment fragment, int requestCode) {
    Intent intent = new Intent(fragment.getContext(), ChooseCityActivity.class);
    // The calling fragment receives the chosen city in its own onActivityResult under requestCode.
    fragment.startActivityForResult(intent, requestCode);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_choose_city;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    unbinder = ButterKnife.bind(this);

    checkLocation();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
  }

  private void checkLocation() {
    // The switch is checked before the permission, because locating cannot work while it is off
    // even if permission is granted.
    if (AppUtils.isLocServiceEnable(this)) {// 系统定位开关已开启
      if (XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION)) {
        startLocation();
      } else {
        showCenterDialog(this, "权限申请",
            "为了更好地提供同城服务，我们需要获取您的设备位置权限。", "取消", "好的",
            new DialogCallBack() {
              @Override
              public void onPositive() {
                checkLocationPermission();
              }

              @Override
              public void onNegative() {

              }
            });
      }
    } else {// 手机未开启位置开关
      showCenterDialog(this, "打开系统定位开关",
          "为您提供丰富的同城服务", "暂不开启", "去设置", new DialogCallBack() {
            @Override
            public void onPositive() {
              Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
              // Started for a result so that coming back runs checkLocation again and picks up a
              // switch the user may have turned on.
              startActivityForResult(intent, PERMISSION_LOCATION_SETTINGS_CODE);
            }

            @Override
            public void onNegative() {

            }
          });
    }
  }

  private void startLocation() {
    LocationUtils.getInstance().initLocation().start(new AMapLocationListener() {
      @Override
      public void onLocationChanged(AMapLocation aMapLocation) {
        // A null location is skipped. Each later callback overwrites province and city.
        if (aMapLocation == null) {
          return;
        }

        province = aMapLocation.getProvince();
        city = aMapLocation.getCity();

        // The label shows the city with every 市 character removed, while the stored city keeps it
        // for the result.
        locationCityTv.setText(String.format("%s", aMapLocation.getCity().replace("市", "")));
      }
    });
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    if (requestCode == PERMISSION_LOCATION_REQ_CODE
        && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 同意授权
      // 定位
      startLocation();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // resultCode is not checked. The switch and permission state are read again instead.
    if (requestCode == PERMISSION_LOCATION_SETTINGS_CODE) {// 从定位设置页返回
      checkLocation();
    }
  }

  // 定位权限
  private void checkLocationPermission() {
    // Locating starts at once if permission was granted in the meantime. Otherwise XXPermissions
    // asks for it.
    if (XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION)) {
      startLocation();
    } else {
      XXPermissions.with(this)
          // 申请单个权限
          .permission(Permission.ACCESS_FINE_LOCATION)
          .request(new OnPermissionCallback() {

            @Override
            public void onGranted(List<String> permissions, boolean all) {
              // all is true only when every requested permission was granted, and here only one
              // was requested.
              if (all) {
                startLocation();
              }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
              // A permanent denial leaves the permission page as the only option. A normal denial
              // does nothing.
              if (never) {
                showCenterDialog(ChooseCityActivity.this,
                    "您已禁止" + AppUtils.getAppName(ChooseCityActivity.this) + "使用定位",
                    "如需要体验同城服务，可前往系统设置页面手动授予定位权限",
                    "取消", "设置", new DialogCallBack() {
                      @Override
                      public void onPositive() {
                        // Opens the app's system permission page for the permissions that were
                        // denied.
                        XXPermissions.startPermissionActivity(ChooseCityActivity.this, permissions);
                      }

                      @Override
                      public void onNegative() {

                      }
                    });
              }
            }
          });
    }
  }

  @OnClick({R.id.guizhou_tv, R.id.location_city_tv})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.guizhou_tv:
        // The fixed entry returns constant province and city values and needs no location.
        Intent intent = new Intent();
        intent.putExtra("province", "贵州");
        intent.putExtra("city", "贵阳");
        setResult(RESULT_OK, intent);
        finish();
        break;
      case R.id.location_city_tv:
        // Blocks a result until a location fix has filled both values.
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
          return;
        }

        Intent intentLocation = new Intent();
        intentLocation.putExtra("province", province);
        intentLocation.putExtra("city", city);
        setResult(RESULT_OK, intentLocation);
        finish();
        break;
    }
  }


  @Override
  public String getBaseTitle() {
    // The text shown in the toolbar.
    return "定位";
  }
}
