/*
 * Keeps two shared static templates and fills their placeholders: book details go into the info
 * template, and cover and logo sizes plus image names go into the cover template. Each build
 * method reads the template set by its matching setter. If that template is empty, or any step
 * throws, the method returns a single space.
 */
package com.baidu.bdreader.helper;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.bdlayout.file.ScreenUtils2;

import com.baidu.wenku.readermodule.R;

/**
 * @ClassName: BookTemplate
 *
 */

public class BookTemplate {

    public static String mJson = "";
    public static String coverTemplate = "";

    public static boolean hasBookInfo() {
        return !TextUtils.isEmpty(mJson);
    }

    public static boolean hasCoverTemplate() {
        return !TextUtils.isEmpty(coverTemplate);
    }

    /**
     * 设置书籍信息模板
     */
    public static void setMJson(String bookTemplate) {
        mJson = bookTemplate;
    }

    /**
     * 设置书籍封面模板
     */
    public static void setCoverTemplate(String coverTemplate) {
        BookTemplate.coverTemplate = coverTemplate;
    }

    public static String buildBookInfo(String title, String author, String publish, String isbn, String right_infor) {
        try {
            // The template is copied into a local before the empty check, so the placeholders are
            // filled in that copy and the shared static text is left unchanged.
            String template = mJson;
            if (TextUtils.isEmpty(template)) {
                return " ";
            }
            template = template.replace("{{name0}}", TextUtils.isEmpty(title) ? "" : "书\u2000名： ")
                    .replace("{{name1}}", TextUtils.isEmpty(title) ? "" : title)

                    .replace("{{author0}}", TextUtils.isEmpty(author) ? "" : "作\u2000者： ")
                    .replace("{{author1}}", TextUtils.isEmpty(author) ? "" : author)

                    .replace("{{Publish0}}", TextUtils.isEmpty(publish) ? "" : "出版社： ")
                    .replace("{{Publish1}}", TextUtils.isEmpty(publish) ? "" : publish)

                    .replace("{{Number0}}", TextUtils.isEmpty(isbn) ? "" : "ISBN ： ")
                    .replace("{{Number1}}", TextUtils.isEmpty(isbn) ? "" : isbn)

                    .replace("{{Right}}", TextUtils.isEmpty(right_infor) ? "\u2000" : "" + right_infor);
            return template;
        } catch (Exception e) {
        }
        return " ";
    }

    public static String buildCover(Context context, int coverW, int coverH,
                                    int logoW, int logoH, String bookCover){
        try {
            String template = coverTemplate;
            if (TextUtils.isEmpty(template)) {
                return " ";
            }
            // Each size goes from px to dip and is truncated by the int cast, so 2.9 dip is
            // written as "2".
            template = template.replace("{{cover_w}}", "" + (int) ScreenUtils2.pxToDip(context, coverW))
                    .replace("{{cover_h}}", "" + (int) ScreenUtils2.pxToDip(context, coverH))
                    .replace("{{logo_w}}", "" + (int) ScreenUtils2.pxToDip(context, logoW))
                    .replace("{{logo_h}}", "" + (int) ScreenUtils2.pxToDip(context, logoH));
            if (!TextUtils.isEmpty(bookCover)) {
                // The image name book_cover.jpg is swapped only when a cover is given; otherwise
                // it stays.
                template = template.replace("book_cover.jpg", bookCover);
            }
            // The logo image name becomes the numeric drawable resource id, not a file name.
            template = template.replace("book_logo.jpg", "" + R.drawable.book_logo);
            return template;
        } catch (Exception e) {
        }
        return " ";
    }
}
