/*
 * Installs as an uncaught-exception handler that runs a subclass's onCrash between listener
 * notifications, then passes the same throwable to whichever default handler was in place when the
 * object was built. Each stage has start and end callbacks, plus a fail callback if that stage
 * throws. Every listener call has its own try/catch, so a throwing listener never stops the other
 * listeners or the chain; such errors are only logged when DebugConfig.sDebug is set. Null entries
 * in the list are skipped.
 */
package com.baidu.searchbox.logsystem.javacrash;

import android.util.Log;

import com.baidu.searchbox.logsystem.util.DebugConfig;

import java.util.List;

public abstract class ProcessCrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Captured once in the constructor and called after the crash stage; null means the chain ends
     * here.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Read-only here; null and empty lists behave the same and skip every callback.
     */
    public List<ProcessExceptionListener> listeners;

    public ProcessCrashHandler(List<ProcessExceptionListener> listeners) {
        this.defaultHandler = null;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.listeners = listeners;
    }

    @Override
    public void uncaughtException(Thread t, final Throwable throwable){
        Log.d("loki-java-UncaughtExceptionHandler", Log.getStackTraceString(throwable));
        // Computed once, so every later loop sees the same decision even if the list changes
        // during handling.
        boolean hasListener = listeners!=null && listeners.size()>0;
        try {
            if(hasListener && listeners != null){
                for (final ProcessExceptionListener listener : listeners) {
                    if(listener != null){
                        try {
                            listener.onProcessExceptionStart(this, throwable);
                        }catch (Throwable e){
                            if(DebugConfig.sDebug){
                                Log.d("loki-java-UncaughtExceptionHandler", Log.getStackTraceString(e));
                            }
                        }
                    }
                }
            }
            // Runs only after every start callback; if it throws, the end callbacks are skipped
            // and the fail callbacks get both the original throwable and this new one.
            onCrash(t, throwable);
            if(hasListener && listeners != null){
                for (final ProcessExceptionListener listener : listeners) {
                    if(listener != null){
                        try {
                            listener.onProcessExceptionEnd(this, throwable);
                        }catch (Throwable e){
                            if(DebugConfig.sDebug){
                                Log.d("loki-java-UncaughtExceptionHandler", Log.getStackTraceString(e));
                            }
                        }
                    }
                }
            }
        }catch (final Throwable exception){
            if(DebugConfig.sDebug){
               exception.printStackTrace();
            }
            if(hasListener && listeners != null){
                for (final ProcessExceptionListener listener : listeners) {
                    if(listener != null){
                        try {
                            listener.onProcessExceptionFail(this, throwable, exception);
                        }catch (Throwable e){
                            if(DebugConfig.sDebug){
                                Log.d("loki-java-UncaughtExceptionHandler", Log.getStackTraceString(e));
                            }
                        }
                    }
                }
            }
        }
        // crash handled, now call the default handler
        if (defaultHandler != null) {
            // Separate try so a failure in the default handler is reported to the fail callbacks
            // instead of escaping this method.
            try{
                if(hasListener && listeners != null){
                    for (final ProcessExceptionListener listener : listeners) {
                        if(listener != null){
                            try {
                                listener.onDefaultExceptionHandlerStart(defaultHandler, throwable);
                            }catch (Throwable e){
                                if(DebugConfig.sDebug){
                                    Log.d("loki-java-UncaughtExceptionHandler", Log.getStackTraceString(e));
                                }
                            }
                        }
                    }
                }
                // The end callbacks below run only if this call returns normally.
                defaultHandler.uncaughtException(t, throwable);
                if(hasListener && listeners != null){
                    for (final ProcessExceptionListener listener : listeners) {
                        if(listener != null){
                            try {
                                listener.onDefaultExceptionHandlerEnd(defaultHandler, throwable);
                            }catch (Throwable e){
                                if(DebugConfig.sDebug){
                                    Log.d("loki-java-UncaughtExceptionHandler", Log.getStackTraceString(e));
                                }
                            }
                        }
                    }
                }
            }catch (final Throwable exception){
                if(DebugConfig.sDebug){
                   exception.printStackTrace();
                }
                if(hasListener && listeners != null){
                    for (final ProcessExceptionListener listener : listeners) {
                        if(listener != null){
                            try {
                                listener.onDefaultExceptionHandlerFail(defaultHandler, throwable, exception);
                            }catch (Throwable e){
                                if(DebugConfig.sDebug){
                                    Log.d("loki-java-UncaughtExceptionHandler", Log.getStackTraceString(e));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The crash stage supplied by subclasses; anything it throws is routed to
     * onProcessExceptionFail rather than propagated.
     */
    public abstract void onCrash(Thread t, Throwable e);
}
