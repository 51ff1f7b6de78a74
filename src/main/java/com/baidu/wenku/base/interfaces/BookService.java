package com.baidu.wenku.base.interfaces;

/**
 * Book actions of the business layer.
 */
public interface BookService {
    /**
     * Result of adding a book to My Wenku.
     */
    interface WenkuResultListener {
        void onSuccess(int code);

        void onFailure(int code);
    }
}
