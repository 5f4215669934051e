// Stand-in for the AgentWeb library (not served here): the with(activity) builder puts a real android.webkit.WebView in
// the given parent, applies the settings object and the WebViewClient, and loads urls on it. No progress indicator or
// error page is drawn; the indicator, security type and error-view arguments are accepted and kept only.
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AgentWeb {

    public enum SecurityType {
        /**
         * Only STRICT_CHECK exists here; the library's enum also has DEFAULT_CHECK.
         */
        STRICT_CHECK
    }

    private final WebView webView;
    private final IAgentWebSettings settings;

    private AgentWeb(CommonBuilder builder) {
        AgentBuilder b = builder.agentBuilder;
        webView = new WebView(b.activity);
        webView.setWebViewClient(builder.webViewClient != null
                ? builder.webViewClient : new android.webkit.WebViewClient());
        b.parent.addView(webView, b.layoutParams != null ? b.layoutParams
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With no settings object, the library falls back to its AgentWebSettingsImpl. Here it is
        // a bare subclass with an empty hook, so only the two settings that toSetting turns on
        // apply.
        settings = builder.settings != null ? builder.settings : new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }
        };
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    /** toSetting on the WebView, then the settings object's hook; PreAgentWeb.ready() calls it once. */
    void applySettings() {
        settings.toSetting(webView);
        if (settings instanceof AbsAgentWebSettings) {
            ((AbsAgentWebSettings) settings).bind(this);
        }
    }

    public IUrlLoader getUrlLoader() {
        return webView::loadUrl;
    }

    public WebCreator getWebCreator() {
        return () -> webView;
    }

    public IAgentWebSettings getAgentWebSettings() {
        return settings;
    }

    /** Takes the WebView out of its parent and destroys it. */
    public void destroy() {
        webView.stopLoading();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }

    public static final class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return new IndicatorBuilder(this);
        }
    }

    public static final class IndicatorBuilder {
        private final AgentBuilder agentBuilder;

        IndicatorBuilder(AgentBuilder agentBuilder) {
            this.agentBuilder = agentBuilder;
        }

        public CommonBuilder useDefaultIndicator() {
            return new CommonBuilder(agentBuilder);
        }

        /** color and heightDp of the progress line; no indicator is drawn here. */
        public CommonBuilder useDefaultIndicator(int color, int heightDp) {
            return new CommonBuilder(agentBuilder);
        }
    }

    public static final class CommonBuilder {
        private final AgentBuilder agentBuilder;
        private android.webkit.WebViewClient webViewClient;
        private IAgentWebSettings settings;
        private SecurityType securityType;
        private int errorLayoutRes;
        private int errorClickViewId;

        CommonBuilder(AgentBuilder agentBuilder) {
            this.agentBuilder = agentBuilder;
        }

        public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public CommonBuilder setSecurityType(SecurityType securityType) {
            this.securityType = securityType;
            return this;
        }

        public CommonBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        /** The app's error layout and the id of its retry view (-1: none); kept, not shown here. */
        public CommonBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            this.errorLayoutRes = layoutRes;
            this.errorClickViewId = clickViewId;
            return this;
        }

        /** Builds the WebView in the parent with the layout params given to setAgentWebParent. */
        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}
