/* Stand-in for xUtils3 (not served here): a failed database operation. */
package org.xutils.ex;

public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
