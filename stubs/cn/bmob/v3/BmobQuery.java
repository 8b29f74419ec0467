/* Stand-in for Bmob's back-end SDK (not served here): reads a row of the in-memory back end in
   Bmob. */
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

import java.lang.reflect.ParameterizedType;
import java.util.Map;

public class BmobQuery<T> {

    /**
     * Answers the row with that objectId from the table of the listener's type argument, or an
     * exception when there is none.
     */
    @SuppressWarnings("unchecked")
    public void getObject(String objectId, QueryListener<T> listener) {
        Class<?> type = (Class<?>) ((ParameterizedType) listener.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        Map<String, BmobObject> table = Bmob.tables.get(type);
        T row = table == null ? null : (T) table.get(objectId);
        if (row == null) {
            listener.done(null, new BmobException("no " + type.getSimpleName() + " row " + objectId));
        } else {
            listener.done(row, null);
        }
    }
}
