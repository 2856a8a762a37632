// Part of the stand-in for Cloud Firestore (firebase-firestore, not served by any registry): maps
// between document data and the app's classes, and between document data and JSON.
// Document data is what Firestore hands out: String, Boolean, Long, Double, ArrayList and HashMap
// (String keys). Classes are read and written through their bean properties (public getX/isX and
// setX) and public fields; a property or field named by @PropertyName (of firestore or of
// com.google.firebase.database) uses that key. toObject needs a no-argument constructor; keys with no
// property are ignored, properties with no key keep their default, nested lists, maps and objects are
// converted to the declared generic types.
package com.google.firebase.firestore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LocalDocumentMapper {
    private LocalDocumentMapper() {
    }

    // ---- JSON <-> document data ----

    static Object fromJson(Object json) throws JSONException {
        if (json == null || json == JSONObject.NULL) return null;
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) list.add(fromJson(array.get(i)));
            return list;
        }
        if (json instanceof Integer || json instanceof Long || json instanceof Short || json instanceof Byte) {
            return ((Number) json).longValue();
        }
        if (json instanceof Number) return ((Number) json).doubleValue();
        return json;
    }

    static Object toJson(Object data) throws JSONException {
        if (data == null) return JSONObject.NULL;
        if (data instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) data).entrySet()) object.put((String) e.getKey(), toJson(e.getValue()));
            return object;
        }
        if (data instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) data) array.put(toJson(item));
            return array;
        }
        return data;
    }

    // ---- objects -> document data ----

    static Object toData(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) return ((Number) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Character) return value.toString();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!(e.getKey() instanceof String)) throw new IllegalArgumentException("Map keys must be strings: " + e.getKey());
                map.put((String) e.getKey(), toData(e.getValue()));
            }
            return map;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) list.add(toData(item));
            return list;
        }
        if (value.getClass().isArray()) throw new IllegalArgumentException("Arrays are not supported, use lists: " + value.getClass());
        Map<String, Object> map = new HashMap<>();
        Class<?> type = value.getClass();
        try {
            for (Method getter : type.getMethods()) {
                String name = getterProperty(getter);
                if (name != null) map.put(name, toData(getter.invoke(value)));
            }
            for (Field field : type.getFields()) {
                if (isDataField(field)) map.put(keyOf(field, field.getName()), toData(field.get(value)));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot read " + type.getName(), e);
        }
        return map;
    }

    // ---- document data -> objects ----

    static <T> T toObject(Map<String, Object> data, Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            Map<String, Method> setters = new LinkedHashMap<>();
            for (Method method : type.getMethods()) {
                String name = setterProperty(method);
                if (name != null) setters.put(name, method);
            }
            Map<String, Field> fields = new LinkedHashMap<>();
            for (Field field : type.getFields()) {
                if (isDataField(field) && !Modifier.isFinal(field.getModifiers())) fields.put(keyOf(field, field.getName()), field);
            }
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                Method setter = setters.get(entry.getKey());
                if (setter != null) {
                    Type target = setter.getGenericParameterTypes()[0];
                    if (entry.getValue() != null || !isPrimitive(target)) setter.invoke(object, convert(entry.getValue(), target));
                    continue;
                }
                Field field = fields.get(entry.getKey());
                if (field != null && (entry.getValue() != null || !isPrimitive(field.getGenericType()))) {
                    field.set(object, convert(entry.getValue(), field.getGenericType()));
                }
            }
            return object;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Class " + type.getName() + " does not define a no-argument constructor", e);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object of class " + type.getName(), e);
        }
    }

    private static Object convert(Object value, Type type) {
        if (type instanceof WildcardType) return convert(value, ((WildcardType) type).getUpperBounds()[0]);
        if (type instanceof TypeVariable) return value;
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Class<?> raw = (Class<?>) parameterized.getRawType();
            if (value == null) return null;
            if (Collection.class.isAssignableFrom(raw)) {
                List<Object> list = new ArrayList<>();
                for (Object item : asList(value, type)) list.add(convert(item, parameterized.getActualTypeArguments()[0]));
                return list;
            }
            if (Map.class.isAssignableFrom(raw)) {
                Map<String, Object> map = new HashMap<>();
                for (Map.Entry<?, ?> e : asMap(value, type).entrySet()) {
                    map.put((String) e.getKey(), convert(e.getValue(), parameterized.getActualTypeArguments()[1]));
                }
                return map;
            }
            return convert(value, raw);
        }
        Class<?> target = (Class<?>) type;
        if (value == null || target == Object.class) return value;
        if (target == String.class) {
            if (value instanceof String) return value;
            throw mismatch(value, target);
        }
        if (target == boolean.class || target == Boolean.class) {
            if (value instanceof Boolean) return value;
            throw mismatch(value, target);
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (target == int.class || target == Integer.class) return number.intValue();
            if (target == long.class || target == Long.class) return number.longValue();
            if (target == double.class || target == Double.class) return number.doubleValue();
            if (target == float.class || target == Float.class) return number.floatValue();
            if (target == short.class || target == Short.class) return number.shortValue();
            if (target == byte.class || target == Byte.class) return number.byteValue();
            if (target == Number.class) return number;
        }
        if (target.isEnum()) {
            if (!(value instanceof String)) throw mismatch(value, target);
            for (Object constant : target.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(value)) return constant;
            }
            throw new RuntimeException("Could not find enum value of " + target.getName() + " for value \"" + value + "\"");
        }
        if (Collection.class.isAssignableFrom(target)) return new ArrayList<>(asList(value, target));
        if (Map.class.isAssignableFrom(target)) return new HashMap<>(asMap(value, target));
        if (value instanceof Map && !target.isPrimitive() && !target.isArray()) {
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>) value;
            return toObject(map, target);
        }
        throw mismatch(value, target);
    }

    private static List<?> asList(Object value, Type type) {
        if (value instanceof List) return (List<?>) value;
        throw mismatch(value, type);
    }

    private static Map<?, ?> asMap(Object value, Type type) {
        if (value instanceof Map) return (Map<?, ?>) value;
        throw mismatch(value, type);
    }

    private static RuntimeException mismatch(Object value, Type type) {
        return new RuntimeException("Failed to convert value of type " + value.getClass().getName() + " to " + type.getTypeName());
    }

    private static boolean isPrimitive(Type type) {
        return type instanceof Class && ((Class<?>) type).isPrimitive();
    }

    // ---- property names ----

    private static String getterProperty(Method method) {
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0
                || method.getDeclaringClass() == Object.class || method.getReturnType() == void.class) return null;
        String name = method.getName();
        String bare;
        if (name.startsWith("get") && name.length() > 3) {
            bare = name.substring(3);
        } else if (name.startsWith("is") && name.length() > 2
                && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
            bare = name.substring(2);
        } else {
            return null;
        }
        return keyOf(method, decapitalize(bare));
    }

    private static String setterProperty(Method method) {
        String name = method.getName();
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1
                || !name.startsWith("set") || name.length() <= 3) return null;
        return keyOf(method, decapitalize(name.substring(3)));
    }

    private static boolean isDataField(Field field) {
        int modifiers = field.getModifiers();
        return !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers);
    }

    private static String keyOf(AnnotatedElement element, String name) {
        PropertyName firestoreName = element.getAnnotation(PropertyName.class);
        if (firestoreName != null) return firestoreName.value();
        com.google.firebase.database.PropertyName databaseName = element.getAnnotation(com.google.firebase.database.PropertyName.class);
        if (databaseName != null) return databaseName.value();
        return name;
    }

    private static String decapitalize(String name) {
        if (name.length() > 1 && Character.isUpperCase(name.charAt(0)) && Character.isUpperCase(name.charAt(1))) return name;
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }
}
