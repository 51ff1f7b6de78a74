// Stands in for the feed framework's template table (com.baidu.searchbox.feed.base.FeedTemplateTypes):
// the list's row kinds, a view type being the index of its kind: the list's header, footer and refresh
// time line, and the app's templates under the layouts they draw ("wkst_video" is the one the app
// names; the other wenku templates are listed under names of the same form).
package com.baidu.searchbox.feed.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.feed.widget.feedflow.FeedFooterView;
import com.baidu.searchbox.feed.widget.feedflow.FeedHeaderView;
import com.baidu.searchbox.feed.widget.feedflow.RefreshTimeLine;
import com.baidu.wenku.feed.template.widget.BigImgTemplate;
import com.baidu.wenku.feed.template.widget.NormalTextTemplate;
import com.baidu.wenku.feed.template.widget.SmallImgTemplate;
import com.baidu.wenku.feed.template.widget.ThreeImgTemplate;
import com.baidu.wenku.feed.template.widget.VideoTemplate;

import java.util.ArrayList;
import java.util.List;

public final class FeedTemplateTypes {

    /** A row kind: the layout name it draws and how its template view is made. */
    public interface Type {
        String getName();

        FeedTemplate create(Context context);
    }

    static Type type(final String name, final Factory factory) {
        return new Type() {
            @Override
            public String getName() {
                return name;
            }

            /** A template view is made as wide as the list, as tall as its content. */
            @Override
            public FeedTemplate create(Context context) {
                FeedTemplate template = factory.create(context);
                ((View) template).setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return template;
            }
        };
    }

    interface Factory {
        FeedTemplate create(Context context);
    }

    static final Type HEADER = type("feed_header", FeedHeaderView::new);
    static final Type FOOTER = type("feed_footer", FeedFooterView::new);
    static final Type TIME_LINE = type("feed_time_line", RefreshTimeLine::new);

    public static final FeedTemplateTypes TEMPLATE_LIST = new FeedTemplateTypes();

    private final List<Type> types = new ArrayList<>();

    private FeedTemplateTypes() {
        types.add(HEADER);
        types.add(FOOTER);
        types.add(TIME_LINE);
        types.add(type("wkst_text", NormalTextTemplate::new));
        types.add(type("wkst_small_img", SmallImgTemplate::new));
        types.add(type("wkst_big_img", BigImgTemplate::new));
        types.add(type("wkst_three_img", ThreeImgTemplate::new));
        types.add(type("wkst_video", VideoTemplate::new));
    }

    public int indexOf(Type type) {
        return types.indexOf(type);
    }

    /** The view type of a layout, -1 when no template draws it. */
    public int indexOf(String layout) {
        for (int i = 0; i < types.size(); i++) {
            if (TextUtils.equals(types.get(i).getName(), layout)) {
                return i;
            }
        }
        return -1;
    }

    public Type getFeedTemplate(int viewType) {
        return types.get(viewType);
    }
}
