// Stand-in for AgentWeb's WebViewClient, which no registry here serves.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
