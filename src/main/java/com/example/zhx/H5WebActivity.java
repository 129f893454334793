/*
 * Hosts an H5 page in an AgentWeb view that loads the intent extra "url", with the title bar
 * filled from the "title" extra. The page calls back through a JavaScript object registered as
 * "native" (AndroidInterface). Its methods post work to the UI thread to open trade links with
 * AlibcTrade.openByUrl, ask AlibcLogin to log in first when there is no session, or rebuild the
 * whole web view. Navigation that reaches the OAuth authorize address is sent to AlibcTrade rather
 * than loaded in place. All these paths share the mAgentWeb field, which dismissVC replaces, and
 * each callback reads the field when it runs.
 */
package com.example.zhx;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import io.flutter.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class H5WebActivity extends Activity {
    private ImageView ibt_title_left;
    private TextView tv_title;
    /**
     * Parent container for every AgentWeb instance; dismissVC empties it before attaching a new
     * one.
     */
    private FrameLayout framelayout;
    /**
     * Set in onCreate and reassigned in dismissVC, so every use goes through this field rather
     * than a saved reference.
     */
    private AgentWeb mAgentWeb;
    /**
     * Login session singleton; TBAuthorize checks it to decide whether a login prompt must come
     * first.
     */
    AlibcLogin alibcLogin = AlibcLogin.getInstance();
    /**
     * One instance serves the first AgentWeb, the one rebuilt in dismissVC, and the trade calls
     * here and in jumpToApp, so the interception below applies to all of them.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final WebResourceRequest request) {
            Log.i("UrlPath",request.getUrl().toString());
            // A substring match, so any request URL that contains the authorize prefix is caught,
            // whatever query follows it.
            if (request.getUrl().toString().contains("https://oauth.taobao.com/authorize?")) {
                AlibcShowParams showParams =new AlibcShowParams();
                showParams.setOpenType(OpenType.Native);
                showParams.setClientType("taobao_scheme");
                AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
                Map<String, String> trackParams = new HashMap<>();
                // Opens the activity's intent url, not the intercepted request URL, and passes
                // this same client and chrome client to the trade page.
                AlibcTrade.openByUrl(H5WebActivity.this,
                        "", getIntent().getStringExtra("url"), mAgentWeb.getWebCreator().getWebView(), mWebViewClient, mWebChromeClient,
                        showParams,taokeParams, trackParams, new AlibcTradeCallback() {
                            @Override
                            public void onTradeSuccess(AlibcTradeResult tradeResult) {
                                //打开电商组件，用户操作中成功信息回调。tradeResult：成功信息（结果类型：加购，支付；支付结果）
                                Log.i("sss","request success");
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                //打开电商组件，用户操作中错误信息回调。code：错误码；msg：错误信息
                                Log.i("sss","code="+code+", msg="+msg);
                            }
                        });
                // Returning true marks the navigation as handled, so the authorize page is not
                // loaded in this WebView.
                return true;
            }
            // Every other URL gets AgentWeb's default handling.
            return super.shouldOverrideUrlLoading(view, request);
        }
    };
    /**
     * Pass-through chrome client kept in a field so both AgentWeb builds and the trade calls share
     * one instance.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must exist before initview runs, or its findViewById lookups would return
        // null.
        setContentView(R.layout.activity_webview);
        // White status bar with dark icons, content fitted below the system windows;
        // keyboardEnable lets the layout adjust for the soft keyboard.
        ImmersionBar.with(this).keyboardEnable(true).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
        // Views must be bound before the AgentWeb builder uses framelayout as its parent.
        initview();
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(framelayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setAgentWebWebSettings(new AbsAgentWebSettings() {
                    @Override
                    protected void bindAgentWebSupport(AgentWeb agentWeb) {

                    }

                    // Runs for each WebView that AgentWeb creates: starts from the base settings,
                    // turns off caching so every load goes to the network, and turns off zoom and
                    // scroll bars.
                    public IAgentWebSettings toSetting(WebView webView) {

                        IAgentWebSettings iAgentWebSettings = super.toSetting(webView);

                        iAgentWebSettings.getWebSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

                        iAgentWebSettings.getWebSettings().setBuiltInZoomControls(false);

                        iAgentWebSettings.getWebSettings().setSupportZoom(false);

                        iAgentWebSettings.getWebSettings().setDisplayZoomControls(false);


                        webView.setHorizontalScrollBarEnabled(false);
                        webView.setVerticalScrollBarEnabled(false);
                        return iAgentWebSettings;
                    }
                })
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .go(getIntent().getStringExtra("url"));
        // The JS holder belongs to the instance just created, so the bridge is added after
        // createAgentWeb; pages reach it as the global "native".
        mAgentWeb.getJsInterfaceHolder().addJavaObject("native", new AndroidInterface(H5WebActivity.this));
        if (null != getIntent().getStringExtra("title") || !"".equals(getIntent().getStringExtra("title"))) {
            tv_title.setText(getIntent().getStringExtra("title"));
        }
        ibt_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back walks the web history first, and the activity's own back handling runs only
                // when AgentWeb has nothing to go back to.
                if (!mAgentWeb.back()) {
                    //webView历史记录不存在
                    onBackPressed();
                }
            }
        });

    }

    /**
     * Binds the title bar views and the web container from activity_webview.
     */
    private void initview() {
        framelayout = findViewById(R.id.framelayout);
        ibt_title_left = findViewById(R.id.ibt_title_left);
        tv_title = findViewById(R.id.tv_title);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key behaves like the title bar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!mAgentWeb.back()) {
                //webView历史记录不存在
                onBackPressed();
            }
            // The key is consumed here and not passed to super.onKeyDown.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens a trade link natively inside the current web view, and falls back to H5 if the native
     * open fails. It passes its own pass-through clients, so the OAuth interception does not apply
     * to pages loaded this way.
     */
    private void openByUrl(String url) {
        AlibcShowParams showParams =new AlibcShowParams();
        showParams.setOpenType(OpenType.Native);
        showParams.setClientType("taobao_scheme");
        showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
        AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
        Map<String, String> trackParams = new HashMap<>();
        AlibcTrade.openByUrl(H5WebActivity.this,
                "", url, mAgentWeb.getWebCreator().getWebView(), new WebViewClient(){
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }
                }, new WebChromeClient(){
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        // Logs the AgentWeb view's current URL at each progress step.
                        Log.i("sss",mAgentWeb.getWebCreator().getWebView().getUrl());
                    }
                },
                showParams,taokeParams, trackParams, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult tradeResult) {
                        //打开电商组件，用户操作中成功信息回调。tradeResult：成功信息（结果类型：加购，支付；支付结果）
                        Log.i("sss","request success");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        //打开电商组件，用户操作中错误信息回调。code：错误码；msg：错误信息
                        Log.i("sss","code="+code+", msg="+msg);
                    }
                });
    }


    /**
     * JavaScript calls arrive on a WebView bridge thread, not the UI thread, so every method posts
     * its view or SDK work through runOnUiThread.
     */
    public class AndroidInterface {
        private Context context;
        /**
         * The context is used only for the Toast in jumpToApp and to build the replacement
         * interface in dismissVC.
         */
        public AndroidInterface(Context context) {
            this.context = context;
        }

        /**
         * Login-gated open: with a session the url goes straight to openByUrl; otherwise the login
         * screen is shown and the url opens in onSuccess. A failed login does nothing.
         */
        @JavascriptInterface
        public void TBAuthorize(String url) {
            Log.i("sss",url+"====="+alibcLogin.isLogin());
            // isLogin is read on the bridge thread, and only the work that follows is posted to
            // the UI thread.
            if (alibcLogin.isLogin()){
                H5WebActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        openByUrl(url);
                    }
                });

            }else{
                H5WebActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alibcLogin.showLogin(new AlibcLoginCallback(){
                            @Override
                            public void onSuccess(int code, String msg, String result) {
                                // Opens the url captured from the JS call once login has
                                // succeeded.
                                openByUrl(url);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                            }
                        });
                    }
                });

            }

        }
        @JavascriptInterface
        public void dismissVC() {
            H5WebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Removing the views first detaches the old WebView before destroy and leaves
                    // the container empty for the new instance.
                    framelayout.removeAllViews();
                    mAgentWeb.getWebCreator().getWebView().destroy();
                    // Uses the same settings and shared clients as onCreate; reassigning the field
                    // makes later back presses and trade calls use the new view.
                    mAgentWeb = AgentWeb.with(H5WebActivity.this)
                            .setAgentWebParent(framelayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                            .useDefaultIndicator()
                            .setAgentWebWebSettings(new AbsAgentWebSettings() {
                                @Override
                                protected void bindAgentWebSupport(AgentWeb agentWeb) {

                                }

                                public IAgentWebSettings toSetting(WebView webView) {

                                    IAgentWebSettings iAgentWebSettings = super.toSetting(webView);

                                    iAgentWebSettings.getWebSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

                                    iAgentWebSettings.getWebSettings().setBuiltInZoomControls(false);

                                    iAgentWebSettings.getWebSettings().setSupportZoom(false);

                                    iAgentWebSettings.getWebSettings().setDisplayZoomControls(false);


                                    webView.setHorizontalScrollBarEnabled(false);
                                    webView.setVerticalScrollBarEnabled(false);
                                    return iAgentWebSettings;
                                }
                            })
                            .setWebChromeClient(mWebChromeClient)
                            .setWebViewClient(mWebViewClient)
                            .createAgentWeb()
                            .go(getIntent().getStringExtra("url"));
                    // The new instance has its own JS holder, so the bridge must be added again,
                    // or the reloaded page would have no "native" object.
                    mAgentWeb.getJsInterfaceHolder().addJavaObject("native", new AndroidInterface(AndroidInterface.this.context));
                }
            });

        }

        @JavascriptInterface
        public void openTB(String url) {
            H5WebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    openByUrl(url);
                }
            });

        }

        /**
         * Expects a JSON string with a "url" field, which may be URL-encoded; optString gives an
         * empty string when the field is missing.
         */
        @JavascriptInterface
        public void jumpToApp(String data) {
            Log.i("sss",data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                final String url = jsonObject.optString("url");
                Log.i("sss",url);
                // The show params are built on the bridge thread and captured by the runnable
                // posted below.
                AlibcShowParams showParams =new AlibcShowParams();
                showParams.setOpenType(OpenType.Native);
                showParams.setClientType("taobao_scheme");
                // A fixed back URL set only on this entry point; the other trade calls leave it
                // unset.
                showParams.setBackUrl("https://images.example/avatar/132");
                showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
                AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
                Map<String, String> trackParams = new HashMap<>();
                H5WebActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Filters out the text forms "undefined" and "null" that a JS value
                            // can turn into; any other value, an empty string included, goes on to
                            // decoding.
                            if (!"undefined".equals(url)&&null!=url&&!"null".equals(url)){

                                // Decodes percent-escapes first (for example a%2Fb becomes a/b),
                                // then opens natively with the shared clients, so the OAuth
                                // interception still applies; a failed native open falls back to
                                // H5.
                                AlibcTrade.openByUrl(H5WebActivity.this,"", URLDecoder.decode(url,"UTF-8"), mAgentWeb.getWebCreator().getWebView(), mWebViewClient, mWebChromeClient,
                                        showParams,taokeParams, trackParams, new AlibcTradeCallback() {
                                            @Override
                                            public void onTradeSuccess(AlibcTradeResult tradeResult) {
                                                //打开电商组件，用户操作中成功信息回调。tradeResult：成功信息（结果类型：加购，支付；支付结果）
                                                Log.i("sss","request success");

                                            }

                                            @Override
                                            public void onFailure(int code, String msg) {
                                                //打开电商组件，用户操作中错误信息回调。code：错误码；msg：错误信息
                                                Log.i("sss","code="+code+", msg="+msg);
                                            }
                                        });

                            }else{
                                // Shows the rejected value to the user in a short toast.
                                Toast.makeText(AndroidInterface.this.context,
                                        "url格式不正确"+"url====="+url, Toast.LENGTH_SHORT).show();

                            }

                        } catch(UnsupportedEncodingException e) {
                            // Java always supports UTF-8, so decode should not reach this catch.
                            e.printStackTrace();
                        }
                    }
                });
            } catch (JSONException e) {
                // Malformed JSON is only logged, and nothing is opened.
                e.printStackTrace();
            }
        }

    }

}
