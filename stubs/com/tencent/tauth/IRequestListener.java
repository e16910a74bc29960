/* Stand-in for the Tencent open SDK's IRequestListener: one method per outcome of a graph request. */
package com.tencent.tauth;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

public interface IRequestListener {
    void onComplete(JSONObject response);

    void onIOException(IOException e);

    void onMalformedURLException(MalformedURLException e);

    void onJSONException(JSONException e);

    void onConnectTimeoutException(ConnectTimeoutException e);

    void onSocketTimeoutException(SocketTimeoutException e);

    void onHttpStatusException(com.tencent.open.HttpStatusException e);

    void onNetworkUnavailableException(com.tencent.open.NetworkUnavailableException e);

    void onUnknowException(Exception e);
}
