/*
 * Plugs one Gson instance into Retrofit both ways: each reply type gets its Gson TypeAdapter and
 * is decoded by CustomizeGsonResponseBodyConverter, while request bodies go to a
 * GsonConverterFactory built on the same Gson, so both directions share its settings.
 */
package com.ixvalio.cyt.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson converters for Retrofit: replies go through CustomizeGsonResponseBodyConverter, typed
 * request bodies are written by Gson's own converter.
 */
public class CustomizeGsonConverterFactory extends Converter.Factory {
    private final Gson gson;
    private final GsonConverterFactory gsonFactory;

    private CustomizeGsonConverterFactory(Gson gson) {
        this.gson = gson;
        this.gsonFactory = GsonConverterFactory.create(gson);
    }

    public static CustomizeGsonConverterFactory create() {
        return new CustomizeGsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up for the full declared type, e.g. ResultBean<OrderBean>, so the
        // generic element type is kept when decoding.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CustomizeGsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Delegating keeps request encoding to Gson's standard converter.
        return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
