/*
 * Stand-in for FlutterBoost (com.idlefish.flutterboost.FlutterBoost): the hybrid Flutter page router.
 * There is no Flutter engine here (no Dart pages), so open(pageName, arguments) opens nothing: it
 * records the request (getOpenRequests / getLastOpenRequest / clearOpenRequests, stand-in hooks).
 */
package com.idlefish.flutterboost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterBoost {

    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private final List<OpenRequest> requests = Collections.synchronizedList(new ArrayList<OpenRequest>());

    private FlutterBoost() {
    }

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public void open(String pageName, Map<String, Object> arguments) {
        requests.add(new OpenRequest(pageName,
                arguments == null ? null : Collections.unmodifiableMap(new HashMap<>(arguments))));
    }

    /** Stand-in only: every open() so far, oldest first (a copy). */
    public List<OpenRequest> getOpenRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Stand-in only: the latest open(), or null. */
    public OpenRequest getLastOpenRequest() {
        synchronized (requests) {
            return requests.isEmpty() ? null : requests.get(requests.size() - 1);
        }
    }

    /** Stand-in only: forgets the recorded requests (for tests). */
    public void clearOpenRequests() {
        requests.clear();
    }

    /** Stand-in only: one open() call. */
    public static final class OpenRequest {
        public final String pageName;
        public final Map<String, Object> arguments;

        OpenRequest(String pageName, Map<String, Object> arguments) {
            this.pageName = pageName;
            this.arguments = arguments;
        }

        @Override
        public String toString() {
            return "OpenRequest{" + pageName + ", " + arguments + "}";
        }
    }
}
