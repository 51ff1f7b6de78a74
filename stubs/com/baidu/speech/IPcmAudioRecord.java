// Stand-in for the maker's speech recognition SDK (com.baidu.speech): no recognizer
// engine or microphone exists here.
package com.baidu.speech;

/** An outside PCM recorder that a host may hand to the recognizer. */
public interface IPcmAudioRecord {
}
