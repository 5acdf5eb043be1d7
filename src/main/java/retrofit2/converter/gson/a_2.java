/*
 * Gson request converter. It serializes a value with its TypeAdapter through Gson's JsonWriter
 * into an in-memory okio Buffer as UTF-8. It then wraps the bytes as a request body typed
 * application/json with charset UTF-8.
 */
package retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

final class a_2<T> implements Converter<T, RequestBody> {
    private static final MediaType a = MediaType.get("application/json; charset=UTF-8");
    
    private static final Charset b = Charset.forName("UTF-8");
    
    private final TypeAdapter<T> d;
    
    private final Gson c;
    
    a_2(Gson gson, TypeAdapter<T> adapter) {
        this.c = gson;
        this.d = adapter;
    }
    
    @Override
    public RequestBody convert(T value) throws IOException {
        return a(value);
    }
    
    public RequestBody a(T value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(buffer.outputStream(), b);
        JsonWriter jsonWriter = this.c.newJsonWriter(outputStreamWriter);
        this.d.write(jsonWriter, value);
        // Closing the JsonWriter also flushes and closes the OutputStreamWriter; without it,
        // characters still held in that writer would be missing from the bytes read out of the
        // buffer.
        jsonWriter.close();
        return RequestBody.create(a, buffer.readByteString());
    }
}
