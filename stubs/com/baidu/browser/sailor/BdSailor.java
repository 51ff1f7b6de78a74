// Stand-in for the maker's browser kernel (com.baidu.browser.sailor): no kernel runs, so there is
// nothing to pause.
package com.baidu.browser.sailor;

public class BdSailor {
    private static final BdSailor INSTANCE = new BdSailor();

    public static BdSailor getInstance() {
        return INSTANCE;
    }

    public void pause() {
    }
}
