// Stand-in for Firestore's DocumentSnapshot (firebase-firestore, not served by any registry): the
// data of one document of the local document store as read, or no data when it does not exist.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    /** The document as an instance of valueType, or null when the document does not exist. */
    public <T> T toObject(Class<T> valueType) {
        if (data == null) return null;
        return LocalDocumentMapper.toObject(data, valueType);
    }

    /** The value of a field (dots separate nested fields), or null when absent. */
    public Object get(String field) {
        Object value = data;
        for (String part : field.split("\\.")) {
            if (!(value instanceof Map)) return null;
            value = ((Map<?, ?>) value).get(part);
        }
        return value;
    }

    @Override
    public String toString() {
        return "DocumentSnapshot{id='" + id + "', data=" + data + "}";
    }
}
