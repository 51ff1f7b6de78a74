/*
 * Declares an empty interface; implementing it adds no methods or behavior.
 */
package com.baidu.wenku.newscanmodule.worddetail.view.callback;

public interface WordDetailCallback {
}
