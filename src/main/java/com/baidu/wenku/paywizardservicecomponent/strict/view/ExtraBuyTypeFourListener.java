/*
 * Callback pair for an ExtraBuyTypeFourInfo result: success hands over its DataBean, and failure
 * carries no detail.
 */
package com.baidu.wenku.paywizardservicecomponent.strict.view;

import com.baidu.wenku.paywizardservicecomponent.strict.model.ExtraBuyTypeFourInfo;

public interface ExtraBuyTypeFourListener {

    void getExtraBuyTypeFourSuccess(ExtraBuyTypeFourInfo.DataBean data);

    void getExtraBuyTypeFourFail();
}
