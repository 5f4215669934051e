// Stand-in for the Baidu panorama SDK (not served): the key-check callback of BMapManager.init.
package com.baidu.lbsapi;

public interface MKGeneralListener {
    void onGetPermissionState(int state);
}
