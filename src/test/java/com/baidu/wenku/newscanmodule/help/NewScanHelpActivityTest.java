package com.baidu.wenku.newscanmodule.help;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.newscanmodule.help.view.NewScanHelpActivity;
import com.baidu.wenku.newscanmodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The scan help page lists what scanning does, one entry per scan mode, ending with translation. */
@RunWith(RobolectricTestRunner.class)
public class NewScanHelpActivityTest {

    @Test
    public void helpListsEachScanMode() {
        ActivityController<NewScanHelpActivity> controller = Robolectric.buildActivity(NewScanHelpActivity.class).setup();
        NewScanHelpActivity activity = controller.get();
        assertEquals("扫一扫可以做什么？", activity.titleView.getText().toString());
        assertEquals(5, activity.adapter.getItemCount());

        RecyclerView.ViewHolder holder = activity.adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        activity.adapter.onBindViewHolder(holder, 4);
        TextView title = holder.itemView.findViewById(R.id.tv_help_title);
        assertEquals("翻译文字", title.getText().toString());
        controller.destroy();
    }
}
