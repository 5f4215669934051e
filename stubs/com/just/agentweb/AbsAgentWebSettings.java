// Stand-in for the AgentWeb library (not served here): the base settings object; turns on JavaScript and DOM storage and
// calls the bindAgentWebSupport hook once the AgentWeb's WebView exists.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class AbsAgentWebSettings implements IAgentWebSettings {

    private WebSettings webSettings;

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        webSettings = webView.getSettings();
        // Only JavaScript and DOM storage are turned on in this stub; the library's version also
        // sets cache mode, zoom, file access and more.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        return this;
    }

    @Override
    public WebSettings getWebSettings() {
        return webSettings;
    }

    /** Called by AgentWeb after toSetting, with the AgentWeb whose WebView the settings belong to. */
    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);

    /** Used by AgentWeb to call the protected hook. */
    final void bind(AgentWeb agentWeb) {
        bindAgentWebSupport(agentWeb);
    }
}
