// Stand-in for the maker's ad library (com.yingyongduoduo.ad): ads are a plain stand-in that
// shows none.
package com.yingyongduoduo.ad;

public class AdControl {

    public void destroy() {
    }
}
