// Stands in for the maker's UI library night-mode listener (com.baidu.searchbox.ui.listener).
package com.baidu.searchbox.ui.listener;

public interface NightModeListener {
}
