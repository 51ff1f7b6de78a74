/*
 * Handles taps on items in the notice list. A click or a long click on an item whose payload is a
 * NewsEntity first marks that entry for the user through the fragment's presenter, by its id, and
 * then opens it through the fragment. The static $ic hook is consulted first in the constructor
 * and in each handler; when it is set and returns a non-null result, the default body is skipped.
 */
package com.baidu.wenku.newscentermodule.view.fragment;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.newscentermodule.listener.OnItemClickListener;
import com.baidu.wenku.newscentermodule.model.entity.NewsEntity;

public class NoticeFragment$1 implements OnItemClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final NoticeFragment fragment;

    public NoticeFragment$1(NoticeFragment fragment2) {
        this.fragment = fragment2;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{fragment2};
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
            }
        }
    }

    @Override
    public void onItemClick(View view, int i, Object obj) {
        if ($ic == null || $ic.invokeLIL(1048577, this, view, i, obj) == null) {
            // Nothing happens while the presenter is still null, which is the case until
            // NoticeFragment.initViews creates it, because this listener is built when the
            // fragment itself is constructed. Nothing happens either when the payload is not a
            // NewsEntity; instanceof already rejects null.
            if (NoticeFragment.getPresenter(this.fragment) != null && obj != null && (obj instanceof NewsEntity)) {
                NoticeFragment.getPresenter(this.fragment).updateNewsForUser(((NewsEntity) obj).id);
                NoticeFragment.openNewsFor(this.fragment, (NewsEntity) obj, i);
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int i, Object obj) {
        if ($ic == null || $ic.invokeLIL(1048576, this, view, i, obj) == null) {
            // A long click does exactly what a click does.
            if (NoticeFragment.getPresenter(this.fragment) != null && obj != null && (obj instanceof NewsEntity)) {
                NoticeFragment.getPresenter(this.fragment).updateNewsForUser(((NewsEntity) obj).id);
                NoticeFragment.openNewsFor(this.fragment, (NewsEntity) obj, i);
            }
        }
    }
}
