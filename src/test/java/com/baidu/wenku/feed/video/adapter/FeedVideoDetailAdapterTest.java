package com.baidu.wenku.feed.video.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.feed.video.viewholder.FeedVideoViewHolder;
import com.baidu.wenku.uniformcomponent.model.bean.CommonFeedEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedVideoDetailAdapterTest {

    /** Under the header row, the recommended videos show their titles and a click hands on the id. */
    @Test
    public void recommendedVideosShowUnderHeaderAndOpenById() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<CommonFeedEntity> list = new ArrayList<>();
        list.add(entity("v1", "第一条"));
        list.add(entity("v2", "第二条"));
        FeedVideoDetailAdapter adapter = new FeedVideoDetailAdapter(activity, list);
        adapter.setHeaderView(new View(activity));
        final String[] clicked = new String[1];
        adapter.setOnItemClickListener(id -> clicked[0] = id);

        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView, new FrameLayout.LayoutParams(1080, 4000));
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 4000);

        assertEquals(3, adapter.getItemCount());
        FeedVideoViewHolder second = (FeedVideoViewHolder) recyclerView.findViewHolderForAdapterPosition(2);
        assertEquals("第二条", second.mTvFeedContent.getText().toString());
        assertEquals("03:20", second.mTvFeedTime.getText().toString());
        second.itemView.performClick();
        assertEquals("v2", clicked[0]);
    }

    private static CommonFeedEntity entity(String id, String title) {
        CommonFeedEntity entity = new CommonFeedEntity();
        entity.id = id;
        entity.title = title;
        entity.mTimeLength = "03:20";
        return entity;
    }
}
