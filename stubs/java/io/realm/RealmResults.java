// Stand-in for io.realm.RealmResults (Realm Java 10.x): a list of stored (managed) objects from a RealmQuery.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Realm's RealmResults rejects add, remove and clear with UnsupportedOperationException. This one
 * extends ArrayList and accepts them, and its contents never follow changes to the Realm.
 */
public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    private final Realm realm;
    private final Class<E> clazz;

    RealmResults(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** Sorted by a Comparable field; nulls count as smallest. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        final Field field = Realm.field(clazz, fieldName);
        final int sign = sortOrder == Sort.DESCENDING ? -1 : 1;
        RealmResults<E> sorted = new RealmResults<>(realm, clazz);
        sorted.addAll(this);
        Collections.sort(sorted, (a, b) -> {
            Comparable x = (Comparable) Realm.get(field, a);
            Comparable y = (Comparable) Realm.get(field, b);
            int c = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
            return sign * c;
        });
        return sorted;
    }

    public boolean deleteAllFromRealm() {
        realm.checkWrite();
        boolean any = !isEmpty();
        for (E object : this) {
            realm.remove(object);
        }
        clear();
        return any;
    }
}
