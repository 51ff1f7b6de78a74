/*
 * Handles taps on the filter bar. Selecting a tab opens the matching filter popup, bounded by the
 * result list's height. Clearing a tab relabels it from the manager's current choice. Unselecting
 * closes the popup and detaches the select listener. The popup is given the fragment's
 * filterSelectListener, whose handler reruns the search.
 */
package com.baidu.wenku.findanswer.search.fragment;

import com.baidu.wenku.findanswer.filter.model.entity.FilterPackageItem;
import com.baidu.wenku.findanswer.filter.view.FindAnswerFilterView;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

public class AnswerSearchFragment$5 implements FindAnswerFilterView.ClickListener {
    public final AnswerSearchFragment fragment;

    public AnswerSearchFragment$5(AnswerSearchFragment answerSearchFragment) {
        this.fragment = answerSearchFragment;
    }

    @Override
    public void onSelect(int type) {
        int type2;
        // Maps bar tab types to popup types: 1 becomes 0, 2 becomes 1, 4 becomes 2; any other
        // value, including 3, falls back to 0.
        switch (type) {
            case 1:
                type2 = 0;
                break;
            case 2:
                type2 = 1;
                break;
            case 4:
                type2 = 2;
                break;
            default:
                type2 = 0;
                break;
        }
        // The container's measured height limits the popup; it is 0 if the container has not been
        // measured yet.
        int height = AnswerSearchFragment.getResultListContainer(this.fragment).getMeasuredHeight();
        AnswerSearchFragment.getFilterShowManager(this.fragment).showFilter(this.fragment.getActivity(), AnswerSearchFragment.getMainFilterView(this.fragment), type2, this.fragment.filterSelectListener, height, DeviceInfoUtils.dp2px(8.0f));
    }

    @Override
    public void onClear(int type) {
        switch (type) {
            case 2:
                FilterPackageItem.Info subject = AnswerSearchFragment.getFilterShowManager(this.fragment).getSubjectInfo();
                // A missing subject or id "0" counts as no selection, so the tab returns to its
                // fixed default label; otherwise it shows the chosen subject's name.
                if (subject == null || "0".equals(subject.id)) {
                    AnswerSearchFragment.getMainFilterView(this.fragment).setSubjectText("\u79d1\u76ee");
                    return;
                } else {
                    AnswerSearchFragment.getMainFilterView(this.fragment).setSubjectText(subject.name);
                    return;
                }
            case 3:
            case 4:
                // Types 3 and 4 share the version tab. A real volume choice wins, then a real
                // version choice; the fixed default label shows only when both are missing or have
                // id "0".
                FilterPackageItem.Info info = AnswerSearchFragment.getFilterShowManager(this.fragment).getVolumeInfo();
                if (info == null || "0".equals(info.id)) {
                    FilterPackageItem.Info version = AnswerSearchFragment.getFilterShowManager(this.fragment).getVersionInfo();
                    if (version == null || "0".equals(version.id)) {
                        AnswerSearchFragment.getMainFilterView(this.fragment).setVersionText("\u7248\u672c");
                        return;
                    } else {
                        AnswerSearchFragment.getMainFilterView(this.fragment).setVersionText(version.name);
                        return;
                    }
                }
                AnswerSearchFragment.getMainFilterView(this.fragment).setVersionText(info.name);
                return;
            default:
                return;
        }
    }

    @Override
    public void onUnselect(int type) {
        // The select listener is cleared together with the dismiss, the same cleanup the
        // fragment's select handler does.
        AnswerSearchFragment.getFilterShowManager(this.fragment).dismissFilter();
        AnswerSearchFragment.getFilterShowManager(this.fragment).setOnSelectListener(null);
    }
}
