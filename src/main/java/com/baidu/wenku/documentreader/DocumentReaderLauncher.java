/*
 * ModeController that opens DocumentReaderActivity from any Context and also stores an on/off
 * flag. initialize builds the intent and starts the activity. setEnabled and isEnabled write and
 * read the autoRefresh field, which starts false and is not consulted by initialize. Each method
 * first offers the call to the static $ic hook, and a non-null result from the hook replaces the
 * body.
 */
package com.baidu.wenku.documentreader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.documentreader.view.activity.DocumentReaderActivity;
import com.baidu.wenku.uniformbusinesscomponent.ModeController;

public class DocumentReaderLauncher implements ModeController {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public boolean autoRefresh;

    public DocumentReaderLauncher() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        // The flag stays off until setEnabled(true) is called.
        this.autoRefresh = false;
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.ModeController
    public void initialize(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, context) == null) {
            // The intent carries no extras, so the activity starts without any arguments from this
            // launcher.
            Intent intent = new Intent(context, DocumentReaderActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an
            // activity from a non-Activity context such as the application context; without it
            // startActivity throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.ModeController
    public void setEnabled(boolean enabled) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048577, this, enabled) == null) {
            // Only stores the flag; nothing else in this class reacts to it.
            this.autoRefresh = enabled;
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.ModeController
    public boolean isEnabled() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Returns the stored flag unless the hook supplies its own value.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048576, this)) == null) ? this.autoRefresh : invokeV.booleanValue;
    }
}
