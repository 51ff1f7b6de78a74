/*
 * Routes events from the layout side to the manager by event type. Three types go to dedicated
 * manager handlers, two are passed on through sendEvent with its flag set to true, and any other
 * type is dropped.
 */
package com.baidu.bdreader.layout;

import com.baidu.bdlayout.event.EventHandler2;

import java.util.Hashtable;

class DispatchEventHandler implements EventHandler2 {
    private final BookLayoutManager layoutManager;

    DispatchEventHandler(BookLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onEvent(int eventType, Object arg) {
        // A null argument ends the call. Every other argument is cast to a Hashtable before the
        // type is checked, so even the types forwarded unchanged must carry a Hashtable.
        if (arg == null) {
            return;
        }
        Hashtable table = (Hashtable) arg;
        if (10140 == eventType) {
            layoutManager.handleFileSwitchEvent(eventType, table);
        } else if (10010 == eventType) {
            layoutManager.handleBookmarkEvent(eventType, table);
        } else if (10131 == eventType) {
            layoutManager.sendEvent(eventType, arg, true);
        } else if (10142 == eventType) {
            layoutManager.handleFontEvent(eventType, table);
        } else if (10122 == eventType) {
            layoutManager.sendEvent(eventType, arg, true);
        }
    }
}
