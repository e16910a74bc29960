/* Stand-in for the Baidu map SDK's MKGeneralListener: told about key and network problems. */
package com.baidu.mapapi;

public interface MKGeneralListener {
    void onGetNetworkState(int error);

    void onGetPermissionState(int error);
}
