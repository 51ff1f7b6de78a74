// Stand-in for DBFlow (SQLite object mapping): the context and the databases that FlowManager.init sets up.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FlowConfig {
    final Context context;
    final Map<Class<?>, DatabaseConfig> databaseConfigs;

    FlowConfig(Builder builder) {
        context = builder.context;
        databaseConfigs = builder.databaseConfigs;
    }

    public static class Builder {
        final Context context;
        final Map<Class<?>, DatabaseConfig> databaseConfigs = new HashMap<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder addDatabaseConfig(DatabaseConfig config) {
            databaseConfigs.put(config.holder, config);
            return this;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
