/*
 * Forwards every intent that reaches it to finishAuthPay on the LBSPayAli singleton and then
 * finishes at once, both on first creation and when a running instance gets a new intent, so it
 * shows no screen of its own.
 */
package com.baidu.wenku.aliapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.android.lbspay.channelpay.alipay.LBSPayAli;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public class AliPayEntryActivity extends Activity {
    // Titan hotfix hook: a patch may take over any method below
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048576, this, savedInstanceState) != null) {
            return;
        }
        super.onCreate(savedInstanceState);
        LBSPayAli.getInstance().finishAuthPay(getIntent());
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048577, this, intent) != null) {
            return;
        }
        super.onNewIntent(intent);
        // Uses the new intent, not getIntent(), because getIntent() still returns the intent that
        // first started the activity.
        LBSPayAli.getInstance().finishAuthPay(intent);
        finish();
    }
}
