// Stand-in for the maker's speech recognition SDK (com.baidu.speech): no recognizer
// engine exists here, so no recognition event ever comes.
package com.baidu.speech;

public interface IEventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
