/*
 * Keeps the state of a three-tab search filter and shows each tab's options in a drop-down popup.
 * Filter data is fetched once through FilterDataModel and turned into a list of FilterPackageItem
 * on a background task. Defaults are then applied on the UI thread before selections are refreshed
 * or the popup opens. Current, default and backup Info objects for each filter type live in fields
 * shared by the popup callbacks, the selection-order logic and buildFilterParams, which turns the
 * current grade and subject into search parameters. Each package carries an mSelectOrder rank: a
 * new selection takes the next rank, and packages ranked after it are cleared back to defaults.
 */
package com.baidu.wenku.onlineclass.filter.manager;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.baidu.wenku.base.view.widget.PopupHelper;
import com.baidu.wenku.onlineclass.base.data.request.SearchParams;
import com.baidu.wenku.onlineclass.filter.listener.FilterChangeListener;
import com.baidu.wenku.onlineclass.filter.listener.FilterDisappearListener;
import com.baidu.wenku.onlineclass.filter.listener.FilterResetListener;
import com.baidu.wenku.onlineclass.filter.model.FilterDataModel;
import com.baidu.wenku.onlineclass.filter.model.entity.FilterPackageItem;
import com.baidu.wenku.onlineclass.filter.model.entity.SearchFilterItems;
import com.baidu.wenku.onlineclass.filter.util.FilterUtils;
import com.baidu.wenku.onlineclass.filter.view.FindAnswerFilterLayout;
import com.baidu.wenku.onlineclass.filter.view.FindAnswerFilterView;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索筛选管理器
 */
public class SearchFilterShowManager {
    /**
     * Created lazily by loadFilterItems on the first fetch and reused after that.
     */
    public FilterDataModel dataLoader;
    public FindAnswerFilterView.ClickListener itemClickListener;
    /**
     * Non-null only while a popup built by showFilterPopupFor exists; its dismiss callback sets
     * this back to null.
     */
    public PopupHelper popupWindow;
    /**
     * Content view of the open popup; reused while the popup shows, so switching tabs swaps its
     * data instead of opening another window.
     */
    public FindAnswerFilterLayout filterLayout;
    public OnDissMissListener dismissListener;
    /**
     * Compared in setCategory; "university" and the empty string are the two values with their own
     * handling.
     */
    public String category;
    /**
     * Null until the first fetch completes. Index 0 is treated as the grade package, 1 as subject
     * and 2 as volume/version by getInfoTypeIndex and getTypeByIndex.
     */
    public List<FilterPackageItem> list;

    /**
     * Number of ranks handed out; assignSelectOrder increments it and uses it as the new rank,
     * clearSelectOrder decrements it but never below zero.
     */
    public int selectOrderCount = 0;
    /**
     * Id strings compared with Info.getTypeMap values in isInfoMatched and passed to
     * FilterUtils.updateHidden to hide options; showFilterPopupFor recomputes the subject, volume
     * and version ones.
     */
    public String selectedGrade;
    public String selectedSubject;
    public String selectedVolume;
    public String selectedVersion;

    /**
     * Found once in the loaded list by refreshSelections and reused on later refreshes.
     */
    public FilterPackageItem.Info platformInfo = null;
    public FilterPackageItem.Info classInfo = null;
    /**
     * Current selection per type, read by buildFilterParams and the popup; null means nothing
     * chosen for that type.
     */
    public FilterPackageItem.Info gradeInfo = null;
    public FilterPackageItem.Info subjectInfo = null;
    public FilterPackageItem.Info volumeInfo = null;
    public FilterPackageItem.Info versionInfo = null;

    /**
     * Values that applyDefaults and resetItemByType fall back to; buildFilterPackages fills the
     * grade and subject ones only while they are still null.
     */
    public FilterPackageItem.Info defaultGradeInfo = null;
    public FilterPackageItem.Info defaultSubjectInfo = null;
    public FilterPackageItem.Info defaultVolumeInfo = null;
    public FilterPackageItem.Info defaultVersionInfo = null;

    /**
     * Copied into the defaults by restoreBackupDefaults; nothing in this class assigns them.
     */
    public FilterPackageItem.Info backupGradeInfo = null;
    public FilterPackageItem.Info backupSubjectInfo = null;
    public FilterPackageItem.Info backupVolumeInfo = null;
    public FilterPackageItem.Info backupVersionInfo = null;

