/*
 * Stand-in for Realm's io.realm.RealmResults (see Realm.java). The results are live: size() and
 * get() read the store as it is now.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions;
    private final String sortField;

    RealmResults(Class<E> clazz, List<Predicate<Object>> conditions, String sortField) {
        this.clazz = clazz;
        this.conditions = conditions;
        this.sortField = sortField;
    }

    @SuppressWarnings("unchecked")
    private List<Object> rows() {
        List<Object> rows = new ArrayList<>();
        for (Object object : Realm.table(clazz)) {
            if (conditions.stream().allMatch(condition -> condition.test(object))) {
                rows.add(object);
            }
        }
        if (sortField != null) {
            rows.sort(Comparator.comparing(object -> (Comparable<Object>) Realm.read(object, sortField),
                    Comparator.nullsFirst(Comparator.naturalOrder())));
        }
        return rows;
    }

    /** Ascending by the named field. */
    public RealmResults<E> sort(String fieldName) {
        return new RealmResults<>(clazz, conditions, fieldName);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public E get(int location) {
        // Hands out a detached copy, so setting its fields never reaches the store; Realm returns
        // managed objects whose changes in a transaction are saved.
        return clazz.cast(Realm.copyOf(rows().get(location)));
    }

    public void deleteFromRealm(int location) {
        Realm.checkInTransaction();
        Realm.table(clazz).remove(rows().get(location));
    }
}
