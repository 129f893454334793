/*
 * Hosts the Flutter UI in an Android activity and bridges it to native screens. On creation it
 * starts the Alibaba trade SDK's asynchronous setup and only logs the outcome. When the engine is
 * configured it registers one method channel. That channel's handler turns "showWebView" and
 * "authorizationTaoBao" calls into launches of H5WebActivity, passing "url" and "title" extras,
 * and answers each with true.
 */
package com.example.zhx

import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.alibaba.baichuan.android.trade.AlibcTradeSDK
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class MainActivity: FlutterActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The SDK gets the application context rather than this activity, and neither callback
        // result is stored, so nothing else here waits on setup finishing.
        AlibcTradeSDK.asyncInit(this.application, object : AlibcTradeInitCallback {
            override fun onFailure(code: Int, msg: String) {
                Log.d("sss", code.toString() + msg)
            }

            override fun onSuccess() {
                Log.d("sss", "成功")
            }
        } )
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        // The Dart side must open a MethodChannel with exactly this name, or its calls never reach
        // this handler.
        val CHANNEL = "com.zzha/zhx"
        val methodChannel = MethodChannel(flutterEngine.dartExecutor, CHANNEL)
        methodChannel.setMethodCallHandler(object : MethodChannel.MethodCallHandler {
            override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
                if (call.method == "showWebView") {
                    val url: String? = call.argument<String>("url")
                    val title: String? = call.argument<String>("title")
                    Log.i("sss", url)
                    // Open the H5 page with the registration channel appended to the query
                    val intent = Intent(activity, H5WebActivity::class.java)
                    // A URL that already has a query gets the parameter after "&", otherwise "?"
                    // starts one, e.g. "a.html?x=1" becomes "a.html?x=1&reg_channel=APP" and
                    // "a.html" becomes "a.html?reg_channel=APP".
                    if (url!!.contains("?")) {
                        intent.putExtra("url", url + "&reg_channel=APP")
                    } else {
                        intent.putExtra("url", url + "?reg_channel=APP")
                    }
                    intent.putExtra("title", title)
                    startActivity(intent)
                    // The reply is sent as soon as the activity launch is requested, not when the
                    // web page closes.
                    result.success(getMsg())
                } else if (call.method == "authorizationTaoBao") {
                    // Unlike showWebView, the URL is passed on unchanged, with no registration
                    // channel added, and the title is fixed.
                    val url: String? = call.argument<String>("url")
                    // 跳转
                    val intent = Intent(activity, H5WebActivity::class.java)
                    intent.putExtra("url", url)
                    intent.putExtra("title", "淘宝授权")
                    startActivity(intent)
                    result.success(getMsg())
                } else {
                    // Any other method name is answered as not implemented, which the Flutter side
                    // receives as a MissingPluginException.
                    result.notImplemented()
                }
            }
        })
    }

    /**
     * Always true, so every successful reply on the channel carries the same value.
     */
    private fun getMsg(): Boolean {
        return true
    }
}
