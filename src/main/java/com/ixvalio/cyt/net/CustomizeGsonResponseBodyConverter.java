/*
 * Converts a response body into T. It reads the whole body as text, drops a top-level "data" field
 * that is missing or an empty string, and drops an empty "logisticsInfo" inside a data object. The
 * Gson TypeAdapter then parses the cleaned JSON.
 */
package com.ixvalio.cyt.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class CustomizeGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;
    CustomizeGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }
    @Override public T convert(ResponseBody value) throws IOException {
        String response = value.string();
        try {
            JSONObject object = new JSONObject(response);
            if(TextUtils.isEmpty(object.optString("data"))){
                object.remove("data");
            }else{
                JSONObject data= object.optJSONObject("data");
                if(data!=null && TextUtils.isEmpty(data.optString("logisticsInfo"))){
                    data.remove("logisticsInfo");
                }
            }
            response = object.toString();
            return adapter.fromJson(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If the text is not a JSON object, it is parsed unchanged.
        return adapter.fromJson(response);
    }
}
