/*
 * Keeps one shared set of answer-search filter choices (grade, subject, volume and version, each a
 * FilterPackageItem.Info) and shows a FindAnswerFilterLayout for one filter group in a popup
 * anchored under a view. When no group list is cached, showFilter and loadFilterData fetch filter
 * data through FilterDataModel, build the group list through TaskExecutor2.executeTask, and then,
 * through runTaskOnUiThread, reset defaults, apply the category's grade and optionally open the
 * popup. A choice made in the layout comes back through FilterChangeListener.onFilterChanged,
 * which runs updateSelectOrder, then applySelection (which may reset groups chosen later), then
 * the matching setter. Each setter reports the change through clickListener.onClear, and all state
 * sits in public mutable fields of the singleton.
 */
package com.baidu.wenku.findanswer.filter.manager;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.baidu.wenku.base.view.widget.PopupHelper;
import com.baidu.wenku.findanswer.filter.listener.FilterChangeListener;
import com.baidu.wenku.findanswer.filter.listener.FilterDisappearListener;
import com.baidu.wenku.findanswer.filter.listener.FilterResetListener;
import com.baidu.wenku.findanswer.filter.model.FilterDataModel;
import com.baidu.wenku.findanswer.filter.model.entity.FilterPackageItem;
import com.baidu.wenku.findanswer.filter.model.entity.FilterPackageItem.Info;
import com.baidu.wenku.findanswer.filter.model.entity.SearchFilterItems;
import com.baidu.wenku.findanswer.filter.util.FilterIdUtils;
import com.baidu.wenku.findanswer.filter.view.FindAnswerFilterLayout;
import com.baidu.wenku.findanswer.filter.view.FindAnswerFilterView;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 用于创建搜题筛选布局的管理类.
 */
public class FindAnswerFilterShowManager {

    /**
     * Receives onClear(type) from each of the four setters, with 1 grade, 2 subject, 3 volume and
     * 4 version; when null, setters only assign.
     */
    public FindAnswerFilterView.ClickListener clickListener;

    /**
     * The constructor sets it to the literal "pageFrom", and setPageFrom replaces it together with
     * delayMillis.
     */
    public String pageFrom;
    /**
     * Delay passed to anchor.postDelayed before the popup is shown; the default 0 still defers
     * showing to a posted run on the anchor.
     */
    public int delayMillis;

    /**
     * Id strings for the four groups, compared in isInfoMismatch and passed to
     * FilterIdUtils.applyHideState. showFilterLayout recomputes selectedSubject for group 1 and
     * selectedVolume and selectedVersion for group 2, while selectedGrade is only set to "" by
     * clearSelectedGrade.
     */
    public String selectedGrade;
    public String selectedSubject;
    public String selectedVolume;
    public String selectedVersion;
    /**
     * Only "university" and "" make updateSelection force a grade; any other value, including
     * null, leaves the selections as they are.
     */
    public String category;
    /**
     * Called directly from the popup's onDismiss with no null check, so it must be set through
     * setOnDismissListener before any popup is dismissed.
     */
    public OnDissMissListener dismissListener;

    /**
     * Holder-class singleton: the JVM creates the instance once, when this nested class is first
     * initialized by getInstance.
     */
    private static class InstanceHolder {
        public static FindAnswerFilterShowManager instance = new FindAnswerFilterShowManager();

        public static FindAnswerFilterShowManager getInstance() {
            return instance;
        }
    }

    /**
     * Description 获取 FindAnswerFilterShowManager 实例.
     */
    public static FindAnswerFilterShowManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Current choice per group; null until resetDefaultSelection, updateSelection or a setter
     * assigns one.
     */
    public FilterPackageItem.Info gradeInfo;
    public FilterPackageItem.Info subjectInfo;
    public FilterPackageItem.Info versionInfo;
    public FilterPackageItem.Info volumeInfo;

    /**
     * Built in buildFilterList only while still null, so the same default objects survive later
     * list rebuilds; resetDefaultSelection and resetItemsOfType copy them back into the current
     * choices.
     */
    public FilterPackageItem.Info defaultGradeInfo;
    public FilterPackageItem.Info defaultSubjectInfo;
    public FilterPackageItem.Info defaultVersionInfo;
    public FilterPackageItem.Info defaultVolumeInfo;
    /**
     * Grade entries cached by updateSelection the first time it finds them in group 0 for the
     * "university" and "" categories.
     */
    public FilterPackageItem.Info universityInfo;
    public FilterPackageItem.Info generalInfo;

    /**
     * Non-null from the moment showFilterLayout builds a popup until that popup's onDismiss clears
     * it.
     */
    public PopupHelper popupWindow;

    /**
     * Number of groups holding a select order; updateSelectOrder raises it when a group first gets
     * an order, and selectItem lowers it, never below 0.
     */
    public int selectCount = 0;

