/*
 * Tests of how MainActivity answers calls on the com.zzha/zhx channel. call() plays the Dart side
 * through the engine's executor, gathers each reply, and returns the Intent of the screen the call
 * started. The stub executor runs the handler synchronously, so the replies and any started
 * activity are ready as soon as call() returns.
 */
package com.example.zhx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final List<Object> replies = new ArrayList<>();

    /** Sends a call on com.zzha/zhx as the Dart side does and gives the screen it started. */
    static Intent call(MainActivity main, String method, Map<String, Object> arguments, List<Object> replies) {
        // The handler runs before invokeMethod returns, so replies already holds this call's
        // answer.
        main.getFlutterEngine().getDartExecutor().invokeMethod("com.zzha/zhx", method, arguments,
                new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        replies.add(result);
                    }

                    @Override
                    public void notImplemented() {
                        replies.add("not implemented");
                    }
                });
        // Consumes the started Intent; a call that started no screen gives null.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void startLogsTradeSdkInit() {
        // The init result is logged while the activity is set up in the field initializer. This
        // stub's init always succeeds, so "成功" is expected.
        assertTrue(ShadowLog.getLogsForTag("sss").stream().anyMatch(log -> "成功".equals(log.msg)));
    }

    @Test
    public void showWebViewAddsRegChannelAfterAmpersandOrQuestionMark() {
        Intent withQuery = call(main, "showWebView", Map.of("url", "https://a.example/p?x=1", "title", "Shop"), replies);
        Intent withoutQuery = call(main, "showWebView", Map.of("url", "https://a.example/p", "title", "Shop"), replies);

        assertEquals(H5WebActivity.class.getName(), withQuery.getComponent().getClassName());
        // When the url already has a query, as in "?x=1", the tag is appended as
        // "&reg_channel=APP"; without one it is appended as "?reg_channel=APP".
        assertEquals("https://a.example/p?x=1&reg_channel=APP", withQuery.getStringExtra("url"));
        assertEquals("https://a.example/p?reg_channel=APP", withoutQuery.getStringExtra("url"));
        assertEquals("Shop", withQuery.getStringExtra("title"));
        // Each showWebView call replies true once, so two calls give [true, true].
        assertEquals(List.of(true, true), replies);
    }

    @Test
    public void authorizationTaoBaoPassesUrlUnchangedWithItsTitle() {
        Intent intent = call(main, "authorizationTaoBao", Map.of("url", "https://a.example/p"), replies);

        assertEquals(H5WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://a.example/p", intent.getStringExtra("url"));
        assertEquals("淘宝授权", intent.getStringExtra("title"));
        assertEquals(List.of(true), replies);
    }

    @Test
    public void otherMethodIsNotImplemented() {
        // An unknown method name is answered through notImplemented, which call() records as "not
        // implemented".
        call(main, "other", Map.of(), replies);

        assertEquals(List.of("not implemented"), replies);
    }
}
