/*
 * Fetches the data for an answer page from the repositories and hands each result to the
 * AnswerCallback view, which must be attached with setView first because every callback drops its
 * result while view is null. loadData starts the user's-answers request right away, then in a
 * TaskExecutor2 task refreshes the saved grade, loads the first page of the class list and the
 * tools banner. mPn, mRn and total hold the paging state shared by loadAnswerList, nextPage and
 * getTotal. withAddItem and groupToolsInRows reshape fetched lists for display.
 */
package com.baidu.wenku.onlineclass.main.answer;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.base.data.repository.AnswerRepository;
import com.baidu.wenku.findanswer.entity.AnswerClasifyData;
import com.baidu.wenku.findanswer.entity.AnswerOthersSearchEntity;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerTopCardEntity;
import com.baidu.wenku.findanswer.entity.callback.AnswerInfoCallback;
import com.baidu.wenku.findanswer.entity.callback.AnswerOthersSearchCallback;
import com.baidu.wenku.findanswer.entity.callback.AnswerSearchCallback;
import com.baidu.wenku.findanswer.main.protocol.AnswerCallback;
import com.baidu.wenku.onlineclass.base.data.request.SearchParams;
import com.baidu.wenku.onlineclass.base.data.repository.OnlineClassRepository;
import com.baidu.wenku.onlineclass.filter.manager.OnlineClassFilterShowManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class AnswerPresenter {
    public AnswerCallback view;
    public Context mContext;
    public int marginTop;
    public int headerHeight;
    public int sidePadding;
    public int itemSpacing;
    public int lineHeight;
    /**
     * Zero-based page index sent with each class-list query; only resetPage sets it back to 0 and
     * only nextPage moves it forward, while mRn fixes the page size at 10.
     */
    public int mPn;
    public int mRn = 10;
    /**
     * Total reported by the last class-list response, or 0 after a failed one; it is only written
     * while a view is attached.
     */
    public int total;

    /**
     * Converts the fixed dp sizes to pixels for this context's screen density, so sidePadding is
     * always 0 px.
     */
    public AnswerPresenter(Context context) {
        this.mContext = context;
        marginTop = context.getResources().getDimensionPixelOffset(R.dimen.find_answer_margin_top);
        headerHeight = DeviceInfoUtils.dp2px(context, 53);
        sidePadding = DeviceInfoUtils.dp2px(context, 0);
        itemSpacing = DeviceInfoUtils.dp2px(mContext, 20);
        lineHeight = DeviceInfoUtils.dp2px(mContext, 8);
    }

    public void setView(AnswerCallback view) {
        this.view = view;
    }

    /**
     * 加载页面数据
     */
    public void loadData(final String keyword) {
        loadMyAnswers(keyword);
        // Only loadMyAnswers runs before the task; the grade refresh, list and banner requests are
        // skipped entirely if no view is attached when the task runs.
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.updateSaveGrade();
                    loadAnswerList(true);
                    loadToolsBanner(keyword);
                }
            }
        });
    }

    /**
     * 请求我的答案
     */
    public void loadMyAnswers(final String keyword) {
        String uid = ServiceLocator.getInstance().getAccountService().getUid();
        // Asks for the current account's answers with 0 and 30 as the paging arguments; the page
        // and total in the response are ignored.
        OnlineClassRepository.getInstance().searchAnswers(uid, 0, 30, new AnswerSearchCallback() {
            @Override
            public void onSuccess(int what, int page, int total, List<AnswerSearchItemEntity> list,
                                  AnswerTopCardEntity answerCard) {
                LogUtils2.d("addAnswer", "------------------请求我的答案接口成功------------");
                if (view != null) {
                    view.getMyAnswer(list);
                }
            }

            @Override
            public void onFailture(int what, Object response) {
                if (view != null) {
                    // A failure reaches the view as a null list, which it can tell apart from a
                    // successful empty list.
                    view.getMyAnswer(null);
                }
            }
        });
    }

    /**
     * 请求工具navigation
     */
    public void loadToolsBanner(final String key) {
        OnlineClassRepository.getInstance().fetchByKeyword(new ResultCallback() {
            @Override
            public void onSuccess(int what, Object response) {
                LogUtils2.d("addAnswer", "------------------请求学习工具运营bannser接口成功------------");
                // Responses of any other type are dropped, and onError does nothing, so on failure
                // the view is never told the banner did not load.
                if (view != null && response != null) {
                    if (response instanceof AnswerClasifyData.FromData) {
                        AnswerClasifyData.FromData data = (AnswerClasifyData.FromData) response;
                        view.updateToolsBannerData(data);
                    }
                }
            }

            @Override
            public void onError(int what, Object response) {

            }
        }, key);
    }

    /**
     * 给我的答案数据添加一个外部的添加按钮
     */
    public List<AnswerSearchItemEntity> withAddItem(List<AnswerSearchItemEntity> dataList) {
        // Null input gives null. Otherwise the list is copied, cut to its first 6 items, and a
        // marker item with the add-button answerId is appended unless an equal item (by
        // AnswerSearchItemEntity.equals) is already there; for example 8 answers become 6 plus the
        // marker, and an empty list becomes just the marker.
        if (dataList == null) {
            return null;
        }
        LogUtils2.d("addAnswer", "------------我的答案数据---size:" + dataList.size());
        List<AnswerSearchItemEntity> newConvertedDataList = new ArrayList<>();
        newConvertedDataList.addAll(dataList);
        if (newConvertedDataList.size() > 6) {
            newConvertedDataList = newConvertedDataList.subList(0, 6);
        }
        AnswerSearchItemEntity addItem = new AnswerSearchItemEntity();
        addItem.answerId = "my_answer_add_item_tag";
        if (!newConvertedDataList.contains(addItem)) {
            newConvertedDataList.add(addItem);
        }
        return newConvertedDataList;
    }

    /**
     * 工具按照行分组
     */
    public List<List<AnswerClasifyData.ToolsItem>> groupToolsInRows(List<AnswerClasifyData.ToolsItem> dataList) {
        // Null input gives null; otherwise at most the first 10 tools are kept and split into rows
        // of 5.
        if (dataList == null) {
            return null;
        }
        List<AnswerClasifyData.ToolsItem> newConvertedDataList = new ArrayList<>();
        if (dataList.size() > 10) {
            newConvertedDataList.addAll(dataList.subList(0, 10));
        } else {
            newConvertedDataList.addAll(dataList);
        }
        List<List<AnswerClasifyData.ToolsItem>> dataMatrixLines = new ArrayList<>();
        // One row more than full rows is always planned, and empty slices are skipped: 7 tools
        // give rows [0,5) and [5,7); 10 tools give two rows because the third slice [10,10) is
        // empty; 0 tools give an empty result. Each row is a subList view over the copied list.
        int drawRows = newConvertedDataList.size() / 5 + 1;
        for (int i = 0; i < drawRows; i++) {
            List<AnswerClasifyData.ToolsItem> lines = newConvertedDataList.subList(i * 5, ((i + 1) * 5 > newConvertedDataList.size() ? newConvertedDataList.size() : (i + 1) * 5));
            if(lines!=null&&lines.size()>0){
                dataMatrixLines.add(lines);
            }
        }
        return dataMatrixLines;
    }


    /**
     * 查询课程列表， 首次载入使用第一页
     */
    public void loadAnswerList(final boolean isRefresh) {
        // A refresh restarts at page 0; without it the current mPn is reused, so the caller must
        // call nextPage before loadAnswerList(false) to get the following page.
        if (isRefresh) {//刷新从第一页开始
            resetPage();
        }
        OnlineClassFilterShowManager.getInstance().println();
        SearchParams.Builder paramBuilder = new SearchParams.Builder();
        // The grade filter comes from the chosen grade's id, and falls back to the type code only
        // when no grade is chosen and that code is non-empty; the subject is added only if one is
        // chosen.
        if (OnlineClassFilterShowManager.getInstance().getGradeInfo() != null) {
            paramBuilder.setGrade(OnlineClassFilterShowManager.getInstance().getGradeInfo().id);
        } else {
            String key = OnlineClassFilterShowManager.getInstance().getTypeCode();
            if (!TextUtils.isEmpty(key)) {
                paramBuilder.setGrade(key);
            }
        }

        if (OnlineClassFilterShowManager.getInstance().getSubjectInfo() != null) {
            paramBuilder.setSubject(OnlineClassFilterShowManager.getInstance().getSubjectInfo().id);
        }
        SearchParams params = new SearchParams(paramBuilder);
        OnlineClassRepository.getInstance().queryClassListPaged(params, mPn, mRn, new AnswerSearchCallback() {

            @Override
            public void onSuccess(int what, int page, int totalNum, List<AnswerSearchItemEntity> list,
                                  AnswerTopCardEntity answerCard) {
                if (view != null) {
                    total = totalNum;
                    // isRefresh is passed through so the view can replace its list on a refresh
                    // and append otherwise.
                    view.getHotAnswer(list, isRefresh);
                }
            }

            @Override
            public void onFailture(int what, Object response) {
                if (view != null) {
                    total = 0;
                    view.getHotAnswer(null, isRefresh);
                }
            }
        });
    }

    public void nextPage() {
        mPn++;
    }

    /**
     * 重置页码
     */
    private void resetPage() {
        mPn = 0;
    }

    public int getTotal() {
        return total;
    }

    /**
     * wrap content height
     */
    public void wrapContentHeight(View view) {
        // Assumes the view's parent is a LinearLayout; any other layout params type makes this
        // cast throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                view.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 答案收藏
     */
    public void collectAnswer(Activity activity, final AnswerSearchItemEntity entity) {
        // Logged-out users get the login screen opened through the business manager with the given
        // activity, and nothing is collected.
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            OnlineClassRepository.getInstance().fetchSearchItemInfo(entity, ServiceLocator.getInstance().getAccountService().getUid(), new AnswerInfoCallback() {
                @Override
                public void onSuccess(int what, Object response) {
                    // The entity is marked collected before the view is told, but the answer event
                    // is posted only when a view is attached; on failure isCollect is left
                    // unchanged.
                    if (entity != null) {
                        entity.isCollect = 1;
                    }
                    if (view != null) {
                        view.addAnswerToMyList(true, entity);
                        OnlineClassRepository.getInstance().postAnswerEvent(entity);
                    }
                }

                @Override
                public void onFailture(int what, Object response) {
                    if (view != null) {
                        view.addAnswerToMyList(false, entity);
                    }
                }
            });
        } else {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(activity, 36);
        }
    }

    /**
     * 请求其他人的搜索
     */
    public void loadOthersSearch() {
        // Uses the fixed "wangke" key with 0 and 30 as paging arguments, and reports a failure to
        // the view as a null list.
        AnswerRepository.getInstance().searchOthers("wangke", 0, 30, new AnswerOthersSearchCallback() {
            @Override
            public void onSuccess(int what, int page, int total, List<AnswerOthersSearchEntity> data) {
                if (view != null) {
                    view.getOthersSearch(data);
                }
            }

            @Override
            public void onFailture(int what, Object response) {
                if (view != null) {
                    view.getOthersSearch(null);
                }
            }
        });
    }
}
