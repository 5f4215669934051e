// Stand-in for the AgentWeb library (not served here): the built AgentWeb before its first page; ready() applies the
// settings object, go(url) loads the page.
package com.just.agentweb;

public class PreAgentWeb {

    private final AgentWeb agentWeb;
    private boolean ready;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        if (!ready) {
            agentWeb.applySettings();
            ready = true;
        }
        return this;
    }

    /** Loads url on the WebView (nothing for a null or empty url) and returns the AgentWeb. */
    public AgentWeb go(String url) {
        ready();
        if (url != null && !url.isEmpty()) {
            agentWeb.getUrlLoader().loadUrl(url);
        }
        return agentWeb;
    }
}
