package com.baidu.bdreader.helper.action;

/**
 * @ClassName: BaseBookActionHandler
 */
public abstract class BaseBookActionHandler extends BookActionHandler {
}
