package app.retrofit.gson;

import L1.d;
import L1.s_2;

import f8.h_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.e;

final class GsonRequestBodyConverter<T> implements h_2<T, RequestBody> {
  private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");

  private final d gson;
  private final s_2<T> adapter;

  GsonRequestBodyConverter(d gson, s_2<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override public RequestBody convert(T value) throws IOException {
    e buffer = new e();
    OutputStreamWriter writer = new OutputStreamWriter(buffer.b0(), StandardCharsets.UTF_8);
    // The writer comes from gson.t, so the d instance's own writer settings apply.
    T1.c_2 jsonWriter = gson.t(writer);
    adapter.d(jsonWriter, value);
    // Closing flushes the UTF-8 writer into the buffer. Reading buffer.I() before this could miss
    // characters still held by the writer.
    jsonWriter.close();
    return RequestBody.create(MEDIA_TYPE, buffer.I());
  }
}
