/*
 * Click handler shared by the fragment's filter bar and its filter popup manager, both wired in
 * setupFilterViews. Selecting bar entry 1 or 2 records an action code and opens the filter popup
 * for that entry below the bar, passing the fragment's select listener. Deselecting an entry
 * resets its bar label from the manager's current grade or subject choice. A filter change closes
 * the popup and clears its select listener.
 */
package com.baidu.wenku.onlineclass.search.fragment;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.onlineclass.filter.model.entity.FilterPackageItem;
import com.baidu.wenku.onlineclass.filter.view.FindAnswerFilterView;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

public class OlclassSearchFragment$6 implements FindAnswerFilterView.ClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public OlclassSearchFragment this$0;

    public OlclassSearchFragment$6(OlclassSearchFragment olclassSearchFragment) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] initArgs = {olclassSearchFragment};
            newInitContext.initArgs = initArgs;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int maskedFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = olclassSearchFragment;
    }

    @Override // com.baidu.wenku.onlineclass.filter.view.FindAnswerFilterView.ClickListener
    public void onItemSelected(int index) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048576, this, index) == null) {
            // Maps the bar index to a popup type: index 1 gives type 0 and index 2 gives type 1.
            // Any other index also gives type 0 but records no action code.
            int filterType = 0;
            if (index != 1) {
                if (index == 2) {
                    CtjManager.getInstance().addAct("50063");
                    filterType = 1;
                }
            } else {
                CtjManager.getInstance().addAct("50062");
            }
            // The popup gets the result list's measured height, which is zero before that view's
            // first layout, and an 8dp offset converted to pixels. The select listener is passed
            // in again on every opening, so clearing it in onFilterChanged does not keep it from
            // the next popup.
            OlclassSearchFragment.getFilterShowManager(this.this$0).showFilterPopup(this.this$0.getActivity(), OlclassSearchFragment.getFilterView(this.this$0), filterType, this.this$0.filterSelectListener, OlclassSearchFragment.getResultListView(this.this$0).getMeasuredHeight(), DeviceInfoUtils.dp2px(8.0f));
        }
    }

    @Override // com.baidu.wenku.onlineclass.filter.view.FindAnswerFilterView.ClickListener
    public void onItemDeselected(int type) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048578, this, type) == null) {
            // Type 1 updates the grade label and type 2 the subject label; other types leave the
            // bar unchanged.
            if (type == 1) {
                FilterPackageItem.Info gradeInfo = OlclassSearchFragment.getFilterShowManager(this.this$0).getGradeInfo();
                // A missing choice, or one whose id is "0", restores the fixed default label; any
                // other choice shows its name.
                if (gradeInfo == null || "0".equals(gradeInfo.id)) {
                    OlclassSearchFragment.getFilterView(this.this$0).setGradeText("平台");
                } else {
                    OlclassSearchFragment.getFilterView(this.this$0).setGradeText(gradeInfo.name);
                }
            } else if (type == 2) {
                FilterPackageItem.Info subjectInfo = OlclassSearchFragment.getFilterShowManager(this.this$0).getSubjectInfo();
                if (subjectInfo == null || "0".equals(subjectInfo.id)) {
                    OlclassSearchFragment.getFilterView(this.this$0).setSubjectText("科目");
                } else {
                    OlclassSearchFragment.getFilterView(this.this$0).setSubjectText(subjectInfo.name);
                }
            }
        }
    }

    @Override // com.baidu.wenku.onlineclass.filter.view.FindAnswerFilterView.ClickListener
    public void onFilterChanged(int index) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048577, this, index) == null) {
            // The index is ignored. Dismissing first and then clearing the select listener leaves
            // the popup closed with no listener until the next onItemSelected passes one in.
            OlclassSearchFragment.getFilterShowManager(this.this$0).dismissPopup();
            OlclassSearchFragment.getFilterShowManager(this.this$0).setOnSelectListener(null);
        }
    }
}
