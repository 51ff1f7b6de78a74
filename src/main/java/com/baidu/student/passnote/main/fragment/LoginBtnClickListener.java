/*
 * Handles the button on the not-logged-in hint. It opens login through the fragment, then records
 * a tracking action whose code depends on the page type. The everyone-ask page, and any other
 * type, records none.
 */
package com.baidu.student.passnote.main.fragment;

import com.baidu.student.passnote.main.view.PassNoteNotLoginView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;

class LoginBtnClickListener implements PassNoteNotLoginView.OnLoginBtnClickListener {
    private final PassNoteListFragment fragment;

    LoginBtnClickListener(PassNoteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginClick() {
        PassNoteListFragment.performLogin(fragment);

        if (PassNoteListFragment.getPageType(fragment) == PassNoteListFragment.PAGE_TYPE_MY_ASK) {
            CtjManager.getInstance().addAct("50183");
        } else if (PassNoteListFragment.getPageType(fragment) == PassNoteListFragment.PAGE_TYPE_MY_REPLY) {
            CtjManager.getInstance().addAct("50184");
        }
    }
}
