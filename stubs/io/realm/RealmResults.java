// Stand-in for io.realm.RealmResults (see Realm.java): a list of stored rows that can delete them.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> {
    private final Class<E> clazz;

    RealmResults(Class<E> clazz) {
        this.clazz = clazz;
    }

    /** Removes these rows from the store (written to its file when the transaction ends). */
    public boolean deleteAllFromRealm() {
        // No transaction check here; Realm throws outside one.
        synchronized (Realm.LOCK) {
            boolean removed = false;
            for (E row : this) {
                removed |= Realm.rows(clazz).removeIf(stored -> stored == row);
            }
            clear();
            return removed;
        }
    }
}
