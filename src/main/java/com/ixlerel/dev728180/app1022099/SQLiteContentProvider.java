/*
 * Abstract content provider base holding a Boolean kept separately for each calling thread.
 */
package com.ixlerel.dev728180.app1022099;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
    private final ThreadLocal<Boolean> inTransaction = new ThreadLocal<Boolean>();
}
