/*
 * Declares the callbacks an import flow reports to (link import, opening the import page, failure
 * status) and the loader that starts it.
 */
package com.baidu.wenku.uniformcomponent.contract;

import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;

public interface ImportContracts {
    interface ImportCallbacks {
        void toLinkImport(String url);

        /**
         * open import activity
         */
        void goImportPage();

        void linkImportFailed(int status);
    }

    interface ImportLoader {
        void load(String key, ParamsBaseListener paramsCheckCallback);
    }
}
