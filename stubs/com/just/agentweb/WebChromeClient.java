// Stand-in for AgentWeb's WebChromeClient, which no registry here serves.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
