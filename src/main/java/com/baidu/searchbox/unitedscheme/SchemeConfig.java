package com.baidu.searchbox.unitedscheme;

import com.baidu.searchbox.unitedscheme.ioc.ISchemeHeadIoc;

/**
 * The scheme head of the host app: the registered ISchemeHeadIoc's, else the app's own.
 */
public class SchemeConfig {
    public static final String DEFAULT_SCHEME_HEAD = "bdwkstapp";
    private static volatile ISchemeHeadIoc sHeadIoc;

    public static void setSchemeHeadIoc(ISchemeHeadIoc headIoc) {
        sHeadIoc = headIoc;
    }

    public static String getSchemeHead() {
        ISchemeHeadIoc headIoc = sHeadIoc;
        return headIoc != null ? headIoc.getSchemeHead() : DEFAULT_SCHEME_HEAD;
    }
}
