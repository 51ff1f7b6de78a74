/*
 * Keeps one shared set of filter choices (grade, subject, version, volume) for the online-class
 * filter panel and shows that panel in a popup window. Filter data is fetched through
 * FilterDataModel while list is null, turned into FilterPackageItem packages through
 * TaskExecutor2.executeTask, and then, back on the UI thread, defaults are applied and the panel
 * is built. showFilterLayout picks the package for the requested panel type, recomputes which
 * entries are hidden from the current keys, and wires listeners that write choices back into the
 * singleton. Each choice gets a selection order, so changing an earlier filter can reset later
 * ones to their defaults.
 */
package com.baidu.wenku.onlineclass.filter.manager;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.baidu.wenku.base.view.widget.PopupHelper;
import com.baidu.wenku.onlineclass.filter.listener.FilterChangeListener;
import com.baidu.wenku.onlineclass.filter.listener.FilterDisappearListener;
import com.baidu.wenku.onlineclass.filter.listener.FilterResetListener;
import com.baidu.wenku.onlineclass.filter.model.FilterDataModel;
import com.baidu.wenku.onlineclass.filter.model.entity.FilterPackageItem;
import com.baidu.wenku.onlineclass.filter.model.entity.SearchFilterItems;
import com.baidu.wenku.onlineclass.filter.util.FilterUtils;
import com.baidu.wenku.onlineclass.filter.view.FindAnswerFilterLayout;
import com.baidu.wenku.onlineclass.filter.view.FindAnswerFilterLayout.OnSelectListener;
import com.baidu.wenku.onlineclass.filter.view.FindAnswerFilterView;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * Every caller shares the one instance from getInstance, so all fields below are process-wide
 * state. The popup, the loaded list and the chosen infos survive between screens until they are
 * overwritten.
 */
public class OnlineClassFilterShowManager {
    /**
     * Called from the popup's dismiss callback with the panel type that was shown, after
     * popupWindow has been cleared.
     */
    public interface OnDissMissListener {
        void onDismiss(int type);
    }

    /**
     * Number of packages currently holding a selection order. assignSelectOrder raises it only
     * while it is at most 3, so it tops out at 4. resetItemOrder lowers it but never below zero.
     */
    public int selectCount = 0;
    /**
     * Packages built by buildPackageList. A null value means data has not been loaded yet, which
     * makes showFilter, loadOrApply and applyDefaultSelection start a request. Panel types index
     * into it by position.
     */
    public List<FilterPackageItem> list;

    /**
     * Chosen page category. The values "university" and "" select the two default-grade branches
     * in applyDefaultSelection, and both clear gradeKey.
     */
    public String category;

    public FilterDataModel filterModel;

    /**
     * 年级key
     */
    public String gradeKey;

    /**
     * 学科key
     */
    public String subjectKey;

    /**
     * 版本key
     */
    public String versionKey;

    /**
     * 册别key
     */
    public String volumeKey;

    /**
     * Current selections. showFilterLayout reads them to derive the hide keys, and shouldSelect
     * reads them to decide whether a change cascades. In several of those checks, null and an id
     * of "0" are treated alike as no choice.
     */
    public FilterPackageItem.Info gradeInfo = null;
    public FilterPackageItem.Info subjectInfo = null;
    public FilterPackageItem.Info versionInfo = null;
    public FilterPackageItem.Info volumeInfo = null;

    /**
     * Fallbacks copied in by restoreDefaults, and by resetDefaultInfo when a later filter is
     * cascaded back. buildPackageList fills the grade and subject defaults once, and only while
     * they are still null.
     */
    public FilterPackageItem.Info defaultGradeInfo = null;
    public FilterPackageItem.Info defaultSubjectInfo = null;
    public FilterPackageItem.Info defaultVersionInfo = null;
    public FilterPackageItem.Info defaultVolumeInfo = null;

    /**
     * Cached primary entries found by applyDefaultSelection in the first package, so the section
     * search runs only until one is found.
     */
    public FilterPackageItem.Info universityInfo = null;
    public FilterPackageItem.Info generalInfo = null;

    /**
     * Null when no popup exists. The dismiss callback clears it, so a non-null value means a popup
     * was built and has not been dismissed, including during the delay before it appears.
     */
    public PopupHelper popupWindow;
    public OnDissMissListener dismissListener;
    /**
     * Notified with 1 after a grade change and with 2 after a subject change.
     */
    public FindAnswerFilterView.ClickListener clickListener;

    /**
     * Panel view inside the popup. It is reused while the popup is showing, and dismissFilter
     * clears it so that the next show builds a fresh one.
     */
    public FindAnswerFilterLayout filterLayout;
    /**
     * Milliseconds passed to anchor.postDelayed before the popup is shown.
     */
    public int showDelay;
    public String pageFrom = "pageFrom";

