/*
 * Keyboard listener that restores the light grey background of the fragment's window whenever the
 * soft keyboard opens or closes. SearchFragmentYoung.init registers it through
 * SoftHideKeyBoardUtil, and onResume later sets the same window background to transparent.
 */
package com.baidu.wenku.mt.main.fragment;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.search.R;
import com.baidu.wenku.uniformcomponent.tools.SoftHideKeyBoardUtil;

public class SearchFragmentYoung$1 implements SoftHideKeyBoardUtil.KeyBoardListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public SearchFragmentYoung fragment;

    public SearchFragmentYoung$1(SearchFragmentYoung searchFragmentYoung) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{searchFragmentYoung};
            // If the static $ic hook is set and its init context returns flag bit 1, the hook runs
            // the constructor body itself and fragment is not assigned here.
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.fragment = searchFragmentYoung;
    }

    @Override // com.baidu.wenku.uniformcomponent.tools.SoftHideKeyBoardUtil.KeyBoardListener
    public void onKeyBoardStateChange(boolean z) {
        Interceptable interceptable = $ic;
        // A non-null result from the hook skips the default work; the state flag z is ignored, and
        // nothing happens once the fragment is detached from its activity.
        if ((interceptable == null || interceptable.invokeZ(1048576, this, z) == null) && this.fragment.getActivity() != null) {
            this.fragment.getActivity().getWindow().getDecorView().setBackgroundColor(this.fragment.getResources().getColor(R.color.color_f5f5f5));
        }
    }
}
