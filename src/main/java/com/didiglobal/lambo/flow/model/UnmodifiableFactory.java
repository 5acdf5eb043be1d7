/*
 * Gson factory that wraps every adapter Gson builds. Writing passes straight through. Reading a
 * value whose declared raw type is a Map returns an unmodifiable view of the parsed map instead.
 */
package com.didiglobal.lambo.flow.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public class UnmodifiableFactory implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> tokenType) {
        // getDelegateAdapter skips this factory, so the wrapper gets the adapter Gson would
        // otherwise use and does not wrap itself.
        TypeAdapter<T> delegate = gson.getDelegateAdapter(this, tokenType);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter writer, T value) throws IOException {
                delegate.write(writer, value);
            }

            @Override
            public T read(JsonReader reader) throws IOException {
                T t = delegate.read(reader);
                // Tested against the declared type, not the parsed object. A null JSON value stays
                // null instead of being wrapped.
                if (Map.class.isAssignableFrom(tokenType.getRawType())) {
                    Map<?, ?> map = (Map<?, ?>) t;
                    return t != null ? (T) Collections.unmodifiableMap(map) : null;
                } else {
                    return t;
                }
            }
        };
    }
}
