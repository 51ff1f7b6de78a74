package com.baidu.wenku.uniformcomponent.model.bean;

import static org.junit.Assert.assertEquals;

import com.baidu.wenku.bdreader.book.BookMarkFactory;

import org.junit.Test;

public class BookMarkTest {

    @Test
    public void bookmarkFromFactoryGivesBackItsPosition() {
        // Readers store "screen:file:paragraph:word"; jumping back reads the parts again.
        BookMark mark = BookMarkFactory.createBookMark(null, "doc1", "100%", "第一章", "5:2:13:40");

        assertEquals(5, mark.getPagePosition());
        assertEquals(2, mark.getFilePosition());
        assertEquals(13, mark.getParaPosition());
        assertEquals(40, mark.getWordPosition());
        // Not yet stored: deleting it must go by book and position, not by a row id.
        assertEquals(-1, mark.mId);
    }

    @Test
    public void missingOrBadPartsGiveMinusOne() {
        BookMark mark = new BookMark();
        assertEquals(-1, mark.getPagePosition());

        mark.mPosition = "7";
        assertEquals(7, mark.getPagePosition());
        assertEquals(-1, mark.getFilePosition());

        mark.mPosition = "x:1";
        assertEquals(-1, mark.getPagePosition());
        assertEquals(1, mark.getFilePosition());
    }
}
