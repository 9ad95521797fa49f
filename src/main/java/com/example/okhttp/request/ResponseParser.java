/*
 * Decodes a reply body for a callback. typeOf walks the callback's class chain to find the type it
 * gives ResponseCallback, and parse turns a body into a given type. A String target gets the body
 * as is. A JSON object whose primitive "code" is non-zero becomes a failure Result with that code
 * and a message. Anything else goes to Gson, and gsonFor picks the instance that skips
 * ApiResponse's own "data" whenever a subclass declares a field of that name.
 */
package com.example.okhttp.request;

import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns a reply body into the callback's type argument. A reply envelope with a non-zero code
 * is a failure carrying the server's message.
 */
final class ResponseParser {
    /**
     * Used for every type that gsonFor does not route to SUBCLASS_GSON, including types that are
     * not ApiResponse at all.
     */
    private static final Gson GSON = new Gson();
    /**
     * For ApiResponse subclasses that declare their own "data" (model.Json*): Gson refuses two
     * fields of one name, so the envelope's data is left to the subclass's field.
     */
    private static final Gson SUBCLASS_GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getDeclaringClass() == ApiResponse.class && "data".equals(f.getName());
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    /**
     * On success only value is set and code stays 0; on failure value stays null and code is the
     * server's non-zero code.
     */
    static final class Result<T> {
        T value;
        int code;
        String failureMessage;
    }

    private ResponseParser() {
    }

    /**
     * Example: {"code":3,"message":"busy"} gives code 3 and failureMessage "busy", while
     * {"code":3} alone gives "code 3". {"code":0,...} falls through to Gson, and a malformed body
     * makes JsonParser throw out of parse.
     */
    @SuppressWarnings("unchecked")
    static <T> Result<T> parse(String body, Type type) {
        Result<T> result = new Result<>();
        // A plain-text reply is accepted without being parsed as JSON.
        if (type == String.class) {
            result.value = (T) body;
            return result;
        }
        JsonElement element = new JsonParser().parse(body);
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            // An object or array under "code" is not treated as an envelope, and a string
            // primitive that is not a number makes getAsInt throw NumberFormatException.
            if (object.has("code") && object.get("code").isJsonPrimitive()) {
                int code = object.get("code").getAsInt();
                if (code != 0) {
                    result.code = code;
                    JsonElement message = object.get("message");
                    result.failureMessage = message != null && message.isJsonPrimitive()
                            ? message.getAsString() : "code " + code;
                    return result;
                }
            }
        }
        // Arrays, primitives, objects with code 0 and objects without a code all land here.
        result.value = (T) gsonFor(type).fromJson(element, type);
        return result;
    }

    /**
     * Walks from the raw class up to, but not including, ApiResponse. For example, class X extends
     * ApiResponse<Foo> with its own data field gets SUBCLASS_GSON. ApiResponse itself, and types
     * outside its hierarchy, get GSON.
     */
    private static Gson gsonFor(Type type) {
        Class<?> raw = rawClass(type);
        if (raw != null && raw != ApiResponse.class && ApiResponse.class.isAssignableFrom(raw)) {
            for (Class<?> c = raw; c != ApiResponse.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if ("data".equals(field.getName())) {
                        return SUBCLASS_GSON;
                    }
                }
            }
        }
        return GSON;
    }

    /**
     * Returns null for wildcards, type variables and generic arrays, and gsonFor then falls back
     * to GSON.
     */
    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return null;
    }

    /**
     * The T that callback's class (anonymous or named, however deep) gives ResponseCallback.
     */
    static Type typeOf(ResponseCallback<?> callback) {
        // Each superclass's type parameters are bound to the arguments its subclass passes,
        // resolved through earlier bindings. Example: with A<X> extends ResponseCallback<List<X>>
        // and an anonymous A<String>, X first binds to String, then T binds to List<String>.
        Map<TypeVariable<?>, Type> bindings = new HashMap<>();
        Class<?> c = callback.getClass();
        // Stops at ResponseCallback, or after Object when the chain never reaches it.
        while (c != null && c != ResponseCallback.class) {
            Type superType = c.getGenericSuperclass();
            Class<?> superClass = c.getSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                TypeVariable<?>[] vars = superClass.getTypeParameters();
                for (int i = 0; i < vars.length && i < args.length; i++) {
                    bindings.put(vars[i], resolve(args[i], bindings));
                }
            }
            c = superClass;
        }
        Type t = bindings.get(ResponseCallback.class.getTypeParameters()[0]);
        // A raw callback, or one whose T is still an unbound variable, yields Object.
        return t == null || t instanceof TypeVariable ? Object.class : t;
    }

    /**
     * Substitutes bound variables inside parameterized and generic array types. A parameterized
     * type is rebuilt only when an argument changed, and unbound variables and wildcards come back
     * as they were.
     */
    private static Type resolve(Type type, Map<TypeVariable<?>, Type> bindings) {
        if (type instanceof TypeVariable && bindings.containsKey(type)) {
            return bindings.get(type);
        }
        if (type instanceof ParameterizedType) {
            final ParameterizedType p = (ParameterizedType) type;
            Type[] args = p.getActualTypeArguments().clone();
            boolean changed = false;
            for (int i = 0; i < args.length; i++) {
                Type r = resolve(args[i], bindings);
                changed |= r != args[i];
                args[i] = r;
            }
            if (changed) {
                return com.google.gson.internal.$Gson$Types.newParameterizedTypeWithOwner(p.getOwnerType(), p.getRawType(), args);
            }
        }
        if (type instanceof GenericArrayType) {
            Type component = resolve(((GenericArrayType) type).getGenericComponentType(), bindings);
            return com.google.gson.internal.$Gson$Types.arrayOf(component);
        }
        return type;
    }
}
