package app.retrofit.gson;

import L1.d;
import L1.s_2;

import com.google.gson.JsonIOException;

import f8.h_2;

import java.io.IOException;

import okhttp3.ResponseBody;

final class GsonResponseBodyConverter<T> implements h_2<ResponseBody, T> {
  private final d gson;
  private final s_2<T> adapter;

  GsonResponseBodyConverter(d gson, s_2<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override public T convert(ResponseBody value) throws IOException {
    T1.a_2 jsonReader = gson.s(value.charStream());
    try {
      T result = adapter.b(jsonReader);
      // Content after the first JSON value is rejected rather than silently ignored.
      if (jsonReader.r0() != T1.b_2.END_DOCUMENT) {
        throw new JsonIOException("JSON document was not fully consumed.");
      }
      return result;
    } finally {
      value.close();
    }
  }
}
