// Stand-in for the maker's speech recognition SDK (com.baidu.speech): no recognizer
// engine or microphone exists here.
package com.baidu.speech.core;

public class BDSParamBase {
    public static class BDSFloatParam extends BDSParamBase {
        public float iValue;
    }

    public static class BDSObjectParam extends BDSParamBase {
        public Object iValue;
    }
}
