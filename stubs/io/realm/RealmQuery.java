// Stand-in for io.realm.RealmQuery (see Realm.java): equalTo on a field, findAll, findFirst.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            fields.add(field);
            values.add(value);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("No field " + fieldName + " in " + clazz.getName(), e);
        }
        return this;
    }

    /** The matching stored rows (live objects, as with Realm's managed objects). */
    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        synchronized (Realm.LOCK) {
            // These results are a snapshot, filled once under the lock. Realm's own RealmResults
            // instead stay live and update as the store changes.
            RealmResults<E> results = new RealmResults<>(clazz);
            rows:
            for (Object row : Realm.rows(clazz)) {
                for (int i = 0; i < fields.size(); i++) {
                    try {
                        if (!Objects.equals(fields.get(i).get(row), values.get(i))) continue rows;
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
                results.add((E) row);
            }
            return results;
        }
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }
}
