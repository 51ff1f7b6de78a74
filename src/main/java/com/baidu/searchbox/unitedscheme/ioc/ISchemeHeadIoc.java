package com.baidu.searchbox.unitedscheme.ioc;

/**
 * Gives the scheme head (the part before "://") of the host app.
 */
public interface ISchemeHeadIoc {
    String getSchemeHead();
}
