/*
 * Plain mutable holder pairing a book id and a user id with a row id and an update time.
 */
package com.baidu.wenku.uniformcomponent.database;

public class BookUpdateRecord {
    public long mId;
    public String bookId;
    public long updateTime;
    public String userId;
}
