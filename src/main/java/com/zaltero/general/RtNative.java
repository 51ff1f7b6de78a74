package com.zaltero.general;

/**
 * The engine runtime: its native memory manager, set up before a document opens and torn down
 * when the reader closes or memory runs out.
 */
public class RtNative {
   public static native void initMemoryManager(OOMHandler handler);

   public static native void destroyMemoryManager();
}
