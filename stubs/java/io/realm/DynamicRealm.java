// Stand-in for io.realm.DynamicRealm (Realm Java 10.x): only getSchema(), which migrations call.
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
