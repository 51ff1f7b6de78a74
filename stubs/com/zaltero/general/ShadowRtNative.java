// Stand-in for the PDF engine's runtime (RtNative), whose native library comes in the PDF plugin and
// can't be had: a Robolectric shadow. The stand-in engine (ShadowPdfDocNative, ShadowPdfPageNative,
// through PDFBox) keeps its memory on the Java heap, so there is no memory manager to set up or tear down.
package com.zaltero.general;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(RtNative.class)
public class ShadowRtNative {

    @Implementation
    protected static void initMemoryManager(OOMHandler handler) {
    }

    @Implementation
    protected static void destroyMemoryManager() {
    }
}
