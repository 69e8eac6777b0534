/*
 * Adds a shared toolbar to the base activity: onCreate sets activity_base as the content, colours
 * the system bars, finds the toolbar views, makes back call finish, puts the subclass layout into
 * the container, and calls initToolbar to show getBaseTitle. The public setters change the title,
 * colours and action buttons, or swap the title for a search box that reports typing and the
 * keyboard search key. Subclasses supply getLayoutId and getBaseTitle, and the setters can only be
 * used after onCreate, since that is where every view field is assigned.
 */
package cn.ee.zms.base;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import cn.ee.zms.R;

import com.gyf.immersionbar.ImmersionBar;

public abstract class BaseToolBarActivity extends BaseActivity {

    FrameLayout baseContainerFly;

    LinearLayout baseToolbarDividingLine;

    RelativeLayout baseToolbarRly;

    TextView baseTitleTv;

    AppCompatTextView baseAction1Tv;

    AppCompatTextView baseAction2Tv;

    public ImageView baseBackIv;

    AppCompatImageButton baseActionIb;
    AppCompatImageButton baseActionIb2;

    RelativeLayout baseSearchbarRly;
    EditText baseSearchEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        ImmersionBar.with(this).statusBarColor(R.color.colorWhite).navigationBarColor(R.color.colorWhite).autoDarkModeEnable(true).init();
        baseContainerFly = findViewById(R.id.base_container_fly);
        baseToolbarDividingLine = findViewById(R.id.toolbar_dividing_line);
        baseToolbarRly = findViewById(R.id.toolbar_rly);
        baseSearchbarRly = findViewById(R.id.base_search_bar_rly);
        baseSearchEt = findViewById(R.id.base_search_et);
        baseTitleTv = findViewById(R.id.title_tv);
        baseBackIv = findViewById(R.id.back_iv);
        baseAction1Tv = findViewById(R.id.action1_tv);
        baseAction2Tv = findViewById(R.id.action2_tv);
        baseActionIb = findViewById(R.id.action_ib);
        baseActionIb2 = findViewById(R.id.action_ib2);
        // This is the default back action; setOnBackClickListener replaces it.
        baseBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // An id of zero or less skips inflation, so the container keeps whatever activity_base
        // puts in it.
        if(getLayoutId()>0)
        {
            // With a null parent the root's XML layout params are dropped, so FrameLayout gives it
            // its default params: match_parent in both directions.
            View view = LayoutInflater.from(this).inflate(getLayoutId(),null);
            // Clears the container's existing children so only the subclass view shows.
            baseContainerFly.removeAllViews();
            baseContainerFly.addView(view);
        }
        // Runs last because it needs baseTitleTv; a subclass that overrides it must call super or
        // set the title itself.
        initToolbar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    protected abstract int getLayoutId();

    public abstract String getBaseTitle();

    /**
     * Called from onCreate, so getBaseTitle must not rely on state a subclass sets after
     * super.onCreate.
     */
    protected void initToolbar() {
        baseTitleTv.setText(getBaseTitle());
    }

    public void setTitle(String title) {
        baseTitleTv.setText(title);
    }

    public void setToolBarBgColor(int color) {
        // color is a colour resource id such as R.color.colorWhite, not an ARGB value; getColor
        // resolves it.
        baseToolbarRly.setBackgroundColor(getResources().getColor(color));
    }

    public void hideToolbarDividingLine() {
        baseToolbarDividingLine.setVisibility(View.GONE);
    }

    public void hideToolbar() {
        baseToolbarRly.setVisibility(View.GONE);
        hideToolbarDividingLine();
    }

    /**
     * Has the same effect as hideToolbar: it hides the bar and its dividing line and returns
     * nothing.
     */
    public void getToolbar() {
        baseToolbarRly.setVisibility(View.GONE);
        hideToolbarDividingLine();
    }

    public void setToolbarDarkMode() {
        baseToolbarRly.setBackgroundColor(getResources().getColor(R.color.colorBlack));
        baseBackIv.setImageResource(R.mipmap.ic_back_white);
        baseTitleTv.setTextColor(getResources().getColor(R.color.colorWhite));
        baseAction1Tv.setTextColor(getResources().getColor(R.color.colorWhite));
        baseAction2Tv.setTextColor(getResources().getColor(R.color.colorWhite));
    }

    /**
     * Works like the no-argument version but with a caller-chosen background resource; the back
     * icon and texts are still white.
     */
    public void setToolbarDarkMode(int color) {
        baseToolbarRly.setBackgroundColor(getResources().getColor(color));
        baseBackIv.setImageResource(R.mipmap.ic_back_white);
        baseTitleTv.setTextColor(getResources().getColor(R.color.colorWhite));
        baseAction1Tv.setTextColor(getResources().getColor(R.color.colorWhite));
        baseAction2Tv.setTextColor(getResources().getColor(R.color.colorWhite));
    }

