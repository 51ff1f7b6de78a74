package com.baidu.searchbox.unitedscheme;

import android.content.Context;

import com.baidu.searchbox.unitedscheme.ioc.ISchemeIoc;

/**
 * Hands the dispatch's statistics and dialogs to the host app's ISchemeIoc; without one they are
 * dropped.
 */
public class SchemeManager {
    private static final SchemeManager INSTANCE = new SchemeManager();
    private volatile ISchemeIoc schemeIoc;

    public static SchemeManager getInstance() {
        return INSTANCE;
    }

    public void setSchemeIoc(ISchemeIoc schemeIoc) {
        this.schemeIoc = schemeIoc;
    }

    public void doStatistic(String id, String value) {
        ISchemeIoc ioc = schemeIoc;
        if (ioc != null) {
            ioc.doStatistic(id, value);
        }
    }

    public void showSchemeNotSupportDialog(Context context) {
        ISchemeIoc ioc = schemeIoc;
        if (ioc != null) {
            ioc.showSchemeNotSupportDialog(context);
        }
    }
}
