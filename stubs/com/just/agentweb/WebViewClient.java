// Stand-in for the AgentWeb library (not served here): its WebViewClient, a plain android.webkit.WebViewClient that app subclasses override.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
