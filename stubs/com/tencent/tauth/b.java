/* Stand-in for the Tencent open SDK's IRequestListener (obfuscated tauth.b): one a(...) per outcome of a graph request. */
package com.tencent.tauth;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

public interface b {
    void a(JSONObject response);

    void a(IOException e);

    void a(MalformedURLException e);

    void a(JSONException e);

    void a(ConnectTimeoutException e);

    void a(SocketTimeoutException e);

    void a(com.tencent.open.c e);

    void a(com.tencent.open.f e);

    void a(Exception e);
}
