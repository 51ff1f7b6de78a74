/*
 * Selects files whose names end in .cfgtmp, the suffix extractConfig gives its temp copies, so
 * that deleteTempFiles can remove them.
 */
package com.baidu.helios.trusts.zone.config;

import java.io.File;
import java.io.FilenameFilter;

public class TempFileFilter implements FilenameFilter {

    private final ConfigStore config;

    public TempFileFilter(ConfigStore config) {
        this.config = config;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".cfgtmp");
    }
}
