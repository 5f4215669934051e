// Stand-in for the AgentWeb library (not served here): loads a url (or a javascript: url) on an AgentWeb's WebView.
package com.just.agentweb;

public interface IUrlLoader {
    /**
     * Only loadUrl here; the library's IUrlLoader also declares reload, stopLoading, loadData and
     * postUrl.
     */
    void loadUrl(String url);
}
