/*
 * Orders folder import items by folder name, using a collator for the Chinese locale.
 */
package com.baidu.wenku.importmodule.localwenku.importbook.sdimport.helper;

import com.baidu.wenku.importmodule.localwenku.importbook.model.WenkuFolderImportItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class FolderNameComparator implements Comparator {

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareFolderNames((WenkuFolderImportItem) obj1, (WenkuFolderImportItem) obj2);
    }

    public int compareFolderNames(WenkuFolderImportItem item1, WenkuFolderImportItem item2) {
        // A fresh collator instance is fetched on every comparison.
        Collator collator = Collator.getInstance(Locale.CHINA);
        String folderName1 = null;
        String folderName2 = null;
        if (item1 != null) {
            folderName1 = item1.mFolder.mFolderName;
        }
        if (item2 != null) {
            folderName2 = item2.mFolder.mFolderName;
        }
        // A null item or a null folder name on either side makes the pair compare as equal (0)
        // instead of throwing.
        if (folderName1 != null && folderName2 != null) {
            return collator.compare(folderName1, folderName2);
        } else {
            return 0;
        }
    }
}
