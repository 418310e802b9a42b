// Stand-in for io.realm.RealmObject (Realm Java 10.x): base class of the models kept by the in-memory Realm.
package io.realm;

public abstract class RealmObject {
    /** The Realm that returned this stored object; null while unmanaged or after deletion. */
    transient Realm realm;

    public final void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("Object is not managed by Realm or has already been deleted.");
        }
        realm.remove(this);
    }
}
