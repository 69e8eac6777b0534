/*
 * Full-screen image viewer on a black background. start packs a URL list and the selected URL into
 * the intent; init builds "n/total" page titles, finds the selected page, shows it and keeps the
 * title in step as pages change. Tapping a page or the back icon closes the viewer.
 */
package cn.ee.zms.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ee.zms.R;
import cn.ee.zms.adapter.SingleImageAdapter;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends AppCompatActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;

    /**
     * The extra keys must match the ones init reads, including the spelling "iamgeUrlList".
     */
    public static void start(Context context, ArrayList<String> data, String currentImageUrl) {
        Intent starter = new Intent(context, ImagePreviewActivity.class);
        starter.putStringArrayListExtra("iamgeUrlList", data);
        starter.putExtra("currentImageUrl", currentImageUrl);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorBlack)
                .navigationBarColor(R.color.colorBlack)
                .fitsSystemWindows(true).init();
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Passes touches straight to the default handling.
        return super.onTouchEvent(event);
    }

    private void init() {
        List<String> titles = new ArrayList<>();
        ArrayList<String> iamgeUrlList = getIntent().getStringArrayListExtra("iamgeUrlList");
        String currentImageUrl = getIntent().getStringExtra("currentImageUrl");
        int currentImageIndex = 0;
        // A null or empty list leaves the pager without an adapter and the title unset.
        if (iamgeUrlList != null && iamgeUrlList.size() > 0) {
            for (int i = 0; i < iamgeUrlList.size(); i++) {
                // Titles are 1-based, for example three URLs give "1/3", "2/3" and "3/3".
                titles.add((i + 1) + "/" + iamgeUrlList.size());
                // If the current URL appears more than once, the last match wins; an empty or
                // unmatched URL leaves index 0.
                if (!TextUtils.isEmpty(currentImageUrl)) {
                    if (currentImageUrl.equals(iamgeUrlList.get(i))) {
                        currentImageIndex = i;
                    }
                }
            }
            SingleImageAdapter singleImageAdapter = new SingleImageAdapter(iamgeUrlList, titles);
            singleImageAdapter.setOnPageClickListener(new SingleImageAdapter.OnPageClickListener() {
                @Override
                public void onPageClick(int position) {
                    ImagePreviewActivity.this.finish();
                }
            });
            viewPager.setAdapter(singleImageAdapter);
            viewPager.setCurrentItem(currentImageIndex);
            // The initial title is set by hand because the page-change listener is only added
            // after setCurrentItem.
            titleTv.setText(titles.get(currentImageIndex));
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    titleTv.setText(titles.get(position));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    @OnClick({R.id.back_iv, R.id.viewPager})
    public void onClick(View view) {
        switch (view.getId()) {
            // Taps on the pager itself have no effect here; closing on a page tap is done by the
            // adapter's OnPageClickListener.
            case R.id.viewPager:
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
