package com.ixvalio.cyt.net;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A flat JSON object sent as the body of a POST. ParamInterceptor reads it back with getContent(),
 * adds the signing fields and sends the signed JSON instead.
 */
public class PostJsonBody extends RequestBody {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final String content;

    private PostJsonBody(String content) {
        this.content = content;
    }

    public static PostJsonBody create(String content) {
        return new PostJsonBody(content);
    }

    public String getContent() {
        return content;
    }

    @Override
    public MediaType contentType() {
        return JSON;
    }

    @Override
    public long contentLength() {
        return content.getBytes(Charset.forName("UTF-8")).length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.writeUtf8(content);
    }
}
