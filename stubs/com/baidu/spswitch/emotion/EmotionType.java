// Stand-in for the maker's emoticon library (com.baidu.spswitch.emotion): the emoticon sets.
package com.baidu.spswitch.emotion;

public enum EmotionType {
    EMOTION_CLASSIC_TYPE
}
