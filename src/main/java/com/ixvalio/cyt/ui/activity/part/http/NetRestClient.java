/*
 * Sends HTTP requests through one shared static AsyncHttpClient, which a static initializer sets
 * up once with a 10-second timeout and the default SSL socket factory. postJson and post build the
 * full address as BASE_URL + VER + a relative endpoint path, so callers pass constants such as
 * interface_result_detail. get uses its url argument exactly as given. Every call first checks
 * ConnectionChangeReceiver.connectionFlag; when it is false, a short toast is shown and nothing is
 * sent. Results arrive asynchronously at the handler the caller supplies.
 */
package com.ixvalio.cyt.ui.activity.part.http;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;

public class NetRestClient {
    /**
     * Shared by every request in the app, so a header or timeout set on it also applies to later
     * calls made from any screen.
     */
    public static AsyncHttpClient client = new AsyncHttpClient();
    public static String VER = "/v2/";
    public static String BASE_URL = com.ixvalio.cyt.net.ApiManager.HOST + "sdk";

    //  统一必填参数
    public static String param_fid = "family_id";
    public static String param_usertoken = "usertoken";

    static {
        client.setTimeout(10000);
        client.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
    }

    /**
     * PER_PAGE and PAGE are parameter names used for paging, and PAGESIZE is a page-size value for
     * callers to send with them.
     */
    public static String PER_PAGE = "perpage";
    public static String PAGE = "page";
    public static int PAGESIZE = 10;


    //    检测
    public static String interface_result_getlist = "result/list";
    public static String interface_result_detail = "result/details";
    public static String interface_usersign_isbind = "usersign/isbind";
    public static String interface_usersign_binduser = "usersign/binduser";
    public static String interface_njuserdata_uploadimg = "njuserdata/uploadimg";
    public static String interface_url_check = "opensdk/addrecord";
    public static String interface_check_detail = "njuserdata/getdetails";
    public static String interface_url_cloudcheck = "opensdk/yunaddrecord";



    /**
     * post JSON调用
     */
    public static void postJson(Activity actx, String url, String data, AsyncHttpResponseHandler handler) {
        if (ConnectionChangeReceiver.connectionFlag) {
            client.setTimeout(10000);
            StringEntity entity = null;
            try {
                // If encoding fails, the exception is only printed and entity stays null. The
                // request is then skipped, so the handler is never called.
                entity = new StringEntity(data, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (entity != null) {
                String urls = getAbsoluteUrl(url);
                // Clears any Content-Type header left on the shared client, so it does not clash
                // with the JSON content type passed on the next line.
                client.removeHeader("Content-Type");
                client.post(actx, urls, entity, "application/json;charset=UTF-8", handler);

            }
        } else {
            Toast.makeText(actx, "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 不带特殊头的POST
     */
    public static void post(Context ctx, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        if (ConnectionChangeReceiver.connectionFlag) {
            client.post(getAbsoluteUrl(url), params, handler);
            // Logs only the relative path, not the full URL.
            Log.e("TAG",url);
        } else {
            Toast.makeText(ctx, "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * get方式情况
     */
    public static void get(Context ctx, String url, RequestParams params, JsonHttpResponseHandler responseHandler) {
        if (ConnectionChangeReceiver.connectionFlag) {
            // The url is not joined to BASE_URL here, so callers must pass a complete address.
            client.get(url, params, responseHandler);
        } else {
            Toast.makeText(ctx, "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }


    private static String getAbsoluteUrl(String url) {
        // Example: "result/list" becomes BASE_URL + "/v2/result/list". A path that starts with a
        // slash would give "//" after the version.
        return BASE_URL + VER + url;
    }
}
