// Stand-in for the maker's code-protection shell: the real one runs method bodies kept hidden
// from readers. Nothing hidden is decoded or run here; each call does nothing and answers the
// type's default.
package com.baidu.protect.sdk;

public final class A9eda2cb652d232570ea9038b95897db015ec0993 {
    private A9eda2cb652d232570ea9038b95897db015ec0993() {
    }

    public static void v(int id, Object self, Object... args) {
    }

    public static boolean z(int id, Object self, Object... args) {
        return false;
    }

    public static int i(int id, Object self, Object... args) {
        return 0;
    }

    public static Object l(int id, Object self, Object... args) {
        return null;
    }
}
