/*
 * Drives a list of the user's collected courses: it fetches them through the book data service,
 * keeps them in courseList and pushes that list to the view, which it reaches only through the
 * CollectCourseContract.View2 interface. Loads begin in start or onRefresh, and both clear
 * courseList before loadData registers loadListener, whose onSuccess appends the returned items. A
 * click either toggles a checked flag in selection mode or opens a course's detail page, and a
 * long press opens a menu. Successful menu and batch actions reset the view and reload through
 * onRefresh.
 */
package com.baidu.wenku.mydocument.online.presenter;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.base.view.widget.CommonDocMenuDialog;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.online.view.mydayabase.request.CourseHstrCollectRequest;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.model.CourseCollectDataEntity;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.model.bean.CourseListEntity;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class MyCoursePresenter implements CollectCourseContract.Presenter {
    public CollectCourseContract.View2 view;
    /**
     * Shared by every handler: start and onRefresh clear it and renderCourses appends to it, so it
     * holds only the latest load's items when a clear precedes each load.
     */
    public List<CourseListEntity> courseList = new ArrayList();
    public CommonDocMenuDialog dialog;
    /**
     * True from onRefresh until renderCourses runs; isHasMore returns it directly.
     */
    public boolean refreshing = false;
    public int selectedPosition = 0;
    /**
     * Registered with the book data service in loadData, so results arrive here as callbacks
     * rather than as a return value.
     */
    public IBasicDataLoadListener<CourseCollectDataEntity, String> loadListener = new IBasicDataLoadListener<CourseCollectDataEntity, String>() {
        @Override
        public void onSuccess(CourseCollectDataEntity data) {
            renderCourses(data);
        }

        @Override
        public void onFailed(int type, String error) {
            MyCoursePresenter.this.view.stopRefresh(type, false);
        }

        public void renderCourses(CourseCollectDataEntity data) {
            // A missing level anywhere in the response counts as a failure: the view stops
            // refreshing with type -1, gets courseList as it stands and shows the empty state.
            if (data == null || data.mData == null || data.mData.mList == null) {
                onFailed(-1, "数据解析失败");
                MyCoursePresenter.this.refreshing = false;
                MyCoursePresenter.this.view.setHasMoreDate(MyCoursePresenter.this.refreshing);
                MyCoursePresenter.this.view.refreshAdapterData(MyCoursePresenter.this.courseList);
                MyCoursePresenter.this.view.showEmptyView(true);
                return;
            }
            // refreshing is cleared first, so setHasMoreDate receives false on this path and on
            // the one above.
            MyCoursePresenter.this.refreshing = false;
            MyCoursePresenter.this.view.setHasMoreDate(MyCoursePresenter.this.refreshing);
            // Appends rather than replaces, because start and onRefresh empty the list beforehand.
            MyCoursePresenter.this.courseList.addAll(data.mData.mList);
            MyCoursePresenter.this.view.stopRefresh(-1, false);
            MyCoursePresenter.this.view.refreshAdapterData(MyCoursePresenter.this.courseList);
            // The empty view depends on the merged list, so a successful response with an empty
            // mList still shows it.
            if (MyCoursePresenter.this.courseList.size() > 0) {
                MyCoursePresenter.this.view.showEmptyView(false);
            } else {
                MyCoursePresenter.this.view.showEmptyView(true);
            }
        }
    };

    public MyCoursePresenter(CollectCourseContract.View2 view) {
        this.view = view;
    }

    @Override
    public void onItemClick2(AdapterView<?> parent, View itemView, int position, long id) {
        // A position outside courseList or a null view makes the click do nothing.
        if (position >= 0 && position < this.courseList.size() && this.view != null) {
            this.selectedPosition = position;
            CourseListEntity courseEntity = this.courseList.get(position);
            // In selection mode a click toggles the item's checked state
            if (this.view.getModel() == 1) {
                if (courseEntity.isChecked()) {
                    courseEntity.setChecked(false);
                } else {
                    courseEntity.setChecked(true);
                }
                // The label is recomputed by scanning the whole list: with three items checked it
                // uses the del string formatted with 3, and with none it uses the variant without
                // a number.
                int checkedCount = getCheckedCount();
                if (checkedCount == 0) {
                    this.view.updateDelText(this.view.getActivity().getString(R.string.del_with_no_num), checkedCount);
                } else {
                    this.view.updateDelText(this.view.getActivity().getString(R.string.del, new Object[]{Integer.valueOf(checkedCount)}), checkedCount);
                }
                this.view.notifyItemChanged(position);
                return;
            }
            // Outside selection mode the click opens the course's detail page, passing mCourseId
            // and a fixed source label.
            BusinessServiceHub.getInstance().getBookDataService().openBookDetail(this.view.getActivity(), courseEntity.mCourseId, "课程收藏");
        }
    }

    private int getCheckedCount() {
        int count = 0;
        for (CourseListEntity course : this.courseList) {
            if (course.isChecked()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
        List<CourseListEntity> list = this.courseList;
        if (list != null && position >= 0 && position < list.size()) {
            CourseListEntity courseEntity = this.courseList.get(position);
            // Each long press builds a new dialog and keeps it in the field so
            // DelItemClickListener can dismiss it later.
            this.dialog = new CommonDocMenuDialog(this.view.getActivity());
            this.dialog.setItems(R.array.md_del_cancel, new DelItemClickListener(courseEntity, position));
            this.dialog.show();
        }
    }

    /**
     * Captures the entity and position at the time of the long press, so a later reload does not
     * change which course the menu acts on.
     */
    class DelItemClickListener implements AdapterView.OnItemClickListener {
        public CourseListEntity courseEntity;
        public int position;

        public DelItemClickListener(CourseListEntity courseEntity, int position) {
            this.courseEntity = courseEntity;
            this.position = position;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int menuIndex, long id) {
            // First menu entry deletes the course
            if (menuIndex == 0) {
                // On success the view is reset and the list reloaded; errors are ignored and leave
                // the list as it is.
                BusinessServiceHub.getInstance().getBookDataService().fetchBookInfo(this.courseEntity.mCourseId, new ResultCallback() {
                    @Override
                    public void onSuccess(int type, Object obj) {
                        if (MyCoursePresenter.this.view != null) {
                            MyCoursePresenter.this.view.resetViewState();
                        }
                        MyCoursePresenter.this.onRefresh();
                    }

                    @Override
                    public void onError(int errorType, Object obj) {
                    }
                });
            }
            // Runs for every menu entry, so any choice closes the dialog.
            if (MyCoursePresenter.this.dialog != null) {
                MyCoursePresenter.this.dialog.dismiss();
            }
        }
    }

    @Override
    public void loadData() {
        BusinessServiceHub.getInstance().getBookDataService().registerDataListener(this.loadListener);
    }

    @Override
    public void onClickBatDel() {
        // Cancels every checked course in one request, as the long-press delete does for one.
        List<String> ids = new ArrayList<>();
        for (CourseListEntity course : this.courseList) {
            if (course.isChecked()) {
                ids.add(course.mCourseId);
            }
        }
        // With nothing checked, ids is empty and the request is still sent.
        CourseHstrCollectRequest request = new CourseHstrCollectRequest(ids, 0);
        HttpRequestManager.getInstance().getAsync(request.buildUrl(), request.buildMap(), new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String content) {
                int code = -1;
                try {
                    // A missing status object or an unparsable body throws and leaves code at -1,
                    // so it is handled as a failure; for example, status code 0 resets and
                    // reloads, while code 3 goes to onFailure.
                    code = JSON.parseObject(content).getJSONObject("status").getIntValue("code");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (code != 0) {
                    onFailure(statusCode, content);
                    return;
                }
                if (MyCoursePresenter.this.view != null) {
                    MyCoursePresenter.this.view.resetViewState();
                }
                MyCoursePresenter.this.onRefresh();
            }

            // The progress dialog shown for the batch delete is closed; the list stays unchanged.
            @Override
            public void onFailure(int statusCode, String content) {
                super.onFailure(statusCode, content);
                if (MyCoursePresenter.this.view != null) {
                    MyCoursePresenter.this.view.disProgressDialog();
                }
            }
        });
    }

    @Override
    public void onClickRight() {
    }

    @Override
    public void onRefresh() {
        // Set before the list is cleared, so isHasMore reports true until renderCourses handles
        // the reply.
        this.refreshing = true;
        List<CourseListEntity> list = this.courseList;
        if (list != null) {
            list.clear();
        }
        if (this.view != null) {
            this.view.isLoadData();
        }
        loadData();
    }

    @Override
    public boolean isHasMore() {
        return this.refreshing;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void start() {
        // Unlike onRefresh, this leaves refreshing and the view untouched and only clears the list
        // and loads.
        List<CourseListEntity> list = this.courseList;
        if (list != null) {
            list.clear();
        }
        loadData();
    }
}
