/*
 * Writes a one-entry map as a request body with a_2 and reads the written text back with b. A
 * second body that holds two JSON values one after the other is expected to throw.
 */
package retrofit2.converter.gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;

import org.junit.Test;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;

public class GsonConvertersTest {
    @Test
    @SuppressWarnings("unchecked")
    public void requestBodyReadsBackAndTrailingContentIsRejected() throws Exception {
        Gson gson = new Gson();
        TypeAdapter<Map> adapter = gson.getAdapter(Map.class);
        RequestBody body = new a_2<>(gson, adapter).convert(Map.of("amount", "12.50"));
        // The request body is expected to declare JSON in UTF-8.
        assertEquals("application/json; charset=UTF-8", body.contentType().toString());
        Buffer sink = new Buffer();
        body.writeTo(sink);
        b<Map> reader = new b<>(gson, adapter);
        MediaType json = MediaType.get("application/json");
        // The amount stays the string "12.50" because it went in as a string, not as a number.
        assertEquals("12.50", reader.convert(ResponseBody.create(json, sink.readUtf8())).get("amount"));
        try {
            // "{}{}" is a complete object followed by a second one. The test passes if either
            // exception type is thrown and fails if conversion returns.
            reader.convert(ResponseBody.create(json, "{}{}"));
            fail();
        } catch (JsonIOException | java.io.IOException expected) {
        }
    }
}
