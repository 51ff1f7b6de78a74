// Stand-in for the maker's speech synthesis SDK (com.baidu.tts): no synthesis engine exists
// here, so set-up and speaking answer failure.
package com.baidu.tts.client;

public class SpeechError {
}
