/*
 * Orders Wenku items by book title using a Chinese-locale collator; every item passed in must be a
 * WenkuBookItem.
 */
package com.baidu.wenku.importmodule.localwenku.importbook.sdimport.helper;

import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class TitleComparator implements Comparator {

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareTitles((WenkuItem) obj1, (WenkuItem) obj2);
    }

    public int compareTitles(WenkuItem item1, WenkuItem item2) {
        // The casts throw ClassCastException for any WenkuItem that is not a WenkuBookItem; a null
        // item casts without error.
        WenkuBookItem book1 = (WenkuBookItem) item1;
        WenkuBookItem book2 = (WenkuBookItem) item2;
        Collator collator = Collator.getInstance(Locale.CHINA);
        String name1 = null;
        String name2 = null;
        if (book1 != null) {
            name1 = book1.mBook.mTitle;
        }
        if (book2 != null) {
            name2 = book2.mBook.mTitle;
        }
        // Null items or null titles make the pair compare as equal (0).
        if (name1 != null && name2 != null) {
            return collator.compare(name1, name2);
        } else {
            return 0;
        }
    }

}
