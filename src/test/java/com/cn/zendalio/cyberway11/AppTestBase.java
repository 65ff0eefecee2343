package com.cn.zendalio.cyberway11;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Runs the app in Robolectric against a MockWebServer that AppConfig.baseURL points at. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected MockWebServer server;

    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String body = answers.get(request.getRequestUrl().encodedPath());
                return new MockResponse().setBody(body != null ? body
                        : envelope(404, "no answer", false, "\"obj\":null"));
            }
        });
        server.start();
        AppConfig.baseURL = server.url("/").toString().replaceAll("/$", "");
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** The state a login leaves: the token and the user. */
    protected void login(String userInfoJson) {
        MApplication.sharedPreferences.edit().putString("sp_token_key", "token-1")
                .putString("sp_userinfo", userInfoJson).commit();
    }

    /** From now on the server answers path with this obj. */
    protected void answer(String path, String objJson) {
        answers.put(path, envelope(0, "", false, "\"obj\":" + objJson));
    }

    protected void answerList(String path, String listJson) {
        answers.put(path, envelope(0, "", true, "\"list\":" + listJson));
    }

    protected void answerError(String path, int code, String msg) {
        answers.put(path, envelope(code, msg, false, "\"obj\":null"));
    }

    private static String envelope(int code, String msg, boolean isList, String data) {
        return "{\"error\":{\"err_code\":" + code + ",\"err_msg\":\"" + msg
                + "\"},\"property\":{\"is_list\":" + isList + "}," + data + "}";
    }

    /** The last request for path that reached the server (waits up to 5 s), its answer delivered to the screen. */
    protected RecordedRequest request(String path) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        RecordedRequest found;
        while ((found = last(path)) == null && System.currentTimeMillis() < end) {
            settle();
        }
        settle();
        return found;
    }

    /** The last request for path so far, or null. */
    protected RecordedRequest last(String path) {
        RecordedRequest found = null;
        for (RecordedRequest r : requests) {
            if (r.getRequestUrl().encodedPath().equals(path)) {
                found = r;
            }
        }
        return found;
    }

    /** Runs the main looper until no call is in flight and the answers reached the screen. */
    protected void settle() throws InterruptedException {
        okhttp3.Dispatcher dispatcher = OkHttpUtils.getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                if (dispatcher.runningCallsCount() == 0) {
                    return;
                }
            }
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }
}
