/*
 * Full-screen onboarding pager that shows five fixed guide images with the system bars hidden.
 * Tapping the last image opens LaunchPageActivity and closes this screen with no transition; taps
 * on the other pages do nothing.
 */
package cn.ee.zms.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ee.zms.R;
import cn.ee.zms.adapter.VPImagePageAdapter;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends AppCompatActivity {

    @BindView(R.id.guide_page_vp)
    ViewPager guidePageVp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_page);
        ButterKnife.bind(this);
        // Transparent bar colours plus hiding both bars let the images fill the whole screen.
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorTransparent)
                .navigationBarColor(R.color.colorTransparent)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
        List<Object> imageResIdList = new ArrayList<>();
        imageResIdList.add(R.mipmap.guide_image1);
        imageResIdList.add(R.mipmap.guide_image2);
        imageResIdList.add(R.mipmap.guide_image3);
        imageResIdList.add(R.mipmap.guide_image4);
        imageResIdList.add(R.mipmap.guide_image5);
        VPImagePageAdapter vpImagePageAdapter = new VPImagePageAdapter(imageResIdList);
        guidePageVp.setAdapter(vpImagePageAdapter);
        vpImagePageAdapter.setOnItemClickListener(new VPImagePageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // With five images the last index is 4, so only a tap on that page continues;
                // adding or removing images moves the trigger page with them.
                if (position == imageResIdList.size() - 1) {
                    startLaunchPage();
                }
            }
        });
    }

    private void startLaunchPage() {
        startActivity(new Intent(this, LaunchPageActivity.class));
        finish();
        // Called after finish, the zero animations make the switch to the launch page instant.
        overridePendingTransition(0, 0);
    }
}
