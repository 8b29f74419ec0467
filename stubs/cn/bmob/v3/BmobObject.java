/* Stand-in for Bmob's back-end SDK (not served here): a row of the in-memory back end in Bmob. */
package cn.bmob.v3;

import cn.bmob.v3.listener.SaveListener;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BmobObject {

    private String objectId;

    /**
     * Stores the row under its objectId, which is made when none is set, and answers that id.
     */
    public void save(SaveListener<String> listener) {
        if (objectId == null) {
            objectId = UUID.randomUUID().toString().substring(0, 8);
        }
        Bmob.tables.computeIfAbsent(getClass(), table -> new ConcurrentHashMap<>()).put(objectId, this);
        listener.done(objectId, null);
    }
}