    /**
     * Returns the holder's instance, which is created when SingletonHolder is first initialised,
     * so construction happens on first use.
     */
    public static OnlineClassFilterShowManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Both values are kept on the singleton, so they apply to every later show until they are set
     * again.
     */
    public void setPageFrom(String pageFrom, int showDelay) {
        this.pageFrom = pageFrom;
        this.showDelay = showDelay;
    }

    /**
     * The default selection is re-applied only when the stored category is null, empty or
     * different from the new one; the grade key is reset on every call. Example: calling with
     * "university" twice runs applyDefaultSelection once, while calling with "" twice runs it
     * twice, because the stored value is still empty.
     */
    public void setCategory(String category) {
        if (TextUtils.isEmpty(this.category) || !this.category.equals(category)) {
            this.category = category;
            applyDefaultSelection();
        }
        resetGradeKey();
    }

    /**
     * Maps the category to a type code. "university" gives "15". A null or empty category skips
     * both checks and yields the empty string, as does any unmatched value.
     */
    public String getTypeCode() {
        if (!TextUtils.isEmpty(category)) {
            if (isUniversity(category)) {
                return "15";
            } else if (isDefaultCategory(category)) {
                return "16";
            }
        }
        return "";
    }

    private boolean isUniversity(String category) {
        return "university".equals(category);
    }

    private boolean isDefaultCategory(String category) {
        return "".equals(category);
    }

    /**
     * Selects a category's default grade. With no list it defers to loadOrApply, which loads data
     * and calls back here. For "university" or "", it searches the first package for the section
     * whose info id is "4" or "5", and takes that section's first condition's primary entry when
     * its id is "15" or "16". The entry found becomes the grade and is persisted, the subject is
     * cleared, and the entry is ranked and cascaded like a user choice. Other categories change
     * nothing.
     */
    private void applyDefaultSelection() {
        if (list == null) {
            loadOrApply();
        } else if (isUniversity(category)) {
            //大学默认选中
            if (universityInfo == null && !list.isEmpty()) {
                FilterPackageItem packageItem = list.get(0);
                if (packageItem != null && packageItem.introduceItems != null) {
                    for (int j = 0; j < packageItem.introduceItems.size(); j++) {
                        FilterPackageItem.FilterSection section = packageItem.introduceItems.get(j);
                        // Only the first condition of a matching section is examined; the loop
                        // stops at the first accepted entry.
                        if (section != null && section.info.id.equals("4")) {
                            FilterPackageItem.FilterCondition condition =
                                    section.infos.get(0);
                            if ("15".equals(condition.primary.id)) {
                                universityInfo = condition.primary;
                                break;
                            }
                        }
                    }
                }
            }
            // Runs on every call, not only after the first lookup, so re-selecting the category
            // re-applies the cached entry.
            if (universityInfo != null) {
                setGradeInfo(universityInfo);
                saveSelectedGrade();
                clearDefaultInfos();
                // Ranking and then cascading treats the default like a user pick, so packages
                // ranked after the grade package can be reset to their defaults.
                assignSelectOrder(universityInfo);
                updateSelectOrder(universityInfo);
            }
        } else if (isDefaultCategory(category)) {
            //默认综合选中
            if (generalInfo == null && !list.isEmpty()) {
                FilterPackageItem packageItem = list.get(0);
                if (packageItem != null && packageItem.introduceItems != null) {
                    for (int j = 0; j < packageItem.introduceItems.size(); j++) {
                        FilterPackageItem.FilterSection section = packageItem.introduceItems.get(j);
                        // Only the first condition of a matching section is examined; the loop
                        // stops at the first accepted entry.
                        if (section.info.id.equals("5")) {
                            FilterPackageItem.FilterCondition condition =
                                    section.infos.get(0);
                            if ("16".equals(condition.primary.id)) {
                                generalInfo = condition.primary;
                                break;
                            }
                        }
                    }
                }
            }
            if (generalInfo != null) {
                setGradeInfo(generalInfo);
                saveSelectedGrade();
                clearDefaultInfos();
                assignSelectOrder(generalInfo);
                updateSelectOrder(generalInfo);
            }
        }
    }

    /**
     * Sets the subject to null through setSubjectInfo, which notifies clickListener with 2 on the
     * caller's thread.
     */
    private void clearDefaultInfos() {
        setSubjectInfo((FilterPackageItem.Info) null);
        resetVersionInfo((FilterPackageItem.Info) null);
        resetVolumeInfo((FilterPackageItem.Info) null);
    }

