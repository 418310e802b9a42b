// Stand-in for io.realm.RealmSchema (Realm Java 10.x): returned by DynamicRealm.getSchema(); no member is called on it.
package io.realm;

public class RealmSchema {
    RealmSchema() {
    }
}
