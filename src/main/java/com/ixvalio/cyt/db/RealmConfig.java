/*
 * Holds one shared RealmConfiguration for the file cyt.realm at schema version 1. Because
 * deleteRealmIfMigrationNeeded is set, a schema change that needs migration deletes the stored
 * data instead of migrating it.
 */
package com.ixvalio.cyt.db;

import io.realm.DynamicRealm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;

public class RealmConfig {
    private static RealmMigration migration = new RealmMigration() {
        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
            realm.getSchema();
        }
    };

    private static RealmConfiguration realmConfig = new RealmConfiguration.Builder()
            .name("cyt.realm")
            .schemaVersion(1)
            .deleteRealmIfMigrationNeeded()
            .build();

    public static RealmConfiguration getInstance() {
        return realmConfig;
    }

}
