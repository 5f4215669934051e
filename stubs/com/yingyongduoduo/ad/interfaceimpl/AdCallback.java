// Stand-in for the maker's ad library (com.yingyongduoduo.ad): the splash-ad listener.
package com.yingyongduoduo.ad.interfaceimpl;

public interface AdCallback {
    void onAdPresent();

    void onAdTick(long millisUntilFinished);

    void onAdClicked();

    void onAdDismissed();

    void onAdFailed(String message);
}
