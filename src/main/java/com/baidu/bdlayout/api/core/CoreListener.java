package com.baidu.bdlayout.api.core;

/**
 * Core 层回调基类。
 */
public interface CoreListener {

}