    /**
     * Called when a popup closes, with the tab position that popup was opened for.
     */
    public interface OnDissMissListener {
        void onItemDismissed(int position);
    }

    public SearchFilterShowManager() {
    }

    public void setOnItemClickListener(FindAnswerFilterView.ClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Refreshes only when the category differs from the stored one or none is stored, but the
     * grade reset runs on every call. Example: calling with "university" twice refreshes once and
     * clears selectedGrade both times.
     */
    public void setCategory(String category) {
        if (TextUtils.isEmpty(this.category) || !this.category.equals(category)) {
            this.category = category;

            refreshSelections();
        }

        resetSelectedGrade();
    }

    /**
     * Clears selectedGrade for the two handled categories; any other category keeps the current
     * value.
     */
    private void resetSelectedGrade() {
        if ("".equals(category)) {
            selectedGrade = "";
        } else if ("university".equals(category)) {
            selectedGrade = "";
        }
    }

    /**
     * Without data this starts a fetch instead, and the fetch's callback calls back in once the
     * list exists and a category is set. For the two handled categories it looks in the first
     * package for a fixed Info (section id "4" with primary id "15", or section id "5" with
     * primary id "16"), then stores it as the grade, ranks it and runs selectInfo's clearing.
     */
    private void refreshSelections() {
        if (list == null || list.isEmpty()) {
            loadFilterData();
            return;
        }

        // Only the first condition of a matching section is checked; if its primary id differs,
        // the loop moves on to the next section.
        if (isUniversityCategory(category)) {
            if (platformInfo == null) {
                FilterPackageItem packageItem = list.get(0);
                if (packageItem != null && packageItem.introduceItems != null && !packageItem.introduceItems.isEmpty()) {
                    for (int j = 0; j < packageItem.introduceItems.size(); j++) {
                        FilterPackageItem.FilterSection filterSection = packageItem.introduceItems.get(j);
                        if (filterSection != null && filterSection.info.id.equals("4")) {
                            if (filterSection.infos != null && !filterSection.infos.isEmpty()) {
                                FilterPackageItem.FilterCondition filterCondition = filterSection.infos.get(0);
                                if ("15".equals(filterCondition.primary.id)) {
                                    platformInfo = filterCondition.primary;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // assignSelectOrder must run before selectInfo, because selectInfo reads the rank of
            // this Info's package to decide which packages to clear.
            if (platformInfo != null) {
                setGradeInfo(platformInfo);
                assignSelectOrder(platformInfo);
                selectInfo(platformInfo);
            }
        } else if (isClassCategory(category)) {
            if (classInfo == null) {
                FilterPackageItem packageItem = list.get(0);
                if (packageItem != null && packageItem.introduceItems != null) {
                    for (int j = 0; j < packageItem.introduceItems.size(); j++) {
                        FilterPackageItem.FilterSection filterSection = packageItem.introduceItems.get(j);
                        if (filterSection.info.id.equals("5")) {
                            FilterPackageItem.FilterCondition filterCondition = filterSection.infos.get(0);
                            if ("16".equals(filterCondition.primary.id)) {
                                classInfo = filterCondition.primary;
                                break;
                            }
                        }
                    }
                }
            }
            if (classInfo != null) {
                setGradeInfo(classInfo);
                assignSelectOrder(classInfo);
                selectInfo(classInfo);
            }
        }
    }

    /**
     * These two checks also drive getCategoryCode.
     */
    private boolean isUniversityCategory(String category) {
        return "university".equals(category);
    }

    private boolean isClassCategory(String category) {
        return "".equals(category);
    }

    /**
     * Fetches only when the list has never been loaded; with a loaded, non-empty list and a
     * category set, it just refreshes. Errors are ignored, so the list stays null and the next
     * call fetches again.
     */
    public void loadFilterData() {
        if (list == null) {
            loadFilterItems(new ResultCallback() {
                @Override
                public void onSuccess(int requestCode, Object object) {
                    if (object != null) {
                        if (object instanceof SearchFilterItems) {
                            // Packages are built off the UI thread; applying defaults and
                            // refreshing move back to the UI thread because they notify listeners.
                            TaskExecutor2.executeTask(new Runnable() {
                                @Override
                                public void run() {
                                    list = buildFilterPackages((SearchFilterItems) object);

                                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Defaults go in first so the grade that
                                            // refreshSelections then stores is not replaced;
                                            // applyDefaults only fills gradeInfo while it is null.
                                            applyDefaults();

                                            if (!TextUtils.isEmpty(category)) {
                                                refreshSelections();
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                }

                @Override
                public void onError(int requestCode, Object object) {

                }
            });
        } else if (!list.isEmpty() && !TextUtils.isEmpty(category)) {
            refreshSelections();
        }
    }

    /**
     * Opens the options for tab position 0, 1 or 2 under anchorView, fetching first if data was
     * never loaded. The select listener is attached after the layout exists, because
     * setOnSelectListener does nothing while filterLayout is null.
     */
    public void showFilterPopup(final Activity activity, final View anchorView, final int position, final FindAnswerFilterLayout.OnSelectListener listener, final int minHeight, final int yOffset) {
        if (list == null) {
            loadFilterItems(new ResultCallback() {
                @Override
                public void onSuccess(int requestCode, Object object) {
                    if (object != null) {
                        if (object instanceof SearchFilterItems) {
                            TaskExecutor2.executeTask(new Runnable() {
                                @Override
                                public void run() {
                                    list = buildFilterPackages((SearchFilterItems) object);

                                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            applyDefaults();

                                            showFilterPopupFor(activity, anchorView, list, position, listener, minHeight, yOffset);
                                            setOnSelectListener(listener);
                                        }
                                    });
                                }
                            });
                        }
                    }
                }

                @Override
                public void onError(int requestCode, Object object) {

                }
            });
        } else {
            showFilterPopupFor(activity, anchorView, list, position, listener, minHeight, yOffset);
            setOnSelectListener(listener);
        }
    }

    /**
     * Picks the package for position and, when that tab has no real selection yet, recomputes
     * which option ids to hide. It then reuses the showing layout or builds a new popup. Example:
     * position 1 with subjectInfo id "0" recomputes selectedSubject from the grade, version and
     * volume maps and applies hidden flags to the subject section.
     */
    private void showFilterPopupFor(final Activity activity, final View anchorView, final List<FilterPackageItem> list, final int position, final FindAnswerFilterLayout.OnSelectListener listener, final int minHeight, final int yOffset) {
        if (anchorView == null) {
            return;
        }

        FilterPackageItem optionItem = null;
        boolean isForUpdate = false;
        // Position 0 always re-applies hidden flags; positions 1 and 2 do so only while their own
        // type is unset or has id "0". An out-of-range position leaves optionItem null.
        if (position == 0 && list.size() >= 1) {
            isForUpdate = true;
            optionItem = list.get(0);
        } else if (position == 1 && list.size() >= 2) {
            if (subjectInfo == null || "0".equals(subjectInfo.id)) {
                String grade = "";
                if (gradeInfo != null) {
                    grade = gradeInfo.getTypeMap(FilterPackageItem.Info.MAP_TYPE_SUBJECT);
                }
                String subject = "";
                // The subject ids are filtered with the version selection's subject map, and with
                // the volume's map only when a real, non-"0" volume is chosen.
                if (versionInfo != null) {
                    subject = versionInfo.getTypeMap(FilterPackageItem.Info.MAP_TYPE_SUBJECT);
                }
                String volume = "";
                if (volumeInfo != null && !"0".equals(volumeInfo.id)) {
                    volume = volumeInfo.getTypeMap(FilterPackageItem.Info.MAP_TYPE_SUBJECT);
                }

                selectedSubject = FilterUtils.filterIds(grade, subject, volume);
                isForUpdate = true;
            }
            optionItem = list.get(1);
        } else if (position == 2 && list.size() >= 3) {
            // Runs only when both volume and version are unset or "0". The locals start empty, so
            // a null grade or subject Info adds an empty string to both intersections.
            if (volumeInfo == null || "0".equals(volumeInfo.id)) {
                if (versionInfo == null || "0".equals(versionInfo.id)) {
                    String grade = "";
                    if (gradeInfo != null) {
                        grade = gradeInfo.getTypeMap(FilterPackageItem.Info.MAP_TYPE_VOLUME);
                    }
                    String subject = "";
                    if (subjectInfo != null) {
                        subject = subjectInfo.getTypeMap(FilterPackageItem.Info.MAP_TYPE_VOLUME);
                    }
                    selectedVolume = FilterUtils.intersectIds(grade, subject);

                    if (gradeInfo != null) {
                        grade = gradeInfo.getTypeMap(FilterPackageItem.Info.MAP_TYPE_VERSION);
                    }
                    if (subjectInfo != null) {
                        subject = subjectInfo.getTypeMap(FilterPackageItem.Info.MAP_TYPE_VERSION);
                    }
                    selectedVersion = FilterUtils.intersectIds(grade, subject);
                    isForUpdate = true;
                }
            }
            optionItem = list.get(2);
        }

        // Each section's own info.type picks which selected id string drives
        // FilterUtils.updateHidden; sections of other types are left unchanged.
        if (optionItem != null && optionItem.introduceItems != null) {
            int filterSize = optionItem.introduceItems.size();

            if (isForUpdate) {
                for (int i = 0; i < filterSize; i++) {
                    FilterPackageItem.FilterSection section = optionItem.introduceItems.get(i);
                    if (section == null) {
                        continue;
                    }

                    if (FilterPackageItem.Info.MAP_TYPE_GRADE == section.info.type) {
                        FilterUtils.updateHidden(selectedGrade, section);
                    } else if (FilterPackageItem.Info.MAP_TYPE_SUBJECT == section.info.type) {
                        FilterUtils.updateHidden(selectedSubject, section);
                    } else if (FilterPackageItem.Info.MAP_TYPE_VOLUME == section.info.type) {
                        FilterUtils.updateHidden(selectedVolume, section);
                    } else if (FilterPackageItem.Info.MAP_TYPE_VERSION == section.info.type) {
                        FilterUtils.updateHidden(selectedVersion, section);
                    }
                }
            }
        }

        // The handler button shows only on position 2, and only when selectedVersion is non-empty
        // and not "-1".
        boolean isShow = false;
        if (position == 2) {
            isShow = selectedVersion != null && !selectedVersion.isEmpty() && !"-1".equals(selectedVersion);
        }
        boolean isNew = false;
        // With a popup still showing, the visible layout gets new data and listeners, and the
        // method returns before opening another window.
        if (popupWindow == null || !popupWindow.isShowing() || filterLayout == null) {
            isNew = true;
            filterLayout = new FindAnswerFilterLayout(activity);
        }
        filterLayout.setData(activity, optionItem);
        filterLayout.setHandlerBtnShowBtnShow(isShow);

        // Listeners are set again on every call, so the callbacks use the listener passed to this
        // call.
        filterLayout.setDisappearListener(new FilterDisappearListener() {
            @Override
            public void onDisappear() {
                dismissPopup();
            }
        });

        // Reset drops only the volume and version selections; grade and subject stay.
        filterLayout.setResetListener(new FilterResetListener() {
            @Override
            public void onReset() {
                volumeInfo = null;
                versionInfo = null;
            }
        });

        // Any type is ranked and may clear later packages, but only types 1 and 2 are stored as
        // grade or subject and reported to the select listener.
        filterLayout.setFilterChangeListener(new FilterChangeListener() {
            @Override
            public void onChanged(int type, FilterPackageItem.Info info) {
                assignSelectOrder(info);
                selectInfo(info);

                // 刷新manager中缓存的各类型的条件
                if (type == 1) {
                    setGradeInfo(info);
                    if (listener != null) {
                        listener.onSelect(1);
                    }
                } else if (type == 2) {
                    setSubjectInfo(info);
                    if (listener != null) {
                        listener.onSelect(2);
                    }
                }
            }

            // Any type other than 2 gets the grade selection.
            @Override
            public FilterPackageItem.Info getInfo(int type) {
                if (type == 1) {
                    return getGradeInfo();
                } else if (type == 2) {
                    return getSubjectInfo();
                }
                return getGradeInfo();
            }
        });

        // For a reused popup, only the content is refreshed.
        if (!isNew) {
            return;
        }

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        // Height is the caller's minHeight and width fills the parent.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, minHeight);
        filterLayout.setLayoutParams(layoutParams);

        // The popup is neither focusable nor outside-touchable and gets an empty ColorDrawable
        // background.
        popupWindow = new PopupHelper.PopupBuilder(activity)
                .setContentView(filterLayout)
                .setBackground(new ColorDrawable())
                .setFocusable(false)
                .setTouchable(true)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Cleared before notifying, so a listener that reopens a tab gets a new
                        // popup. dismissListener is called without a null check, so it must be set
                        // through setOnDismissListener before any popup closes.
                        popupWindow = null;
                        dismissListener.onItemDismissed(position);
                    }
                })
                .setOutsideTouchable(false)
                .build();

        //相对于anchor的偏移
        this.popupWindow.showAsDropDown(anchorView, 0, yOffset);
    }

    public boolean isPopupShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * Dismisses only while a layout is attached. filterLayout is nulled first, so the next
     * showFilterPopupFor builds a new layout.
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            if (filterLayout != null) {
                filterLayout = null;
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Has no effect while no layout exists.
     */
    public void setOnSelectListener(FindAnswerFilterLayout.OnSelectListener listener) {
        if (filterLayout != null) {
            filterLayout.setOnSelectListener(listener);
        }
    }

    public void setOnDismissListener(OnDissMissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * The result arrives through callback; the same model serves every later fetch.
     */
    private void loadFilterItems(ResultCallback callback) {
        if (dataLoader == null) {
            dataLoader = new FilterDataModel();
        }

        dataLoader.loadFilters(callback);
    }

    /**
     * Appends up to two packages: one wrapping platformInfo in a section built with buildInfo(1,
     * "", "4"), and one wrapping classesInfo with buildInfo(2, "", "2"). Each is added only when
     * its source data exists, so the result holds 0, 1 or 2 entries. Without platform data, the
     * class package ends up at index 0.
     */
    private List<FilterPackageItem> buildFilterPackages(SearchFilterItems filterItems) {
        List<FilterPackageItem> packageItems = new ArrayList<>();
        if (filterItems != null && filterItems.mData != null) {
            FilterPackageItem packageItem = new FilterPackageItem();
            if (filterItems.mData.platformInfo != null) {
                FilterPackageItem.FilterSection section = new FilterPackageItem.FilterSection();
                section.info = new FilterPackageItem.Info();
                if (section.info != null) {
                    section.info.buildInfo(1, "", "4");
                }
                section.infos = FilterUtils.buildPlatformItems(1, filterItems.mData.platformInfo);
                packageItem.introduceItems.add(section);

                packageItems.add(packageItem);

                // Seeds a default only once; later loads keep any default already stored.
                if (defaultGradeInfo == null) {
                    FilterPackageItem.Info info = new FilterPackageItem.Info();
                    info.buildInfo(1, "", "4");
                    defaultGradeInfo = info;
                }
            }

            packageItem = new FilterPackageItem();
            if (filterItems.mData.classesInfo != null) {
                FilterPackageItem.FilterSection section = new FilterPackageItem.FilterSection();
                section.info = new FilterPackageItem.Info();
                if (section.info != null) {
                    section.info.buildInfo(2, "", "2");
                }
                section.infos = FilterUtils.buildClassItems(2, filterItems.mData.classesInfo);
                packageItem.introduceItems.add(section);

                packageItems.add(packageItem);

                if (defaultSubjectInfo == null) {
                    FilterPackageItem.Info info = new FilterPackageItem.Info();
                    info.buildInfo(2, "", "0");
                    defaultSubjectInfo = info;
                }
            }
        }

        return packageItems;
    }

    public FilterPackageItem.Info getGradeInfo() {
        return gradeInfo;
    }

    /**
     * Every call notifies itemClickListener with 1, even when the value is unchanged;
     * setSubjectInfo does the same with 2.
     */
    public void setGradeInfo(FilterPackageItem.Info gradeInfo) {
        this.gradeInfo = gradeInfo;

        if (itemClickListener != null) {
            itemClickListener.onFilterChanged(1);
        }
    }

    public FilterPackageItem.Info getSubjectInfo() {
        return subjectInfo;
    }

    public void setSubjectInfo(FilterPackageItem.Info subjectInfo) {
        this.subjectInfo = subjectInfo;

        if (itemClickListener != null) {
            itemClickListener.onFilterChanged(2);
        }
    }

    /**
     * Grade comes from the selected Info's id, otherwise from getCategoryCode, and is left out
     * when that code is empty; subject is set only when one is selected. Example: no grade Info
     * and category "university" sets grade "0".
     */
    public SearchParams.Builder buildFilterParams() {
        SearchParams.Builder builder = new SearchParams.Builder();
        FilterPackageItem.Info gInfo = getGradeInfo();
        if (gInfo != null) {
            builder.setGrade(gInfo.id);
        } else {
            String category = getCategoryCode();
            if (!TextUtils.isEmpty(category)) {
                builder.setGrade(category);
            }
        }

        FilterPackageItem.Info sInfo = getSubjectInfo();
        if (sInfo != null) {
            builder.setSubject(sInfo.id);
        }
        return builder;
    }

    /**
     * Only "university" yields a non-empty code here, because an empty category never passes the
     * outer check.
     */
    public String getCategoryCode() {
        if (!TextUtils.isEmpty(category)) {
            if (isUniversityCategory(category)) {
                return "0";
            } else if (isClassCategory(category)) {
                return "16";
            }
        }
        return "";
    }

    /**
     * Replaces only the defaults; current selections change later, when applyDefaults or
     * resetItemByType runs.
     */
    public void restoreBackupDefaults() {
        defaultGradeInfo = backupGradeInfo;
        defaultSubjectInfo = backupSubjectInfo;
        defaultVolumeInfo = backupVolumeInfo;
        defaultVersionInfo = backupVersionInfo;
    }

    /**
     * Grade keeps any current value, while subject, volume and version are always replaced, with
     * null when no default exists.
     */
    public void applyDefaults() {
        if (gradeInfo == null) {
            gradeInfo = defaultGradeInfo;
        }
        subjectInfo = defaultSubjectInfo;
        volumeInfo = defaultVolumeInfo;
        versionInfo = defaultVersionInfo;
    }

    /**
     * When isInfoMatched accepts curInfo, finds the rank of that type's package and clears every
     * package ranked later, resetting their types to defaults. An unknown type leaves index at -1,
     * so every ranked package is cleared. Example: grade 1, subject 2, volume 3; choosing a grade
     * gives index 1, so subject and volume drop to -1 and selectOrderCount falls by two. An id of
     * "0" also clears packages with the same rank, and for volume or version only while the stored
     * Info is "0" too.
     */
    private void selectInfo(FilterPackageItem.Info curInfo) {
        if (curInfo == null) {
            return;
        }

        if (!isInfoMatched(curInfo)) {
            return;
        }

        if (list == null) {
            return;
        }

        int size = list.size();

        int index = -1;
        int type = getInfoTypeIndex(curInfo);
        if (type >= 0 && type < size) {
            FilterPackageItem itemCur = list.get(type);
            index = itemCur.mSelectOrder;
        }

        for (int i = 0; i < size; i++) {
            FilterPackageItem item = list.get(i);
            if (item != null) {
                if (item.mSelectOrder > index) {
                    clearSelectOrder(item, getTypeByIndex(i));
                } else if (item.mSelectOrder == index && "0".equals(curInfo.id)) {
                    int typ = getTypeByIndex(i);
                    if (FilterPackageItem.Info.MAP_TYPE_VOLUME == curInfo.type) {
                        if (volumeInfo != null && "0".equals(volumeInfo.id)) {
                            clearSelectOrder(item, typ);
                        }
                    } else if (FilterPackageItem.Info.MAP_TYPE_VERSION == curInfo.type) {
                        if (versionInfo != null && "0".equals(versionInfo.id)) {
                            clearSelectOrder(item, typ);
                        }
                    } else {
                        clearSelectOrder(item, typ);
                    }
                }

                // The log reads the first section of every package, so each package must hold at
                // least one section.
                LogUtils2.e("", "---select index" + index + "---type:" + type + "---name:"
                        + item.introduceItems.get(0).info.name + "---index" + item.mSelectOrder);
            }
        }
    }

    /**
     * Rank -1 marks the package unranked; its type's selections reset and the counter gives back
     * one rank.
     */
    private void clearSelectOrder(FilterPackageItem itemOther, int type) {
        if (itemOther == null) {
            return;
        }
        itemOther.mSelectOrder = -1;

        resetItemByType(type, itemOther);
        if (selectOrderCount > 0) {
            --selectOrderCount;
        }
    }

    /**
     * Decides whether selectInfo goes on to clear packages. It returns false when curInfo's grade
     * map is non-empty and differs from selectedGrade, or when curInfo's id equals the stored Info
     * that its type branch compares with. For volume and version it also returns false while a
     * real, non-"0" selection of that same type is held. With nothing earlier deciding, an id of
     * "0" returns true and any other id returns false.
     */
    private boolean isInfoMatched(FilterPackageItem.Info curInfo) {
        if (curInfo != null) {
            String grade = curInfo.getTypeMap(FilterPackageItem.Info.MAP_TYPE_GRADE);
            String subject = curInfo.getTypeMap(FilterPackageItem.Info.MAP_TYPE_SUBJECT);
            String volume = curInfo.getTypeMap(FilterPackageItem.Info.MAP_TYPE_VOLUME);
            String version = curInfo.getTypeMap(FilterPackageItem.Info.MAP_TYPE_VERSION);

            LogUtils2.e("", "---grade:" + grade + "---subject" + subject
                    + "---volume:" + volume + "---version:" + version + "---info:" + curInfo.name);
            LogUtils2.e("", "---m grade:" + selectedGrade + "---m subject" + selectedSubject
                    + "---m volume:" + selectedVolume + "---m version:" + selectedVersion + "---info:" + curInfo.name);

            if (!TextUtils.isEmpty(grade) && null != selectedGrade) {
                if (!grade.equals(selectedGrade)) {
                    return false;
                }
            }

            if (!TextUtils.isEmpty(subject) && null != selectedSubject) {
                if (!subject.equals(selectedSubject)) {
                    return true;
                }
            }

            if (!TextUtils.isEmpty(volume) && null != selectedVolume) {
                if (!volume.equals(selectedVolume)) {
                    return true;
                }
            }

            if (!TextUtils.isEmpty(version) && null != selectedVersion) {
                if (!version.equals(selectedVersion)) {
                    return true;
                }
            }

            if (FilterPackageItem.Info.MAP_TYPE_GRADE == curInfo.type) {
                if (null != gradeInfo && gradeInfo.id.equals(curInfo.id)) {
                    return false;
                }

                if ("0".equals(curInfo.id)) {
                    return true;
                }
            } else if (FilterPackageItem.Info.MAP_TYPE_SUBJECT == curInfo.type) {
                if (null != subjectInfo && subjectInfo.id.equals(curInfo.id)) {
                    return false;
                }

                if ("0".equals(curInfo.id)) {
                    return true;
                }
            } else if (FilterPackageItem.Info.MAP_TYPE_VOLUME == curInfo.type) {
                if (null != versionInfo && versionInfo.id.equals(curInfo.id)) {
                    return false;
                }

                if (volumeInfo != null && !"0".equals(volumeInfo.id)) {
                    return false;
                }

                if ("0".equals(curInfo.id)) {
                    return true;
                }
            } else if (FilterPackageItem.Info.MAP_TYPE_VERSION == curInfo.type) {
                if (null != volumeInfo && volumeInfo.id.equals(curInfo.id)) {
                    return false;
                }

                if (versionInfo != null && !"0".equals(versionInfo.id)) {
                    return false;
                }

                if ("0".equals(curInfo.id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only type decides which fields reset; volume and version always reset together.
     */
    private void resetItemByType(int type, FilterPackageItem itemOther) {
        if (itemOther == null) {
            return;
        }

        if (itemOther.introduceItems == null) {
            return;
        }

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
     * Ranks packages in the order they first get a real selection: the first gets 1, the next 2,
     * and so on. Ids of "0" get no rank, an already ranked package keeps its rank, and the counter
     * check allows ranks up to 4.
     */
    public void assignSelectOrder(FilterPackageItem.Info curInfo) {
        if (curInfo == null || list == null) {
            return;
        }

        if ("0".equals(curInfo.id)) {
            return;
        }

        int type = getInfoTypeIndex(curInfo);
        if (type >= 0 && type < list.size()) {
            FilterPackageItem itemCur = list.get(type);
            if (itemCur != null && itemCur.mSelectOrder == -1
                    && selectOrderCount <= 3) {
                ++selectOrderCount;
                itemCur.mSelectOrder = selectOrderCount;
            }
        }
    }

    /**
     * Volume and version share package index 2; a null Info or unknown type gives -1.
     */
    private int getInfoTypeIndex(FilterPackageItem.Info info) {
        if (info != null) {
            if (info.type == FilterPackageItem.Info.MAP_TYPE_GRADE) {
                return 0;
            } else if (info.type == FilterPackageItem.Info.MAP_TYPE_SUBJECT) {
                return 1;
            } else if (info.type == FilterPackageItem.Info.MAP_TYPE_VOLUME
                    || info.type == FilterPackageItem.Info.MAP_TYPE_VERSION) {
                return 2;
            }
        }

        return -1;
    }

    /**
     * Index 2 maps back to volume only, which still resets both volume and version in
     * resetItemByType.
     */
    private int getTypeByIndex(int index) {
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
