/*
 * Binds a RecyclerView row that shows a plan label and opens the word-list screen when tapped.
 * Login state is checked at tap time. A logged-in user goes straight to the screen; otherwise
 * login starts, and the screen opens only from the success callback. Each tap also records the act
 * code "50465" through CtjManager, whether or not login later succeeds.
 */
package com.baidu.wenku.rememberword.adapter.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.rememberword.R;
import com.baidu.wenku.rememberword.entity.MyAllPlanEntity;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.DefaultLoginListener;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class AllPlanBtnHolder extends RecyclerView.ViewHolder {
    //显示名称
    public TextView planNameView;

    public AllPlanBtnHolder(View itemView) {
        super(itemView);
        planNameView =  itemView.findViewById(R.id.tv_name);
    }

    /**
     * An empty label leaves whatever text the view already holds, which for a recycled holder is
     * the previous item's. The click listener is replaced on every bind.
     */
    public void bindEntity(final Activity activity, MyAllPlanEntity myAllPlanEntity) {

        if (!TextUtils.isEmpty(myAllPlanEntity.showAllPlanEntity)) {
            planNameView.setText(myAllPlanEntity.showAllPlanEntity);
        }
        //查看更多点击事件
        planNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().loginWithListener(
                            activity, new DefaultLoginListener() {

                                @Override
                                public void onLoginSuccess(int type) {
                                    BusinessServiceHub.getInstance().getReaderLauncher().startWordsListMain(activity);
                                }
                            }
                    );
                } else {
                    BusinessServiceHub.getInstance().getReaderLauncher().startWordsListMain(activity);
                }
                // Runs on every tap after either branch starts, not only after the screen opens.
                CtjManager.getInstance().addAct("50465");
            }
        });
    }

}
