/*
 * Thin wrapper over one reused Gson instance; the Type overload handles generic types such as
 * lists described with a TypeToken.
 */
package pub.browser;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Reads JSON into objects.
 */
public class JsonMapper {

    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
