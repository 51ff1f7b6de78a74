// Stand-in for the feedback SDK (com.baidu.ufosdk): no feedback server is reached.
package com.baidu.ufosdk;

public class FeedbackConfigurations implements IConfigurations {
    public String packageName;
    public String versionName;
    public String cuid;
    public String channel;
    public int backbar;

    public static class Builder {
        private final FeedbackConfigurations config = new FeedbackConfigurations();

        public Builder setAppIdentifier(String packageName, String versionName) {
            config.packageName = packageName;
            config.versionName = versionName;
            return this;
        }

        public Builder setBaiduCuid(String cuid) {
            config.cuid = cuid;
            return this;
        }

        public Builder setFeedbackChannel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder setFeedbackBackbar(int backbar) {
            config.backbar = backbar;
            return this;
        }

        public FeedbackConfigurations build() {
            return config;
        }
    }
}
