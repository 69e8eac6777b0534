/*
 * Shows a recipe's cooking steps as swipeable pages, each with an image, a step title, a
 * description and optional voice audio. onCreate reads the article id from the "artId" intent
 * extra and requests the step data. On success, setData builds the pager adapter and adds a page
 * listener. soundSrcBranList holds the current page's audio entries and is replaced on every page
 * change. voiceType and the selected state of the voice switch decide which URL, if any, the
 * shared MediaPlayerManager plays, and onDestroy releases that player.
 */
package cn.ee.zms.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.adapter.pageadapter.SingleImageAdapter;
import cn.ee.zms.base.BaseActivity;
import cn.ee.zms.model.entity.CookingModeEntity;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.MediaPlayerManager;
import cn.ee.zms.utils.ViewUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CookingModeActivity extends BaseActivity {
  @BindView(R.id.back_iv)
  ImageView backIv;

  @BindView(R.id.title_tv)
  TextView titleTv;

  @BindView(R.id.viewPager)
  ViewPager viewPager;

  @BindView(R.id.desc_tv)
  AppCompatTextView descTv;

  /**
   * Its selected state is the on/off flag for voice playback; setData turns it on.
   */
  @BindView(R.id.voice_switch_tv)
  TextView voiceSwitchIv;

  @BindView(R.id.voice_type_tv)
  TextView voiceTypeTv;

  private Unbinder unbinder;

  /**
   * getCurrentVoice matches these labels against each sound entry's name, so they must equal the
   * names in the response.
   */
  private final String VOICE_MAN = "男声";
  private final String VOICE_WOMAN = "女声";

  /**
   * Starts as VOICE_MAN; the voice type button switches between the two labels.
   */
  private String voiceType = VOICE_MAN;
  private String artId;
  /**
   * Sound entries of the page now shown; null or empty when that page has no audio.
   */
  private List<CookingModeEntity.PageDataBean.SoundSrcBran> soundSrcBranList;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_cooking_mode);
    ImmersionBar.with(this).statusBarColor(R.color.colorBlack).navigationBarColor(R.color.colorBlack)
        .fitsSystemWindows(true).init();
    // Binding must follow setContentView, because the bound views are looked up in the content
    // already set.
    unbinder = ButterKnife.bind(this);
    artId = getIntent().getStringExtra("artId");
    requestData();
  }

  private void requestData() {
    // The request runs on the io scheduler and its callbacks on the main thread, so setData can
    // touch views directly. Loading is shown on subscribe and dismissed in onFinish.
    ApiManager.getInstance().getApi()
        .getCookingMode("get_art_byCookbooks", artId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new DefaultObserver<BaseResponse<CookingModeEntity>>(this) {
          @Override
          public void onSubscribe(Disposable disposable) {
            super.onSubscribe(disposable);
            CookingModeActivity.this.showLoading();
          }

          @Override
          public void onSuccess(BaseResponse<CookingModeEntity> baseResponse) {
            setData(baseResponse.getData());
          }

          @Override
          public void onFinish() {
            CookingModeActivity.this.dismissLoading();
          }
        });
  }

  private void setData(CookingModeEntity cookingModeEntity) {
    // With no entity or no pages, nothing is bound and the pager stays without an adapter.
    if(cookingModeEntity==null||cookingModeEntity.getPageData()==null||cookingModeEntity.getPageData().size()==0){
      return;
    }
    List<String> imageUrls = new ArrayList<>();
    List<String> imageTitles = new ArrayList<>();
    // Builds parallel lists where index i belongs to page i; a step whose orderstr is 3 gets the
    // title 步骤 followed by 3.
    for (int i = 0; i < cookingModeEntity.getPageData().size(); i++) {
      imageUrls.add(cookingModeEntity.getPageData().get(i).getImageSrc());
      imageTitles.add("步骤" + cookingModeEntity.getPageData().get(i).getOrderstr());
    }
    SingleImageAdapter adapter = new SingleImageAdapter(imageUrls, imageTitles);
    viewPager.setAdapter(adapter);
    // Page 0 gets no page-selected event when it is first shown, so its audio, buttons and text
    // are set up here directly.
    soundSrcBranList = cookingModeEntity.getPageData().get(0).getSoundSrc();
    // Voice is switched on before setVoiveBtnVisible, so the first page's audio starts at once if
    // it has any.
    voiceSwitchIv.setSelected(true);
    setVoiveBtnVisible(soundSrcBranList);
    updateTitleAndDesc(adapter.getPageTitle(0).toString(), cookingModeEntity.getPageData().get(0).getTextBody());
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {
      }

      @Override
      public void onPageSelected(int i) {
        // Repeats the page-0 setup for each newly selected page, restarting playback with that
        // page's URL when voice is on.
        soundSrcBranList = cookingModeEntity.getPageData().get(i).getSoundSrc();
        setVoiveBtnVisible(soundSrcBranList);
        updateTitleAndDesc(adapter.getPageTitle(i).toString(), cookingModeEntity.getPageData().get(i).getTextBody());
      }

      @Override
      public void onPageScrollStateChanged(int i) {
      }
    });
  }

  /**
   * Hides both voice buttons when the page has no audio. Otherwise it shows them and, if voice is
   * on, re-inits the player and plays the URL for the current voiceType.
   */
  private void setVoiveBtnVisible(List<CookingModeEntity.PageDataBean.SoundSrcBran> soundSrcBranList) {
    if (soundSrcBranList == null || soundSrcBranList.size() == 0) {
      ViewUtils.setViewGone(voiceTypeTv);
      ViewUtils.setViewGone(voiceSwitchIv);
    } else {
      ViewUtils.setViewVisible(voiceTypeTv);
      ViewUtils.setViewVisible(voiceSwitchIv);
      if (voiceSwitchIv.isSelected()) {
        MediaPlayerManager.getInstance().init().startPlay(getCurrentVoice(soundSrcBranList));
      }
    }
  }

  /**
   * description is either a String or a Gson LinkedTreeMap for a JSON object. A map with entries
   * a→1 and b→2 becomes "a：1" and "b：2" on two lines. Any other type leaves the text empty.
   */
  private void updateTitleAndDesc(String title, Object description) {
    titleTv.setText(title);
    StringBuilder builder = new StringBuilder();
    if (description instanceof String) {
      builder.append(description.toString());
    } else if (description instanceof LinkedTreeMap) {
      LinkedTreeMap<String, Object> map = (LinkedTreeMap<String, Object>) description;
      for (String key : map.keySet()) {
        Object value = map.get(key);
        builder.append(key)
            .append("：")
            .append(value.toString())
            .append("\n");
      }
      // drop the trailing line break
      if (builder.length() > 0) {
        builder.deleteCharAt(builder.length() - 1);
      }
    }
    descTv.setText(builder.toString());
  }

  @Override
  protected void onDestroy() {
    // Releases the shared player before the activity is torn down so audio does not outlive the
    // screen.
    MediaPlayerManager.getInstance().destory();
    super.onDestroy();
    unbinder.unbind();
  }

  @OnClick({R.id.back_iv, R.id.voice_switch_tv, R.id.voice_type_tv})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back_iv:
        finish();
        break;
      // Turning voice off stops playback. Turning it on starts the current page's audio only if
      // nothing is already playing. The selected state flips after either case.
      case R.id.voice_switch_tv:
        if (voiceSwitchIv.isSelected()) {
          MediaPlayerManager.getInstance().stopPlay();
        } else {
          if (!MediaPlayerManager.getInstance().isPlaying()) {
            MediaPlayerManager.getInstance().init().startPlay(getCurrentVoice(soundSrcBranList));
          }
        }
        voiceSwitchIv.setSelected(!voiceSwitchIv.isSelected());
        break;
      case R.id.voice_type_tv:
        // Selected means VOICE_WOMAN. If voice is on, playback restarts so the new voice is heard
        // at once.
        voiceTypeTv.setSelected(!voiceTypeTv.isSelected());
        if (voiceTypeTv.isSelected()) {
          voiceType = VOICE_WOMAN;
        } else {
          voiceType = VOICE_MAN;
        }
        if (voiceSwitchIv.isSelected()) {
          MediaPlayerManager.getInstance().init().startPlay(getCurrentVoice(soundSrcBranList));
        }
        break;
    }
  }

  /**
   * Scans every entry and keeps the src of the last one whose name equals voiceType. It returns an
   * empty string when none match or when the list is null or empty.
   */
  public String getCurrentVoice(List<CookingModeEntity.PageDataBean.SoundSrcBran> soundSrcBranList) {
    String voiceUrl = "";
    if (soundSrcBranList != null && soundSrcBranList.size() > 0) {
      for (int i = 0; i < soundSrcBranList.size(); i++) {
        if (voiceType.equals(soundSrcBranList.get(i).getName())) {
          voiceUrl = soundSrcBranList.get(i).getSrc();
        }
      }
    }
    return voiceUrl;
  }
}