    public void setAction1(String text, View.OnClickListener listener) {
        baseAction1Tv.setText(text);
        baseAction1Tv.setVisibility(View.VISIBLE);
        baseAction1Tv.setOnClickListener(listener);
    }

    /**
     * textColor is a colour resource id that is resolved before use.
     */
    public void setAction1(String text, int textColor, View.OnClickListener listener) {
        baseAction1Tv.setText(text);
        baseAction1Tv.setVisibility(View.VISIBLE);
        baseAction1Tv.setTextColor(getResources().getColor(textColor));
        baseAction1Tv.setOnClickListener(listener);
    }

    public void setAction2(String text, View.OnClickListener listener) {
        baseAction2Tv.setText(text);
        baseAction2Tv.setVisibility(View.VISIBLE);
        baseAction2Tv.setOnClickListener(listener);
    }

    /**
     * setTextSize reads textSize as sp, and the text colour is always reset to colorTextBlack.
     */
    public void setAction2WithTextSize(String text, int textSize, View.OnClickListener listener) {
        baseAction2Tv.setText(text);
        baseAction2Tv.setTextSize(textSize);
        baseAction2Tv.setVisibility(View.VISIBLE);
        baseAction2Tv.setTextColor(getResources().getColor(R.color.colorTextBlack));
        baseAction2Tv.setOnClickListener(listener);
    }

    /**
     * The icon goes on the right of the text at its intrinsic size; any text already set stays.
     */
    public void setAction2Icon(int resId, View.OnClickListener listener) {
        baseAction2Tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(resId), null);
        baseAction2Tv.setOnClickListener(listener);
        baseAction2Tv.setVisibility(View.VISIBLE);
    }

    public void setAction2(String text, int textColor, View.OnClickListener listener) {
        baseAction2Tv.setText(text);
        baseAction2Tv.setVisibility(View.VISIBLE);
        baseAction2Tv.setTextColor(getResources().getColor(textColor));
        baseAction2Tv.setOnClickListener(listener);
    }

    /**
     * The bgId drawable replaces the button's whole background.
     */
    public void setAction2(String text, int textColor, int bgId, View.OnClickListener listener) {
        baseAction2Tv.setText(text);
        baseAction2Tv.setVisibility(View.VISIBLE);
        baseAction2Tv.setTextColor(getResources().getColor(textColor));
        baseAction2Tv.setBackgroundDrawable(getResources().getDrawable(bgId));
        baseAction2Tv.setOnClickListener(listener);
    }

    /**
     * Only the background changes; the text and colour from earlier calls stay.
     */
    public void setAction2(int bgId, View.OnClickListener listener) {
        baseAction2Tv.setBackgroundResource(bgId);
        baseAction2Tv.setVisibility(View.VISIBLE);
        baseAction2Tv.setOnClickListener(listener);
    }

    public void setActionIb(int resId, View.OnClickListener listener) {
        baseActionIb.setImageResource(resId);
        baseActionIb.setVisibility(View.VISIBLE);
        baseActionIb.setOnClickListener(listener);
    }

    public void setActionIb2(int resId, View.OnClickListener listener) {
        baseActionIb2.setImageResource(resId);
        baseActionIb2.setVisibility(View.VISIBLE);
        baseActionIb2.setOnClickListener(listener);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        baseBackIv.setOnClickListener(listener);
    }





    /**
     * The attached TextWatcher also fires here, so the listener gets onTextChanged with an empty
     * string.
     */
    public void clearBaseTitleBarSearchEt() {
        baseSearchEt.setText("");
    }

    /**
     * Each call adds another TextWatcher and keeps the earlier ones, so after two calls typing
     * notifies both listeners.
     */
    public void setOnTitleBarSearchListener(String hint, OnBaseTitleBarSearchLintener l) {
        baseTitleTv.setVisibility(View.INVISIBLE);
        baseSearchbarRly.setVisibility(View.VISIBLE);
        baseSearchEt.setHint(hint);
        baseSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                l.onTextChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        baseSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is consumed by returning true; any other action
                // returns false so the default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (l != null) {
                        l.onSearch(baseSearchEt.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The hint defaults to "搜索"; INVISIBLE keeps the title's space in the layout while hiding it.
     */
    public void setOnTitleBarSearchListener(OnBaseTitleBarSearchLintener l) {
        baseTitleTv.setVisibility(View.INVISIBLE);
        setOnTitleBarSearchListener("搜索", l);
    }

    /**
     * onTextChanged gets the full text after each edit, and onSearch gets it when the keyboard
     * search key is pressed.
     */
    public interface OnBaseTitleBarSearchLintener {
        void onTextChanged(String key);

        void onSearch(String key);
    }
}