    /**
     * Null until the first successful fetch. Group 0 is always the grade group, followed by the
     * subject group when classesInfo exists and the volume group when volumeInfo exists.
     */
    public List<FilterPackageItem> list;

    /**
     * Created on first use by requestFilterData and reused for later requests.
     */
    public FilterDataModel filterModel;

    /**
     * Reused while the popup is showing, so a second showFilterLayout refreshes the open popup's
     * content in place; dismissFilter clears it so the next show builds a new layout.
     */
    public FindAnswerFilterLayout filterLayout;

    /**
     * Clears every Info field explicitly; the list and the defaults are filled only after filter
     * data arrives.
     */
    public FindAnswerFilterShowManager() {
        this.pageFrom = "pageFrom";
        gradeInfo = null;
        subjectInfo = null;
        versionInfo = null;
        volumeInfo = null;

        defaultGradeInfo = null;
        defaultSubjectInfo = null;
        defaultVersionInfo = null;
        defaultVolumeInfo = null;

        universityInfo = null;
        generalInfo = null;
    }

    public void setOnItemClickListener(FindAnswerFilterView.ClickListener listener) {
        this.clickListener = listener;
    }

    public void setPageFrom(String pageFrom, int delay) {
        this.pageFrom = pageFrom;
        this.delayMillis = delay;
    }

    /**
     * updateSelection runs only when the stored category is empty or differs from the new one.
     * clearSelectedGrade runs on every call, so calling setCategory("university") twice applies
     * the grade once and clears selectedGrade twice.
     */
    public void setCategory(String category) {
        if (TextUtils.isEmpty(this.category) || !this.category.equals(category)) {
            this.category = category;
            updateSelection();
        }
        clearSelectedGrade();
    }

    /**
     * Returns "15" when category is "university"; null, empty and all other values return "".
     */
    public String getCategoryType() {
        String type = "";
        if (!TextUtils.isEmpty(category)) {
            if (isUniversity(category)) {
                type = "15";
            } else if (isGeneralCategory(category)) {
                type = "16";
            }
        }
        return type;
    }

    private boolean isUniversity(String category) {
        return "university".equals(category);
    }

    private boolean isGeneralCategory(String category) {
        return "".equals(category);
    }

    /**
     * Without a list this only starts loadFilterData, whose UI-thread callback re-enters here when
     * category is non-empty. Otherwise the matching grade entry is looked up once in group 0 (a
     * topInfo id of "4" or "5" whose first member's left id is "15" or "16") and cached, then
     * applied.
     */
    private void updateSelection() {
        if (list == null) {
            loadFilterData();
            return;
        }

        if (isUniversity(category)) {
            if (universityInfo == null) {
                FilterPackageItem filterPackageItem = list.get(0);
                if (filterPackageItem != null && filterPackageItem.introduceItems != null) {
                    for (int i = 0; i < filterPackageItem.introduceItems.size(); i++) {
                        FilterPackageItem.IntroduceItem introduceItem = filterPackageItem.introduceItems.get(i);
                        // Only the first member of each candidate item is checked; when its left
                        // id does not match, the loop moves on to the next item.
                        if (introduceItem != null && introduceItem.topInfo.id.equals("4")) {
                            FilterPackageItem.MemberItem memberItem = introduceItem.infos.get(0);
                            if ("15".equals(memberItem.left.id)) {
                                universityInfo = memberItem.left;
                                break;
                            }
                        }
                    }
                }
            }
            // setGradeInfo must come before saveGradeInfo, because the save task reads gradeInfo
            // when it runs. The other three choices are then nulled, rather than set to their
            // defaults, before the grade gets its select order and applySelection runs.
            if (universityInfo != null) {
                setGradeInfo(universityInfo);
                saveGradeInfo();
                clearSelectedInfos();
                updateSelectOrder(universityInfo);
                applySelection(universityInfo);
            }
        } else if (isGeneralCategory(category)) {
            if (generalInfo == null) {
                FilterPackageItem filterPackageItem = list.get(0);
                if (filterPackageItem != null && filterPackageItem.introduceItems != null) {
                    for (int i = 0; i < filterPackageItem.introduceItems.size(); i++) {
                        FilterPackageItem.IntroduceItem introduceItem = filterPackageItem.introduceItems.get(i);
                        // Same lookup as the university branch, but matching topInfo id "5" and
                        // left id "16", with the result cached in generalInfo.
                        if (introduceItem.topInfo.id.equals("5")) {
                            FilterPackageItem.MemberItem memberItem = introduceItem.infos.get(0);
                            if ("16".equals(memberItem.left.id)) {
                                generalInfo = memberItem.left;
                                break;
                            }
                        }
                    }
                }
            }
            if (generalInfo != null) {
                setGradeInfo(generalInfo);
                saveGradeInfo();
                clearSelectedInfos();
                updateSelectOrder(generalInfo);
                applySelection(generalInfo);
            }
        }
    }

