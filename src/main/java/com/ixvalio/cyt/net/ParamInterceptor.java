/*
 * Signs outgoing requests in this OkHttp interceptor before they are sent. For GET, it moves every
 * query parameter into a TreeMap and hands that map to SignUtils.setSignMap. It then adds the
 * map's entries back to the URL in ascending key order. For a POST whose body is a PostJsonBody,
 * it parses the JSON into the same kind of map and passes it through setSignMap. The rewritten
 * JSON becomes the new body. Any other method or body type is sent unchanged.
 */
package com.ixvalio.cyt.net;

import com.ixvalio.cyt.uils.AppUtils;
import com.ixvalio.cyt.uils.SignUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ParamInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (request.method().equals("GET")) {
            TreeMap<String, String> params = new TreeMap<>();
            HttpUrl.Builder urlBuilder = request.url().newBuilder();
            // The names and values are read from this built snapshot while they are removed from
            // the builder, so removing them does not disturb the iteration.
            HttpUrl url = urlBuilder.build();
            Iterator<String> iterator = url.queryParameterNames().iterator();
            while (iterator.hasNext()) {
                String paramName = iterator.next();
                // queryParameter returns only the first value, so a repeated key such as
                // ?id=1&id=2 is sent once, as id=1.
                String paramValue = url.queryParameter(paramName);
                urlBuilder.removeAllQueryParameters(paramName);
                params.put(paramName, paramValue);
            }
            SignUtils.setSignMap(AppUtils.getContext(), params);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            builder.url(urlBuilder.build());
        } else if (request.method().equals("POST")) {
            RequestBody requestBody = request.body();
            if (requestBody instanceof PostJsonBody) {
                String json = ((PostJsonBody) requestBody).getContent();
                Gson gson = new Gson();
                Type type = new TypeToken<TreeMap<String, String>>() {
                }.getType();
                // The body must be a flat JSON object. Gson returns number and boolean values as
                // strings, so after re-serialising, {"page":1} becomes {"page":"1"}, with keys in
                // sorted order.
                TreeMap<String, String> params = gson.fromJson(json, type);
                SignUtils.setSignMap(AppUtils.getContext(), params);
                json = gson.toJson(params);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                builder.post(body);
            }
        }
        return chain.proceed(builder.build());
    }

    /**
     * 向Url拼接公共参数
     *
     * @param request
     * @param builder
     * @param paramsMap
     */
    private void injectParamsIntoUrl(Request request, Request.Builder builder, Map<String, String> paramsMap) {
        // Entries are appended after the existing query, so a key that is already present ends up
        // in the URL twice.
        HttpUrl.Builder httpUrl = request.url().newBuilder();
        if (paramsMap.size() > 0) {
            for (Map.Entry<String, String> element : paramsMap.entrySet()) {
                httpUrl.addQueryParameter(element.getKey(), element.getValue());
            }
        }
        builder.url(httpUrl.build());
    }
}
