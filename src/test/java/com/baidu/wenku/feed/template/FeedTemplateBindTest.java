package com.baidu.wenku.feed.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.wenku.feed.R;
import com.baidu.wenku.feed.template.data.CommonTemplateData;
import com.baidu.wenku.feed.template.entity.NormalTextEntity;
import com.baidu.wenku.feed.template.widget.BigImgTemplate;
import com.baidu.wenku.feed.template.widget.NormalTextTemplate;
import com.baidu.wenku.feed.template.wrapper.NormalTextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;

/** A text template binds a feed item (title, tag, author); a tap opens the item's page and marks it read. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedTemplateBindTest {

    @Test
    public void textTemplateBindsItemAndOpensIt() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        NormalTextTemplate template = new NormalTextTemplate(activity);
        root.addView(template, new FrameLayout.LayoutParams(-1, -2));

        NormalTextEntity entity = new NormalTextEntity();
        entity.title = "Calculus notes";
        entity.tag = "Hot";
        entity.author = "Li Hua";
        entity.newUrl = "https://wenku.example/topic/1";
        NormalTextWrapper wrapper = new NormalTextWrapper();
        wrapper.entity = entity;
        FeedItem item = new FeedItem();
        item.id = "n1";
        item.layout = "normal_text";
        item.data = wrapper;
        item.templateData = new CommonTemplateData();
        item.readInfo = new FeedItem.ReadInfo();
        template.update(item, new HashMap<String, Object>());
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = (TextView) template.findViewById(R.id.tv_title_template_normal);
        TextView tag = (TextView) template.findViewById(R.id.tv_tag_template_normal);
        TextView author = (TextView) template.findViewById(R.id.tv_author_template_normal);
        assertEquals("Calculus notes", title.getText().toString());
        assertEquals("Hot", tag.getText().toString());
        assertEquals("Li Hua", author.getText().toString());
        assertTrue(title.isShown() && title.getWidth() > 0 && title.getHeight() > 0);

        template.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertTrue(item.readInfo.isRead);
    }

    @Test
    public void bigImageCoverKeepsItsMargins() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        ImageView cover = (ImageView) new BigImgTemplate(activity).findViewById(R.id.iv_template_big_img);
        // 26dp on each side at density 2 leaves 720 - 104 px
        assertEquals(616, cover.getLayoutParams().width);
    }
}
