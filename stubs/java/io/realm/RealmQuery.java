// Stand-in for io.realm.RealmQuery (Realm Java 10.x): equality filters over the in-memory Realm's stored objects.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(fieldName, value);
    }

    private RealmQuery<E> add(String fieldName, Object value) {
        fields.add(Realm.field(clazz, fieldName));
        values.add(value);
        return this;
    }

    /** Matching stored objects in insertion order. */
    public RealmResults<E> findAll() {
        realm.checkOpen();
        // The list holds the matches found at this call and does not change when the Realm does
        // later, unlike Realm's own RealmResults, which are live and follow later writes.
        RealmResults<E> results = new RealmResults<>(realm, clazz);
        for (RealmObject object : realm.table(clazz)) {
            if (matches(object)) {
                results.add(realm.manage(clazz.cast(object)));
            }
        }
        return results;
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    public long count() {
        return findAll().size();
    }

    private boolean matches(Object object) {
        for (int i = 0; i < fields.size(); i++) {
            if (!Realm.same(Realm.get(fields.get(i), object), values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
