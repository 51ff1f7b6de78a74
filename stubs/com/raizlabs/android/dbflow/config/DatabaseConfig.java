// Stand-in for DBFlow (SQLite object mapping): the settings of one database, named by its holder class.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;

public class DatabaseConfig {
    final Class<?> holder;
    final DatabaseHelperListener helperListener;

    DatabaseConfig(Builder builder) {
        holder = builder.holder;
        helperListener = builder.helperListener;
    }

    public static class Builder {
        final Class<?> holder;
        DatabaseHelperListener helperListener;

        public Builder(Class<?> holder) {
            this.holder = holder;
        }

        public Builder helperListener(DatabaseHelperListener listener) {
            helperListener = listener;
            return this;
        }

        public DatabaseConfig build() {
            return new DatabaseConfig(this);
        }
    }
}
