/* Stand-in for Bmob's back-end SDK (not served here): answer to a save. */
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class SaveListener<T> {

    public abstract void done(T result, BmobException e);
}
