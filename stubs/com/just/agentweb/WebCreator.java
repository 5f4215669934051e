// Stand-in for the AgentWeb library (not served here): hands out the WebView an AgentWeb built.
package com.just.agentweb;

import android.webkit.WebView;

public interface WebCreator {
    WebView getWebView();
}
