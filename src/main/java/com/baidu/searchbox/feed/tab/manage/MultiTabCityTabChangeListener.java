/*
 * Declares no methods; MultiTabManagerActivity implements it as a marker.
 */
package com.baidu.searchbox.feed.tab.manage;

public interface MultiTabCityTabChangeListener {
}
