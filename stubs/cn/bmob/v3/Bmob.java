/* Stand-in for Bmob's back-end SDK (not served here): the back end itself, its tables held in
   memory in this process, by entity class and objectId. */
package cn.bmob.v3;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Bmob {

    public static final Map<Class<?>, Map<String, BmobObject>> tables = new ConcurrentHashMap<>();

    /**
     * The tables live in this process, so there is no app id to check.
     */
    public static void initialize(Context context, String appId) {
    }
}
