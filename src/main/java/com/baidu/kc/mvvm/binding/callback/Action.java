/*
 * A no-argument callback whose call may throw a JSONException.
 */
package com.baidu.kc.mvvm.binding.callback;

import org.json.JSONException;

public interface Action {

    public void call() throws JSONException;

}
