// Stand-in for the AgentWeb library (not served here): the settings object applied to the WebView AgentWeb builds.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public interface IAgentWebSettings {

    /** Applies the settings to the web view and returns this object. */
    IAgentWebSettings toSetting(WebView webView);

    /** The settings of the web view last passed to toSetting. */
    WebSettings getWebSettings();
}
