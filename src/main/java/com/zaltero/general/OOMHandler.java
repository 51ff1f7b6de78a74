package com.zaltero.general;

/**
 * Told by the engine's memory manager when native memory runs out.
 */
public interface OOMHandler {
   void outOfMem();
}
