// Stand-in for the passport sign-in SDK (com.baidu.sapi2): no passport server is reached.
package com.baidu.sapi2;

import android.content.Context;

import com.baidu.sapi2.utils.enums.BindType;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.baidu.sapi2.utils.enums.Switch;

public class SapiConfiguration {
    public final Context context;
    public final String tpl;
    public final Domain environment;

    SapiConfiguration(Builder builder) {
        this.context = builder.context;
        this.tpl = builder.tpl;
        this.environment = builder.environment;
    }

    public static class SmsLoginConfig {
        public final Switch flagHideExtraEntry;
        public final Switch flagShowLoginLink;
        public final Switch flagShowSmsCodeItem;

        public SmsLoginConfig(Switch flagHideExtraEntry, Switch flagShowLoginLink, Switch flagShowSmsCodeItem) {
            this.flagHideExtraEntry = flagHideExtraEntry;
            this.flagShowLoginLink = flagShowLoginLink;
            this.flagShowSmsCodeItem = flagShowSmsCodeItem;
        }
    }

    public static class Builder {
        final Context context;
        String tpl;
        Domain environment = Domain.DOMAIN_ONLINE;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAgreeDangerousProtocol(boolean agree) {
            return this;
        }

        public Builder skin(String skin) {
            return this;
        }

        public Builder setProductLineInfo(String tpl, String appId, String appSignKey) {
            this.tpl = tpl;
            return this;
        }

        public Builder qqAppID(String id) {
            return this;
        }

        public Builder wxAppID(String id) {
            return this;
        }

        public Builder sinaAppID(String id, String redirectUrl) {
            return this;
        }

        public Builder setSupportFaceLogin(boolean support) {
            return this;
        }

        public Builder setRuntimeEnvironment(Domain domain) {
            this.environment = domain;
            return this;
        }

        public Builder setSocialBindType(BindType type) {
            return this;
        }

        public Builder smsLoginConfig(SmsLoginConfig config) {
            return this;
        }

        public Builder initialShareStrategy(LoginShareStrategy strategy) {
            return this;
        }

        public Builder customActionBar(boolean custom) {
            return this;
        }

        public Builder enableShare(boolean enable) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public SapiConfiguration build() {
            return new SapiConfiguration(this);
        }
    }
}
