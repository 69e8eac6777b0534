/*
 * Stand-in for Tencent TUICore (com.tencent.qcloud.tuicore.TUICore): the TUIKit service/page
 * registry. The app only uses startActivity(name, param) to open a TUIKit page (the C2C chat page
 * "TUIC2CChatActivity"). The chat UI is not here, so the stand-in records each request (see
 * getStartRequests / getLastStartRequest / clearStartRequests) and starts nothing.
 */
package com.tencent.qcloud.tuicore;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TUICore {

    private static final List<StartRequest> REQUESTS = Collections.synchronizedList(new ArrayList<StartRequest>());

    private TUICore() {
    }

    public static void startActivity(String activityName, Bundle param) {
        REQUESTS.add(new StartRequest(activityName, param == null ? null : new Bundle(param)));
    }

    /** Stand-in only: every startActivity call so far, oldest first (a copy). */
    public static List<StartRequest> getStartRequests() {
        synchronized (REQUESTS) {
            return new ArrayList<>(REQUESTS);
        }
    }

    /** Stand-in only: the latest startActivity call, or null. */
    public static StartRequest getLastStartRequest() {
        synchronized (REQUESTS) {
            return REQUESTS.isEmpty() ? null : REQUESTS.get(REQUESTS.size() - 1);
        }
    }

    /** Stand-in only: forgets the recorded requests (for tests). */
    public static void clearStartRequests() {
        REQUESTS.clear();
    }

    /** Stand-in only: one startActivity call (page name and a copy of its params). */
    public static final class StartRequest {
        public final String activityName;
        public final Bundle param;

        StartRequest(String activityName, Bundle param) {
            this.activityName = activityName;
            this.param = param;
        }

        @Override
        public String toString() {
            return "StartRequest{" + activityName + ", " + param + "}";
        }
    }
}
