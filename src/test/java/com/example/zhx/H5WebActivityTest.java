/*
 * Robolectric tests of H5WebActivity as MainActivity starts it for an authorizationTaoBao call,
 * checking the web view's settings, back handling, which navigations get taken over, and the
 * page's "native" JavaScript bridge. JUnit makes a new test instance for each test, so each test
 * gets its own screen from open(). Tests reach the web view through Launcher.webView, which reads
 * the first child of the page's frame layout. dismissVC swaps that child, so code after it must
 * look the view up again.
 */
package com.example.zhx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class H5WebActivityTest {
    private static final String URL = "https://a.example/p";
    private static final String ITEM = "https://item.example/i?id=1";

    /**
     * Built during construction, so the screen and its web view exist before any test body runs.
     */
    private final H5WebActivity page = open();
    private final WebView web = Launcher.webView(page);

    /** The screen as MainActivity opens it for authorizationTaoBao. */
    private static H5WebActivity open() {
        // MainActivity has to be set up first, because its channel handler is what starts
        // H5WebActivity; call() hands back the Intent it started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return Robolectric.buildActivity(H5WebActivity.class,
                MainActivityTest.call(main, "authorizationTaoBao", Map.of("url", URL), new ArrayList<>())).setup().get();
    }

    private static H5WebActivity.AndroidInterface bridge(WebView web) {
        return (H5WebActivity.AndroidInterface) shadowOf(web).getJavascriptInterface("native");
    }

    /** A navigation request to url, as the web view hands it to its client. */
    private static WebResourceRequest request(String url) {
        // Every method of the proxy returns the parsed Uri, so only getUrl is meant to be called
        // on it.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }

    @Test
    public void screenLoadsIntentUrlWithItsSettingsTitleAndBridge() {
        WebSettings settings = web.getSettings();

        assertEquals(URL, web.getUrl());
        assertEquals(WebSettings.LOAD_NO_CACHE, settings.getCacheMode());
        assertFalse(settings.supportZoom() || settings.getBuiltInZoomControls() || settings.getDisplayZoomControls());
        assertFalse(web.isHorizontalScrollBarEnabled() || web.isVerticalScrollBarEnabled());
        assertEquals(Color.WHITE, page.getWindow().getStatusBarColor());
        assertTrue((page.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        assertNotNull(bridge(web));
        assertEquals("淘宝授权", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void backImageAndKeyGoBackInHistoryElseLeave() {
        // Each back path runs on a freshly opened screen, so neither run sees the other's history
        // or finishing state.
        for (boolean byKey : new boolean[] {false, true}) {
            H5WebActivity screen = open();
            WebView view = Launcher.webView(screen);
            // With history [URL, ITEM], the first back (i = 0) returns to URL and keeps the screen
            // open. The second back (i = 1) finds no history left, so the screen finishes while
            // the url stays URL.
            shadowOf(view).pushEntryToHistory(URL);
            shadowOf(view).pushEntryToHistory(ITEM);
            for (int i = 0; i < 2; i++) {
                if (byKey) {
                    screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                } else {
                    screen.findViewById(R.id.ibt_title_left).performClick();
                }
                assertEquals(URL, view.getOriginalUrl());
                assertEquals(i == 1, screen.isFinishing());
            }
        }
    }

    @Test
    public void navigationToAuthorizePageIsTakenOverByTradeSdk() {
        WebViewClient client = shadowOf(web).getWebViewClient();
        String auth = "https://oauth.taobao.com/authorize?client_id=1";
        // A separate web view that has loaded nothing gets no takeover for an ordinary item link.
        assertFalse(client.shouldOverrideUrlLoading(new WebView(page), request(ITEM)));
        web.loadUrl(auth);
        // Navigation away from the authorize page itself is left to the web view.
        assertFalse(client.shouldOverrideUrlLoading(web, request(ITEM)));

        web.loadUrl(ITEM);
        // Heading to the authorize page from another page is taken over, and the test expects the
        // page's web view to show the intent URL afterwards.
        assertTrue(client.shouldOverrideUrlLoading(web, request(auth)));
        assertEquals(URL, web.getUrl());
    }

    @Test
    public void tbAuthorizeSignsInFirstThenOpensUrl() {
        // This first check depends on the sign-in singleton being signed out when the test starts.
        assertFalse(AlibcLogin.getInstance().isLogin());
        // While signed out, TBAuthorize signs in first and then opens the link.
        bridge(web).TBAuthorize(ITEM);
        assertTrue(AlibcLogin.getInstance().isLogin());
        assertEquals(ITEM, web.getUrl());

        // A second call, already signed in, opens the link directly.
        bridge(web).TBAuthorize(URL + "?signed=in");
        assertEquals(URL + "?signed=in", web.getUrl());
    }

    @Test
    public void dismissVcBuildsFreshWebViewOnIntentUrlWithBridge() {
        web.loadUrl(ITEM);

        bridge(web).dismissVC();

        // The view must be fetched again, because dismissVC puts a new one in the frame layout.
        WebView fresh = Launcher.webView(page);
        assertNotSame(web, fresh);
        assertEquals(URL, fresh.getUrl());
        assertNotNull(bridge(fresh));
    }

    @Test
    public void openTbOpensUrl() {
        bridge(web).openTB(ITEM);

        assertEquals(ITEM, web.getUrl());
    }

    @Test
    public void jumpToAppOpensDecodedUrlAndRefusesUndefinedNullAndBadJson() {
        // The url value is percent-encoded, and it decodes to ITEM, which is what the web view
        // loads.
        bridge(web).jumpToApp("{\"url\":\"https%3A%2F%2Fitem.example%2Fi%3Fid%3D1\"}");
        assertEquals(ITEM, web.getUrl());

        // The string "undefined" and a JSON null are both refused. The toast repeats the raw
        // value, so null shows as "null".
        bridge(web).jumpToApp("{\"url\":\"undefined\"}");
        assertEquals("url格式不正确url=====undefined", ShadowToast.getTextOfLatestToast());
        bridge(web).jumpToApp("{\"url\":null}");
        assertEquals("url格式不正确url=====null", ShadowToast.getTextOfLatestToast());
        // Text that is not JSON leaves the web view on ITEM, and nothing is thrown to the caller.
        bridge(web).jumpToApp("not json");
        assertEquals(ITEM, web.getUrl());
    }
}
