package com.ab.ads.report;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the inner data of a union platform's ad object, whose report data sits in private fields.
 * Every method accepts null (or something that is not an object) and then answers with an empty result,
 * so lookups can be chained.
 */
public class AdDataParser {

    /** The instance fields of an object (its class and superclasses) by name. */
    public static Map<String, Object> getFieldMap(Object object) {
        Map<String, Object> fields = new HashMap<>();
        if (object == null) {
            return fields;
        }
        for (Class<?> type = object.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || fields.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    fields.put(field.getName(), field.get(object));
                } catch (Exception e) {
                    // a field that cannot be read is left out
                }
            }
        }
        return fields;
    }

    /** An object as a JSON object, its fields by name. */
    public static JsonObject toJsonObject(Object object) {
        if (object == null) {
            return new JsonObject();
        }
        try {
            return toJsonObject(new Gson().toJsonTree(object));
        } catch (RuntimeException | StackOverflowError e) {
            return new JsonObject();
        }
    }

    public static JsonObject toJsonObject(JsonElement element) {
        if (element == null || !element.isJsonObject()) {
            return new JsonObject();
        }
        return element.getAsJsonObject();
    }
}
