// Stand-in for the host UI library's UiStyleAware (com.baidu.searchbox.ui.common): a view that follows
// the host's UI style; the host here has one style.
package com.baidu.searchbox.ui.common;

public interface UiStyleAware {
}
