package com.cn.zendalio.cyberway11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import me.iwf.photopicker.PhotoPicker;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Runs the app in Robolectric against a MockWebServer that AppConfig.baseURL points at; the helpers the tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** A maintainer in communities c1 and c2, as the server hands him over at login. */
    protected static final String USER = "{\"id\":\"u1\",\"fullName\":\"张三\",\"accessToken\":\"token-1\",\"talkId\":\"t1\","
            + "\"talkPwd\":\"p\",\"roleType\":\"maintainer\",\"roleTypes\":[\"maintainer\"],"
            + "\"communitys\":[{\"id\":\"c1\",\"name\":\"花园小区\"},{\"id\":\"c2\",\"name\":\"滨江小区\"}]}";

    protected MockWebServer server;

    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private final Map<String, RecordedRequest> seen = new HashMap<>();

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
        assertNotNull("no request for " + path, found);
        return found;
    }

    /** Waits for a request to path newer than the one the last call returned, its answer delivered; its fields. */
    protected String sent(String path) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        RecordedRequest r;
        while (((r = last(path)) == null || r == seen.get(path)) && System.currentTimeMillis() < end) {
            settle();
        }
        settle();
        assertTrue("no new request for " + path, r != null && r != seen.get(path));
        seen.put(path, r);
        return fields(r);
    }

    /** The form body and query of a request, url-decoded (a multipart body as it is). */
    protected static String fields(RecordedRequest r) throws Exception {
        String body = r.getBody().clone().readUtf8();
        String query = r.getRequestUrl().encodedQuery();
        String all = query == null ? body : body.isEmpty() ? query : body + "&" + query;
        String type = r.getHeader("Content-Type");
        return type != null && type.startsWith("multipart") ? all : URLDecoder.decode(all, "UTF-8");
    }

    /** A field of a multipart or url-encoded body; null when absent. */
    protected static String field(String body, String name) {
        int i = body.indexOf("name=\"" + name + "\"");
        if (i >= 0) {
            int s = body.indexOf("\r\n\r\n", i) + 4;
            return body.substring(s, body.indexOf("\r\n", s));
        }
        for (String kv : body.split("&")) {
            if (kv.startsWith(name + "=")) {
                return kv.substring(name.length() + 1);
            }
        }
        return null;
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

    /** Starts a screen with the intent (none: an empty one) and settles. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T a = Robolectric.buildActivity(type, intent == null ? new Intent() : intent).setup().get();
        settle();
        return a;
    }

    protected void click(View v) throws Exception {
        v.performClick();
        settle();
    }

    protected void click(Activity a, int id) throws Exception {
        click(a.findViewById(id));
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next screen a started, or null. */
    protected static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** The next screen a started, which must be one of the class screen. */
    protected static Intent next(Activity a, Class<?> screen) {
        Intent i = next(a);
        assertNotNull("nothing started", i);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Row index of the list drawn into the container listId. */
    protected static View row(Activity a, int listId, int index) {
        return ((ViewGroup) a.findViewById(listId)).getChildAt(index);
    }

    protected static int rowCount(Activity a, int listId) {
        return ((ViewGroup) a.findViewById(listId)).getChildCount();
    }

    /** The first view under v of the type (showing text, unless null). */
    protected static View find(View v, Class<?> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), type, text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Chooses row index in the option picker that is showing, and confirms it. */
    protected void pick(int index) throws Exception {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) find(root, NumberPicker.class, null)).setValue(index);
        click(find(root, Button.class, "确定"));
    }

    /** Answers the photo picker that a started with one small JPEG. */
    protected void pickPhoto(Activity a) throws Exception {
        shadowOf(a).receiveResult(next(a), Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Arrays.asList(photoFile().getPath()))));
        settle();
    }

    /** A small JPEG on disk, as the camera or the gallery leaves one. */
    protected static File photoFile() throws Exception {
        File f = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** Scrolls the list to its end and pulls up, as a finger would, to load the next page. */
    protected void pullUp(View refresh) throws Exception {
        View list = ((ViewGroup) refresh).getChildAt(0);
        list.scrollTo(0, 100000);
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    /** A next page that can't be read shows the parse failure, and the next pull asks for that page again. */
    protected void unreadablePageIsAskedForAgain(Activity a, String path) throws Exception {
        String readable = answers.get(path);
        answer(path, "{}");
        pullUp(a.findViewById(R.id.xrefresh));
        assertTrue(sent(path).contains("cur=2"));
        assertEquals("数据解析失败", toast());
        answers.put(path, readable);
        pullUp(a.findViewById(R.id.xrefresh));
        assertTrue(sent(path).contains("cur=2"));
    }

    /** Taps the add cell (the last) of the photo grid recycler_view and picks one photo. */
    protected void addPhoto(Activity a) throws Exception {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        rv.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 500, rv.getMeasuredHeight());
        View cell = rv.getChildAt(rv.getChildCount() - 1);
        float x = cell.getLeft() + 1, y = cell.getTop() + 1;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        pickPhoto(a);
    }
}
