/*
 * Stand-in for Realm's io.realm.RealmQuery over the in-memory store (see Realm.java).
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    /** Case-sensitive prefix match on the named field. */
    public RealmQuery<E> beginsWith(String fieldName, String value) {
        // An unknown field throws only on reading, a non-String one never matches; Realm throws
        // here.
        conditions.add(object -> {
            Object fieldValue = Realm.read(object, fieldName);
            return fieldValue instanceof String && ((String) fieldValue).startsWith(value);
        });
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(clazz, conditions, null);
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }
}
