package com.baidu.wenku.h5module.listener;

/**
 * Result of a bean (virtual coin) request made for an H5 page.
 */
public interface H5BeanListener {
    void complete(int code, String msg);

    void fail(String msg);
}
