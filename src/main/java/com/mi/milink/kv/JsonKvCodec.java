/*
 * Serializes a string-keyed map of int, long, float, boolean, string, string-set and byte-array
 * values to JSON and parses it back. The document is one object holding a metaData object with
 * fileName and a data array whose entries carry type, key and value members in that order. When an
 * Encoder is given, keys, set items and every value, numbers and booleans included, are stored as
 * encoded strings and decoded on read; readJson returns the fileName and the rebuilt map together
 * as a Pair.
 */
package com.mi.milink.kv;

import android.text.TextUtils;
import android.util.Base64;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.JsonWriter;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.EOFException;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Reads and writes the compact JSON format used by the KV.
 */
public final class JsonKvCodec {
    /**
     * Member names and type tags of the stored format; readJson and writeJson share these
     * constants, so the two stay in step, but renaming one changes how existing files are read.
     */
    static final String METADATA = "metaData";
    static final String DATA = "data";
    static final String FILE_NAME = "fileName";
    static final String TYPE = "type";
    static final String KEY = "key";
    static final String VALUE = "value";
    static final String VALUE_TYPE_INT = "int";
    static final String VALUE_TYPE_LONG = "long";
    static final String VALUE_TYPE_FLOAT = "float";
    static final String VALUE_TYPE_BOOLEAN = "boolean";
    static final String VALUE_TYPE_STRING = "string";
    static final String VALUE_TYPE_SET = "set";
    static final String VALUE_TYPE_BYTE_ARRAY = "bytes";

