// Stand-in for io.realm.Realm (Realm Java 10.x), whose native core runs only on Android: an in-memory
// object store, one per RealmConfiguration name, shared by every instance opened with that name.
package io.realm;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Realm {
    private static final Map<String, Map<Class<?>, List<RealmObject>>> STORES = new ConcurrentHashMap<>();

    private final Map<Class<?>, List<RealmObject>> tables;
    private boolean inTransaction;
    private boolean closed;

    private Realm(Map<Class<?>, List<RealmObject>> tables) {
        this.tables = tables;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /** Nothing to load: the store lives in memory. */
    public static void init(Context context) {
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        // Real Realm keeps one reference-counted instance per thread and configuration and lets
        // only one write transaction run at a time. Here each call gives a new instance, and
        // nothing stops two instances on the same store from writing at once.
        return new Realm(STORES.computeIfAbsent(configuration.name, k -> new ConcurrentHashMap<>()));
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        inTransaction = false;
    }

    /** Changes made before an exception are kept (no rollback); the exception is rethrown. */
    public void executeTransaction(Transaction transaction) {
        // Real Realm cancels the transaction when the block throws, which discards its changes.
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            inTransaction = false;
        }
    }

    /** Upserts by the @PrimaryKey field (a class without one just adds); returns the stored object. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkWrite();
        if (object.realm != null) {
            return manage(object);
        }
        List<RealmObject> table = table(object.getClass());
        Field pk = primaryKey(object.getClass());
        if (pk != null) {
            Object key = get(pk, object);
            for (RealmObject stored : table) {
                if (same(get(pk, stored), key)) {
                    copyFields(object, stored);
                    @SuppressWarnings("unchecked") E e = (E) stored;
                    return manage(e);
                }
            }
        }
        // Real Realm throws IllegalArgumentException here for a class without a @PrimaryKey,
        // instead of adding the object.
        E copy = copy(object);
        table.add(copy);
        return manage(copy);
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> result = new ArrayList<>();
        for (E object : objects) {
            result.add(copyToRealmOrUpdate(object));
        }
        return result;
    }

    public void insertOrUpdate(RealmObject object) {
        copyToRealmOrUpdate(object);
    }

    /** Detached copies: edits to them are not stored. */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        checkOpen();
        List<E> result = new ArrayList<>();
        for (E object : objects) {
            // Real copyFromRealm throws IllegalArgumentException for an unmanaged object, but this
            // stub copies any object.
            result.add(copy(object));
        }
        return result;
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkWrite();
        List<RealmObject> table = table(clazz);
        for (RealmObject object : table) {
            object.realm = null;
        }
        table.clear();
    }

    public void close() {
        closed = true;
    }

    void remove(RealmObject object) {
        checkWrite();
        table(object.getClass()).removeIf(o -> o == object);
        object.realm = null;
    }

    List<RealmObject> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, k -> new CopyOnWriteArrayList<>());
    }

    <E extends RealmObject> E manage(E object) {
        object.realm = this;
        return object;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    void checkWrite() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** Persisted fields: non-static, non-transient fields of the model class and its superclasses below RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        // Real Realm also leaves out fields marked @Ignore, but this stub persists them.
        List<Field> result = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    result.add(f);
                }
            }
        }
        return result;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid field name '" + name + "' in class " + clazz.getSimpleName());
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    private static void copyFields(Object from, Object to) {
        try {
            for (Field f : fields(from.getClass())) {
                // Field values are copied by reference, so linked objects and lists stay shared
                // with the source. Real Realm copies the whole object graph instead.
                f.set(to, f.get(from));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <E> E copy(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            @SuppressWarnings("unchecked") E copy = (E) constructor.newInstance();
            copyFields(object, copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
