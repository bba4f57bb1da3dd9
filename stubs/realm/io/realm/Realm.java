/*
 * Stand-in for Realm's io.realm.Realm, whose Android native library cannot load on these machines.
 * It keeps the objects in memory, only the members that the app calls. Each init starts an empty
 * store; queries hand out copies whose @Ignore fields are at their class's default, as Realm's
 * proxies have them.
 */
package io.realm;

import android.content.Context;

import com.google.gson.Gson;

import io.realm.annotations.Ignore;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static Map<Class<?>, List<Object>> store;
    /** The store as it was when the open write transaction began; null when none is open. */
    private static Map<Class<?>, List<Object>> saved;

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
        store = new HashMap<>();
        saved = null;
    }

    public static Realm getDefaultInstance() {
        if (store == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkInTransaction();
        E object = newInstance(clazz);
        table(clazz).add(object);
        return object;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> void createAllFromJson(Class<E> clazz, InputStream inputStream) throws IOException {
        checkInTransaction();
        try (InputStreamReader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8)) {
            E[] objects = new Gson().fromJson(reader, (Class<E[]>) Array.newInstance(clazz, 0).getClass());
            table(clazz).addAll(Arrays.asList(objects));
        }
    }

    public void beginTransaction() {
        // One static field holds the transaction for every instance and thread, so a second begin
        // from anywhere throws; in Realm, a begin on another thread waits for the open transaction
        // to end.
        if (saved != null) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        saved = new HashMap<>();
        for (Map.Entry<Class<?>, List<Object>> entry : store.entrySet()) {
            saved.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
    }

    public void commitTransaction() {
        checkInTransaction();
        saved = null;
    }

    /** Runs the transaction; when it throws, the store goes back to how it was and the error goes on. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            store = saved;
            saved = null;
            throw e;
        }
        commitTransaction();
    }

    /** Writes are seen at once, so there is nothing to refresh. */
    public void refresh() {
    }

    public void deleteAll() {
        checkInTransaction();
        store.clear();
    }

    static void checkInTransaction() {
        if (saved == null) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    static List<Object> table(Class<?> clazz) {
        return store.computeIfAbsent(clazz, key -> new ArrayList<>());
    }

    static Object read(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "'");
    }

    /** A copy of a stored object with its stored fields; @Ignore fields keep their defaults. */
    @SuppressWarnings("unchecked")
    static <E> E copyOf(E stored) {
        E copy = (E) newInstance(stored.getClass());
        try {
            for (Class<?> c = stored.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !field.isAnnotationPresent(Ignore.class)) {
                        field.setAccessible(true);
                        // Values are shared, not copied, so changing a RealmList or nested object
                        // of the copy changes the stored one with no transaction check; Realm
                        // throws on such changes outside a write transaction.
                        field.set(copy, field.get(stored));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return copy;
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
