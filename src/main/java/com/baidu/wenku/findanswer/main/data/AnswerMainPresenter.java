/*
 * Presenter for the answer main page. It starts requests through AnswerRepository and gives each
 * one a callback object that holds this presenter, so results reach the page only while view is
 * set. refreshAnswers loads the user's answers, then queues a task that reloads hot answers and
 * the tools banner. loadHotAnswers builds a query from the filter manager's current selections and
 * pages with mPn and mRn. setView must be called before any result can be delivered, and release
 * clears view so late results are dropped. The presenter also converts fixed layout sizes to
 * pixels and reshapes lists for display.
 */
package com.baidu.wenku.findanswer.main.data;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.base.data.search.model.AnswerQuery;
import com.baidu.wenku.findanswer.base.data.repository.AnswerRepository;
import com.baidu.wenku.findanswer.entity.AnswerClasifyData;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.filter.manager.FindAnswerFilterShowManager;
import com.baidu.wenku.findanswer.main.protocol.AnswerCallback;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class AnswerMainPresenter {

    /**
     * The callbacks read this public field directly and skip delivery whenever it is null.
     */
    public AnswerCallback view;

    public Context mContext;

    /**
     * Page index passed to searchByFilter. It starts at 0, loadHotAnswers(true) sets it back to 0,
     * and nextPage advances it.
     */
    public int mPn;

    /**
     * Number of hot answers requested per page.
     */
    public int mRn = 10;

    /**
     * Total from the last hot-answer response, or 0 after a failed one. HotAnswerCallback writes
     * it and getTotal returns it.
     */
    public int totalCount;

    public int marginTop;

    public int titleHeight;

    public int bottomMargin;

    public int itemSpacing;

    public int lineHeight;


    /**
     * Converts the fixed dp sizes to pixels once, using the given context's resources.
     */
    public AnswerMainPresenter(Context context) {
        mContext = context;
        marginTop = context.getResources().getDimensionPixelOffset(R.dimen.find_answer_margin_top);
        titleHeight = DeviceInfoUtils.dp2px(mContext, 53.0F);
        bottomMargin = DeviceInfoUtils.dp2px(mContext, 0.0F);
        itemSpacing = DeviceInfoUtils.dp2px(mContext, 20.0F);
        lineHeight = DeviceInfoUtils.dp2px(mContext, 8.0F);
    }


    public void setView(AnswerCallback view) {
        this.view = view;
    }


    //获取我的答案列表，并在后台刷新页面数据
    public void refreshAnswers(String keyword) {
        // The user's answers are requested first. The hot-answer and banner reload runs afterwards
        // as a task on TaskExecutor2, with the same keyword.
        loadMyAnswers(keyword);
        TaskExecutor2.executeTask(new SaveGradeTask(this, keyword));
    }

    //获取给定关键字的搜索答案
    public void loadMyAnswers(String keyword) {
        // The uid comes from the account service, and 0 and 30 are passed as the paging arguments.
        String myUid = ServiceLocator.getInstance().getAccountService().getUid();
        AnswerRepository.getInstance().searchAnswers(keyword, myUid, 0, 30, new MyAnswerCallback(this));
    }

    //获取顶部广告和工具数据
    public void loadToolsBanner(String keyword) {
        AnswerRepository.getInstance().loadTopCards(new ToolsBannerCallback(this), keyword);
    }

    //对我的答案数据进行处理
    public List<AnswerSearchItemEntity> buildMyAnswerList(List<AnswerSearchItemEntity> list) {
        // A null input returns null, so callers must handle null separately from an empty list; an
        // empty input returns a list holding only the marker entry.
        if (list == null) {
            return null;
        }

        LogUtils2.d("addAnswer", "------------我的答案数据---size:" + list.size());
        // Truncating and appending work on this copy, so the caller's list is never changed.
        List<AnswerSearchItemEntity> tempList = new ArrayList<>();
        tempList.addAll(list);

        // Keeps at most 6 answers. With 9 input items, the result is the first 6 plus the marker
        // entry, 7 in all.
        if (tempList.size() > 6) {
            tempList = tempList.subList(0, 6);
        }

        // Marker entry set apart by its fixed answerId. It is skipped when contains reports it
        // already present, as decided by AnswerSearchItemEntity.equals.
        AnswerSearchItemEntity entity = new AnswerSearchItemEntity();
        entity.answerId = "my_answer_add_item_tag";

        if (!tempList.contains(entity)) {
            tempList.add(entity);
        }

        return tempList;
    }

    //对获取的工具数据按每组5个分组
    public List<List<AnswerClasifyData.ToolsItem>> groupToolsItems(List<AnswerClasifyData.ToolsItem> items) {
        // A null input returns null instead of an empty list.
        if (items == null) {
            return null;
        }

        List<AnswerClasifyData.ToolsItem> toolsItems = new ArrayList<>();
        // Only the first 10 tools are kept, so at most two non-empty groups result.
        if (items.size() > 10) {
            toolsItems.addAll(items.subList(0, 10));
        } else {
            toolsItems.addAll(items);
        }
        List<List<AnswerClasifyData.ToolsItem>> list = new ArrayList<>();
        // One more range than the number of full fives is always tried. With 7 items, groupSize is
        // 2 and the ranges are [0,5) and [5,7). With 10 items, the third range, [10,10), is empty
        // and the size check below drops it.
        int groupSize = (toolsItems.size() / 5) + 1;
        for (int i = 0; i < groupSize; i++) {
            int fromIndex = 5 * i;
            int endIndex = 5 * (i + 1);
            if (endIndex > toolsItems.size()) {
                endIndex = toolsItems.size();
            }
            // Each group is a view onto toolsItems, a list built here, not onto the caller's list.
            List<AnswerClasifyData.ToolsItem> subList = toolsItems.subList(fromIndex, endIndex);
            if (subList != null && subList.size() > 0) {
                list.add(subList);
            }
        }

        return list;
    }


    //按当前筛选条件获取热门答案
    public void loadHotAnswers(boolean reset) {
        // Without a reset, the current mPn is reused, so nextPage must be called before asking for
        // the following page.
        if (reset) {
            resetPage();
        }
        FindAnswerFilterShowManager.getInstance().println();
        AnswerQuery.Builder builder = new AnswerQuery.Builder();
        // The grade comes from the current filter selection and falls back to the saved grade id.
        // If neither exists, no grade is set.
        if (FindAnswerFilterShowManager.getInstance().getGradeInfo() != null) {
            builder.setGradeOrCategory(FindAnswerFilterShowManager.getInstance().getGradeInfo().id);
        } else {
            String id = FindAnswerFilterShowManager.getInstance().getSavedGradeId();
            if (!TextUtils.isEmpty(id)) {
                builder.setGradeOrCategory(id);
            }
        }
        // Subject, version and volume are added only when a selection exists for each.
        if (FindAnswerFilterShowManager.getInstance().getSubjectInfo() != null) {
            builder.setSubjectId(FindAnswerFilterShowManager.getInstance().getSubjectInfo().id);
        }

        if (FindAnswerFilterShowManager.getInstance().getVersionInfo() != null) {
            builder.setVersionId(FindAnswerFilterShowManager.getInstance().getVersionInfo().id);
        }

        if (FindAnswerFilterShowManager.getInstance().getVolumeInfo() != null) {
            builder.setVolumeId(FindAnswerFilterShowManager.getInstance().getVolumeInfo().id);
        }

        AnswerQuery query = new AnswerQuery(builder);

        // HotAnswerCallback carries the reset flag, so the view gets the same flag with the
        // results.
        AnswerRepository.getInstance().searchByFilter(query, mPn, mRn, new HotAnswerCallback(this, reset));
    }

    public void nextPage() {
        mPn++;
    }

    private void resetPage() {
        mPn = 0;
    }

    public int getTotal() {
        return totalCount;
    }

    // 包裹内容高度
    public void wrapContentHeight(View view) {
        // The cast requires the view to have LinearLayout.LayoutParams; any other params type
        // throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(params);
    }

    // 收藏答案
    public void collectAnswer(Activity activity, AnswerSearchItemEntity entity) {
        // A logged-in user gets the item detail requested, and CollectAnswerCallback then marks
        // the entity as collected.
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            AnswerRepository.getInstance().loadSearchItemDetail(entity, ServiceLocator.getInstance().getAccountService().getUid(), new CollectAnswerCallback(this, entity));
        } else {
            // 未登录时跳转登录
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(activity, 36);
        }
    }


    // 获取大学答案的逻辑
    public void loadUniversityAnswers() {
        // Searches the "university" category with paging arguments 0 and 30. OthersSearchCallback
        // forwards the list, or null on failure.
        AnswerRepository.getInstance().searchOthers("university", 0, 30, new OthersSearchCallback(this));
    }

    public void release() {
        // After this, every callback and SaveGradeTask finds view null and does nothing, so
        // pending requests no longer reach the page.
        view = null;
    }

}
