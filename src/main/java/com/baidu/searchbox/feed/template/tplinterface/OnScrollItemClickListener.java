/*
 * Declares no methods, so implementing it adds no behavior.
 */
package com.baidu.searchbox.feed.template.tplinterface;

public interface OnScrollItemClickListener {
}
