/*
 * Gson response converter. It reads one value from the body's character stream with the
 * TypeAdapter and fails with JsonIOException if any token remains after it. The body is closed
 * whether reading succeeds or throws.
 */
package retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class b<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> b;
    
    private final Gson a;
    
    b(Gson gson, TypeAdapter<T> adapter) {
        this.a = gson;
        this.b = adapter;
    }
    
    @Override
    public T convert(ResponseBody body) throws IOException {
        return a(body);
    }
    
    public T a(ResponseBody body) throws IOException {
        JsonReader jsonReader = this.a.newJsonReader(body.charStream());
        try {
            T t = (T)this.b.read(jsonReader);
            // Requiring END_DOCUMENT keeps trailing content after the first value from being
            // silently ignored.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT)
                throw new JsonIOException("JSON document was not fully consumed."); 
            return t;
        } finally {
            body.close();
        } 
    }
}
