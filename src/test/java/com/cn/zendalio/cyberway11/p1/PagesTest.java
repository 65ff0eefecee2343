/*
 * Opens the agreement, web, picture and scanner screens with chosen extras and checks what they
 * load or return. The agreement screen fetches the doc endpoint with GET and a channelCode field
 * and shows its HTML content as text. For the H5 screen, a page that needs login gets its relative
 * path prefixed with baseURL and is sent with the token header, while a public page loads its full
 * URL with no token. The scanner tests feed preview frames built by frame: a blank frame that
 * decodes nothing, then QR codes that end the screen with a result, by opening a web page, or with
 * a toast.
 */
package com.cn.zendalio.cyberway11.p1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CaptureActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.AboutActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.UserProtocolActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.ViewPicActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.WebViewActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;

import okhttp3.mockwebserver.RecordedRequest;

/** Agreement, web pages, pictures, the scanner. */
public class PagesTest extends P1Base {

    @Test
    public void readTheAgreement() throws Exception {
        answer("/comm/appInterface/doc", "{\"content\":\"<p>服务条款</p>\"}");
        UserProtocolActivity a = open(UserProtocolActivity.class, null);
        RecordedRequest r = request("/comm/appInterface/doc");
        assertEquals("GET", r.getMethod());
        assertEquals("channelCode=APP_AGREEMENT", fields(r));
        assertEquals("用户协议和隐私协议", text(a, R.id.id_title));
        // The paragraph tag does not appear in the shown text, and trim drops the surrounding
        // whitespace.
        assertEquals("服务条款", text(a, R.id.web_content).trim());
    }

    @Test
    public void agreementErrorIsShown() throws Exception {
        // The 500 here is an error code in the answer body, not an HTTP status; its message
        // becomes the toast.
        answerError("/comm/appInterface/doc", 500, "文档不存在");
        open(UserProtocolActivity.class, null);
        request("/comm/appInterface/doc");
        assertEquals("文档不存在", toast());
    }

    WebView h5(boolean open, String url) throws Exception {
        // isNotNeedLogin false marks a page that needs the session: h5(false, ...) is expected to
        // send the token, h5(true, ...) not.
        Intent i = new Intent().putExtra("titleName", "问卷调查").putExtra("url", url).putExtra("isNotNeedLogin", open);
        H5Activity a = open(H5Activity.class, i);
        assertEquals("问卷调查", text(a, R.id.id_title));
        return a.findViewById(R.id.wvb_web);
    }

    @Test
    public void openAWebPageWithTheToken() throws Exception {
        login(USER);
        WebView w = h5(false, "/survey/app/moblist");
        assertEquals(AppConfig.baseURL + "/survey/app/moblist", shadowOf(w).getLastLoadedUrl());
        assertEquals("token-1", shadowOf(w).getLastAdditionalHttpHeaders().get("Access-Token"));
        // The page gets a JavaScript bridge named JSObject, and scripting is switched on.
        assertNotNull(shadowOf(w).getJavascriptInterface("JSObject"));
        assertTrue(w.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void publicPagesGoWithoutToken() throws Exception {
        login(USER);
        WebView w = h5(true, "http://example.org/a.html");
        assertEquals("http://example.org/a.html", shadowOf(w).getLastLoadedUrl());
        assertNull(shadowOf(w).getLastAdditionalHttpHeaders().get("Access-Token"));
    }

    @Test
    public void webViewAndAboutScreens() throws Exception {
        WebViewActivity w = open(WebViewActivity.class, new Intent().putExtra("title", "公告").putExtra("url", "http://example.org/n"));
        assertEquals("公告", text(w, R.id.id_title));
        assertEquals("http://example.org/n", shadowOf((WebView) w.findViewById(R.id.wvb_web)).getLastLoadedUrl());
        // With type 1, the screen loads the content extra as data instead of loading a URL.
        WebViewActivity html = open(WebViewActivity.class, new Intent().putExtra("type", "1").putExtra("content", "你好"));
        assertTrue(shadowOf((WebView) html.findViewById(R.id.wvb_web)).getLastLoadData().data.contains("你好"));
        AboutActivity about = open(AboutActivity.class, null);
        // On the about screen, clicking the title menu view closes it.
        click(about, R.id.id_title_menu);
        assertTrue(about.isFinishing());
    }

    @Test
    public void viewPictures() throws Exception {
        // picPathType url with showIndex 1 opens the viewer on the second of the two pictures.
        Intent i = new Intent().putExtra("imgPath", new String[]{"/img/a.jpg", "/img/b.jpg"})
                .putExtra("picPathType", "url").putExtra("showIndex", 1);
        ViewPicActivity a = open(ViewPicActivity.class, i);
        ViewPager pager = a.findViewById(R.id.vpgr_img);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Tapping a page closes the viewer.
        click(pager.getChildAt(0));
        assertTrue(a.isFinishing());
        // With only imgPath and no picPathType or showIndex, the pager gets no adapter.
        ViewPicActivity none = open(ViewPicActivity.class, new Intent().putExtra("imgPath", new String[]{"a"}));
        assertNull(((ViewPager) none.findViewById(R.id.vpgr_img)).getAdapter());
    }

    @Test
    public void scanReturnsTheDecodedCode() throws Exception {
        CaptureActivity a = open(CaptureActivity.class, new Intent().putExtra("type", "1"));
        assertEquals("扫一扫", text(a, R.id.id_title));
        Camera camera = Camera.open();
        Camera.Parameters p = camera.getParameters();
        // The preview size is set to frame's N x N so that the fed bytes match the camera's frame
        // size.
        p.setPreviewSize(N, N);
        camera.setParameters(p);
        // A frame of zeros holds no code, so the screen stays open.
        a.onPreviewFrame(new byte[N * N * 3 / 2], camera);
        assertFalse(a.isFinishing());
        a.onPreviewFrame(frame("TASK-42"), camera);
        assertTrue(a.isFinishing());
        // With type 1, a decoded code comes back as result code 100, with the text under the
        // result extra.
        assertEquals(100, shadowOf(a).getResultCode());
        assertEquals("TASK-42", shadowOf(a).getResultIntent().getStringExtra("result"));

        // Started from the home scan icon, with no type: nobody waits for the code.
        CaptureActivity web = open(CaptureActivity.class, null);
        // Without a type, URL text opens the H5 screen with that URL, while other text is only
        // toasted; the scanner finishes in both cases.
        web.onPreviewFrame(frame("https://example.com/notice"), camera);
        assertEquals("https://example.com/notice", next(web, H5Activity.class).getStringExtra("url"));
        assertTrue(web.isFinishing());
        CaptureActivity plain = open(CaptureActivity.class, null);
        plain.onPreviewFrame(frame("TASK-42"), camera);
        assertEquals("TASK-42", toast());
        assertTrue(plain.isFinishing());
    }

    /**
     * Side length, in pixels, of the square preview frame and of the QR image drawn into it.
     */
    static final int N = 240;

    /** A camera preview frame (NV21, N x N) showing a QR code of text. */
    static byte[] frame(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, N, N);
        // NV21 stores N*N luma bytes followed by N*N/2 chroma bytes: for N = 240 that is 57600 +
        // 28800 = 86400. Only the luma plane is written; the chroma bytes stay 0.
        byte[] frame = new byte[N * N * 3 / 2];
        for (int y = 0; y < N; y++) {
            for (int x = 0; x < N; x++) {
                // Dark modules become luma 0 and light ones 255, so the decoder sees a black code
                // on white; the plane is stored row by row, at index y * N + x.
                frame[y * N + x] = (byte) (m.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }
}
