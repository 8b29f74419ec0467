/* Stand-in for Bmob's back-end SDK (not served here): a failed back-end call. */
package cn.bmob.v3.exception;

public class BmobException extends Exception {

    public BmobException(String message) {
        super(message);
    }
}
