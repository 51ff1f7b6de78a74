package com.baidu.bdlayout.layout.entity;

/**
 * One idea (note) mark that the layout engine hands back: the screen it is on, its rectangles,
 * the selected text and its begin and end positions.
 */
public class WKIdeaInfo {
    public int _tag;
    public int _screen_index;
    public int[][] _rects;
    public boolean _have_str;
    public String _select_string;
    public int _begin_file_index;
    public int _begin_para_index;
    public int _begin_word_index;
    public int _begin_char_index;
    public int _end_file_index;
    public int _end_para_index;
    public int _end_word_index;
    public int _end_char_index;
}
