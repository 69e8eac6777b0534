/*
 * Turns registered topic keywords into tappable, theme-colored spans inside an editable text
 * field, and removes a whole topic with a single delete key press. setTopicList copies each topic
 * into topicList with topicLogo prefixed to its keyword, so a custom prefix only applies if
 * setTopicLogo is called first. On every text change the watcher rebuilds the whole text as a
 * SpannableString from topicList. The key listener searches the same list to delete a topic around
 * the cursor, and getNormalText strips the prefixed keywords to return the user's own text.
 */
package cn.ee.zms.widget;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import cn.ee.zms.R;
import cn.ee.zms.model.response.TopicResp;
import cn.ee.zms.utils.ClickableUtils;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class CustomTopicEditText extends AppCompatEditText {
    private static final String TAG = CustomTopicEditText.class.getSimpleName();
    /**
     * Copies of the caller's topics whose keywords already carry the prefix, e.g. "cat" becomes
     * "#cat"; the watcher, the key listener and getNormalText all match against these strings.
     */
    List<TopicResp.TopicsBean> topicList = new ArrayList<>();
    String topicLogo = "#";
    /**
     * Only gates the click callback; topics are colored and made clickable either way.
     */
    private boolean isTopicCanClick = true;

    public void setTopicCanClick(boolean topicCanClick) {
        isTopicCanClick = topicCanClick;
    }

    private OnTopicDeleteListener onTopicDeleteListener;

    public void setOnTopicDeleteListener(OnTopicDeleteListener onTopicDeleteListener) {
        this.onTopicDeleteListener = onTopicDeleteListener;
    }

    private OnTopicClickListener onTopicClickListener;

    public void setOnTopicClickListener(OnTopicClickListener onTopicClickListener) {
        this.onTopicClickListener = onTopicClickListener;
    }

    public void setTopicLogo(String topicLogo) {
        this.topicLogo = topicLogo;
    }

    /**
     * Appends to the existing list without clearing it, and reads topicLogo at call time, so a
     * prefix set afterwards does not change keywords already added. Topics are copied field by
     * field, leaving the caller's objects unchanged.
     */
    public void setTopicList(List<TopicResp.TopicsBean> topicList) {
        for (int i = 0; i < topicList.size(); i++) {
            TopicResp.TopicsBean topicsBean = new TopicResp.TopicsBean();
            topicsBean.setTopicId(topicList.get(i).getTopicId());
            topicsBean.setKeyWord(topicLogo + topicList.get(i).getKeyWord());
            topicsBean.setAct(topicList.get(i).getAct());
            this.topicList.add(topicsBean);
        }
    }

    public CustomTopicEditText(Context context) {
        this(context, null);
    }

    public CustomTopicEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTopicEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setFocusableInTouchMode(true);
        addTextChangedListener();
        addKeyClickListener();
    }

    /**
     * Returns the text with every occurrence of each registered keyword removed, e.g. "#cat hello"
     * with topic "#cat" gives " hello" with its leading space kept; nothing is stripped unless the
     * text contains the prefix.
     */
    public String getNormalText() {
        if (getText() == null) return "";
        String text = getText().toString();
        if (text.contains(topicLogo)) {
            for (int i = 0; i < topicList.size(); i++) {
                String topicName = topicList.get(i).getKeyWord();
                if (text.contains(topicName)) {
                    text = text.replace(topicName, "");
                }
            }
        }
        return text;
    }

    private void addKeyClickListener() {
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 光标位于话题内时按删除键，整个话题一起删除
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String text = getText().toString();
                    String tipTopicString = "";
                    int selectionStart = getSelectionStart();
                    for (int i = 0; i < topicList.size(); i++) {
                        String topic = topicList.get(i).getKeyWord();
                        if (text.contains(topic)) {
                            // Only the first occurrence of the topic is checked against the
                            // cursor.
                            int startIndex = text.indexOf(topic);
                            int endIndex = startIndex + topic.length();
                            // Matches a cursor strictly inside the topic or directly after its
                            // last character: in "#cat hi" the topic spans 0 to 4, so a cursor at
                            // 1 through 4 deletes it while a cursor at 0 does not.
                            if (selectionStart > startIndex && selectionStart <= endIndex) {
                                tipTopicString = topic;
                                // replace removes every occurrence, not only the one at the
                                // cursor; the new text passes through the watcher, which
                                // re-applies spans to whatever topics remain.
                                setText(text.replace(tipTopicString, ""));
                                if (onTopicDeleteListener != null) {
                                    // The listener receives the bare name without the prefix, e.g.
                                    // "cat".
                                    String topicContent = tipTopicString.replace(topicLogo,"");
                                    onTopicDeleteListener.onTopicDelete(topicContent);
                                }
                                // Consuming the event stops the default single-character delete.
                                return true;
                            }
                        }
                    }
                }
                // Other keys, key-up events and deletes outside any topic fall through to normal
                // editing.
                return false;
            }
        });
    }

    public void addTextChangedListener() {
        addTextChangedListener(textWatcher);
    }

    /**
     * Rebuilds all styling on each change, because setText with a fresh SpannableString replaces
     * the previous spans.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Logger.d("CustomTopicEditText：onTextChanged");
            if (!TextUtils.isEmpty(s) && topicList != null && topicList.size() > 0) {
                String text = s.toString();
                SpannableString string = new SpannableString(text);
                for (int i = 0; i < topicList.size(); i++) {
                    String topic = topicList.get(i).getKeyWord();
                    if (text.contains(topic)) {
                        // As with deletion, only the first occurrence of each topic is styled.
                        int startIndex = text.indexOf(topic);
                        int endIndex = startIndex + topic.length();
                        // Copied into an effectively final local so the click callback can look up
                        // the topic at this index when tapped.
                        int position = i;
                        string.setSpan(new ClickableUtils(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (isTopicCanClick && onTopicClickListener != null) {
                                    onTopicClickListener.onTopicClick(topicList.get(position));
                                }
                            }
                        }), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        string.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorTheme)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // 重设文本前先移除监听，避免递归触发
                removeTextChangedListener(textWatcher);
                // start + count is the end of the newly inserted text, e.g. typing one character
                // at index 3 gives 4, so the cursor stays after what was typed; the clamp keeps it
                // within the rebuilt text.
                int cursor = Math.min(Math.max(start + count, 0), string.length());
                setText(string);
                setSelection(cursor);
                // LinkMovementMethod is what routes taps to the clickable spans.
                setMovementMethod(LinkMovementMethod.getInstance());
                // Re-registers the same watcher instance that was removed above.
                addTextChangedListener();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public interface OnTopicClickListener {
        void onTopicClick(TopicResp.TopicsBean topicName);
    }

    public interface OnTopicDeleteListener {
        void onTopicDelete(String topicName);
    }
}
