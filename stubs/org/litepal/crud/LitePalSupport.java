// Stand-in for LitePal's org.litepal.crud.LitePalSupport (LitePal is served by no registry): a model
// stored in the table named after its class (lower case), one column per plain field, "id" as the
// key, "<class>_id" columns for the links to other models; save(), delete() and the queries of
// org.litepal.LitePal, over Android's own SQLite.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;
import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePalSupport {
    private static final Set<String> TABLES = new HashSet<>();

    private long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public boolean save() {
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            String table = ensureTable(db, getClass());
            ContentValues values = new ContentValues();
            for (Field f : fields(getClass())) {
                Object v = f.get(this);
                if (f.getName().equals("id")) {
                    continue;
                } else if (sqlType(f.getType()) != null) {
                    putValue(values, f.getName().toLowerCase(), v);
                } else if (v instanceof LitePalSupport && ((LitePalSupport) v).isSaved()) {
                    // A link to another model is written only when that model is already saved; an
                    // unsaved linked model leaves the column untouched.
                    values.put(tableName(f.getType()) + "_id", ((LitePalSupport) v).baseObjId);
                }
            }
            if (!isSaved() || db.update(table, values, "id=?", new String[]{String.valueOf(baseObjId)}) == 0) {
                setId(db.insertOrThrow(table, null, values));
            }
            for (Field f : fields(getClass())) {
                Class<?> child = elementModel(f);
                Object v = f.get(this);
                if (child == null || v == null) continue;
                for (Object item : (Collection<?>) v) {
                    if (item instanceof LitePalSupport && ((LitePalSupport) item).isSaved()) {
                        ContentValues link = new ContentValues();
                        link.put(table + "_id", baseObjId);
                        db.update(ensureTable(db, item.getClass()), link, "id=?",
                                new String[]{String.valueOf(((LitePalSupport) item).baseObjId)});
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public int delete() {
        if (!isSaved()) return 0;
        SQLiteDatabase db = LitePal.getDatabase();
        // Only this model's own row is removed here, while LitePal's delete() also removes the
        // rows of other tables that point to it through their foreign key and counts them in the
        // result.
        int rows = db.delete(ensureTable(db, getClass()), "id=?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    public static <T> List<T> query(Class<T> modelClass, String where, String[] args, String limit) {
        SQLiteDatabase db = LitePal.getDatabase();
        List<T> result = new ArrayList<>();
        try (Cursor c = db.query(ensureTable(db, modelClass), null, where, args, null, null, null, limit)) {
            while (c.moveToNext()) {
                T model = newModel(modelClass);
                for (Field f : fields(modelClass)) {
                    int i = c.getColumnIndex(f.getName().toLowerCase());
                    if (i >= 0 && sqlType(f.getType()) != null && !c.isNull(i)) f.set(model, read(c, i, f.getType()));
                }
                ((LitePalSupport) model).setId(c.getLong(c.getColumnIndexOrThrow("id")));
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    // Like LitePal, models without a no-argument constructor are built through their shortest
    // constructor with default arguments; the columns are set afterwards.
    private static <T> T newModel(Class<T> modelClass) throws ReflectiveOperationException {
        Constructor<?> ctor = null;
        for (Constructor<?> c : modelClass.getDeclaredConstructors()) {
            if (ctor == null || c.getParameterCount() < ctor.getParameterCount()) ctor = c;
        }
        Class<?>[] types = ctor.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            if (t == boolean.class) args[i] = false;
            else if (t == char.class) args[i] = '\0';
            else if (t == int.class) args[i] = 0;
            else if (t == long.class) args[i] = 0L;
            else if (t == short.class) args[i] = (short) 0;
            else if (t == byte.class) args[i] = (byte) 0;
            else if (t == float.class) args[i] = 0f;
            else if (t == double.class) args[i] = 0d;
        }
        ctor.setAccessible(true);
        return modelClass.cast(ctor.newInstance(args));
    }

    public static void forgetTables() {
        TABLES.clear();
    }

    private void setId(long id) throws IllegalAccessException {
        baseObjId = id;
        for (Field f : fields(getClass())) {
            if (!f.getName().equals("id")) continue;
            if (f.getType() == int.class || f.getType() == Integer.class) f.set(this, (int) id);
            else if (f.getType() == long.class || f.getType() == Long.class) f.set(this, id);
        }
    }

    private static String tableName(Class<?> c) {
        return c.getSimpleName().toLowerCase();
    }

    private static String ensureTable(SQLiteDatabase db, Class<?> c) {
        String table = tableName(c);
        if (!TABLES.add(table)) return table;
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        for (Field f : fields(c)) {
            String type = sqlType(f.getType());
            Class<?> child = elementModel(f);
            if (f.getName().equals("id")) continue;
            if (type != null) addColumn(db, table, f.getName().toLowerCase(), type);
            else if (LitePalSupport.class.isAssignableFrom(f.getType())) addColumn(db, table, tableName(f.getType()) + "_id", "INTEGER");
            else if (child != null) addColumn(db, ensureTable(db, child), table + "_id", "INTEGER");
        }
        return table;
    }

    private static void addColumn(SQLiteDatabase db, String table, String column, String type) {
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                if (c.getString(c.getColumnIndexOrThrow("name")).equalsIgnoreCase(column)) return;
            }
        }
        db.execSQL("ALTER TABLE " + table + " ADD COLUMN \"" + column + "\" " + type);
    }

    private static List<Field> fields(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (Class<?> k = c; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                Column col = f.getAnnotation(Column.class);
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || (col != null && col.ignore())) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static Class<?> elementModel(Field f) {
        if (!Collection.class.isAssignableFrom(f.getType())) return null;
        Type t = f.getGenericType();
        if (!(t instanceof ParameterizedType)) return null;
        Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
        return arg instanceof Class && LitePalSupport.class.isAssignableFrom((Class<?>) arg) ? (Class<?>) arg : null;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        // Fields of other types, among them java.util.Date and byte[], get no column and are
        // neither saved nor read here, though LitePal stores both.
        return null;
    }

    private static void putValue(ContentValues values, String key, Object v) {
        if (v == null) values.putNull(key);
        else if (v instanceof Boolean) values.put(key, (Boolean) v ? 1 : 0);
        else if (v instanceof Number) values.put(key, v instanceof Float || v instanceof Double ? (Double) ((Number) v).doubleValue() : (Long) ((Number) v).longValue());
        else values.put(key, v.toString());
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == char.class || t == Character.class) return c.getString(i).isEmpty() ? '\0' : c.getString(i).charAt(0);
        return c.getString(i);
    }
}
