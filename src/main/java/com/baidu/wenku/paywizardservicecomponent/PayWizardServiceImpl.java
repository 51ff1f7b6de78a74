package com.baidu.wenku.paywizardservicecomponent;

/**
 * 支付组件的业务服务，启动时注册到BusinessServiceHub。
 * No business interface of the hub names the pay jobs yet (they start through PayLauncher), so
 * registering it stores nothing.
 */
public class PayWizardServiceImpl {
}
