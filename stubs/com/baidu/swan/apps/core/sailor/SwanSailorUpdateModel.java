// Stand-in for the maker's mini-program engine kernel update (com.baidu.swan.apps.core.sailor):
// what started an update of the browser kernel.
package com.baidu.swan.apps.core.sailor;

public class SwanSailorUpdateModel {
    public String scene;
}
