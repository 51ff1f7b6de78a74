/*
 * Drives a cascading search filter (grade, subject, and a combined version/volume group) shown in
 * a popup under an anchor view, and keeps the current picks that later become search parameters.
 * Group data is requested through FilterDataModel, turned into FilterPackageItem groups on a
 * background task, and then applied on the UI thread, where defaults and category-driven grade
 * picks are set. Picks made in FindAnswerFilterLayout come back through
 * FilterChangeListener.onFilterChanged, which first updates per-group select orders so that groups
 * picked after the changed one fall back to their defaults, and only then stores the new info and
 * notifies listeners. The selected infos, the default infos and the computed cascade id strings
 * are fields shared by the UI and data halves of the class. buildSearchParams reads whatever is
 * currently selected into an AnswerQuery.Builder.
 */
package com.baidu.wenku.findanswer.filter.manager;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.baidu.wenku.base.view.widget.PopupHelper;
import com.baidu.wenku.findanswer.base.data.search.model.AnswerQuery;
import com.baidu.wenku.findanswer.filter.listener.FilterChangeListener;
import com.baidu.wenku.findanswer.filter.listener.FilterDisappearListener;
import com.baidu.wenku.findanswer.filter.listener.FilterResetListener;
import com.baidu.wenku.findanswer.filter.model.FilterDataModel;
import com.baidu.wenku.findanswer.filter.model.entity.FilterPackageItem;
import com.baidu.wenku.findanswer.filter.model.entity.SearchFilterItems;
import com.baidu.wenku.findanswer.filter.util.FilterIdUtils;
import com.baidu.wenku.findanswer.filter.view.FindAnswerFilterLayout;
import com.baidu.wenku.findanswer.filter.view.FindAnswerFilterView;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class SearchFilterShowManager {

    /**
     * Null while no popup exists; onDismiss sets it back to null, so a non-null value that is not
     * showing is treated as absent in buildFilterLayout.
     */
    private PopupHelper popupWindow;
    private String category;
    private FilterDataModel filterLoader;
    /**
     * Number of groups currently holding a select order: raised in assignSelectOrder, lowered in
     * resetSelectOrder, never below 0.
     */
    private int selectCount = 0;
    /**
     * Content of the current popup; dismissFilter nulls it, which forces the next
     * buildFilterLayout to create a fresh layout and popup.
     */
    private FindAnswerFilterLayout filterLayout;

    public void setOnItemClickListener(FindAnswerFilterView.ClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Receives onClear with 1 (grade), 2 (subject), 3 (version) or 4 (volume) from the matching
     * setter; these are the same indices getInfoAt uses.
     */
    private FindAnswerFilterView.ClickListener itemClickListener;


    /**
     * Default selection is re-applied only on the first call or when the category changes, but the
     * grade reset runs on every call; for example a second setCategory("university") skips
     * applyDefaultSelection and still clears selectedGrade.
     */
    public void setCategory(String category) {
        if (TextUtils.isEmpty(this.category) || !this.category.equals(category)) {
            this.category = category;
            applyDefaultSelection();
        }
        resetGradeSelection();
    }

    /**
     * Only "" and "university" set selectedGrade to ""; any other category leaves it as is. The ""
     * value matters in isMatchingSelection: with selectedGrade "" every clicked info whose grade
     * mapping is non-empty fails the grade rule, while a null selectedGrade skips that rule.
     */
    private void resetGradeSelection() {
        if ("".equals(category)) {
            selectedGrade = "";
        } else if ("university".equals(category)) {
            selectedGrade = "";
        }
    }

    /**
     * Without built group data, loading is handed to loadData, whose UI-thread callback calls back
     * into this method when category is non-empty.
     */
    private void applyDefaultSelection() {
        if (list == null || list.isEmpty()) {
            loadData();
            return;
        }
        // The university grade is looked up only once and then cached in universityGradeInfo;
        // later calls reuse it and repeat the same set, assign and update steps.
        if (isUniversityCategory(category)) {
            if (universityGradeInfo == null) {
                FilterPackageItem packageItem = list.get(0);
                if (packageItem != null && packageItem.introduceItems != null && !packageItem.introduceItems.isEmpty()) {
                    for (int i = 0; i < packageItem.introduceItems.size(); i++) {
                        FilterPackageItem.IntroduceItem introduceItem = packageItem.introduceItems.get(i);
                        // buildPackageItems builds the first group's entry from buildInfo(1, "",
                        // "4") and its members from createSingleMemberList(1, "", "15"), which are
                        // the ids this search looks for.
                        if (introduceItem != null && introduceItem.topInfo.id.equals("4")) {
                            //第一行第一个选中 高校组
                            if (introduceItem.infos != null && !introduceItem.infos.isEmpty()) {
                                FilterPackageItem.MemberItem memberItem = introduceItem.infos.get(0);
                                if ("15".equals(memberItem.left.id)) {
                                    universityGradeInfo = memberItem.left;
                                    break;
                                }
                            }
                        }

                    }
                }
            }
            // setGradeInfo runs before the order updates here, the reverse of onFilterChanged, so
            // isMatchingSelection already sees this info as the stored grade.
            if (universityGradeInfo != null) {
                setGradeInfo(universityGradeInfo);
                assignSelectOrder(universityGradeInfo);
                updateSelectOrder(universityGradeInfo);
            }
        } else if (isEmptyCategory(category)) {
            if (emptyCategoryInfo == null) {
                FilterPackageItem packageItem = list.get(0);
                if (packageItem != null && packageItem.introduceItems != null) {
                    for (int i = 0; i < packageItem.introduceItems.size(); i++) {
                        FilterPackageItem.IntroduceItem introduceItem = packageItem.introduceItems.get(i);
                        if (introduceItem.topInfo.id.equals("5")) {
                            FilterPackageItem.MemberItem memberItem = introduceItem.infos.get(0);
                            if ("16".equals(memberItem.left.id)) {
                                emptyCategoryInfo = memberItem.left;
                                break;
                            }
                        }
                    }
                }

            }
            if (emptyCategoryInfo != null) {
                setGradeInfo(emptyCategoryInfo);
                assignSelectOrder(emptyCategoryInfo);
                updateSelectOrder(emptyCategoryInfo);
            }
        }
    }

    private boolean isUniversityCategory(String category) {
        return "university".equals(category);
    }

    /**
     * Matches only the empty string; a null category counts as neither empty nor university.
     */
    private boolean isEmptyCategory(String category) {
        return "".equals(category);
    }

    /**
     * 将串联数据加载到本地
     */
    public void loadData() {
        // A request is made only while list is null; when data is already built, only the default
        // selection is re-applied. onError does nothing, so after a failure list stays null and
        // the next loadData or showFilter asks again.
        if (list == null) {
            requestFilterData(new ResultCallback() {
                @Override
                public void onSuccess(int httpType, Object result) {
                    // A null or non-SearchFilterItems result is ignored and list stays null.
                    if (result == null) {
                        return;
                    }
                    if (result instanceof SearchFilterItems) {
                        TaskExecutor2.executeTask(new Runnable() {
                            @Override
                            public void run() {
                                // Parsing runs on the TaskExecutor2 worker; list is written there
                                // and read only afterwards in the UI-thread runnable posted from
                                // it.
                                list = buildPackageItems((SearchFilterItems) result);
                                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // applyDefaults fills subject, volume and version with the
                                        // defaults made in buildPackageItems and grade only when
                                        // none is selected; the category's default grade is then
                                        // applied on top.
                                        applyDefaults();
                                        if (!TextUtils.isEmpty(category)) {
                                            applyDefaultSelection();
                                        }
                                    }
                                });
                            }
                        });
                    }
                }

                @Override
                public void onError(int errCode, Object msg) {

                }
            });
        } else {
            if (!TextUtils.isEmpty(category)) {
                applyDefaultSelection();
            }
        }
    }

    /**
     * 有筛选面板逻辑单独的，因为此时选中的年级是确定的，应该更新数据之后再弹出。
     *
     * @param activity
     * @param anchor
     * @param pos
     * @param onSelectListener
     * @param minHeight
     * @param offsetY
     */
    public void showFilter(final Activity activity, final View anchor, final int pos,
                           final FindAnswerFilterLayout.OnSelectListener onSelectListener,
                           final int minHeight, final int offsetY) {

        // Uses the same load path as loadData but finishes by building the popup; when data
        // already exists the popup is built at once. setOnSelectListener has to follow
        // buildFilterLayout because it only reaches a non-null filterLayout, and an early return
        // on a null anchor leaves no layout to receive it.
        if (list == null) {
            requestFilterData(new ResultCallback() {
                @Override
                public void onSuccess(int httpType, Object result) {
                    if (result == null) {
                        return;
                    }
                    if (result instanceof SearchFilterItems) {
                        TaskExecutor2.executeTask(new Runnable() {
                            @Override
                            public void run() {
                                list = buildPackageItems((SearchFilterItems) result);
                                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        applyDefaults();
                                        buildFilterLayout(activity, anchor, list, pos, onSelectListener, minHeight, offsetY);
                                        setOnSelectListener(onSelectListener);
                                    }
                                });
                            }
                        });
                    }
                }

                @Override
                public void onError(int errCode, Object msg) {

                }
            });
        } else {
            buildFilterLayout(activity, anchor, list, pos, onSelectListener, minHeight, offsetY);
            setOnSelectListener(onSelectListener);
        }
    }

    /**
     * pos is taken as an index into list: 0 the grade group, 1 the next group, 2 the third. The
     * index checks keep targetItem null when the group is missing, and setData then gets null.
     * Since buildPackageItems adds the subject group only when classesInfo exists, index 1 can
     * hold the volume group.
     */
    private void buildFilterLayout(final Activity activity,
                                   final View anchor, List<FilterPackageItem> list,
                                   final int pos,
                                   final FindAnswerFilterLayout.OnSelectListener onSelectListener,
                                   int minHeight, int offsetY) {
        if (anchor == null) {
            return;
        }
        FilterPackageItem targetItem = null;
        boolean isInitItem = false;
        //年级
        if (pos == 0 && list.size() >= 1) {
            // Opening the grade group always refreshes hide states, using selectedGrade, which
            // only resetGradeSelection writes.
            isInitItem = true;
            targetItem = list.get(0);
        } else if (pos == 1 && list.size() >= 2) {
            //学科未选定时，按已选的年级、版本、分册求出学科ID
            if (subjectInfo == null || "0".equals(subjectInfo.id)) {
                String gSubject = gradeInfo != null ? gradeInfo.getTypeMap(FilterPackageItem.Info.MAP_TYPE_SUBJECT) : "";
                String vSubject = versionInfo != null ? versionInfo.getTypeMap(FilterPackageItem.Info.MAP_TYPE_SUBJECT) : "";
                String vlSubject = volumeInfo != null && !"0".equals(volumeInfo.id) ? volumeInfo.getTypeMap(FilterPackageItem.Info.MAP_TYPE_SUBJECT) : "";
                selectedSubject = FilterIdUtils.intersectAllIds(gSubject, vSubject, vlSubject);
                isInitItem = true;
            }
            targetItem = list.get(1);
        } else if (pos == 2 && list.size() >= 3) {
            // The cascade ids are recomputed only when both volume and version are unset or "0";
            // otherwise selectedVolume and selectedVersion keep the values from an earlier open.
            if (volumeInfo == null || "0".equals(volumeInfo.id)) {
                if (versionInfo == null || "0".equals(versionInfo.id)) {
                    String gVolume = gradeInfo != null ? gradeInfo.getTypeMap(FilterPackageItem.Info.MAP_TYPE_VOLUME) : "";
                    String vlSubject = subjectInfo != null ? subjectInfo.getTypeMap(FilterPackageItem.Info.MAP_TYPE_VOLUME) : "";
                    selectedVolume = FilterIdUtils.intersectIds(gVolume, vlSubject);
                    // With gradeInfo null, gVolume is already "", so gVersion is ""; likewise
                    // vSubject falls back to vlSubject, which is "" whenever subjectInfo is null.
                    String gVersion = gradeInfo != null ? gradeInfo.getTypeMap(FilterPackageItem.Info.MAP_TYPE_VERSION) : gVolume;
                    String vSubject = subjectInfo != null ? subjectInfo.getTypeMap(FilterPackageItem.Info.MAP_TYPE_VERSION) : vlSubject;
                    selectedVersion = FilterIdUtils.intersectIds(gVersion, vSubject);
                    isInitItem = true;
                }
            }
            targetItem = list.get(2);
        }


        // Hide states are applied only when isInitItem is set, each introduce item using the
        // computed id string that matches its topInfo type.
        if (targetItem != null && targetItem.introduceItems != null) {
            int size = targetItem.introduceItems.size();
            //按求出的级联ID设置各子项的显示状态
            if (isInitItem) {
                for (int i = 0; i < size; i++) {
                    FilterPackageItem.IntroduceItem introduceItem = targetItem.introduceItems.get(i);
                    if (introduceItem != null) {
                        if (FilterPackageItem.Info.MAP_TYPE_GRADE == introduceItem.topInfo.type) {
                            FilterIdUtils.applyHideState(selectedGrade, introduceItem);
                        } else if (FilterPackageItem.Info.MAP_TYPE_SUBJECT == introduceItem.topInfo.type) {
                            FilterIdUtils.applyHideState(selectedSubject, introduceItem);
                        } else if (FilterPackageItem.Info.MAP_TYPE_VOLUME == introduceItem.topInfo.type) {
                            FilterIdUtils.applyHideState(selectedVolume, introduceItem);
                        } else if (FilterPackageItem.Info.MAP_TYPE_VERSION == introduceItem.topInfo.type) {
                            FilterIdUtils.applyHideState(selectedVersion, introduceItem);
                        }
                    }
                }
            }
        }

        //版本页有可选的版本时显示操作按钮
        boolean handlerBtnShow = (pos == 2 && selectedVersion != null && !selectedVersion.isEmpty() && !"-1".equals(selectedVersion)) ? true : false;

        //框已经弹出来的情况下显示在一个上,设置数据源就好
        boolean isCreate = false;
        // When a popup is already showing with a layout, that layout is reused: data and listeners
        // are replaced, and isCreate stays false so the popup is neither rebuilt nor moved.
        if (null == this.popupWindow || !this.popupWindow.isShowing() || null == filterLayout) {
            filterLayout = new FindAnswerFilterLayout(activity);
            isCreate = true;
        }
        filterLayout.setData(activity, targetItem);
        filterLayout.setHandlerBtnShowBtnShow(handlerBtnShow);
        filterLayout.setDisappearListener(new FilterDisappearListener() {
            @Override
            public void onFilterDisappear() {
                dismissFilter();
            }
        });

        // Reset clears version and volume to null rather than to their defaults, so
        // buildSearchParams then leaves both ids out until they are picked again.
        filterLayout.setResetListener(new FilterResetListener() {
            @Override
            public void onFilterReset() {
                volumeInfo = null;
                versionInfo = null;
            }
        });

        filterLayout.setFilterChangeListener(new FilterChangeListener() {
            @Override
            public FilterPackageItem.Info getInfoAt(int index) {
                FilterPackageItem.Info info;
                switch (index) {
                    case 1:
                        info = getGradeInfo();
                        break;
                    case 2:
                        info = getSubjectInfo();
                        break;
                    case 3:
                        info = getVersionInfo();
                        break;
                    case 4:
                        info = getVolumeInfo();
                        break;
                    default:
                        info = getGradeInfo();
                        break;
                }

                return info;
            }

            @Override
            public void onFilterChanged(int filterType, FilterPackageItem.Info info) {
                //分配选中次序
                assignSelectOrder(info);
                //更新选中次序
                updateSelectOrder(info);
                switch (filterType) {
                    case 1:
                        setGradeInfo(info);
                        if (null != onSelectListener) {
                            onSelectListener.onSelect(1);
                        }
                        break;
                    case 2:
                        setSubjectInfo(info);
                        if (null != onSelectListener) {
                            onSelectListener.onSelect(2);
                        }
                        break;
                    case 3:
                        setVersionInfo(info);
                        if (null != onSelectListener) {
                            onSelectListener.onSelect(3);
                        }
                        break;
                    case 4:
                        setVolumeInfo(info);
                        break;
                }
            }
        });

        // Reused popups keep their size and position; only a newly created layout gets sized and
        // shown below.
        if (!isCreate) {
            return;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The content fills the width and is minHeight tall.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, minHeight);
        filterLayout.setLayoutParams(layoutParams);
        // The popup does not take focus and ignores outside touches. Its dismiss callback clears
        // popupWindow and reports the pos it was opened for, and it calls dismissListener without
        // a null check, so setOnDismissListener must have been called before any popup is
        // dismissed.
        popupWindow = new PopupHelper.PopupBuilder(activity)
                .setContentView(filterLayout)
                .setBackground(new ColorDrawable())
                .setFocusable(false)
                .setTouchable(true)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popupWindow = null;
                        dismissListener.onDismissed(pos);
                    }
                })
                .setOutsideTouchable(false)
                .build();
        // Shown directly below the anchor, shifted down by offsetY with no horizontal offset.
        popupWindow.showAsDropDown(anchor, 0, offsetY);
    }

    /**
     * 弹框是否正在显示
     *
     * @return
     */
    public boolean isFilterShowing() {
        // Reports false when no popup exists.
        boolean isShowing = false;
        if (null != popupWindow) {
            isShowing = popupWindow.isShowing();
        }
        return isShowing;
    }


    public interface OnDissMissListener {
        /**
         * tabPos is the pos passed to showFilter for the popup that closed.
         */
        void onDismissed(int tabPos);
    }

    /**
     * 关闭弹框
     */
    public void dismissFilter() {
        // Nothing happens unless the popup is showing and a layout is attached. filterLayout is
        // cleared before dismiss so that a later showFilter builds a new layout, and the popup's
        // onDismiss then clears popupWindow.
        if (null != popupWindow && popupWindow.isShowing()) {
            if (null != filterLayout) {
                filterLayout = null;
                popupWindow.dismiss();
            }
        }
    }

    /**
     * 设置选择事件的监听
     *
     * @param onSelectListener
     */
    public void setOnSelectListener(FindAnswerFilterLayout.OnSelectListener onSelectListener) {
        // Does nothing when no layout exists, so the listener is lost unless a layout has already
        // been built.
        if (null != filterLayout) {
            filterLayout.setOnSelectListener(onSelectListener);
        }
    }

    private OnDissMissListener dismissListener;

    public void setOnDismissListener(OnDissMissListener listener) {
        dismissListener = listener;
    }


    /****************** 以上是筛选UI层方法，以下是数据层方法 *******************/

    private List<FilterPackageItem> list;

    /**
     * 加载筛选条件的数据
     */
    private void requestFilterData(ResultCallback resultCallback) {
        // A single FilterDataModel is created on first use and reused for every later request.
        if (filterLoader == null) {
            filterLoader = new FilterDataModel();
        }
        filterLoader.loadFilters(resultCallback);
    }

    /**
     * 构建筛选大项
     *
     * @param data
     * @return
     */
    private List<FilterPackageItem> buildPackageItems(SearchFilterItems data) {
        //筛选条目集合
        List<FilterPackageItem> packageItems = new ArrayList<>();
        // Null data or data without mData gives an empty list, which makes applyDefaultSelection
        // ask loadData again.
        if (data == null || data.mData == null) {
            return packageItems;
        }
        //构造年级条目
        FilterPackageItem gradeItem = new FilterPackageItem();
        //构造年级条目的小条目
        FilterPackageItem.IntroduceItem introduceItem = new FilterPackageItem.IntroduceItem();
        introduceItem.topInfo = new FilterPackageItem.Info();
        if (introduceItem.topInfo != null) {
            introduceItem.topInfo.buildInfo(1, "", "4");
        }
        //高校组小项数据
        introduceItem.infos = FilterIdUtils.createSingleMemberList(1, "", "15");
        // The grade group is always the first entry and always present once mData exists; the
        // subject and volume groups below are added only when their source data is non-null.
        gradeItem.introduceItems.add(introduceItem);
        packageItems.add(gradeItem);

        // Default infos are created only when still null, so a second load keeps the instances
        // from the first; defaultGradeInfo is built with the same arguments as the grade group's
        // topInfo.
        if (defaultGradeInfo == null) {
            FilterPackageItem.Info info = new FilterPackageItem.Info();
            info.buildInfo(1, "", "4");
            defaultGradeInfo = info;
        }
        //构造学科条目
        FilterPackageItem subjectItem = new FilterPackageItem();
        if (data.mData.classesInfo != null) {
            introduceItem = new FilterPackageItem.IntroduceItem();
            introduceItem.topInfo = new FilterPackageItem.Info();
            if (introduceItem.topInfo != null) {
                introduceItem.topInfo.buildInfo(2, "", "2");
            }
            introduceItem.infos = FilterIdUtils.createClassMemberList(2, data.mData.classesInfo);
            subjectItem.introduceItems.add(introduceItem);
            packageItems.add(subjectItem);
            if (defaultSubjectInfo == null) {
                FilterPackageItem.Info info = new FilterPackageItem.Info();
                // Default subject, volume and version ids are "0", the id that the selection code
                // treats as the all item.
                info.buildInfo(2, "", "0");
                defaultSubjectInfo = info;
            }
        }

        // The default volume is created whether or not volumeInfo exists, whereas the default
        // version below is created only when it does.
        if (defaultVolumeInfo == null) {
            FilterPackageItem.Info info = new FilterPackageItem.Info();
            info.buildInfo(4, "", "0");
            defaultVolumeInfo = info;
        }

        //构造【版本】条目
        FilterPackageItem volumeItem = new FilterPackageItem();
        if (data.mData.volumeInfo != null) {
            introduceItem = new FilterPackageItem.IntroduceItem();
            introduceItem.topInfo = new FilterPackageItem.Info();
            if (introduceItem.topInfo != null) {
                introduceItem.topInfo.buildInfo(3,
                        "", "2");
            }
            introduceItem.infos = FilterIdUtils.createVolumeMemberList(3, data.mData.volumeInfo);
            volumeItem.introduceItems.add(introduceItem);
            packageItems.add(volumeItem);
            if (defaultVersionInfo == null) {
                FilterPackageItem.Info info = new FilterPackageItem.Info();
                info.buildInfo(3, "", "0");
                defaultVersionInfo = info;
            }
        }
        return packageItems;
    }

    /**
     * 高校组默认选中的年级信息
     */
    private FilterPackageItem.Info universityGradeInfo;
    /**
     * Cached result of the lookup for the "" category, reused the same way.
     */
    private FilterPackageItem.Info emptyCategoryInfo;
    /**
     * 年级选中的信息
     */
    private FilterPackageItem.Info gradeInfo;
    /**
     * 学科选中的信息
     */
    private FilterPackageItem.Info subjectInfo;
    /**
     * 年级选中后设置过来的基础Id
     */
    private String selectedGrade;

    public FilterPackageItem.Info getGradeInfo() {
        return gradeInfo;
    }

    /**
     * Every setter notifies itemClickListener even when the same info is set again.
     */
    public void setGradeInfo(FilterPackageItem.Info gradeInfo) {
        this.gradeInfo = gradeInfo;
        if (null != itemClickListener) {
            itemClickListener.onClear(1);
        }
    }

    public FilterPackageItem.Info getSubjectInfo() {
        return subjectInfo;
    }

    public void setSubjectInfo(FilterPackageItem.Info subjectInfo) {
        this.subjectInfo = subjectInfo;
        if (null != itemClickListener) {
            itemClickListener.onClear(2);
        }
    }

    /**
     * 分册选中的信息
     */
    private FilterPackageItem.Info volumeInfo;
    /**
     * 根据已选条件求出的学科Id
     */
    private String selectedSubject;

    public FilterPackageItem.Info getVolumeInfo() {
        return volumeInfo;
    }

    public void setVolumeInfo(FilterPackageItem.Info volumeInfo) {
        this.volumeInfo = volumeInfo;
        if (null != itemClickListener) {
            itemClickListener.onClear(4);
        }
    }


    /**
     * 版本选中的信息
     */

    private FilterPackageItem.Info versionInfo;

    /**
     * 根据已选条件求出的分册Id
     */
    private String selectedVolume;

    public FilterPackageItem.Info getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(FilterPackageItem.Info versionInfo) {
        this.versionInfo = versionInfo;
        if (null != itemClickListener) {
            itemClickListener.onClear(3);
        }
    }

    /**
     * 根据已选条件求出的版本Id
     */
    private String selectedVersion;

    /**
     * Each of the four ids is set only when its info is non-null. For grade, the category default
     * fills in while gradeInfo is null: category "university" with no grade selected gives grade
     * id "15".
     */
    public AnswerQuery.Builder buildSearchParams(){
        AnswerQuery.Builder builder = new AnswerQuery.Builder();
        FilterPackageItem.Info info = getGradeInfo();
        if (info != null) {
            builder.setGradeId(info.id);
        }else {
            String defaultId = getDefaultInfoId();
            if (!TextUtils.isEmpty(defaultId)) {
                builder.setGradeId(defaultId);
            }
        }

        info = getSubjectInfo();
        if (info != null) {
            builder.setSubjectId(info.id);
        }

        info = getVolumeInfo();
        if (info != null) {
            builder.setVolumeId(info.id);
        }

        info = getVersionInfo();
        if (info != null) {
            builder.setVersionId(info.id);
        }
        return builder;
    }

    /**
     * Only "university" yields a default ("15"); the emptiness check stops "" before
     * isEmptyCategory, so every other category, "" included, gives "", which buildSearchParams
     * skips.
     */
    public String getDefaultInfoId() {
        String defaultKkId = "";
        if (!TextUtils.isEmpty(category)) {
            if (isUniversityCategory(category)) {
                defaultKkId = "15";
            } else if (isEmptyCategory(category)) {
                defaultKkId = "16";
            }
        }
        return defaultKkId;
    }

    public void restoreDefaults() {
        // Only the default slots change here; applyDefaults or a group reset has to run afterwards
        // for the current selections to pick up these values.
        defaultGradeInfo = savedGradeInfo;
        defaultSubjectInfo = savedSubjectInfo;
        defaultVolumeInfo = savedVolumeInfo;
        defaultVersionInfo = savedVersionInfo;
    }

    /**
     * Read only by restoreDefaults.
     */
    private FilterPackageItem.Info savedGradeInfo;
    private FilterPackageItem.Info savedSubjectInfo;
    private FilterPackageItem.Info savedVolumeInfo;
    private FilterPackageItem.Info savedVersionInfo;

    /**
     * Values restored by applyDefaults and restoreItemDefault; created once in buildPackageItems.
     */
    private FilterPackageItem.Info defaultGradeInfo;
    private FilterPackageItem.Info defaultSubjectInfo;
    private FilterPackageItem.Info defaultVolumeInfo;
    private FilterPackageItem.Info defaultVersionInfo;

    public void applyDefaults() {
        // An existing grade pick survives, but subject, volume and version are overwritten every
        // time, even if the user had chosen them.
        if (gradeInfo == null) {
            gradeInfo = defaultGradeInfo;
        }
        subjectInfo = defaultSubjectInfo;
        volumeInfo = defaultVolumeInfo;
        versionInfo = defaultVersionInfo;
    }

    /**
     * 更新按照次序选中的顺序
     *
     * @param info
     */
    private void updateSelectOrder(FilterPackageItem.Info info) {
        // Groups are reset by select order: every group whose order is higher than the clicked
        // group's order is restored to defaults. For example, with grade order 1, subject 2 and
        // volume 3, a new subject click gives selectOrder 2, so only the volume group resets and
        // selectCount drops from 3 to 2. If the clicked group holds no order (-1), every group
        // that holds one is reset.
        if (info == null) {
            return;
        }
        //不匹配的过滤条件不做选中处理
        if (!isMatchingSelection(info)) {
            return;
        }
        if (list == null) {
            return;
        }
        int groupCount = list.size();
        int selectOrder = -1;
        int selectType = getSelectType(info);
        // A type outside the known ones or a group missing from list leaves selectOrder at -1.
        if (selectType >= 0 && selectType < groupCount) {
            selectOrder = list.get(selectType).mSelectOrder;
        }
        for (int i = 0; i < groupCount; i++) {
            FilterPackageItem item = list.get(i);
            if (item != null) {
                //1.将选中序次之后的所有组都重置到默认值
                if (item.mSelectOrder > selectOrder) {
                    int type = getTypeForIndex(i);
                    resetSelectOrder(item, type);
                    //2.序次相等的组，只在点到“全部”项时重置
                } else if (item.mSelectOrder == selectOrder) {
                    if ("0".equals(info.id)) {
                        int type = getTypeForIndex(i);
                        if (FilterPackageItem.Info.MAP_TYPE_VOLUME == info.type) {
                            if (volumeInfo != null && "0".equals(volumeInfo.id)) {
                                resetSelectOrder(item, type);
                            }
                        } else if (FilterPackageItem.Info.MAP_TYPE_VERSION == info.type) {
                            if (versionInfo != null && "0".equals(versionInfo.id)) {
                                resetSelectOrder(item, type);
                            }
                        } else {
                            resetSelectOrder(item, type);
                        }
                    }
                }
                LogUtils2.e("", "---select index" + selectOrder + "---type:" + selectType + "---name:" + item.introduceItems.get(0).topInfo.name + "---index" + item.mSelectOrder);
            }
        }
    }

    /**
     * 将指定选中类型项的选中序次恢复到默认值
     *
     * @param item 类型管理器项
     * @param type 选中类型
     */
    private void resetSelectOrder(FilterPackageItem item, int type) {
        if (item == null) {
            return;
        }
        // -1 marks a group with no order, so assignSelectOrder may give it a new one.
        item.mSelectOrder = -1;
        restoreItemDefault(type, item);
        // Floor at zero keeps the count from going negative when a group without an order is
        // reset.
        if (selectCount > 0) {
            selectCount--;
        }
    }

    /**
     * 实际选中的操作是否匹配
     *
     * @param info 选中的项
     * @return true 表是匹配，否则不匹配
     */
    private boolean isMatchingSelection(FilterPackageItem.Info info) {
        // Rules are checked in order and the first that decides returns: a grade mapping that
        // differs from selectedGrade rejects; a subject, volume or version mapping that differs
        // from its computed id accepts; then, per type, a click on the already stored item rejects
        // and a click on "0" accepts. A different, non-"0" item whose mappings all match falls
        // through to false, so no group is reset for it.
        if (info != null) {
            String selectGrade = info.getTypeMap(FilterPackageItem.Info.MAP_TYPE_GRADE);
            String selectSubject = info.getTypeMap(FilterPackageItem.Info.MAP_TYPE_SUBJECT);
            String selectVolume = info.getTypeMap(FilterPackageItem.Info.MAP_TYPE_VOLUME);
            String selectVersion = info.getTypeMap(FilterPackageItem.Info.MAP_TYPE_VERSION);
            LogUtils2.e("", "---grade:" + selectGrade + "---subject" + selectSubject + "---volume:" + selectVolume + "---version:" + selectVersion + "---info:" + info.name);
            LogUtils2.e("", "---m grade:" + selectedGrade + "---m subject" + selectedSubject + "---m volume:" + selectedVolume + "---m version:" + selectedVersion + "---info:" + info.name);
            //过滤规则
            //1.年级不在当前集合中，则消息不生效
            if (!TextUtils.isEmpty(selectGrade)) {
                // A null selectedGrade skips this rule; for example, selectedGrade "" with a grade
                // mapping of "3" rejects the click.
                if (selectedGrade != null && !selectGrade.equals(selectedGrade)) {
                    return false;
                }
            }
            //2.学科、分册、版本不在所点级联内，则需要更新
            if (!TextUtils.isEmpty(selectSubject)) {
                if (selectedSubject != null && !selectSubject.equals(selectedSubject)) {
                    return true;
                }
            }

            if (!TextUtils.isEmpty(selectVolume)) {
                if (selectedVolume != null && !selectVolume.equals(selectedVolume)) {
                    return true;
                }
            }

            if (!TextUtils.isEmpty(selectVersion)) {
                if (selectedVersion != null && !selectVersion.equals(selectedVersion)) {
                    return true;
                }
            }
            if (FilterPackageItem.Info.MAP_TYPE_GRADE == info.type) {
                //3.所点击的条目与现在选中的条目是同类型同一个条目，不需要更新状态，不统计。
                if (gradeInfo != null && gradeInfo.id.equals(info.id)) {
                    return false;
                }
                //4.点到默认的“全部”项时需要更新
                if ("0".equals(info.id)) {
                    return true;
                }
            } else if (FilterPackageItem.Info.MAP_TYPE_SUBJECT == info.type) {
                if (subjectInfo != null && subjectInfo.id.equals(info.id)) {
                    return false;
                }
                if ("0".equals(info.id)) {
                    return true;
                }
            } else if (FilterPackageItem.Info.MAP_TYPE_VOLUME == info.type) {
                if (versionInfo != null && versionInfo.id.equals(info.id)) {
                    return false;
                }
                // The all item counts as a change only while no real volume is stored; the version
                // branch below applies the same test to versionInfo.
                if ((volumeInfo == null || "0".equals(volumeInfo.id)) && "0".equals(info.id)) {
                    return true;
                }
            } else if (FilterPackageItem.Info.MAP_TYPE_VERSION == info.type) {
                if (volumeInfo != null && volumeInfo.id.equals(info.id)) {
                    return false;
                }
                if ((versionInfo == null || "0".equals(versionInfo.id)) && "0".equals(info.id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 重置值到默认状态
     *
     * @param type 选中类型
     * @param item 折叠管理器
     */
    private void restoreItemDefault(int type, FilterPackageItem item) {
        if (item == null) {
            return;
        }
        if (item.introduceItems == null) {
            return;
        }
        // Volume and version are restored together because both live in the third group, which
        // getTypeForIndex reports as the volume type.
        if (type == FilterPackageItem.Info.MAP_TYPE_GRADE) {
            gradeInfo = defaultGradeInfo;
        } else if (type == FilterPackageItem.Info.MAP_TYPE_SUBJECT) {
            subjectInfo = defaultSubjectInfo;
        } else if (type == FilterPackageItem.Info.MAP_TYPE_VOLUME || type == FilterPackageItem.Info.MAP_TYPE_VERSION) {
            versionInfo = defaultVersionInfo;
            volumeInfo = defaultVolumeInfo;
        }
    }

    /**
     * 分配下序次
     *
     * @param info
     */
    public void assignSelectOrder(FilterPackageItem.Info info) {
        // Clicks on "0" never get an order. A group gets an order only while it has none, taking
        // the next value of selectCount, so the first three distinct groups picked get 1, 2 and 3
        // in click order.
        if (info != null && list != null) {
            if ("0".equals(info.id)) {
                return;
            }
            int selectType = getSelectType(info);
            if (selectType >= 0 && selectType < list.size()) {
                FilterPackageItem item = list.get(selectType);
                //分配选中次序
                if (item != null && item.mSelectOrder == -1) {
                    // With at most three groups, the count never goes past 3 through this path.
                    if (selectCount <= 3) {
                        item.mSelectOrder = ++selectCount;
                    }
                }
            }
        }
    }

    /**
     * 根据操作条目计算选中的类型
     *
     * @param info 筛选项
     * @return 选中类型 0: 年级， 1，学科， 2，版本
     */
    private int getSelectType(FilterPackageItem.Info info) {
        // Converts an info type into its list index; volume and version share index 2, and any
        // other type gives -1, which callers treat as no group.
        if (info != null) {
            if (info.type == FilterPackageItem.Info.MAP_TYPE_GRADE) {
                return 0;
            } else if (info.type == FilterPackageItem.Info.MAP_TYPE_SUBJECT) {
                return 1;
            } else if (info.type == FilterPackageItem.Info.MAP_TYPE_VOLUME ||
                    info.type == FilterPackageItem.Info.MAP_TYPE_VERSION) {
                return 2;
            }
        }
        return -1;
    }

    /**
     * 根据索引的分组大项获取所选的类型
     *
     * @param index 索引分组项
     * @return 筛选分组
     */
    private int getTypeForIndex(int index) {
        // Reverse of getSelectType for list indexes; index 2 returns the volume type, which
        // restoreItemDefault handles the same as version, and any other index gives -1, which
        // restores nothing.
        if (index == 0) {
            return FilterPackageItem.Info.MAP_TYPE_GRADE;
        } else if (index == 1) {
            return FilterPackageItem.Info.MAP_TYPE_SUBJECT;
        } else if (index == 2) {
            return FilterPackageItem.Info.MAP_TYPE_VOLUME;
        }
        return -1;
    }
}
