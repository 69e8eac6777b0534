/*
 * Runs a hands-free cooking screen for one recipe. onCreate reads the article id and author
 * details from the launch intent and calls requestData, which fetches the steps; setData then
 * feeds each step's image and caption to a ViewPager. Every page change replaces the shared
 * soundSrcBranList, refreshes the title and description, and restarts narration through the
 * MediaPlayerManager singleton when the voice switch is on. The selected state of the voice
 * switch, voice type and expand views serves as the screen's stored toggles, which getCurrentVoice
 * and the layout code read back. A lazily built bottom dialog animates a microphone and dismisses
 * itself after a delay.
 */
package cn.ee.zms.business.recipe;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ee.zms.R;
import cn.ee.zms.adapter.SingleImageAdapter;
import cn.ee.zms.baiduAI.recog.IStatus;
import cn.ee.zms.base.BaseActivity;
import cn.ee.zms.business.user.activity.SocialActivity;
import cn.ee.zms.model.entity.CookingModeEntity;
import cn.ee.zms.model.entity.CookingModeEntity.PageDataBean.SoundSrcBran;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.DialogUtils;
import cn.ee.zms.utils.DisplayUtils;
import cn.ee.zms.utils.GlideUtils;
import cn.ee.zms.utils.MediaPlayerManager;
import cn.ee.zms.utils.UMUtils;
import cn.ee.zms.utils.ViewUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class CookingModeActivity extends BaseActivity implements IStatus {
    private static final String TAG = "CookingModeActivity";
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.expand_tv)
    TextView expandTv;
    @BindView(R.id.expand_rly)
    RelativeLayout expandRly;
    @BindView(R.id.voice_switch_tv)
    TextView voiceSwitchIv;
    @BindView(R.id.voice_type_tv)
    TextView voiceTypeTv;
    @BindView(R.id.desc_tv)
    AppCompatTextView descTv;
    @BindView(R.id.author_head_iv)
    ImageView authorHeadIv;
    @BindView(R.id.author_name_tv)
    TextView authorNameTv;
    @BindView(R.id.author_rly)
    RelativeLayout authorRly;
    @BindView(R.id.desc_lly)
    LinearLayout descLly;
    private Unbinder unbinder;

    /**
     * Holds VOICE_MAN or VOICE_WOMAN, and getCurrentVoice compares it against each SoundSrcBran
     * name, so these constants must equal the names in the response. It stays null until setData
     * or a voice-type tap sets it. getCurrentVoice only reads it once the list has entries, and
     * setData fills the list and sets this value together.
     */
    private String voiceType;
    private final String VOICE_MAN = "男声";
    private final String VOICE_WOMAN = "女声";
    /**
     * Audio entries for the page now shown. They are replaced on the first load and on every
     * onPageSelected, and the click handlers read them, so toggling the voice or its type always
     * plays the current page's audio.
     */
    private List<SoundSrcBran> soundSrcBranList;

    /**
     * artId is sent with the request and attached to analytics events; authorMemId is handed to
     * SocialActivity when the author row is tapped.
     */
    private String artId, authorMemId;

    /**
     * Packs the four values under the extra keys that onCreate reads back, so the key strings must
     * stay identical in both methods. The name and avatar are only displayed; only artId is used
     * to fetch data.
     */
    public static void start(Context context, String artId, String authorMemId, String authorName, String authorHeadUrl) {
        Intent intent = new Intent(context, CookingModeActivity.class);
        intent.putExtra("artId", artId);
        intent.putExtra("authorMemId", authorMemId);
        intent.putExtra("nickname", authorName);
        intent.putExtra("avatarUrl", authorHeadUrl);
        context.startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Re-applies the orientation layout. The rotate event is logged only when artId is
        // non-empty, so a screen started without an id sends no event.
        super.onConfigurationChanged(newConfig);
        setupUIForLandscapeOrPorttait(newConfig);
        if (!TextUtils.isEmpty(artId)) {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("artId", artId);
            UMUtils.eventStatistics(this, UMUtils.EventID.screen_rotate, paramMap);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooking_mode);
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorBlack)
                .navigationBarColor(R.color.colorBlack)
                .fitsSystemWindows(true)
                .init();
        // Binding must come before setupUIForLandscapeOrPorttait, because that method dereferences
        // the bound views.
        unbinder = ButterKnife.bind(this);
        // onConfigurationChanged is not called for the starting orientation, so the first layout
        // pass is made here by hand.
        setupUIForLandscapeOrPorttait(getResources().getConfiguration());
        artId = getIntent().getStringExtra("artId");
        authorMemId = getIntent().getStringExtra("authorMemId");
        String nickname = getIntent().getStringExtra("nickname");
        String avatarUrl = getIntent().getStringExtra("avatarUrl");
        GlideUtils.loadCircle(this, authorHeadIv, avatarUrl);
        authorNameTv.setText(nickname);
        // Runs after artId is read from the intent, because the request sends artId.
        requestData();
    }

    @Override
    protected void onDestroy() {
        // The shared player is told to destory before the views are unbound, since playback was
        // started from this screen's pages.
        MediaPlayerManager.getInstance().destory();
        timer.cancel();
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * In landscape, shows the expand toggle and honours its selected state for a single-line or
     * full description. It narrows the pager with 80dp side margins and pads the author and
     * description rows by 45dp. In portrait, it hides the toggle, always shows the full
     * description, drops the margins and pads by 24dp. Any other orientation value, or a null
     * config, leaves the layout untouched.
     */
    private void setupUIForLandscapeOrPorttait(Configuration config) {
        if (config != null) {
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ViewUtils.setViewVisible(expandRly);
                if (expandRly.isSelected()) {
                    descTv.setSingleLine(false);
                } else {
                    descTv.setSingleLine(true);
                    descTv.setEllipsize(TextUtils.TruncateAt.END);
                }
                // The cast throws ClassCastException unless the pager's parent in the layout is a
                // RelativeLayout; the same holds in the portrait branch.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                layoutParams.leftMargin = DisplayUtils.dp2px(this, 80);
                layoutParams.rightMargin = DisplayUtils.dp2px(this, 80);
                viewPager.setLayoutParams(layoutParams);
                authorRly.setPadding(DisplayUtils.dp2px(this, 45), 0, DisplayUtils.dp2px(this, 45), 0);
                descLly.setPadding(DisplayUtils.dp2px(this, 45), DisplayUtils.dp2px(this, 4), DisplayUtils.dp2px(this, 45), DisplayUtils.dp2px(this, 10));
            } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                ViewUtils.setViewGone(expandRly);
                descTv.setSingleLine(false);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                viewPager.setLayoutParams(layoutParams);
                authorRly.setPadding(DisplayUtils.dp2px(this, 24), 0, DisplayUtils.dp2px(this, 24), 0);
                descLly.setPadding(DisplayUtils.dp2px(this, 24), DisplayUtils.dp2px(this, 4), DisplayUtils.dp2px(this, 24), DisplayUtils.dp2px(this, 10));
            }
        }
    }

    /**
     * Logs voice_active with artId. Unlike onConfigurationChanged there is no empty check, so a
     * null artId goes into the map as is.
     */
    private void voiceEvent() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("artId", artId);
        UMUtils.eventStatistics(this, UMUtils.EventID.voice_active, paramMap);
    }

    // Whether the spoken text asks for the previous step
    private boolean isLastStep(String tips) {
        // Plain substring tests: the fixed phrases first, then any text holding a direction
        // character together with either of the two step characters. So "上" plus "部" anywhere in
        // the text counts even when they are not adjacent.
        return tips.contains("上一步")
                || tips.contains("上个步骤")
                || tips.contains("前个步骤")
                || tips.contains("前一步骤")
                || (tips.contains("上") && tips.contains("步"))
                || (tips.contains("上") && tips.contains("部"))
                || (tips.contains("前") && tips.contains("步"))
                || (tips.contains("前") && tips.contains("部"));
    }

    // Whether the spoken text asks for the next step
    private boolean isNextStep(String tips) {
        // Mirrors isLastStep with the forward characters. A string holding both directions
        // satisfies both methods, so whichever a caller checks first decides the result.
        return tips.contains("下一步")
                || tips.contains("下个步骤")
                || tips.contains("后个步骤")
                || tips.contains("后一步骤")
                || (tips.contains("下") && tips.contains("步"))
                || (tips.contains("下") && tips.contains("部"))
                || (tips.contains("后") && tips.contains("步"))
                || (tips.contains("后") && tips.contains("部"));
    }

    // Previous-step command that does not merely come from the shown description text
    private boolean isPlayingLastStep(String playingStr) {
        // Because && binds tighter than ||, each phrase clause is true only if the phrase appears
        // in playingStr and is absent from the description currently shown. The character-pair
        // clauses also require the description to lack both characters. So if the shown step text
        // contains "步" anywhere, only the full-phrase clauses can still match. descTv is re-read
        // in every clause, so the check follows whatever updateTitleAndDesc set last.
        return ((playingStr.contains("上一步") && !descTv.getText().toString().contains("上一步")
                || playingStr.contains("上个步骤") && !descTv.getText().toString().contains("上个步骤")
                || playingStr.contains("前个步骤") && !descTv.getText().toString().contains("前个步骤")
                || playingStr.contains("前一步骤") && !descTv.getText().toString().contains("前一步骤")
                || playingStr.contains("前一步") && !descTv.getText().toString().contains("前一步")
                || (playingStr.contains("上") && playingStr.contains("步") && !descTv.getText().toString().contains("上") && !descTv.getText().toString().contains("步"))
                || (playingStr.contains("上") && playingStr.contains("部") && !descTv.getText().toString().contains("上") && !descTv.getText().toString().contains("部"))
                || (playingStr.contains("前") && playingStr.contains("步") && !descTv.getText().toString().contains("前") && !descTv.getText().toString().contains("步"))
                || (playingStr.contains("前") && playingStr.contains("部") && !descTv.getText().toString().contains("前") && !descTv.getText().toString().contains("部"))));
    }

    // Next-step command that does not merely come from the shown description text
    private boolean isPlayingNextStep(String playingStr) {
        // Same structure as isPlayingLastStep for the forward direction; its phrase list also
        // includes "后一步".
        return ((playingStr.contains("下一步") && !descTv.getText().toString().contains("下一步")
                || playingStr.contains("下个步骤") && !descTv.getText().toString().contains("下个步骤")
                || playingStr.contains("后一步") && !descTv.getText().toString().contains("后一步")
                || playingStr.contains("后个步骤") && !descTv.getText().toString().contains("后个步骤")
                || playingStr.contains("后一步骤") && !descTv.getText().toString().contains("后一步骤")
                || (playingStr.contains("下") && playingStr.contains("步") && !descTv.getText().toString().contains("下") && !descTv.getText().toString().contains("步"))
                || (playingStr.contains("下") && playingStr.contains("部") && !descTv.getText().toString().contains("下") && !descTv.getText().toString().contains("部"))
                || (playingStr.contains("后") && playingStr.contains("步") && !descTv.getText().toString().contains("后") && !descTv.getText().toString().contains("步"))
                || (playingStr.contains("后") && playingStr.contains("部") && !descTv.getText().toString().contains("后") && !descTv.getText().toString().contains("部"))));
    }

    private boolean isVolumeUp(String tip) {
        // Exact phrases only, with no character-pair fallback, so a loose wording is not treated
        // as a volume command.
        return tip.contains("增大音量") || tip.contains("增加音量") || tip.contains("调高音量") || tip.contains("调大音量") || tip.contains("提高音量");
    }

    private boolean isVolumeDown(String tip) {
        // Same exact-phrase matching as isVolumeUp, for lowering the volume.
        return tip.contains("减小音量") || tip.contains("调低音量") || tip.contains("调小音量") || tip.contains("降低音量");
    }

    protected void handleMsg(Message msg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return with request code 1025, the permission is checked again and recognition starts
        // only if recording is now granted; otherwise nothing happens.
        if (requestCode == 1025) {
            if (XXPermissions.isGranted(this, Permission.RECORD_AUDIO)) {
                startSpeechRecog();
            }
        }
    }

    private void requestAudioPermission() {
        // Recognition starts only when every requested permission is granted. On denial, the
        // settings dialog appears only when never is true, meaning a permanent denial; an ordinary
        // denial is silently ignored. The dialog's positive button opens the system permission
        // page for the denied list.
        XXPermissions.with(this)
                .permission(Permission.RECORD_AUDIO)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            startSpeechRecog();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            DialogUtils.showCenterDialog(CookingModeActivity.this, "您已禁止" + AppUtils.getAppName(CookingModeActivity.this) + "使用相机权限", "请前往系统设置页面手动授予该权限", "取消", "好的", new DialogUtils.DialogCallBack() {
                                @Override
                                public void onPositive() {
                                    XXPermissions.startPermissionActivity(CookingModeActivity.this, permissions);
                                }

                                @Override
                                public void onNegative() {

                                }
                            });
                        }
                    }
                });
    }

    private void requestData() {
        // Sends artId with a null second argument. The call runs on the io scheduler and delivers
        // results on the main thread, so setData can touch views. The loading indicator appears in
        // onSubscribe and is cleared in onFinish.
        ApiManager.getInstance().getApi().getCookingMode(artId, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<CookingModeEntity>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<CookingModeEntity> response) {
                        // getData may be null; setData checks for that before using it.
                        setData(response.getData());
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Does nothing when the entity, its page list or that list is empty, which leaves the pager
     * without an adapter. Otherwise it builds parallel image and order lists with one entry per
     * page, so adapter position i always matches pageData index i in the listener below.
     */
    private void setData(CookingModeEntity dataBean) {
        if (dataBean != null && dataBean.getPageData() != null && dataBean.getPageData().size() != 0) {
            List<String> imageSrcList = new ArrayList<>();
            List<String> orderstrList = new ArrayList<>();
            for (int i = 0; i < dataBean.getPageData().size(); i++) {
                imageSrcList.add(dataBean.getPageData().get(i).getImageSrc());
                orderstrList.add(dataBean.getPageData().get(i).getOrderstr());
            }
            SingleImageAdapter adapter = new SingleImageAdapter(imageSrcList, orderstrList);
            viewPager.setAdapter(adapter);
            // The listener is added afterwards and only reacts to later page changes, so page 0's
            // audio and text are set up here directly.
            soundSrcBranList = dataBean.getPageData().get(0).getSoundSrc();
            // Both voice views are marked selected before setVoiveBtnVisible runs, so the first
            // page plays at once and the selected voice-type view matches VOICE_WOMAN.
            voiceSwitchIv.setSelected(true);
            voiceTypeTv.setSelected(true);
            voiceType = VOICE_WOMAN;
            setVoiveBtnVisible(soundSrcBranList);
            updateTitleAndDesc(adapter.getPageTitle(0).toString(), dataBean.getPageData().get(0).getTextBody());
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // position indexes both the captured dataBean pages and the adapter titles,
                    // relying on the one-to-one lists built above.
                    soundSrcBranList = dataBean.getPageData().get(position).getSoundSrc();
                    setVoiveBtnVisible(soundSrcBranList);
                    updateTitleAndDesc(adapter.getPageTitle(position).toString(), dataBean.getPageData().get(position).getTextBody());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * With entries, shows both voice controls and, if the switch is on, re-inits the player and
     * plays the URL for voiceType. With a null or empty list, it hides them but keeps their
     * selected state, so moving back to a page with audio resumes autoplay when the switch was on.
     */
    private void setVoiveBtnVisible(List<SoundSrcBran> soundSrcBranList) {
        if (soundSrcBranList != null && soundSrcBranList.size() != 0) {
            ViewUtils.setViewVisible(voiceTypeTv);
            ViewUtils.setViewVisible(voiceSwitchIv);
            if (voiceSwitchIv.isSelected()) {
                MediaPlayerManager.getInstance().init().startPlay(getCurrentVoice(soundSrcBranList));
            }
        } else {
            ViewUtils.setViewGone(voiceTypeTv);
            ViewUtils.setViewGone(voiceSwitchIv);
        }
    }

    /**
     * textBody arrives either as a String or, when the JSON held an object, as Gson's
     * LinkedTreeMap. A map is rendered as one "key：value" line per entry in insertion order, so
     * {"1":"Boil","2":"Drain"} becomes "1：Boil\n2：Drain". Any other type, including null, leaves
     * the description empty.
     */
    private void updateTitleAndDesc(String pageTitle, Object textBody) {
        titleTv.setText(pageTitle);
        StringBuilder descStr = new StringBuilder();
        if (textBody instanceof String) {
            String body = textBody.toString();
            descStr.append(body);
        } else if (textBody instanceof LinkedTreeMap) {
            LinkedTreeMap linkedTreeMap = (LinkedTreeMap) textBody;
            Set<String> orderSet = linkedTreeMap.keySet();
            for (String textOrder : orderSet) {
                // A null value in the map makes the toString call below throw a
                // NullPointerException.
                Object stepStr = linkedTreeMap.get(textOrder);
                descStr.append(textOrder).append("：").append(stepStr.toString()).append("\n");
            }
            // An empty map leaves the builder empty, and deleteCharAt(-1) would throw there.
            if (descStr.length() > 0) {
                descStr.deleteCharAt(descStr.length() - 1);
            }
        }
        descTv.setText(descStr.toString());
    }

    @OnClick({R.id.back_iv, R.id.expand_rly, R.id.voice_switch_tv, R.id.author_rly, R.id.voice_type_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.expand_rly:
                // The flag flips first; the label and line mode then follow its new value.
                // setupUIForLandscapeOrPorttait reads the same flag, so the choice survives
                // rotation.
                expandRly.setSelected(!expandRly.isSelected());
                expandTv.setText(expandRly.isSelected() ? "收起" : "展开");
                if (expandRly.isSelected()) {
                    descTv.setSingleLine(false);
                } else {
                    descTv.setSingleLine(true);
                    descTv.setEllipsize(TextUtils.TruncateAt.END);
                }
                break;
            case R.id.voice_switch_tv:
                // Decides on the state before the flip at the end: selected means on, so it stops.
                // Otherwise it starts only if nothing is already playing, then flips.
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
                // Selected means VOICE_WOMAN, matching the state setData sets up. A change
                // restarts playback with the other URL only while the voice switch is on.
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
            case R.id.author_rly:
                SocialActivity.start(this, authorMemId);
                break;
            default:
                break;
        }
    }

    /**
     * Scans every entry and keeps the last one whose name equals voiceType, so duplicates resolve
     * to the later entry. A null or empty list, or no match, returns the initial empty string.
     */
    public String getCurrentVoice(List<SoundSrcBran> soundSrcBranList) {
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

    /**
     * Built once by showSpeechDialog and reused; wordTv points into that dialog's view.
     */
    Dialog speechDialog = null;
    TextView wordTv;

    /**
     * A single Timer is shared across all showings of the dialog; each onShow schedules one more
     * task on it.
     */
    Timer timer = new Timer();

    private void startSpeechRecog() {
    }

    /**
     * The first call inflates the layout into a full-width, bottom-aligned dialog with the
     * entrance animation style; later calls reuse it. The early return when it is already showing
     * stops the animations and the timer task from stacking.
     */
    private void showSpeechDialog() {
        if (speechDialog == null) {
            View speechView = LayoutInflater.from(this).inflate(R.layout.layout_cookingmode_speech, null);
            ImageView microphoneIv = speechView.findViewById(R.id.microphone_iv);
            wordTv = speechView.findViewById(R.id.word);
            speechDialog = new Dialog(this, R.style.DialogStyle);
            speechDialog.setCancelable(true);
            speechDialog.setContentView(speechView);
            Window window = speechDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.DialogAnimationBottomInStyle_duration_1000);
                window.setAttributes(layoutParams);
            }
            speechDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Both animations start 100 ms after showing. The casts require the scale and
                    // alpha resources to define a ScaleAnimation and an AlphaAnimation
                    // respectively.
                    ScaleAnimation scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(CookingModeActivity.this, R.anim.scale);
                    scaleAnimation.setStartOffset(100);
                    microphoneIv.startAnimation(scaleAnimation);

                    AlphaAnimation alphaAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(CookingModeActivity.this, R.anim.alpha);
                    alphaAnimation.setStartOffset(100);
                    wordTv.startAnimation(alphaAnimation);

                    // Dismisses the dialog 2600 ms after it appears. The isShowing check turns
                    // this into a no-op if the user already cancelled it.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (speechDialog != null && speechDialog.isShowing()) {
                                speechDialog.dismiss();
                            }
                        }
                    }, 2600);
                }
            });
        }

        if (speechDialog.isShowing()) return;
        speechDialog.show();
    }
}
