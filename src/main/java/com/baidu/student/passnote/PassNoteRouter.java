/*
 * Implements the shared TabFragmentRouter interface for the pass-note feature by mapping each call
 * to a concrete screen: a submit fragment, the note detail activity with extras, the picture-reply
 * activity, the main pass-note activity, or a note submission through PassNoteHelper. Every method
 * first offers the call to the static $ic hook. When that hook is set and returns a non-null
 * result, the method returns at once, using that result where a value is expected. No fields
 * besides the hook holders are kept, so the calls need no particular order.
 */
package com.baidu.student.passnote;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.baidu.student.passnote.main.PassNoteHelper;
import com.baidu.student.passnote.main.activity.PassNoteActivity;
import com.baidu.student.passnote.main.detail.PassNoteDetailActivity;
import com.baidu.student.passnote.main.detail.PassNotePicReplyActivity;
import com.baidu.student.passnote.main.fragment.PassNoteFragment;
import com.baidu.student.passnote.main.fragment.SubmitPassNoteFragment;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformbusinesscomponent.TabFragmentRouter;

import component.toolkit.utils.ToastUtils;

public class PassNoteRouter implements TabFragmentRouter {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * With the hook set, a fresh InitContext is offered to it. If the hook sets bit 1 of the flag,
     * the hook runs the init body with this instance and construction ends there; without a hook
     * nothing happens.
     */
    public PassNoteRouter() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int ignoredFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }

    /**
     * Hands all four arguments unchanged to SubmitPassNoteFragment.newInstance; an intercepted
     * call returns the hook's objValue cast to Fragment instead.
     */
    @Override // com.baidu.wenku.uniformbusinesscomponent.TabFragmentRouter
    public Fragment createTabFragment(int position, boolean flag, String firstArg, String secondArg) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeCommon = interceptable.invokeCommon(1048576, this, new Object[]{Integer.valueOf(position), Boolean.valueOf(flag), firstArg, secondArg});
            if (invokeCommon != null) {
                return (Fragment) invokeCommon.objValue;
            }
        }
        return SubmitPassNoteFragment.newInstance(position, flag, firstArg, secondArg);
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.TabFragmentRouter
    public void openTabAt(Activity activity, String noteId, int fromType) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLI(1048577, this, activity, noteId, fromType) == null) {
            // An empty or null noteId stops here with a toast saying noteId must not be empty, and
            // the toast shows even when activity is also null.
            if (TextUtils.isEmpty(noteId)) {
                ToastUtils.showToast("noteId 不可为空");
                return;
            }
            // A null activity is skipped silently because the Intent needs it as its context.
            if (activity != null) {
                Intent intent = new Intent(activity, PassNoteDetailActivity.class);
                intent.putExtra("note_id", noteId);
                intent.putExtra("from_type", fromType);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Opens the same detail screen as openTabAt, but from_type is fixed at 2 rather than taken
     * from the caller, and note_status plus action_type 0 are added as extras.
     */
    @Override // com.baidu.wenku.uniformbusinesscomponent.TabFragmentRouter
    public void selectTabByName(Activity activity, String noteId, int noteStatus) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLI(1048580, this, activity, noteId, noteStatus) == null) {
            if (TextUtils.isEmpty(noteId)) {
                ToastUtils.showToast("noteId 不可为空");
                return;
            }
            if (activity != null) {
                Intent intent = new Intent(activity, PassNoteDetailActivity.class);
                intent.putExtra("note_id", noteId);
                intent.putExtra("note_status", noteStatus);
                intent.putExtra("from_type", 2);
                intent.putExtra("action_type", 0);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Calls launchNotify with the arguments in swapped order, second before first; a null activity
     * does nothing.
     */
    @Override // com.baidu.wenku.uniformbusinesscomponent.TabFragmentRouter
    public void openSubTab(Activity activity, String first, String second) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeLLL(1048581, this, activity, first, second) == null) && activity != null) {
            PassNotePicReplyActivity.launchNotify(activity, second, first);
        }
    }

    /**
     * Only a PassNoteFragment receives the index; any other fragment, and null, is ignored because
     * instanceof is false for null.
     */
    @Override // com.baidu.wenku.uniformbusinesscomponent.TabFragmentRouter
    public void setFragmentIndex(Fragment fragment, int tabIndex) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeLI(1048578, this, fragment, tabIndex) == null) && (fragment instanceof PassNoteFragment)) {
            ((PassNoteFragment) fragment).onTabChange(tabIndex);
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.TabFragmentRouter
    public void refreshPage(Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048579, this, activity) == null) {
            PassNoteActivity.start(activity);
        }
    }

    /**
     * Submits for sourceId with no view, type 0 and an empty extra. SubmitCallback then opens the
     * detail screen, opens the limit dialog or shows a toast, depending on the reply.
     */
    @Override // com.baidu.wenku.uniformbusinesscomponent.TabFragmentRouter
    public void openModule(Activity activity, String sourceId) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048582, this, activity, sourceId) == null) {
            PassNoteHelper.submitNote(activity, null, sourceId, 0, "");
        }
    }
}
