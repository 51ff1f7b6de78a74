/*
 * Wraps the Android ad payload found under an ad's tpl_data key.
 */
package com.baidu.wenku.adscomponent.model.bean;

import java.io.Serializable;

public class TplDataEntity implements Serializable {
    public AndroidEntity android;

    public TplDataEntity() {
    }
}