    /**
     * Sets all three to null through the setters, so clickListener gets onClear for 2, 4 and 3 in
     * that order.
     */
    private void clearSelectedInfos() {
        setSubjectInfo(null);
        setVersionInfo(null);
        setVolumeInfo(null);
    }

    /**
     * Description 显示筛选布局.
     */
    public void showFilter(Activity context, View anchor, final int groupIndex,
                          FindAnswerFilterLayout.OnSelectListener listener, int height) {
        // When nothing is cached, the popup opens only after the fetch succeeds with a
        // SearchFilterItems result; on error, or on any other result type, nothing is shown and
        // the listener is not attached.
        if (list == null) {
            requestFilterData(new ResultCallback() {
                @Override
                public void onSuccess(int status, Object result) {
                    if (result != null && result instanceof SearchFilterItems) {
                        TaskExecutor2.executeTask(new Runnable() {
                            @Override
                            public void run() {
                                SearchFilterItems resultItems = (SearchFilterItems) result;
                                // The list field is assigned inside the executeTask runnable, and
                                // the UI-thread runnable below then reads it.
                                list = buildFilterList(resultItems);
                                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Defaults go in first so that updateSelection can
                                        // override the grade for the university or general
                                        // category before the layout reads the choices.
                                        resetDefaultSelection();
                                        updateSelection();
                                        showFilterLayout(context, anchor, list, groupIndex, listener, height);
                                        // Has to follow showFilterLayout, because
                                        // setOnSelectListener does nothing until filterLayout
                                        // exists.
                                        setOnSelectListener(listener);
                                    }
                                });
                            }
                        });
                    }
                }

                @Override
                public void onError(int status, Object error) {
                }
            });
        } else {
            // Cached path: the popup is shown at once with the existing list and current choices,
            // and no defaults are reset.
            showFilterLayout(context, anchor, list, groupIndex, listener, height);
            setOnSelectListener(listener);
        }
    }

    /**
     * Fetches and caches the list without showing anything. With a cached list it only re-applies
     * the category, and only when category is non-empty.
     */
    public void loadFilterData() {
        if (list == null) {
            requestFilterData(new ResultCallback() {
                @Override
                public void onSuccess(int status, Object result) {
                    if (result != null && result instanceof SearchFilterItems) {
                        TaskExecutor2.executeTask(new Runnable() {
                            @Override
                            public void run() {
                                SearchFilterItems resultItems = (SearchFilterItems) result;
                                list = buildFilterList(resultItems);
                                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        resetDefaultSelection();
                                        // An empty or null category skips updateSelection here, so
                                        // only the defaults apply after the first load.
                                        if (!TextUtils.isEmpty(category)) {
                                            updateSelection();
                                        }
                                    }
                                });
                            }
                        });
                    }
                }

                @Override
                public void onError(int status, Object error) {
                }
            });
        } else if (!TextUtils.isEmpty(category)) {
            updateSelection();
        }
    }

    /**
     * Description 加载筛选项.
     */
    public void loadFilterItems(final ResultCallback callback) {
        // Always issues a new request and never touches the cached list or choices. On success the
        // callback gets status 0 and the single-group item from buildDefaultItem on the UI thread;
        // on error it is never called.
        requestFilterData(new ResultCallback() {
            @Override
            public void onSuccess(int status, Object result) {
                if (result != null && result instanceof SearchFilterItems) {
                    TaskExecutor2.executeTask(new Runnable() {
                        @Override
                        public void run() {
                            SearchFilterItems resultItems = (SearchFilterItems) result;
                            FilterPackageItem item = buildDefaultItem(resultItems);
                            if (callback != null) {
                                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onSuccess(0, item);
                                    }
                                });
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(int status, Object error) {
            }
        });
    }


    /**
     * Only the "" and "university" categories blank selectedGrade; any other category keeps the
     * previous value.
     */
    private void clearSelectedGrade() {
        if ("".equals(category)) {
            selectedGrade = "";
        } else if ("university".equals(category)) {
            selectedGrade = "";
        }
    }

    /**
     * The index picks a group and is checked against the list size. If the index is not 0 to 2, or
     * the list is too short, item stays null and the layout is still built and given null data.
     * Hide states are recomputed only for group 0, or for a group whose choice is still unset.
     */
    private void showFilterLayout(Activity context, View anchor, List<FilterPackageItem> items, final int index,
                                  FindAnswerFilterLayout.OnSelectListener listener, int height) {
        if (anchor == null) {
            return;
        }
        FilterPackageItem item = null;
        boolean applyAllSelectType = false;
        // Group 0 always re-applies hide states, using whatever selectedGrade holds at that
        // moment.
        if (index == 0 && items.size() >= 1) {
            item = items.get(0);
            applyAllSelectType = true;
        } else if (index == 1 && items.size() >= 2) {
            // Example: with subjectInfo id "3", selectedSubject keeps its old value and
            // applyAllSelectType stays false, so no hide states change. With id "0" or null, the
            // subject ids are rebuilt from the other three choices.
            if (subjectInfo == null || "0".equals(subjectInfo.id)) {
                String allGrades = gradeInfo != null ? gradeInfo.getTypeMap(FilterPackageItem.Info.MAP_TYPE_SUBJECT) : "";
                String allVolumes = volumeInfo != null ? volumeInfo.getTypeMap(FilterPackageItem.Info.MAP_TYPE_SUBJECT) : "";
                // A version whose id is "0" adds "" here instead of its subject map.
                String allVersions = versionInfo != null && !"0".equals(versionInfo.id) ? versionInfo
                        .getTypeMap(FilterPackageItem.Info.MAP_TYPE_SUBJECT) : "";
                selectedSubject = FilterIdUtils.intersectAllIds(allGrades, allVolumes, allVersions);
                applyAllSelectType = true;
            }
            item = items.get(1);
        } else if (index == 2 && items.size() >= 3) {
            // Volume and version share group 2, so the volume and version ids are recomputed only
            // when neither of them has a real choice.
            if ((versionInfo == null || "0".equals(versionInfo.id))
                    && (volumeInfo == null || "0".equals(volumeInfo.id))) {
                String allGrades = gradeInfo != null ? gradeInfo.getTypeMap(FilterPackageItem.Info.MAP_TYPE_VOLUME) : "";
                String allSubjects = subjectInfo != null ? subjectInfo.getTypeMap(FilterPackageItem.Info.MAP_TYPE_VOLUME)
                        : "";
                selectedVolume = FilterIdUtils.intersectIds(allGrades, allSubjects);

                // When gradeInfo is null, allGrades is already "", so this fallback also gives "".
                String allGradeVersions = gradeInfo != null ? gradeInfo.getTypeMap(FilterPackageItem.Info.MAP_TYPE_VERSION)
                        : allGrades;

                String allSubjectVersions = subjectInfo != null ? subjectInfo
                        .getTypeMap(FilterPackageItem.Info.MAP_TYPE_VERSION) : allSubjects;
                selectedVersion = FilterIdUtils.intersectIds(allGradeVersions, allSubjectVersions);
                applyAllSelectType = true;
            }
            item = items.get(2);
        }
        // Each item's hide state follows the selected id string of its own topInfo type; items of
        // any other type are left untouched.
        if (item != null && item.introduceItems != null) {
            int size = item.introduceItems.size();
            if (applyAllSelectType) {
                for (int i = 0; i < size; i++) {
                    FilterPackageItem.IntroduceItem introduceItem = item.introduceItems.get(i);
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
        // A popup already showing keeps its layout and popup. The code below then rebinds data and
        // listeners and returns before a second popup is built.
        boolean needCreate = true;
        if (popupWindow != null && popupWindow.isShowing() && filterLayout != null) {
            needCreate = false;
        }
        if (needCreate) {
            filterLayout = new FindAnswerFilterLayout(context);
        }

        // The handler button is shown only for group 2 once selectedVersion holds a value that is
        // neither empty nor "-1".
        boolean isVersionItem = (index == 2 && selectedVersion != null && !selectedVersion.isEmpty() && !"-1".equals(selectedVersion));
        filterLayout.setHandlerBtnShowBtnShow(isVersionItem);
        filterLayout.setData(context, item);
        filterLayout.setDisappearListener(new FilterDisappearListener() {
            @Override
            public void onFilterDisappear() {
                dismissFilter();
            }
        });
        // Clears version and volume directly, bypassing the setters, so clickListener gets no
        // onClear for this reset.
        filterLayout.setResetListener(new FilterResetListener() {
            @Override
            public void onFilterReset() {
                versionInfo = null;
                volumeInfo = null;
            }
        });
        // Works through getInstance() rather than this, so the callbacks always act on the shared
        // singleton's choices.
        filterLayout.setFilterChangeListener(new FilterChangeListener() {
            @Override
            public FilterPackageItem.Info getInfoAt(int type) {
                // Types 1 to 4 map to grade, subject, volume and version; any other type falls
                // back to the grade.
                FilterPackageItem.Info info;
                switch (type) {
                    case 1:
                        info = FindAnswerFilterShowManager.getInstance().getGradeInfo();
                        break;
                    case 2:
                        info = FindAnswerFilterShowManager.getInstance().getSubjectInfo();
                        break;
                    case 3:
                        info = FindAnswerFilterShowManager.getInstance().getVolumeInfo();
                        break;
                    case 4:
                        info = FindAnswerFilterShowManager.getInstance().getVersionInfo();
                        break;
                    default:
                        info = FindAnswerFilterShowManager.getInstance().getGradeInfo();
                        break;
                }
                return info;
            }

            @Override
            public void onFilterChanged(int type, FilterPackageItem.Info info) {
                // Order and mismatch checks run before the setter stores the new info, so
                // isInfoMismatch compares it against the previous choice. Groups that
                // applySelection resets to defaults stay reset, and only this type then takes the
                // new info.
                updateSelectOrder(info);
                applySelection(info);

                switch (type) {
                    case 1:
                        FindAnswerFilterShowManager.getInstance().setGradeInfo(info);
                        if (listener != null) {
                            listener.onSelect(1);
                        }
                        break;
                    case 2:
                        FindAnswerFilterShowManager.getInstance().setSubjectInfo(info);
                        if (listener != null) {
                            listener.onSelect(2);
                        }
                        break;
                    case 3:
                        FindAnswerFilterShowManager.getInstance().setVolumeInfo(info);
                        if (listener != null) {
                            listener.onSelect(3);
                        }
                        break;
                    // A version change stores the info but does not call listener.onSelect.
                    case 4:
                        FindAnswerFilterShowManager.getInstance().setVersionInfo(info);
                        break;
                    default:
                        break;
                }
            }
        });
        // A reused layout keeps its existing popup and size, so the code below runs only for a new
        // layout.
        if (!needCreate) {
            return;
        }
        // The layout fills the width, and the caller's height sets the popup content size.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        filterLayout.setLayoutParams(lp);

        // The popup does not take focus and does not dismiss on outside touches. Its onDismiss
        // clears the field and reports the group index captured when this popup was built.
        popupWindow = new PopupHelper.PopupBuilder(context).setContentView(filterLayout)
                .setBackground(new ColorDrawable()).setFocusable(false).setTouchable(true)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popupWindow = null;
                        dismissListener.onDismissed(index);
                    }
                }).setOutsideTouchable(false).build();
        // popupWindow is checked again when the delayed runnable runs, because it may have been
        // cleared or replaced during the delay.
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popupWindow != null) {
                    popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
                }
            }
        }, delayMillis);
    }

    /**
     * Description 筛选布局是否正在显示.
     */
    public boolean isShowing() {
        // False when no popup exists, even if a layout object is still held.
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * Description 关闭筛选布局.
     */
    public void dismissFilter() {
        // Does nothing unless the popup is showing and a layout exists. The layout is nulled
        // before dismiss, so the next show builds a fresh one, and the dismiss listener then
        // clears popupWindow.
        if (popupWindow != null && popupWindow.isShowing()) {
            if (filterLayout != null) {
                filterLayout = null;
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Description 设置选择监听.
     */
    public void setOnSelectListener(FindAnswerFilterLayout.OnSelectListener listener) {
        // Does nothing when no layout exists yet; the listener is not stored for later.
        if (filterLayout != null) {
            filterLayout.setOnSelectListener(listener);
        }
    }

    /**
     * Description 设置关闭监听.
     */
    public void setOnDismissListener(OnDissMissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Each call starts a new load on the shared model; the callback decides what happens with the
     * result.
     */
    private void requestFilterData(ResultCallback callback) {
        if (filterModel == null) {
            filterModel = new FilterDataModel();
        }
        filterModel.loadFilters(callback);
    }

    /**
     * Builds one item with a single grade-type introduce item whose topInfo matches
     * defaultGradeInfo. The SearchFilterItems argument is not read, and no member infos are
     * attached.
     */
    private FilterPackageItem buildDefaultItem(SearchFilterItems items) {
        FilterPackageItem item = new FilterPackageItem();

        FilterPackageItem.IntroduceItem introduceItem = new FilterPackageItem.IntroduceItem();
        introduceItem.topInfo = new FilterPackageItem.Info();
        introduceItem.topInfo.buildInfo(1, "", "4");
        item.introduceItems.add(introduceItem);
        return item;
    }

    /**
     * Missing data returns an empty list, which then replaces the cached null. Otherwise the grade
     * group is always added, followed by the subject and volume groups when their source data
     * exists.
     */
    private List<FilterPackageItem> buildFilterList(SearchFilterItems items) {
        List<FilterPackageItem> list = new ArrayList<>();
        if (items == null || items.mData == null) {
            return list;
        }
        FilterPackageItem item = new FilterPackageItem();
        FilterPackageItem.IntroduceItem introduceItem = new FilterPackageItem.IntroduceItem();
        introduceItem.topInfo = new FilterPackageItem.Info();
        if (introduceItem.topInfo != null) {
            introduceItem.topInfo.buildInfo(1, "", "4");
        }
        // The grade group holds one member list built from the fixed values (1, "", "15").
        introduceItem.infos = FilterIdUtils.createSingleMemberList(1, "", "15");
        item.introduceItems.add(introduceItem);
        list.add(item);
        // The default grade uses the same topInfo values as the grade group header.
        if (defaultGradeInfo == null) {
            defaultGradeInfo = new FilterPackageItem.Info();
            defaultGradeInfo.buildInfo(1, "", "4");
        }

        // Without classesInfo no subject group is added, so the volume group ends up at index 1
        // instead of 2.
        item = new FilterPackageItem();
        if (items.mData.classesInfo != null) {
            introduceItem = new FilterPackageItem.IntroduceItem();
            introduceItem.topInfo = new FilterPackageItem.Info();
            if (introduceItem.topInfo != null) {
                introduceItem.topInfo.buildInfo(2, "", "2");
            }
            introduceItem.infos = FilterIdUtils.createClassMemberList(2, items.mData.classesInfo);
            item.introduceItems.add(introduceItem);
            list.add(item);
            if (defaultSubjectInfo == null) {
                defaultSubjectInfo = new FilterPackageItem.Info();
                defaultSubjectInfo.buildInfo(2, "", "0");
            }
        }

        // The version default is built even though no separate version group exists, because
        // version choices share the volume group.
        if (defaultVersionInfo == null) {
            defaultVersionInfo = new FilterPackageItem.Info();
            defaultVersionInfo.buildInfo(4, "", "0");
        }

        item = new FilterPackageItem();
        if (items.mData.volumeInfo != null) {
            introduceItem = new FilterPackageItem.IntroduceItem();
            introduceItem.topInfo = new FilterPackageItem.Info();
            if (introduceItem.topInfo != null) {
                introduceItem.topInfo.buildInfo(3, "", "2");
            }
            introduceItem.infos = FilterIdUtils.createVolumeMemberList(3, items.mData.volumeInfo);
            item.introduceItems.add(introduceItem);
            list.add(item);
            if (defaultVolumeInfo == null) {
                defaultVolumeInfo = new FilterPackageItem.Info();
                defaultVolumeInfo.buildInfo(3, "", "0");
            }
        }
        return list;
    }

    /**
     * Description 当前选中的年级.
     */
    public FilterPackageItem.Info getGradeInfo() {
        return gradeInfo;
    }

    /**
     * The onClear(1) call is posted through runTaskOnUiThread, so it runs after the assignment;
     * the other three setters call onClear synchronously.
     */
    public void setGradeInfo(FilterPackageItem.Info gradeInfo) {
        this.gradeInfo = gradeInfo;
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (clickListener != null) {
                    clickListener.onClear(1);
                }
            }
        });
    }

    /**
     * Returns early when there is no grade. The background task reads getGradeInfo() when it runs,
     * so a grade changed before then is the one stored. Any storage exception is printed and
     * swallowed.
     */
    public void saveGradeInfo() {
        if (gradeInfo == null) {
            return;
        }
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                LogUtils2.d("-------------保存对象年级" + "saveSelectGrade:" + getGradeInfo().name);
                try {
                    SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()
                            .getApplicationContext()).putObject("grade_object_key", getGradeInfo());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Description 上次保存的年级id，没有保存时为null.
     */
    public String getSavedGradeId() {
        // Reads the stored grade synchronously; returns null when nothing is stored, when the
        // stored grade is null, or when the read throws.
        try {
            FilterPackageItem.Info savedGrade = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()
                    .getApplicationContext()).getObject("grade_object_key", FilterPackageItem.Info.class);
            return savedGrade != null ? savedGrade.id : null;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Description 当前选中的科目.
     */
    public FilterPackageItem.Info getSubjectInfo() {
        return subjectInfo;
    }

    public void setSubjectInfo(FilterPackageItem.Info subjectInfo) {
        this.subjectInfo = subjectInfo;
        if (clickListener != null) {
            clickListener.onClear(2);
        }
    }

    /**
     * Description 获取版本信息数据.
     */
    public FilterPackageItem.Info getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(FilterPackageItem.Info versionInfo) {
        this.versionInfo = versionInfo;
        if (clickListener != null) {
            clickListener.onClear(4);
        }
    }

    /**
     * Description 获取册信息数据.
     */
    public FilterPackageItem.Info getVolumeInfo() {
        return volumeInfo;
    }

    public void setVolumeInfo(FilterPackageItem.Info volumeInfo) {
        this.volumeInfo = volumeInfo;
        if (clickListener != null) {
            clickListener.onClear(3);
        }
    }

    /**
     * Description 设置默认筛选值.
     */
    public void resetDefaultSelection() {
        // A grade already chosen is kept, while subject, version and volume always return to their
        // defaults, which stay null until buildFilterList runs. No onClear notifications are sent.
        if (gradeInfo == null) {
            gradeInfo = defaultGradeInfo;
        }
        subjectInfo = defaultSubjectInfo;
        versionInfo = defaultVersionInfo;
        volumeInfo = defaultVolumeInfo;
    }

    /**
     * Acts only when isInfoMismatch reports a mismatch and a list exists. Every group whose select
     * order is higher than the order of this info's group is reset. The info's own group is reset
     * as well when the info id is "0", but for volume or version only when the other of the pair
     * is still "0".
     */
    private void applySelection(Info info) {
        if (info == null) {
            return;
        }
        if (isInfoMismatch(info)) {
            if (list == null) {
                return;
            }
            int total = list.size();
            // Stays -1 when the info's group is missing or has no order. Every group with an
            // assigned order then compares higher and is reset.
            int selectIndex = -1;
            int typeIndex = getTypeIndex(info);
            if (typeIndex >= 0 && typeIndex < total) {
                FilterPackageItem item = list.get(typeIndex);
                if (item != null) {
                    selectIndex = item.mSelectOrder;
                }
            }
            //重置未选的筛选项index大于选择项的
            for (int i = 0; i < total; i++) {
                FilterPackageItem item = list.get(i);
                if (item != null) {
                    if (item.mSelectOrder > selectIndex) {
                        // Example: grade, subject and volume hold orders 1, 2 and 3, and a
                        // mismatching subject is picked. selectIndex is 2, so group 2 resets
                        // volume and version to their defaults, its order becomes -1, and
                        // selectCount drops from 3 to 2.
                        selectItem(item, getTypeForIndex(i));
                    } else if (item.mSelectOrder == selectIndex && "0".equals(info.id)) {
                        int infoType = getTypeForIndex(i);
                        if (Info.MAP_TYPE_VOLUME == info.type) {
                            if (versionInfo != null && "0".equals(versionInfo.id)) {
                                selectItem(item, infoType);
                            }
                        } else if (Info.MAP_TYPE_VERSION == info.type) {
                            if (volumeInfo != null && "0".equals(volumeInfo.id)) {
                                selectItem(item, infoType);
                            }
                        } else {
                            selectItem(item, infoType);
                        }
                    }


                    LogUtils2.e("", "---select index" + selectIndex + "---type:" + typeIndex);
                }
            }
        }
    }

    /**
     * Clears the group's order and restores its defaults; selectCount is kept at 0 or above.
     */
    private void selectItem(FilterPackageItem item, int type) {
        if (item == null) {
            return;
        }
        item.mSelectOrder = -1;
        resetItemsOfType(type, item);
        if (selectCount > 0) {
            selectCount--;
        }
    }

    /**
     * Checks run in a fixed order. A grade map that differs from selectedGrade returns false at
     * once. A differing subject, volume or version map returns true. An empty map or a null
     * selected string skips its check.
     */
    private boolean isInfoMismatch(Info info) {
        if (info == null) {
            return false;
        }
        String grade = info.getTypeMap(Info.MAP_TYPE_GRADE);
        String subject = info.getTypeMap(Info.MAP_TYPE_SUBJECT);
        String volume = info.getTypeMap(Info.MAP_TYPE_VOLUME);
        String version = info.getTypeMap(Info.MAP_TYPE_VERSION);

        LogUtils2.e("", "---grade:" + grade + "---subject" + subject + "---volume:" + volume + "---version:" + version
                + "---info:" + info.name);
        LogUtils2.e("", "---m grade:" + selectedGrade + "---m subject" + selectedSubject + "---m volume:" + selectedVolume
                + "---m version:" + selectedVersion + "---info:" + info.name);
        if (!TextUtils.isEmpty(grade) && selectedGrade != null && !grade.equals(selectedGrade)) {
            return false;
        }
        if (!TextUtils.isEmpty(subject) && selectedSubject != null && !subject.equals(selectedSubject)) {
            return true;
        }
        if (!TextUtils.isEmpty(volume) && selectedVolume != null && !volume.equals(selectedVolume)) {
            return true;
        }
        if (!TextUtils.isEmpty(version) && selectedVersion != null && !version.equals(selectedVersion)) {
            return true;
        }
        // When the maps agree, the info is compared with the current choice of its own type: the
        // same id means no mismatch, and id "0" counts as a mismatch (for volume or version only
        // when the paired choice is unset). Anything else returns false.
        if (Info.MAP_TYPE_GRADE == info.type) {
            if (gradeInfo != null && gradeInfo.id.equals(info.id)) {
                return false;
            }
            if ("0".equals(info.id)) {
                return true;
            }
        } else if (Info.MAP_TYPE_SUBJECT == info.type) {
            if (subjectInfo != null && subjectInfo.id.equals(info.id)) {
                return false;
            }
            if ("0".equals(info.id)) {
                return true;
            }
        } else if (Info.MAP_TYPE_VOLUME == info.type) {
            if (volumeInfo != null && volumeInfo.id.equals(info.id)) {
                return false;
            }
            if ((versionInfo == null || "0".equals(versionInfo.id)) && "0".equals(info.id)) {
                return true;
            }
        } else if (Info.MAP_TYPE_VERSION == info.type) {
            if (versionInfo != null && versionInfo.id.equals(info.id)) {
                return false;
            }
            if ((volumeInfo == null || "0".equals(volumeInfo.id)) && "0".equals(info.id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The item only has to exist with a non-null introduceItems list; the reset itself goes
     * through the setters, so clickListener is notified.
     */
    private void resetItemsOfType(int type, FilterPackageItem item) {
        if (item == null) {
            return;
        }
        if (item.introduceItems == null) {
            return;
        }
        // 将该类型的选中项恢复为默认值
        if (type == Info.MAP_TYPE_GRADE) {
            setGradeInfo(defaultGradeInfo);
        } else if (type == Info.MAP_TYPE_SUBJECT) {
            setSubjectInfo(defaultSubjectInfo);
        } else if (type == Info.MAP_TYPE_VOLUME || type == Info.MAP_TYPE_VERSION) {
            setVolumeInfo(defaultVolumeInfo);
            setVersionInfo(defaultVersionInfo);
        }
    }

    /**
     * Description 当选项发生变化时，更新筛选项的选择顺序.
     */
    public void updateSelectOrder(FilterPackageItem.Info info) {
        // An info with id "0" never takes an order. A group gets the next order only if it has
        // none and selectCount is at most 3, so orders run from 1 to 4. Example: choosing grade,
        // subject and volume gives orders 1, 2 and 3, and choosing grade again keeps its order 1.
        if (info == null || list == null) {
            return;
        }
        if ("0".equals(info.id)) {
            return;
        }
        int typeIndex = getTypeIndex(info);
        if (typeIndex >= 0 && typeIndex < list.size()) {
            FilterPackageItem item = list.get(typeIndex);
            if (item != null) {
                if (item.mSelectOrder == -1 && selectCount <= 3) {
                    selectCount++;
                    item.mSelectOrder = selectCount;
                }
            }
        }
    }

    /**
     * Maps volume and version both to group 2; any other type, or null, gives -1, which callers
     * treat as having no group.
     */
    private int getTypeIndex(FilterPackageItem.Info info) {
        if (info != null) {
            if (info.type == Info.MAP_TYPE_GRADE) {
                return 0;
            } else if (info.type == Info.MAP_TYPE_SUBJECT) {
                return 1;
            } else if (info.type == Info.MAP_TYPE_VOLUME || info.type == Info.MAP_TYPE_VERSION) {
                return 2;
            }
        }
        return -1;
    }

    /**
     * Index 2 returns only the volume type; resetItemsOfType resets version along with it. Any
     * other index gives -1, for which resetItemsOfType does nothing.
     */
    private int getTypeForIndex(int index) {
        if (index == 0) {
            return Info.MAP_TYPE_GRADE;
        } else if (index == 1) {
            return Info.MAP_TYPE_SUBJECT;
        } else if (index == 2) {
            return Info.MAP_TYPE_VOLUME;
        }
        return -1;
    }

    /**
     * Debug dump of the four current choices, with a fixed marker logged for each one that is
     * null.
     */
    public void println() {
        if (getGradeInfo() != null) {
            LogUtils2.d("filtermanager", "---1---Grade:" + getGradeInfo().toString());
        } else {
            LogUtils2.d("filtermanager", "----1Grade:kong");
        }

        if (getSubjectInfo() != null) {
            LogUtils2.d("filtermanager", "----1Subject:" + getSubjectInfo().toString());
        } else {
            LogUtils2.d("filtermanager", "----1Subject:kong");
        }

        if (getVersionInfo() != null) {
            LogUtils2.d("filtermanager", "----1Version:" + getVersionInfo().toString());
        } else {
            LogUtils2.d("filtermanager", "----1Version:kong");
        }

        if (getVolumeInfo() != null) {
            LogUtils2.d("filtermanager", "volume:" + getVolumeInfo().toString());
        } else {
            LogUtils2.d("filtermanager", "----1getVolume:kong");
        }
    }

    /**
     * Gets the group index that the dismissed popup was opened for.
     */
    public interface OnDissMissListener {
        /**
         * Description 筛选布局正在隐藏.
         */
        void onDismissed(int index);
    }
}