    /**
     * Walks the top-level object token by token, remembering the last member name so the object or
     * array after it can be matched to metaData or data; any other value, and a metaData or data
     * of the wrong JSON kind, is skipped.
     */
    @NonNull
    public static <T extends Reader> Pair<String, HashMap<String, Object>> readJson(@NonNull T reader, @Nullable MiLinkKVStore.Encoder encoder) throws IOException {
        JsonReader jsonReader = new JsonReader(reader);
        HashMap hashMap = new HashMap();
        try {
            // Empty input is not an error: peek reports END_DOCUMENT or throws EOFException, and
            // both give a null fileName with an empty map.
            if (jsonReader.peek() == JsonToken.END_DOCUMENT) {
                return new Pair<>(null, hashMap);
            }
        } catch (EOFException e) {
            return new Pair<>(null, hashMap);
        }
        jsonReader.beginObject();
        String fileName = null;
        String currentName = null;
        while (jsonReader.hasNext()) {
            JsonToken peek = jsonReader.peek();
            if (peek == JsonToken.NAME) {
                currentName = jsonReader.nextName();
            } else if (peek == JsonToken.BEGIN_OBJECT) {
                // Only the first member of metaData is examined, and fileName is kept only if it
                // is that member; writeJson writes it as the sole member.
                if (TextUtils.equals(currentName, METADATA)) {
                    jsonReader.beginObject();
                    if (TextUtils.equals(jsonReader.nextName(), FILE_NAME)) {
                        fileName = jsonReader.nextString();
                    }
                    jsonReader.endObject();
                } else {
                    jsonReader.skipValue();
                }
            } else if (peek == JsonToken.BEGIN_ARRAY) {
                if (TextUtils.equals(currentName, DATA)) {
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        // type and key must come before value inside an entry, as writeJson writes
                        // them, because the value is parsed by the type read so far and stored
                        // under the key read so far. A later entry with the same key replaces the
                        // earlier one in the map.
                        jsonReader.beginObject();
                        String type = null;
                        String key = null;
                        while (jsonReader.hasNext()) {
                            String nextName = jsonReader.nextName();
                            if (TextUtils.equals(nextName, TYPE)) {
                                type = jsonReader.nextString();
                            } else if (TextUtils.equals(nextName, KEY)) {
                                // A JSON null key becomes a null map key, which HashMap accepts.
                                // With an encoder, a key that decodes to null becomes the empty
                                // string, so several such keys collide on one entry.
                                if (jsonReader.peek() == JsonToken.NULL) {
                                    jsonReader.nextNull();
                                    key = null;
                                } else if (encoder == null) {
                                    key = jsonReader.nextString();
                                } else {
                                    key = encoder.decode(jsonReader.nextString());
                                    if (key == null) {
                                        key = "";
                                    }
                                }
                            } else if (TextUtils.equals(nextName, VALUE)) {
                                // Stays empty when the decoder returns null: numeric parsing of ""
                                // then throws and the entry is dropped, and a string entry stores
                                // "". Example: decode returning "42" for an int entry stores
                                // Integer 42, while decode returning null stores nothing.
                                String value = "";
                                if (TextUtils.equals(type, VALUE_TYPE_INT)) {
                                    // Without an encoder the value is a bare JSON number; with one
                                    // it is an encoded string that is decoded and parsed, and a
                                    // parse failure drops only this entry.
                                    if (encoder == null) {
                                        hashMap.put(key, Integer.valueOf(jsonReader.nextInt()));
                                    } else {
                                        try {
                                            String decoded = encoder.decode(jsonReader.nextString());
                                            if (decoded != null) {
                                                value = decoded;
                                            }
                                            hashMap.put(key, Integer.valueOf(Integer.parseInt(value)));
                                        } catch (NumberFormatException e) {
                                        }
                                    }
                                } else if (TextUtils.equals(type, VALUE_TYPE_LONG)) {
                                    if (encoder == null) {
                                        hashMap.put(key, Long.valueOf(jsonReader.nextLong()));
                                    } else {
                                        try {
                                            String decoded = encoder.decode(jsonReader.nextString());
                                            if (decoded != null) {
                                                value = decoded;
                                            }
                                            hashMap.put(key, Long.valueOf(Long.parseLong(value)));
                                        } catch (NumberFormatException e) {
                                        }
                                    }
                                } else if (TextUtils.equals(type, VALUE_TYPE_FLOAT)) {
                                    if (encoder == null) {
                                        // JsonWriter has no float overload, so the float was
                                        // written widened to double; reading it as double and
                                        // narrowing restores it. Example: 0.1f is written as the
                                        // double 0.10000000149011612 and narrows back to 0.1f.
                                        hashMap.put(key, Float.valueOf((float) jsonReader.nextDouble()));
                                    } else {
                                        try {
                                            String decoded = encoder.decode(jsonReader.nextString());
                                            if (decoded != null) {
                                                value = decoded;
                                            }
                                            hashMap.put(key, Float.valueOf(Float.parseFloat(value)));
                                        } catch (NumberFormatException e) {
                                        }
                                    }
                                } else if (TextUtils.equals(type, VALUE_TYPE_BOOLEAN)) {
                                    if (encoder == null) {
                                        hashMap.put(key, Boolean.valueOf(jsonReader.nextBoolean()));
                                    } else {
                                        try {
                                            String decoded = encoder.decode(jsonReader.nextString());
                                            if (decoded != null) {
                                                value = decoded;
                                            }
                                            // Boolean.parseBoolean does not throw: it returns true
                                            // only for "true" in any letter case, so a value that
                                            // decodes to null or to other text is stored as false
                                            // rather than dropped.
                                            hashMap.put(key, Boolean.valueOf(Boolean.parseBoolean(value)));
                                        } catch (NumberFormatException e) {
                                        }
                                    }
                                } else if (TextUtils.equals(type, VALUE_TYPE_STRING)) {
                                    if (encoder == null) {
                                        hashMap.put(key, jsonReader.nextString());
                                    } else {
                                        String decoded = encoder.decode(jsonReader.nextString());
                                        if (decoded != null) {
                                            value = decoded;
                                        }
                                        hashMap.put(key, value);
                                    }
                                } else if (TextUtils.equals(type, VALUE_TYPE_SET)) {
                                    // Set items are read as strings; with an encoder, an item that
                                    // decodes to null is stored as "", so several such items
                                    // collapse into one set element.
                                    HashSet hashSet = new HashSet();
                                    jsonReader.beginArray();
                                    while (jsonReader.hasNext()) {
                                        if (encoder == null) {
                                            hashSet.add(jsonReader.nextString());
                                        } else {
                                            String decoded = encoder.decode(jsonReader.nextString());
                                            if (decoded == null) {
                                                decoded = "";
                                            }
                                            hashSet.add(decoded);
                                        }
                                    }
                                    jsonReader.endArray();
                                    hashMap.put(key, hashSet);
                                } else if (TextUtils.equals(type, VALUE_TYPE_BYTE_ARRAY)) {
                                    // Flag 2 is Base64.NO_WRAP, matching the encoding in
                                    // writeJson. Invalid Base64 throws IllegalArgumentException,
                                    // caught below, so only this entry is lost; a value that
                                    // decodes to null becomes "" and so an empty byte array.
                                    try {
                                        if (encoder == null) {
                                            hashMap.put(key, Base64.decode(jsonReader.nextString(), 2));
                                        } else {
                                            String decoded = encoder.decode(jsonReader.nextString());
                                            if (decoded != null) {
                                                value = decoded;
                                            }
                                            hashMap.put(key, Base64.decode(value, 2));
                                        }
                                    } catch (Throwable th) {
                                    }
                                }
                            }
                        }
                        jsonReader.endObject();
                    }
                    jsonReader.endArray();
                } else {
                    jsonReader.skipValue();
                }
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // fileName is null here when no metaData member supplied it.
        return new Pair<>(fileName, hashMap);
    }

    /**
     * Writes metaData first and the data array after it, one entry per map key in the map's
     * iteration order, which HashMap does not fix, with members in the type, key, value order that
     * readJson expects.
     */
    public static <T extends Writer> void writeJson(@NonNull T writer, String fileName, @NonNull HashMap<String, Object> hashMap, @Nullable MiLinkKVStore.Encoder encoder) throws IOException {
        JsonWriter jsonWriter = new JsonWriter(writer);
        jsonWriter.beginObject();
        jsonWriter.name(METADATA);
        jsonWriter.beginObject();
        jsonWriter.name(FILE_NAME).value(fileName);
        jsonWriter.endObject();
        jsonWriter.name(DATA);
        jsonWriter.beginArray();
        // beginObject and endObject run for every key, so a key the encoder maps to null, or a
        // value of a type not listed here such as null or a Double, leaves an empty object in the
        // array; readJson reads that as an entry without members and adds nothing.
        for (String key : hashMap.keySet()) {
            jsonWriter.beginObject();
            Object value = hashMap.get(key);
            if (value instanceof Integer) {
                if (encoder == null) {
                    jsonWriter.name(TYPE).value(VALUE_TYPE_INT);
                    jsonWriter.name(KEY).value(key);
                    // Integers go out through the long overload; with an encoder the decimal text
                    // is encoded instead, so 42 becomes encode("42"), which readJson decodes and
                    // parses back.
                    jsonWriter.name(VALUE).value(((Integer) value).intValue());
                } else {
                    String encodedKey = encoder.encode(key);
                    if (encodedKey != null) {
                        jsonWriter.name(TYPE).value(VALUE_TYPE_INT);
                        jsonWriter.name(KEY).value(encodedKey);
                        jsonWriter.name(VALUE).value(encoder.encode(String.valueOf(((Integer) value).intValue())));
                    }
                }
            } else if (value instanceof Long) {
                if (encoder == null) {
                    jsonWriter.name(TYPE).value(VALUE_TYPE_LONG);
                    jsonWriter.name(KEY).value(key);
                    jsonWriter.name(VALUE).value(((Long) value).longValue());
                } else {
                    String encodedKey = encoder.encode(key);
                    if (encodedKey != null) {
                        jsonWriter.name(TYPE).value(VALUE_TYPE_LONG);
                        jsonWriter.name(KEY).value(encodedKey);
                        jsonWriter.name(VALUE).value(encoder.encode(String.valueOf(((Long) value).longValue())));
                    }
                }
            } else if (value instanceof Float) {
                if (encoder == null) {
                    jsonWriter.name(TYPE).value(VALUE_TYPE_FLOAT);
                    jsonWriter.name(KEY).value(key);
                    jsonWriter.name(VALUE).value(((Float) value).floatValue());
                } else {
                    String encodedKey = encoder.encode(key);
                    if (encodedKey != null) {
                        jsonWriter.name(TYPE).value(VALUE_TYPE_FLOAT);
                        jsonWriter.name(KEY).value(encodedKey);
                        jsonWriter.name(VALUE).value(encoder.encode(String.valueOf(((Float) value).floatValue())));
                    }
                }
            } else if (value instanceof Boolean) {
                if (encoder == null) {
                    jsonWriter.name(TYPE).value(VALUE_TYPE_BOOLEAN);
                    jsonWriter.name(KEY).value(key);
                    jsonWriter.name(VALUE).value(((Boolean) value).booleanValue());
                } else {
                    String encodedKey = encoder.encode(key);
                    if (encodedKey != null) {
                        jsonWriter.name(TYPE).value(VALUE_TYPE_BOOLEAN);
                        jsonWriter.name(KEY).value(encodedKey);
                        jsonWriter.name(VALUE).value(encoder.encode(String.valueOf(((Boolean) value).booleanValue())));
                    }
                }
            } else if (value instanceof String) {
                if (encoder == null) {
                    jsonWriter.name(TYPE).value(VALUE_TYPE_STRING);
                    jsonWriter.name(KEY).value(key);
                    jsonWriter.name(VALUE).value((String) value);
                } else {
                    String encodedKey = encoder.encode(key);
                    if (encodedKey != null) {
                        jsonWriter.name(TYPE).value(VALUE_TYPE_STRING);
                        jsonWriter.name(KEY).value(encodedKey);
                        jsonWriter.name(VALUE).value(encoder.encode((String) value));
                    }
                }
            } else if (value instanceof Set) {
                if (encoder == null) {
                    jsonWriter.name(TYPE).value(VALUE_TYPE_SET);
                    jsonWriter.name(KEY).value(key);
                    jsonWriter.name(VALUE);
                    jsonWriter.beginArray();
                    // Items are cast to String as they are written, so the set must hold only
                    // strings.
                    for (String item : (Set<String>) value) {
                        jsonWriter.value(item);
                    }
                    jsonWriter.endArray();
                } else {
                    String encodedKey = encoder.encode(key);
                    if (encodedKey != null) {
                        jsonWriter.name(TYPE).value(VALUE_TYPE_SET);
                        jsonWriter.name(KEY).value(encodedKey);
                        jsonWriter.name(VALUE);
                        jsonWriter.beginArray();
                        for (String item : (Set<String>) value) {
                            jsonWriter.value(encoder.encode(item));
                        }
                        jsonWriter.endArray();
                    }
                }
            } else if (value instanceof byte[]) {
                byte[] bytes = (byte[]) value;
                if (encoder == null) {
                    jsonWriter.name(TYPE).value(VALUE_TYPE_BYTE_ARRAY);
                    jsonWriter.name(KEY).value(key);
                    // Bytes are stored as NO_WRAP Base64 text; with an encoder that text is itself
                    // encoded, and readJson undoes the two steps in reverse order.
                    jsonWriter.name(VALUE).value(Base64.encodeToString(bytes, 2));
                } else {
                    String encodedKey = encoder.encode(key);
                    if (encodedKey != null) {
                        jsonWriter.name(TYPE).value(VALUE_TYPE_BYTE_ARRAY);
                        jsonWriter.name(KEY).value(encodedKey);
                        jsonWriter.name(VALUE).value(encoder.encode(Base64.encodeToString(bytes, 2)));
                    }
                }
            }
            jsonWriter.endObject();
        }
        // Nothing is flushed or closed here; writeMap flushes the underlying writer itself.
        jsonWriter.endArray();
        jsonWriter.endObject();
    }
}
