/*
 * Checks the API client's request pipeline end to end against the test server started in setUp.
 * Each test subscribes a recording DefaultObserver, running the call on the io scheduler and
 * delivering results on the Android main thread. It then waits until "finish" is recorded and
 * inspects the ordered event list. A success, an error reported by the server and a failed
 * connection are each shown to reach onFinish after their success or fail event.
 */
package cn.ee.zms.net.api;

import static cn.ee.zms.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.ee.zms.AppTestSupport;
import cn.ee.zms.config.Config;
import cn.ee.zms.model.response.LoginRes;
import cn.ee.zms.model.response.UserInfoBean;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.interceptor.DefaultObserver;

import com.orhanobut.hawk.Hawk;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {
    /**
     * Filled by every recorder of the test in callback order, so index 0 is the first callback.
     * JUnit builds a new instance for each test, so the list starts empty each time.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    /**
     * Each payload goes into successes, and "success", "fail:<msg>" or "finish" goes into events.
     * Tests poll for "finish" to know that the call has ended.
     */
    private <T> DefaultObserver<T> recorder(List<T> successes) {
        return new DefaultObserver<T>() {
            @Override
            public void onSuccess(T t) {
                successes.add(t);
                events.add("success");
            }

            @Override
            public void onFail(String msg) {
                events.add("fail:" + msg);
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        };
    }

    @Test
    public void theLoggedInMemberIsSentWithEveryCall() {
        // The member id is only stored in Hawk and getUserInfo is called with null. The expected
        // nickname therefore depends on the client taking the logged-in member from storage.
        Hawk.put(Config.SPKey.MEMID, "10001");
        List<BaseResponse<List<UserInfoBean>>> got = new ArrayList<>();
        ApiManager.getInstance().getApi().getUserInfo(null)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(recorder(got));
        waitUntil(() -> events.contains("finish"));
        assertEquals("success", events.get(0));
        assertEquals("小厨娘Lily", got.get(0).getData().get(0).getNickName());
    }

    @Test
    public void aServerErrorReachesOnFailWithItsMessage() {
        List<BaseResponse<List<LoginRes>>> got = new ArrayList<>();
        ApiManager.getInstance().getApi().loginWithCode("13800000001", "000000")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(recorder(got));
        waitUntil(() -> events.contains("finish"));
        assertTrue(got.isEmpty());
        // "fail:" alone is 5 characters, so a length over 5 shows that onFail received a non-empty
        // message.
        assertTrue(events.get(0), events.get(0).startsWith("fail:") && events.get(0).length() > 5);
    }

    @Test
    public void anUnreachableServerReachesOnFailAndOnFinish() {
        String url = cn.ee.zms.net.Host.HOST_WWW;
        // Port 1 on loopback normally refuses the connection, so the call fails before any
        // response. The finally block puts the host back so later requests reach the server again.
        cn.ee.zms.net.Host.HOST_WWW = "http://127.0.0.1:1/";
        try {
            List<BaseResponse<List<UserInfoBean>>> got = new ArrayList<>();
            ApiManager.getInstance().getApi().getUserInfo("10001")
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(recorder(got));
            waitUntil(() -> events.contains("finish"));
            assertTrue(events.get(0).startsWith("fail:"));
            // Same as asserting that no success payload arrived.
            assertNull(got.isEmpty() ? null : got.get(0));
        } finally {
            cn.ee.zms.net.Host.HOST_WWW = url;
        }
    }
}
