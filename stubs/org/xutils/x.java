/* Stand-in for xUtils3 (not served here): the entry point of its small ORM in DbManager. */
package org.xutils;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public final class x {

    private static Application app;
    private static final Map<String, DbManager> dbs = new HashMap<>();

    public static class Ext {

        public static synchronized void init(Application app) {
            x.app = app;
            dbs.clear();
        }

        /**
         * The stand-in logs nothing.
         */
        public static void setDebug(boolean debug) {
        }
    }

    /**
     * The database named by config, opened on the application last given to Ext.init.
     */
    public static synchronized DbManager getDb(DbManager.DaoConfig config) {
        DbManager db = dbs.get(config.dbName);
        if (db == null) {
            db = new DbManager(app.openOrCreateDatabase(config.dbName, 0, null));
            dbs.put(config.dbName, db);
        }
        return db;
    }
}
