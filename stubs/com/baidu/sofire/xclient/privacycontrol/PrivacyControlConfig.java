// Stand-in for the maker's security SDK (com.baidu.sofire): no risk server is reached.
package com.baidu.sofire.xclient.privacycontrol;

public class PrivacyControlConfig {
    public final boolean cacheSwitch;
    public final boolean debugModel;

    PrivacyControlConfig(Builder builder) {
        this.cacheSwitch = builder.cacheSwitch;
        this.debugModel = builder.debugModel;
    }

    public static class Builder {
        boolean cacheSwitch;
        boolean debugModel;

        public Builder setCacheSwitch(boolean on) {
            this.cacheSwitch = on;
            return this;
        }

        public Builder setDebugModel(boolean on) {
            this.debugModel = on;
            return this;
        }

        public PrivacyControlConfig build() {
            return new PrivacyControlConfig(this);
        }
    }
}
