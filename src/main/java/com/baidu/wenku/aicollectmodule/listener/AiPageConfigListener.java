/*
 * Declares an empty listener interface with no methods to implement.
 */
package com.baidu.wenku.aicollectmodule.listener;

public interface AiPageConfigListener {

}