    /**
     * 显示弹窗
     *
     * @param activity 当前页面
     * @param anchor   锚点
     */
    public void showFilter(final Activity activity, final View anchor, final int type,
                           final OnSelectListener listener, final int height) {
        // With no list yet, the panel is shown only after data arrives. The package list is built
        // through executeTask; then, on the UI thread, defaults are restored and applied before
        // the panel is shown and the select listener attached. A failed request shows nothing and
        // leaves list null, so the next call requests again.
        if (list == null) {
            requestFilterData(new ResultCallback() {
                @Override
                public void onSuccess(int commandID, Object obj) {
                    // Results that are not SearchFilterItems are ignored, the same as errors.
                    if (obj != null && obj instanceof SearchFilterItems) {
                        final SearchFilterItems data = (SearchFilterItems) obj;
                        TaskExecutor2.executeTask(new Runnable() {
                            @Override
                            public void run() {
                                // The list is assigned before the UI task runs, so restoreDefaults
                                // and applyDefaultSelection see the built list instead of falling
                                // back into loadOrApply.
                                list = buildPackageList(data);
                                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        restoreDefaults();
                                        applyDefaultSelection();
                                        showFilterLayout(activity, anchor, list, type, listener, height);
                                        // Attached after showFilterLayout because that call may
                                        // replace filterLayout with a new view.
                                        setOnSelectListener(listener);
                                    }
                                });
                            }
                        });
                    }
                }

                @Override
                public void onError(int errCode, Object obj) {

                }
            });
        } else {
            showFilterLayout(activity, anchor, list, type, listener, height);
            setOnSelectListener(listener);
        }
    }

    /**
     * Loads data if needed and applies the category's default selection, without showing any
     * panel. After a load it applies defaults only when category is non-empty, so a category of ""
     * gets the restored defaults but no default grade from this path.
     */
    public void loadOrApply() {
        if (list == null) {
            requestFilterData(new ResultCallback() {
                @Override
                public void onSuccess(int commandID, Object obj) {
                    if (obj != null && obj instanceof SearchFilterItems) {
                        final SearchFilterItems data = (SearchFilterItems) obj;
                        TaskExecutor2.executeTask(new Runnable() {
                            @Override
                            public void run() {
                                // The list is assigned before the UI task runs, so
                                // applyDefaultSelection there finds it set and does not request
                                // again.
                                list = buildPackageList(data);
                                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        restoreDefaults();
                                        //只有category不为空才应用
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
                public void onError(int errCode, Object obj) {

                }
            });
        } else {
            //list已加载且category不为空时重新应用默认选择
            if (!TextUtils.isEmpty(category)) {
                applyDefaultSelection();
            }
        }

    }

    /**
     * Fetches on every call regardless of list. It hands the callback the single package from
     * buildItem, on the UI thread with command id 0, and leaves the manager's own state alone.
     * With no callback, or on error, the result is dropped.
     */
    public void loadFilterData(final ResultCallback callback) {
        requestFilterData(new ResultCallback() {
            @Override
            public void onSuccess(int commandID, Object obj) {
                if (obj != null && obj instanceof SearchFilterItems) {
                    final SearchFilterItems data = (SearchFilterItems) obj;
                    TaskExecutor2.executeTask(new Runnable() {
                        @Override
                        public void run() {
                            final FilterPackageItem filterData = buildItem(data);
                            if (callback != null) {
                                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onSuccess(0, filterData);
                                    }
                                });
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(int errCode, Object obj) {

            }
        });
    }


    /**
     * Clears gradeKey only for the "" and "university" categories; for any other category the
     * previous key is kept.
     */
    private void resetGradeKey() {
        if ("".equals(category)) {
            gradeKey = "";
        } else if ("university".equals(category)) {
            gradeKey = "";
        }
    }

    /**
     * Builds or refreshes the panel for one type: 0 uses the first package, 1 the second and 2 the
     * third, each only when the list is long enough; otherwise the panel gets null data. It may
     * first recompute the hide keys from the other current choices and mark entries hidden through
     * FilterUtils.updateHidden. A popup that is already showing keeps its window and view, and
     * only their data and listeners are replaced; otherwise a new view and popup are built and
     * shown after showDelay.
     */
    private void showFilterLayout(final Activity activity, final View anchor,
                                  final List<FilterPackageItem> list, final int type, final OnSelectListener listener, final int height) {
        if (anchor == null) {
            return;
        }
        FilterPackageItem filterPackageItem = null;
        // dealD marks whether hidden flags are recomputed for the chosen package. The grade panel
        // always recomputes; the others recompute only when their own choice is unset.
        boolean dealD = false;
        if (type == 0 && list.size() >= 1) {
            //年级弹框
            dealD = true;
            filterPackageItem = list.get(0);
        } else if (type == 1 && list.size() >= 2) {
            //科目弹框
            filterPackageItem = list.get(1);
            // Subject keys are derived only when no real subject is chosen (null or id "0"). They
            // combine the subject maps of the grade, the volume and a version whose id is not "0";
            // a missing source contributes an empty string.
            if ((subjectInfo != null && "0".equals(subjectInfo.id)) || subjectInfo == null) {
                dealD = true;
                String gradeSubject = "";
                if (gradeInfo != null) {
                    gradeSubject = gradeInfo.getTypeMap(FilterPackageItem.Info.MAP_TYPE_SUBJECT);
                }
                String volumeSubject = "";
                if (volumeInfo != null) {
                    volumeSubject = volumeInfo.getTypeMap(FilterPackageItem.Info.MAP_TYPE_SUBJECT);
                }
                String versionSubject = "";
                if (versionInfo != null && !"0".equals(versionInfo.id)) {
                    versionSubject = versionInfo.getTypeMap(FilterPackageItem.Info.MAP_TYPE_SUBJECT);
                }

                //科目key
                subjectKey = FilterUtils.filterIds(gradeSubject, volumeSubject, versionSubject);
            }
        } else if (type == 2 && list.size() >= 3) {
            //版本及册别弹框
            filterPackageItem = list.get(2);

            // Version and volume keys are derived only when neither has a real choice. Both keys
            // intersect the grade's and subject's maps. When gradeInfo or subjectInfo is null, the
            // version source falls back to the volume string, which is then empty as well.
            if (((versionInfo != null && "0".equals(versionInfo.id)) || versionInfo == null)
                    && ((volumeInfo != null && "0".equals(volumeInfo.id)) || volumeInfo == null)) {
                dealD = true;
                String gradeVolume = "";
                if (gradeInfo != null) {
                    gradeVolume = gradeInfo.getTypeMap(FilterPackageItem.Info.MAP_TYPE_VOLUME);
                }
                String subjectVolume = "";
                if (subjectInfo != null) {
                    subjectVolume = subjectInfo.getTypeMap(FilterPackageItem.Info.MAP_TYPE_VOLUME);
                }

                //册别key
                volumeKey = FilterUtils.intersectIds(gradeVolume, subjectVolume);

                String gradeVersion = gradeVolume;
                if (gradeInfo != null) {
                    gradeVersion = gradeInfo.getTypeMap(FilterPackageItem.Info.MAP_TYPE_VERSION);
                }
                String subjectVersion = subjectVolume;
                if (subjectInfo != null) {
                    subjectVersion = subjectInfo.getTypeMap(FilterPackageItem.Info.MAP_TYPE_VERSION);
                }

                //版本key
                versionKey = FilterUtils.intersectIds(gradeVersion, subjectVersion);
            }
        }

        // Each section is filtered by the key for its own type; sections of any other type are
        // left as they are.
        if (filterPackageItem != null && filterPackageItem.introduceItems != null) {
            //所有条目
            int size = filterPackageItem.introduceItems.size();
            if (dealD) {
                for (int i = 0; i < size; i++) {
                    FilterPackageItem.FilterSection section = filterPackageItem.introduceItems.get(i);
                    if (section != null) {
                        if (FilterPackageItem.Info.MAP_TYPE_GRADE == section.info.type) {
                            FilterUtils.updateHidden(gradeKey, section);
                        } else if (FilterPackageItem.Info.MAP_TYPE_SUBJECT == section.info.type) {
                            FilterUtils.updateHidden(subjectKey, section);
                        } else if (FilterPackageItem.Info.MAP_TYPE_VOLUME == section.info.type) {
                            FilterUtils.updateHidden(volumeKey, section);
                        } else if (FilterPackageItem.Info.MAP_TYPE_VERSION == section.info.type) {
                            FilterUtils.updateHidden(versionKey, section);
                        }
                    }
                }
            }
        }

        boolean needCreate = false;
        // A new view is needed when no popup is currently visible or the view was cleared;
        // otherwise the visible view is updated in place.
        if (popupWindow == null || !popupWindow.isShowing() || filterLayout == null) {
            needCreate = true;
            filterLayout = new FindAnswerFilterLayout(activity);
        }

        boolean showRestBtn = false;
        // The reset button appears only on the version and volume panel, and only when versionKey
        // is non-empty and not "-1".
        if (type == 2 && versionKey != null && !versionKey.isEmpty() && !"-1".equals(versionKey)) {
            showRestBtn = true;
        }
        filterLayout.setHandlerBtnShowBtnShow(showRestBtn);
        filterLayout.setData(activity, filterPackageItem);
        // Any disappear request from the panel goes through dismissFilter, which acts only on a
        // visible popup.
        filterLayout.setDisappearListener(new FilterDisappearListener() {
            @Override
            public void onDisappear() {
                dismissFilter();
            }
        });

        // Reset clears only the version and volume choices. It sends no notification and leaves
        // the selection orders as they were.
        filterLayout.setResetListener(new FilterResetListener() {
            @Override
            public void onReset() {
                versionInfo = null;
                volumeInfo = null;
            }
        });

        filterLayout.setFilterChangeListener(new FilterChangeListener() {
            @Override
            public FilterPackageItem.Info getInfo(int type) {
                // The panel asks for the info its type depends on: any type other than 2 gets the
                // grade, and type 2 gets the subject.
                if (type != 2) {
                    return OnlineClassFilterShowManager.getInstance().getGradeInfo();
                }
                return OnlineClassFilterShowManager.getInstance().getSubjectInfo();
            }

            @Override
            public void onChanged(int type, FilterPackageItem.Info info) {
                // Rank before cascading. A package chosen for the first time gets the next order,
                // and updateSelectOrder then may reset every package ranked after the changed one.
                // Example: grade ranked 1 and subject ranked 2; when shouldSelect allows a grade
                // change, the subject package is reset to its default and selectCount drops from 2
                // to 1.
                assignSelectOrder(info); //第一次分配顺序
                updateSelectOrder(info);    //更新顺序

                // Type 1 stores the grade and type 2 stores the subject, and each is reported to
                // the select listener with the same number. Other types are ranked but not stored.
                switch (type) {
                    case 1:
                        OnlineClassFilterShowManager.getInstance().setGradeInfo(info);
                        if (listener != null) {
                            listener.onSelect(1);
                        }
                        break;
                    case 2:
                        OnlineClassFilterShowManager.getInstance().setSubjectInfo(info);
                        if (listener != null) {
                            listener.onSelect(2);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // A reused popup is already showing, so it needs no new window and no delayed show.
        if (!needCreate) {
            return;
        }

        RelativeLayout.LayoutParams params;
        // Full width and the caller's height, applied before the view goes into the popup.
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height);
        //设置宽高
        filterLayout.setLayoutParams(params);
        // Built non-focusable and not outside-touchable, so outside taps do not close it; in this
        // class it closes through dismissFilter.
        popupWindow = new PopupHelper.PopupBuilder(activity).
                setContentView(filterLayout).
                setBackground(new ColorDrawable()).
                setFocusable(false).
                setTouchable(true).
                setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Clearing the field first makes isPopupShowing false and lets the next
                        // show build a new popup. dismissListener is called without a null check,
                        // so it has to be set before any popup is dismissed.
                        popupWindow = null;
                        dismissListener.onDismiss(type);
                    }
                }).
                setOutsideTouchable(false).
                build();

        //延时弹窗
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The popup may have been dismissed and cleared during the delay, in which case
                // nothing is shown. Otherwise it is placed at the bottom of the anchor's window
                // with no offset.
                if (popupWindow != null) {
                    popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
                }
            }
        }, showDelay);
    }

    /**
     * 获取弹窗是否显示
     */
    public boolean isPopupShowing() {
        // False when no popup has been built, when it was cleared by dismissal, or while it is
        // waiting out the show delay.
        return popupWindow != null ? popupWindow.isShowing() : false;
    }

    /**
     * Dismisses only a visible popup that still has its view. The view is cleared first, so the
     * next showFilterLayout creates a new one.
     */
    public void dismissFilter() {
        if (popupWindow != null && popupWindow.isShowing()) {
            if (filterLayout != null) {
                filterLayout = null;
                popupWindow.dismiss();
            }
        }
    }


    /**
     * Affects only the current view. A view created later needs the listener attached again, which
     * showFilter does after each show.
     */
    public void setOnSelectListener(OnSelectListener listener) {
        if (filterLayout != null) {
            filterLayout.setOnSelectListener(listener);
        }
    }

    public void setOnItemClickListener(FindAnswerFilterView.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setDismissListener(OnDissMissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Creates the model on first use and reuses it for later requests; the callback receives
     * whatever loadFilters delivers.
     */
    private void requestFilterData(ResultCallback listener) {
        if (filterModel == null) {
            filterModel = new FilterDataModel();
        }
        filterModel.loadFilters(listener);
    }

    /**
     * 根据条件映射，整理成数据
     *
     * @param data 条件数据
     */
    private FilterPackageItem buildItem(SearchFilterItems data) {
        // Returns a package holding exactly one section, whose info is built from the fixed
        // arguments 1, "" and "".
        FilterPackageItem item = new FilterPackageItem();

        FilterPackageItem.FilterSection platformSection = new FilterPackageItem.FilterSection();
        platformSection.info = new FilterPackageItem.Info();
        platformSection.info.buildInfo(1, "", "");
        item.introduceItems.add(platformSection);
        return item;
    }

    /**
     * 根据条件映射，整理成数据
     *
     * @param data 条件数据
     */
    private List<FilterPackageItem> buildPackageList(SearchFilterItems data) {
        // Builds up to two packages in a fixed order: the platform package when platformInfo is
        // present, then the classes package when classesInfo is present. A missing part is skipped
        // rather than left empty, so later packages shift down. For example, with no platformInfo
        // the classes package sits at index 0, where showFilterLayout type 0 and
        // applyDefaultSelection look. Null data or null mData gives an empty list.
        List<FilterPackageItem> result = new ArrayList<>();
        if (data == null || data.mData == null) {
            return result;
        }

        FilterPackageItem platformPackage = new FilterPackageItem();
        if (data.mData.platformInfo != null) {
            FilterPackageItem.FilterSection platformSection = new FilterPackageItem.FilterSection();
            platformSection.info = new FilterPackageItem.Info();
            if (platformSection.info != null) {
                // The platform section's info is built with the same arguments as defaultGradeInfo
                // below.
                platformSection.info.buildInfo(1, "", "4");
            }
            platformSection.infos = FilterUtils.buildPlatformItems(1,
                    data.mData.platformInfo);
            platformPackage.introduceItems.add(platformSection);

            result.add(platformPackage);

            // Defaults are filled only while still null, so a reload keeps the first default
            // objects.
            if (defaultGradeInfo == null) {
                FilterPackageItem.Info info = new FilterPackageItem.Info();
                info.buildInfo(1, "", "4");
                defaultGradeInfo = info;
            }
        }


        FilterPackageItem classesPackage = new FilterPackageItem();
        if (data.mData.classesInfo != null) {
            FilterPackageItem.FilterSection classesSection = new FilterPackageItem.FilterSection();
            classesSection.info = new FilterPackageItem.Info();
            if (classesSection.info != null) {
                // The classes section and defaultSubjectInfo below share the first argument 2 but
                // differ in the last one.
                classesSection.info.buildInfo(2, "", "2");
            }
            classesSection.infos = FilterUtils.buildClassItems(2, data.mData.classesInfo);
            classesPackage.introduceItems.add(classesSection);

            result.add(classesPackage);

            if (defaultSubjectInfo == null) {
                FilterPackageItem.Info info = new FilterPackageItem.Info();
                info.buildInfo(2, "", "0");
                defaultSubjectInfo = info;
            }
        }

        return result;
    }

    public FilterPackageItem.Info getGradeInfo() {
        return gradeInfo;
    }

    /**
     * The field changes at once, but clickListener is told of it with 1 through
     * TaskExecutor2.runTaskOnUiThread, unlike setSubjectInfo, which notifies directly.
     */
    public void setGradeInfo(FilterPackageItem.Info gradeInfo) {
        this.gradeInfo = gradeInfo;
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (clickListener != null) {
                    clickListener.onFilterChanged(1);
                }
            }
        });
    }

    /**
     * Persists the grade through executeTask under "grade_object_key". The grade is read again
     * when the task runs, so a change made in between is what gets saved. Nothing is saved when no
     * grade is set at call time.
     */
    public void saveSelectedGrade() {
        if (gradeInfo == null) {
            return;
        }

        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                LogUtils2.d("-------------保存对象年纪"
                        +"saveSelectGrade:" + getGradeInfo().name);
                try {
                    SharedPreferenceCache.getInstance(
                            ServiceLocator.getInstance().getAppService().getAppContext().getApplicationContext()).
                            putObject("grade_object_key", getGradeInfo());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads synchronously from the same key. Returns null when nothing is stored, when the id is
     * empty or "0", or when reading throws.
     */
    public FilterPackageItem.Info loadSavedGrade() {
        try {
            FilterPackageItem.Info savedGradeData = SharedPreferenceCache.getInstance(
                    ServiceLocator.getInstance().getAppService().getAppContext().getApplicationContext()).
                    getObject("grade_object_key", FilterPackageItem.Info.class);
            if (savedGradeData != null && !TextUtils.isEmpty(savedGradeData.id) && !
                    "0".equals(savedGradeData.id)) {
                LogUtils2.d("-------------获取保存对象年级:"+ savedGradeData.name + "" + savedGradeData.id);
                return savedGradeData;
            } else {
                LogUtils2.d("-------------获取保存对象年级为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public FilterPackageItem.Info getSubjectInfo() {
        return subjectInfo;
    }

    /**
     * Notifies clickListener with 2 synchronously on the caller's thread, even when the value is
     * null or unchanged.
     */
    public void setSubjectInfo(FilterPackageItem.Info subjectInfo) {
        this.subjectInfo = subjectInfo;

        //通知科目发生更改
        if (clickListener != null) {
            clickListener.onFilterChanged(2);
        }
    }

    public FilterPackageItem.Info getVersionInfo() {
        return versionInfo;
    }

    public void resetVersionInfo(FilterPackageItem.Info versionInfo) {
    }

    public FilterPackageItem.Info getVolumeInfo() {
        return volumeInfo;
    }

    public void resetVolumeInfo(FilterPackageItem.Info volumeInfo) {
    }

    /**
     * 设置默认
     */
    public void restoreDefaults() {
        // A grade already chosen is kept, while subject, version and volume are always replaced by
        // their defaults, which may be null.
        if (gradeInfo == null) {
            gradeInfo = defaultGradeInfo;
        }
        subjectInfo = defaultSubjectInfo;
        versionInfo = defaultVersionInfo;
        volumeInfo = defaultVolumeInfo;
    }

    /**
     * Cascades a change to later filters. When shouldSelect allows it, the changed package's order
     * is looked up and every package ranked after it is reset to its default. A package with the
     * same order is also reset when the new id is "0", except that a volume change waits for a
     * version of "0" and a version change waits for a volume of "0". If the changed package is
     * unranked (-1), every ranked package counts as later. Without a list nothing happens.
     */
    private void updateSelectOrder(FilterPackageItem.Info info) {
        if (info == null) {
            return;
        }

        if (this.shouldSelect(info)) {
            if (null == this.list) {
                return;
            }
            int packCnt = this.list.size();
            int tmporer = -1;
            int infoSection = this.getTypeIndex(info);
            if (infoSection >= 0 && infoSection < packCnt) {
                FilterPackageItem pcket = this.list.get(infoSection);
                if (null != pcket) {
                    tmporer = pcket.mSelectOrder;
                }
            }

            // Walks every package, since ranks are not tied to list position.
            for (int totalSection = 0; totalSection < packCnt; ++totalSection) {
                FilterPackageItem packet = this.list.get(totalSection);
                if (null != packet) {
                    if (packet.mSelectOrder > tmporer) {
                        this.resetItemOrder(packet, this.getTypeByIndex(totalSection));
                    } else if (packet.mSelectOrder == tmporer && "0".equals(info.id)) {
                        int type = this.getTypeByIndex(totalSection);
                        if (FilterPackageItem.Info.MAP_TYPE_VOLUME == info.type) {
                            if (null != this.versionInfo && "0".equals(this.versionInfo.id)) {
                                this.resetItemOrder(packet, type);
                            }

                        } else if (FilterPackageItem.Info.MAP_TYPE_VERSION == info.type) {
                            if (null != this.volumeInfo && "0".equals(this.volumeInfo.id)) {
                                this.resetItemOrder(packet, type);
                            }

                        } else {
                            this.resetItemOrder(packet, type);
                        }
                    }

                    LogUtils2.e("", "---select index" + tmporer + "---type:" + infoSection);
                }
            }

        }
    }

    /**
     * Unranks a package, restores the default info for its type and gives back one slot in
     * selectCount, never going below zero.
     */
    private void resetItemOrder(FilterPackageItem packet, int type) {
        if (null == packet) {
            return;
        }

        packet.mSelectOrder = -1;
        this.resetDefaultInfo(type, packet);
        if (this.selectCount > 0) {
            --this.selectCount;
        }

    }

    /**
     * Decides whether a change should cascade. A grade map that differs from a non-null gradeKey
     * blocks it; a subject, volume or version map that differs from its key allows it, checked in
     * that order. Failing those, the same id as the current choice for that type blocks it, and an
     * id of "0" allows it; for volume and version, "0" allows it only when the other is unset or
     * "0". Example: current grade id "3", new grade with empty maps and id "3" gives false. Any
     * other case returns false.
     */
    private boolean shouldSelect(FilterPackageItem.Info info) {
        if (null != info) {
            String grade = info.getTypeMap(FilterPackageItem.Info.MAP_TYPE_GRADE);
            String subject = info.getTypeMap(FilterPackageItem.Info.MAP_TYPE_SUBJECT);
            String volume = info.getTypeMap(FilterPackageItem.Info.MAP_TYPE_VOLUME);
            String version = info.getTypeMap(FilterPackageItem.Info.MAP_TYPE_VERSION);
            LogUtils2.e("", "---grade:" + grade + "---subject" + subject + "---volume:" + volume
                    + "---version:" + version + "---info:" + info.name);
            LogUtils2.e("", "---m grade:" + this.gradeKey + "---m subject" + this.subjectKey
                    + "---m volume:" + this.volumeKey + "---m version:" + this.versionKey
                    + "---info:" + info.name);
            if (!TextUtils.isEmpty(grade) && null != this.gradeKey
                    && !grade.equals(this.gradeKey)) {
                return false;
            }

            if (!TextUtils.isEmpty(subject) && null != this.subjectKey
                    && !subject.equals(this.subjectKey)) {
                return true;
            }

            if (!TextUtils.isEmpty(volume) && null != this.volumeKey
                    && !volume.equals(this.volumeKey)) {
                return true;
            }

            if (!TextUtils.isEmpty(version) && null != this.versionKey
                    && !version.equals(this.versionKey)) {
                return true;
            }

            if (FilterPackageItem.Info.MAP_TYPE_GRADE == info.type) {
                if (null != this.gradeInfo && this.gradeInfo.id.equals(info.id)) {
                    return false;
                }

                if ("0".equals(info.id)) {
                    return true;
                }
            } else if (FilterPackageItem.Info.MAP_TYPE_SUBJECT == info.type) {
                if (null != this.subjectInfo && this.subjectInfo.id.equals(info.id)) {
                    return false;
                }

                if ("0".equals(info.id)) {
                    return true;
                }
            } else if (FilterPackageItem.Info.MAP_TYPE_VOLUME == info.type) {
                if (null != this.volumeInfo && this.volumeInfo.id.equals(info.id)) {
                    return false;
                }

                if ((null == this.versionInfo || "0".equals(this.versionInfo.id))
                        && "0".equals(info.id)) {
                    return true;
                }
            } else if (FilterPackageItem.Info.MAP_TYPE_VERSION == info.type) {
                if (null != this.versionInfo && this.versionInfo.id.equals(info.id)) {
                    return false;
                }

                if ((null == this.volumeInfo || "0".equals(this.volumeInfo.id))
                        && "0".equals(info.id)) {
                    return true;
                }
            }

        }

        return false;
    }

    /**
     * Grade and subject go back to their defaults through the setters, so clickListener is
     * notified. Volume and version share one branch. A package without sections is left alone, and
     * an unknown type changes nothing.
     */
    private void resetDefaultInfo(int type, FilterPackageItem packet) {
        if (null == packet) {
            return;
        }

        if (null == packet.introduceItems) {
            return;
        }

        if (type == FilterPackageItem.Info.MAP_TYPE_GRADE) {
            this.setGradeInfo(this.defaultGradeInfo);
        } else if (type == FilterPackageItem.Info.MAP_TYPE_SUBJECT) {
            this.setSubjectInfo(this.defaultSubjectInfo);
        } else if (type == FilterPackageItem.Info.MAP_TYPE_VOLUME
                || type == FilterPackageItem.Info.MAP_TYPE_VERSION) {
            this.resetVolumeInfo(this.defaultVolumeInfo);
            this.resetVersionInfo(this.defaultVersionInfo);
        }
    }

    /**
     * Gives a package its rank the first time a real choice lands in it; an id of "0", an unmapped
     * type or an already ranked package is ignored. Ranks count up from selectCount, which is
     * raised only while it is at most 3. Example: with selectCount 0, choosing a grade ranks
     * package 0 as 1, and then choosing a subject ranks package 1 as 2. Choosing another grade
     * later leaves package 0 at 1.
     */
    public void assignSelectOrder(FilterPackageItem.Info info) {
        if (null != info && null != this.list) {
            if ("0".equals(info.id)) {
                return;
            }

            int packCnt = this.getTypeIndex(info);
            if (packCnt >= 0 && packCnt < this.list.size()) {
                FilterPackageItem packet = this.list.get(packCnt);
                if (null != packet && packet.mSelectOrder == -1) {
                    if (this.selectCount <= 3) {
                        ++this.selectCount;
                        packet.mSelectOrder = this.selectCount;
                    }
                }
            }
        }

    }

    /**
     * Java initialises this holder class on first access, so the instance is created once without
     * explicit locking.
     */
    private static class SingletonHolder {
        public static OnlineClassFilterShowManager instance = new OnlineClassFilterShowManager();

        public static OnlineClassFilterShowManager getInstance() {
            return instance;
        }
    }

    /**
     * Package index for an info's type: grade 0, subject 1, volume and version both 2, and
     * anything else -1.
     */
    private int getTypeIndex(FilterPackageItem.Info info) {
        if (null != info) {
            if (info.type == FilterPackageItem.Info.MAP_TYPE_GRADE) {
                return 0;
            }

            if (info.type == FilterPackageItem.Info.MAP_TYPE_SUBJECT) {
                return 1;
            }

            if (info.type == FilterPackageItem.Info.MAP_TYPE_VOLUME
                    || info.type == FilterPackageItem.Info.MAP_TYPE_VERSION) {
                return 2;
            }
        }

        return -1;
    }

    /**
     * Inverse of getTypeIndex for the cascade. Index 2 reports volume, which resetDefaultInfo
     * handles in the same branch as version; any other index gives -1.
     */
    private int getTypeByIndex(int index) {
        if (index == 0) {
            return FilterPackageItem.Info.MAP_TYPE_GRADE;
        } else if (index == 1) {
            return FilterPackageItem.Info.MAP_TYPE_SUBJECT;
        } else {
            return index == 2 ? FilterPackageItem.Info.MAP_TYPE_VOLUME : -1;
        }
    }

    /**
     * Debug output of the four current choices, logging a fixed placeholder for each one that is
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

}
