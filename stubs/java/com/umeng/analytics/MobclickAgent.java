/*
 * Stand-in for Umeng analytics (MobclickAgent): the real one uploads page and event statistics to Umeng's
 * servers, which can't be reached here. This one records the pages and events it is told of, in memory.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    public static PageMode pageMode = PageMode.AUTO;
    /** "start:NAME" / "end:NAME" for pages, "event:ID" for events, in order. */
    public static final List<String> records = Collections.synchronizedList(new ArrayList<>());

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onPageStart(String page) {
        records.add("start:" + page);
    }

    public static void onPageEnd(String page) {
        records.add("end:" + page);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        records.add("event:" + eventId);
    }
}
