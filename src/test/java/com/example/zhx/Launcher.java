package com.example.zhx;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start (not a test): launches MainActivity under Robolectric, plays the Dart side for one
 * call on com.zzha/zhx (-Dmethod, -Durl, -Dtitle), opens the screen it starts and, with -Djs and
 * -Darg, calls that method of the page's native bridge as the page's script would.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("url", System.getProperty("url"));
        arguments.put("title", System.getProperty("title"));
        List<Object> replies = new ArrayList<>();
        Intent intent = MainActivityTest.call(main, System.getProperty("method"), arguments, replies);
        System.out.println("reply: " + replies.get(0));
        if (intent == null) {
            return;
        }
        H5WebActivity page = Robolectric.buildActivity(H5WebActivity.class, intent).setup().get();
        System.out.println("title: " + ((TextView) page.findViewById(R.id.tv_title)).getText());
        System.out.println("web view url: " + webView(page).getUrl());
        String js = System.getProperty("js");
        if (js == null) {
            return;
        }
        Object bridge = shadowOf(webView(page)).getJavascriptInterface("native");
        String arg = System.getProperty("arg");
        if (arg == null) {
            bridge.getClass().getMethod(js).invoke(bridge);
        } else {
            bridge.getClass().getMethod(js, String.class).invoke(bridge, arg);
        }
        System.out.println("web view url: " + webView(page).getUrl());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The web view in the page's web area; dismissVC replaces it with a fresh one. */
    static WebView webView(H5WebActivity page) {
        return (WebView) ((ViewGroup) page.findViewById(R.id.framelayout)).getChildAt(0);
    }
}
