/*
 * Reduces reflected generic types to the classes and body types that call adapters and converters
 * need, looks for an annotation class in an annotation array, and copies a streaming okhttp body
 * into memory.
 */
package pub.browser;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Type and body helpers of the REST client's call adapters and converters.
 */
final class Utils {
    private Utils() {
    }

    static Class<?> getRawType(Type type) {
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) type).getGenericComponentType();
            // A generic array has no Class of its own, so a zero-length array of the raw component
            // type is built to get one: List<String>[] becomes List[].class.
            return java.lang.reflect.Array.newInstance(getRawType(componentType), 0).getClass();
        }
        if (type instanceof TypeVariable) {
            // A type variable has no single class here, so it falls back to Object.
            return Object.class;
        }
        if (type instanceof WildcardType) {
            // Only the first upper bound is used: ? extends Foo gives Foo, while ? super Foo has
            // the upper bound Object and so gives Object.
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        // Any other implementation of Type is rejected.
        throw new IllegalArgumentException("Unexpected type: " + type);
    }

    /** The index-th type argument, or the upper bound of a wildcard there: Foo for List<? extends Foo>. */
    static Type getParameterUpperBound(int index, ParameterizedType type) {
        Type[] types = type.getActualTypeArguments();
        if (index < 0 || index >= types.length) {
            throw new IllegalArgumentException("Index " + index + " not in range [0," + types.length + ") for " + type);
        }
        Type paramType = types[index];
        if (paramType instanceof WildcardType) {
            // For Call<? super Foo> this gives Object, not Foo, because only upper bounds are
            // read.
            return ((WildcardType) paramType).getUpperBounds()[0];
        }
        return paramType;
    }

    /** The body type T of a Call<T> return type. */
    static Type getCallResponseType(Type returnType) {
        if (!(returnType instanceof ParameterizedType)) {
            // A raw Call has no type argument to read, so it is refused.
            throw new IllegalArgumentException("Call return type must be parameterized as Call<Foo> or Call<? extends Foo>");
        }
        return getParameterUpperBound(0, (ParameterizedType) returnType);
    }

    static boolean isAnnotationPresent(Annotation[] annotations, Class<? extends Annotation> cls) {
        for (Annotation annotation : annotations) {
            // isInstance also matches subtypes and annotation proxies, and an empty array returns
            // false.
            if (cls.isInstance(annotation)) {
                return true;
            }
        }
        return false;
    }

    /** Reads the whole body into memory, so that it can be read after the connection is gone. */
    static ResponseBody buffer(final ResponseBody body) throws IOException {
        Buffer buffer = new Buffer();
        body.source().readAll(buffer);
        // The original source is read to its end here, so only the returned body can still be
        // read. The content type and the length are copied unchanged, including -1 for an unknown
        // length.
        return ResponseBody.create(body.contentType(), body.contentLength(), buffer);
    }
}
