package com.zaltero.general;

/**
 * Holds the handle of an object that lives in the document engine's native code (a document, a
 * page or a page renderer). The engine fills ref; Java code only passes the holder on.
 */
public class ObjectRef {
   public int ref;
}
