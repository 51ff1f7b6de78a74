/*
 * Holds a supplier for the log storage directory, created through LogStoreBuilder. If the builder
 * has no supplier, a fallback resolves "log_store" under the files dir of the application context,
 * or of the builder's own context when the application context is null. The fallback computes the
 * File again on every get() and does not create the directory.
 */
package com.baidu.searchbox.logsystem.logsys;

import android.content.Context;

import com.baidu.android.common.others.java.Supplier;

import java.io.File;

public class LogStore {

    public Supplier<File> dirSupplier = null;

    private LogStore(final LogStoreBuilder builder) {
        // without a supplier from the builder, use "log_store" under the app's files dir
        this.dirSupplier = LogStoreBuilder.dirSupplierOf(builder) == null ? new Supplier<File>() {
            @Override
            public File get() {
                return defaultDir();
            }

            public File defaultDir() {
                // The builder's context must be non-null, since getApplicationContext is called on
                // it at each get().
                final Context applicationContext = LogStoreBuilder.contextOf(builder).getApplicationContext();
                final Context base = applicationContext == null ? LogStoreBuilder.contextOf(builder) : applicationContext;
                return new File(base.getFilesDir(), "log_store");
            }
        } : LogStoreBuilder.dirSupplierOf(builder);
    }

    public Supplier<File> getDirSupplier() {
        return dirSupplier;
    }

    public static class LogStoreBuilder {

        /**
         * Set this public field directly before build(); if it is left null, build() selects the
         * default directory.
         */
        public Supplier<File> dirSupplier = null;
        public Context mContext = null;

        public LogStoreBuilder(Context context) {
            this.mContext = context;
        }

        public static Supplier<File> dirSupplierOf(LogStore.LogStoreBuilder logStoreBuilder) {
            return logStoreBuilder.dirSupplier;
        }

        public static Context contextOf(LogStore.LogStoreBuilder logStoreBuilder) {
            return logStoreBuilder.mContext;
        }

        public LogStore build() {
            return new LogStore(this);
        }
    }

    public static void init(){
        // never delete.
    }
}
