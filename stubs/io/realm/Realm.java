// Stand-in for io.realm.Realm (realm-android-library), which needs Realm's native library and Gradle
// bytecode transformer and cannot run in Robolectric's JVM. A small working store: rows are kept per
// class, written as JSON (gson) to one file in the app's files folder after each transaction.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    static final Object LOCK = new Object();
    private static final Gson GSON = new Gson();
    private static final Realm INSTANCE = new Realm();
    private static File file;
    private static final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    /** Opens the store kept in the app's files folder (re-read on every call). */
    public static void init(Context context) {
        synchronized (LOCK) {
            file = new File(context.getFilesDir(), "default.realm");
            tables.clear();
            if (!file.exists()) return;
            try (Reader reader = new FileReader(file)) {
                JsonObject all = JsonParser.parseReader(reader).getAsJsonObject();
                for (Map.Entry<String, JsonElement> table : all.entrySet()) {
                    Class<?> clazz = Class.forName(table.getKey());
                    List<Object> rows = rows(clazz);
                    for (JsonElement row : table.getValue().getAsJsonArray()) rows.add(GSON.fromJson(row, clazz));
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }
    }

    public static Realm getDefaultInstance() {
        if (file == null) throw new IllegalStateException("Call Realm.init(Context) first");
        return INSTANCE;
    }

    static List<Object> rows(Class<?> clazz) {
        List<Object> rows = tables.get(clazz);
        if (rows == null) tables.put(clazz, rows = new ArrayList<>());
        return rows;
    }

    @SuppressWarnings("unchecked")
    static <E> E copy(E object) {
        return (E) GSON.fromJson(GSON.toJson(object), object.getClass());
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /** Stores a copy of the object and returns that stored row; a row already stored is returned as is. */
    public <E> E copyToRealm(E object) {
        // No open transaction is needed here; Realm throws IllegalStateException when data is
        // changed outside a transaction.
        synchronized (LOCK) {
            List<Object> rows = rows(object.getClass());
            for (Object row : rows) if (row == object) return object;
            E stored = copy(object);
            rows.add(stored);
            return stored;
        }
    }

    public <E> List<E> copyToRealm(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) stored.add(copyToRealm(object));
        return stored;
    }

    /** Detached copies: changing them does not change the store. */
    public <E> List<E> copyFromRealm(Iterable<E> objects) {
        synchronized (LOCK) {
            List<E> copies = new ArrayList<>();
            for (E object : objects) copies.add(copy(object));
            return copies;
        }
    }

    /** Realm frees an instance's native resources here; this store holds none per instance. */
    public void close() {
    }

    /** Runs the body under the store's lock, then writes the store to its file. */
    public void executeTransaction(Transaction transaction) {
        synchronized (LOCK) {
            // A body that throws still has its changes written here, unlike Realm, which cancels
            // the transaction and drops them.
            try {
                transaction.execute(this);
            } finally {
                save();
            }
        }
    }

    private static void save() {
        JsonObject all = new JsonObject();
        for (Map.Entry<Class<?>, List<Object>> table : tables.entrySet()) {
            JsonArray rows = new JsonArray();
            for (Object row : table.getValue()) rows.add(GSON.toJsonTree(row));
            all.add(table.getKey().getName(), rows);
        }
        try (Writer writer = new FileWriter(file)) {
            GSON.toJson(all, writer);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }
}
