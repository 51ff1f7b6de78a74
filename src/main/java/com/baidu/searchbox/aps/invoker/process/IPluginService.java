package com.baidu.searchbox.aps.invoker.process;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The plugin process service's interface, as its binder is handed to a bound client.
 */
public interface IPluginService extends IInterface {

    abstract class Stub extends Binder implements IPluginService {
        private static final String DESCRIPTOR = "com.baidu.searchbox.aps.invoker.process.IPluginService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
