/*
 * A lazily created, process-wide singleton holding an Application reference that callers must
 * assign themselves.
 */
package component.toolkit.utils;

import android.app.Application;

public class App {
    public Application app;

    private static class Holder {
        public static App instance = new App();

        private Holder() {
        }
    }

    private App() {
    }

    public static App getInstance() {
        return Holder.instance;
    }


}
