/*
 * Routes JSON parsing through one shared static JsonMapper; pass a Class for plain types, or a
 * Type for generic lists.
 */
package pub.browser;

import java.lang.reflect.Type;

public class JsonUtils {

    private static final JsonMapper gson = new JsonMapper();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
