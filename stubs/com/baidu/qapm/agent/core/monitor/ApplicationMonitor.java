// Stand-in for the maker's performance agent app monitor (com.baidu.qapm.agent.core.monitor):
// watches nothing, since no statistics leave the device.
package com.baidu.qapm.agent.core.monitor;

import android.app.Application;

public class ApplicationMonitor {
    public ApplicationMonitor(Application app) {
    }
}
