/*
 * Declares State, a source-retained annotation with no members, nested in an interface.
 */
package com.baidu.searchbox.feed.widget.feedflow;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IRefreshState {
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }
}
