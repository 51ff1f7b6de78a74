/*
 * Maps document extensions and numeric document type codes to icons, extension strings and
 * category checks. The string-based icon methods test for substrings in a fixed if/else order, so
 * the first matching branch wins and the order decides ambiguous inputs. The code-based methods
 * switch on an integer that is either passed in or parsed from a string. Drawables come from a
 * caller-supplied Context or from the application context reached through ServiceLocator, which
 * must be initialised before those methods run. supportedExtensions is built once in the static
 * initializer and is public, shared and mutable.
 */
package com.baidu.wenku.uniformcomponent.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;

public class FileTypeUtils {
    /**
     * Holds lowercase extensions without a leading dot, and isSupportedType reads it directly.
     * Because the field is public and the list is mutable, entries added or removed by other code
     * change that method's answers.
     */
    public static ArrayList<String> supportedExtensions;

    static {
        // Runs once when the class loads, so the list is filled before any static method here can
        // read it.
        supportedExtensions = new ArrayList<>();
        supportedExtensions.add("doc");
        supportedExtensions.add("docx");
        supportedExtensions.add("ppt");
        supportedExtensions.add("pptx");
        supportedExtensions.add("xls");
        supportedExtensions.add("xlsx");
        supportedExtensions.add("vsd");
        supportedExtensions.add("pot");
        supportedExtensions.add("pps");
        supportedExtensions.add("rtf");
        supportedExtensions.add("wps");
        supportedExtensions.add("et");
        supportedExtensions.add("dps");
        supportedExtensions.add("pdf");
        supportedExtensions.add("txt");
        supportedExtensions.add("epub");
        supportedExtensions.add("umd");
        supportedExtensions.add("htm");
        supportedExtensions.add("html");
    }

    /**
     * Uses ArrayList.contains, which is an exact, case-sensitive equals match: "pdf" is true,
     * while "PDF" and ".pdf" are false. A null argument returns false because the list holds no
     * null entry.
     */
    public static boolean isSupportedType(String extension) {
        return supportedExtensions.contains(extension);
    }

    /**
     * Null or empty input returns false. Only "txt", "epub" and "umd" are compared whole, ignoring
     * case. Every other check is a case-sensitive substring test, so "docx" passes through "doc",
     * "xhtml" passes through "htm", and "DOC" fails. "rtf", "vsd" and "et" are in
     * supportedExtensions but contain none of these substrings, so they return false here.
     */
    public static boolean isDocumentType(String extension) {
        if (TextUtils.isEmpty(extension)) {
            return false;
        }
        return extension.equalsIgnoreCase("txt") || extension.equalsIgnoreCase("epub") || extension.equalsIgnoreCase("umd") || extension.contains("doc") || extension.contains("docx") || extension.contains("ppt") || extension.contains("pptx") || extension.contains("pot") || extension.contains("pps") || extension.contains("xls") || extension.contains("xlsx") || extension.contains("pdf") || extension.contains("wps") || extension.contains("dps") || extension.contains("htm") || extension.contains("html");
    }

    /**
     * "doc", "ppt" and "xls" are case-sensitive substring tests, so "pptx" and "xlsx" pass and
     * "PPT" fails. "pot", "pps" and "wps" must match the whole string, ignoring case, so "POT"
     * passes. Null or empty input returns false.
     */
    public static boolean isOfficeType(String extension) {
        if (TextUtils.isEmpty(extension)) {
            return false;
        }
        return extension.contains("doc") || extension.contains("ppt") || extension.contains("xls") || extension.contains("docx") || extension.equalsIgnoreCase("pot") || extension.equalsIgnoreCase("pps") || extension.equalsIgnoreCase("wps");
    }

    /**
     * Returns a drawable resource ID, not a Drawable, so no Context is needed. For example, 4
     * gives the Word icon, 15 the PowerPoint icon and 19 the CAD icon. An unlisted code such as 0
     * or 12 reaches default, which returns docIconResId, the same Word icon as codes 1, 4 and 9.
     */
    public static int getDocTypeIcon(int type) {
        int docIconResId = R.drawable.ic_doc_type_word_v3;
        switch (type) {
            case 1:
            case 4:
            case 9:
                return R.drawable.ic_doc_type_word_v3;
            case 2:
            case 5:
                return R.drawable.ic_doc_type_xls_v3;
            case 3:
            case 6:
                return R.drawable.ic_doc_type_ppt_v3;
            case 7:
                return R.drawable.ic_doc_type_pdf_v3;
            case 8:
                return R.drawable.ic_doc_type_txt_v3;
            case 14:
            case 15:
                return R.drawable.ic_doc_type_ppt_v3;
            case 19:
                return R.drawable.ic_doc_type_cad_v3;
            default:
                return docIconResId;
        }
    }

    /**
     * Parses docType as an integer. Integer.parseInt throws on null or non-numeric text, so either
     * case returns the Word drawable from the catch. Unlike getDocTypeIcon, codes 2 and 5 map to
     * doc_type_xml here. The resources come from the application context, not from a caller's
     * Context.
     */
    public static Drawable getDocTypeDrawable(String docType) {
        int wendocType;
        Context application = ServiceLocator.getInstance().getAppService().getAppContext();
        try {
            wendocType = Integer.parseInt(docType);
        } catch (Exception e) {
            // Non-numeric type codes fall back to the Word icon
            return application.getResources().getDrawable(R.drawable.doc_type_word);
        }
        // Switch labels are matched by value, not by position, so case 19 is still reached even
        // though it is written after default. Code 9 shares its body with default and gets the
        // Word icon.
        switch (wendocType) {
            case 1:
            case 4:
                return application.getResources().getDrawable(R.drawable.doc_type_word);
            case 2:
            case 5:
                return application.getResources().getDrawable(R.drawable.doc_type_xml);
            case 3:
            case 6:
            case 14:
            case 15:
                return application.getResources().getDrawable(R.drawable.doc_type_ppt);
            case 7:
                return application.getResources().getDrawable(R.drawable.doc_type_pdf);
            case 8:
                return application.getResources().getDrawable(R.drawable.doc_type_txt);
            case 9:
            default:
                return application.getResources().getDrawable(R.drawable.doc_type_word);
            case 19:
                return application.getResources().getDrawable(R.drawable.doc_type_cad);
        }
    }

    /**
     * Only code 7 gets the PDF icon; every other int, including unknown or negative codes, gets
     * the Word icon.
     */
    public static Drawable getWordOrPdfDrawable(int wendocType) {
        Context application = ServiceLocator.getInstance().getAppService().getAppContext();
        if (wendocType == 7) {
            return application.getResources().getDrawable(R.drawable.lw_icon_pdf);
        }
        return application.getResources().getDrawable(R.drawable.lw_icon_word);
    }

    /**
     * Branch order matters because each test is a case-sensitive substring match. Strings
     * containing "epub" are claimed first. The bare "et" test sits after the Word and PowerPoint
     * tests, so any remaining string that contains those two letters lands on the spreadsheet
     * icon. "html" and "htm" both give ic_type_xml. For example, "docx" and "rtf" give the Word
     * icon, "et" gives the spreadsheet icon, and "PDF" matches nothing and falls through to the
     * unknown icon.
     */
    public static Drawable getFileTypeDrawable(String docType, Context mContext) {
        Drawable fileTypeDrawable = null;
        if (!TextUtils.isEmpty(docType)) {
            if (docType.contains("epub")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_epub);
            } else if (docType.contains("doc") || docType.contains("rtf") || docType.contains("wps")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_word);
            } else if (docType.contains("ppt") || docType.contains("pot") || docType.contains("pps") || docType.contains("dps")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_ppt);
            } else if (docType.contains("xls") || docType.contains("et")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_xls);
            } else if (docType.contains("txt")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_txt);
            } else if (docType.contains("pdf")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_pdf);
            } else if (docType.contains("umd")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_umd);
            } else if (docType.contains("html") || docType.contains("htm")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_xml);
            } else if (docType.contains("dwg")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_cad);
            }
        }
        // fileTypeDrawable is still null only when docType was null or empty or matched no branch,
        // so all of those cases share the unknown-type icon.
        if (fileTypeDrawable == null) {
            return mContext.getResources().getDrawable(R.drawable.ic_type_unknow);
        }
        return fileTypeDrawable;
    }

    /**
     * Uses the same branch order and substring rules as getFileTypeDrawable, but returns the
     * _night resource variants and ic_type_unknow_night as the fallback. A change to one chain's
     * branches leaves the others unchanged unless each one is edited.
     */
    public static Drawable getNightFileTypeDrawable(String docType, Context mContext) {
        Drawable fileTypeDrawable = null;
        if (!TextUtils.isEmpty(docType)) {
            if (docType.contains("epub")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_epub_night);
            } else if (docType.contains("doc") || docType.contains("rtf") || docType.contains("wps")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_word_night);
            } else if (docType.contains("ppt") || docType.contains("pot") || docType.contains("pps") || docType.contains("dps")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_ppt_night);
            } else if (docType.contains("xls") || docType.contains("et")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_xls_night);
            } else if (docType.contains("txt")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_txt_night);
            } else if (docType.contains("pdf")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_pdf_night);
            } else if (docType.contains("umd")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_umd_night);
            } else if (docType.contains("html") || docType.contains("htm")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_xml_night);
            } else if (docType.contains("dwg")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_cad_night);
            }
        }
        if (fileTypeDrawable == null) {
            return mContext.getResources().getDrawable(R.drawable.ic_type_unknow_night);
        }
        return fileTypeDrawable;
    }

    /**
     * Mirrors the getFileTypeDrawable branch order exactly and returns the _new resource variants,
     * falling back to ic_type_unknow_new.
     */
    public static Drawable getNewFileTypeDrawable(String docType, Context mContext) {
        Drawable fileTypeDrawable = null;
        if (!TextUtils.isEmpty(docType)) {
            if (docType.contains("epub")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_epub_new);
            } else if (docType.contains("doc") || docType.contains("rtf") || docType.contains("wps")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_word_new);
            } else if (docType.contains("ppt") || docType.contains("pot") || docType.contains("pps") || docType.contains("dps")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_ppt_new);
            } else if (docType.contains("xls") || docType.contains("et")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_xls_new);
            } else if (docType.contains("txt")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_txt_new);
            } else if (docType.contains("pdf")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_pdf_new);
            } else if (docType.contains("umd")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_umd_new);
            } else if (docType.contains("html") || docType.contains("htm")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_xml_new);
            } else if (docType.contains("dwg")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_cad_new);
            }
        }
        if (fileTypeDrawable == null) {
            return mContext.getResources().getDrawable(R.drawable.ic_type_unknow_new);
        }
        return fileTypeDrawable;
    }

    /**
     * Mirrors the getFileTypeDrawable branch order and returns the _y resource variants.
     * getDrawableByTypeCode uses the same _y set, so string-based and code-based lookups can
     * produce matching icons.
     */
    public static Drawable getAltFileTypeDrawable(String docType, Context mContext) {
        Drawable fileTypeDrawable = null;
        if (!TextUtils.isEmpty(docType)) {
            if (docType.contains("epub")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_epub_y);
            } else if (docType.contains("doc") || docType.contains("rtf") || docType.contains("wps")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_word_y);
            } else if (docType.contains("ppt") || docType.contains("pot") || docType.contains("pps") || docType.contains("dps")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_ppt_y);
            } else if (docType.contains("xls") || docType.contains("et")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_xls_y);
            } else if (docType.contains("txt")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_txt_y);
            } else if (docType.contains("pdf")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_pdf_y);
            } else if (docType.contains("umd")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_umd_y);
            } else if (docType.contains("html") || docType.contains("htm")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_xml_y);
            } else if (docType.contains("dwg")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_cad_y);
            }
        }
        if (fileTypeDrawable == null) {
            return mContext.getResources().getDrawable(R.drawable.ic_type_unknow_y);
        }
        return fileTypeDrawable;
    }

    /**
     * Resolves a numeric type code string to a _y icon. Its code set differs from
     * getDocTypeDrawable: 12, 16 and 20 map to vsd, epub and xml here, while 9, 14 and 15 have no
     * case. A numeric but unmatched code such as 9 therefore returns ic_type_unknow_y, whereas
     * non-numeric or null text returns the Word icon.
     */
    public static Drawable getDrawableByTypeCode(String codeStr) {
        Drawable fileTypeDrawable = null;
        Context mContext = ServiceLocator.getInstance().getAppService().getAppContext();
        // The -1 starting value matches no case in the switch below. When parsing fails, the
        // switch therefore leaves the Word icon set in the catch untouched, and the final null
        // check does not replace it with the unknown icon.
        int typeCode = -1;
        try {
            typeCode = Integer.parseInt(codeStr);
        } catch (Exception e) {
            // Non-numeric type codes fall back to the Word icon
            fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_word_y);
        }
        // There is no default label, so an unmatched code leaves fileTypeDrawable as it was: null
        // after a successful parse, which then falls through to the unknown icon.
        switch (typeCode) {
            case 1:
            case 4:
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_word_y);
                break;
            case 2:
            case 5:
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_xls_y);
                break;
            case 3:
            case 6:
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_ppt_y);
                break;
            case 7:
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_pdf_y);
                break;
            case 8:
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_txt_y);
                break;
            case 12:
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_vsd_y);
                break;
            case 16:
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_epub_y);
                break;
            case 19:
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_cad_y);
                break;
            case 20:
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_xml_y);
                break;
        }
        if (fileTypeDrawable == null) {
            return mContext.getResources().getDrawable(R.drawable.ic_type_unknow_y);
        }
        return fileTypeDrawable;
    }

    public static Drawable getSecondaryFileTypeDrawable(String docType, Context mContext) {
        Drawable fileTypeDrawable = null;
        if (!TextUtils.isEmpty(docType)) {
            if (docType.contains("epub")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_epub_s);
            } else if (docType.contains("doc") || docType.contains("rtf") || docType.contains("wps")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_word_s);
            } else if (docType.contains("ppt") || docType.contains("pot") || docType.contains("pps") || docType.contains("dps")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_ppt_s);
            } else if (docType.contains("xls") || docType.contains("et")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_xls_s);
            } else if (docType.contains("txt")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_txt_s);
            } else if (docType.contains("pdf")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_pdf_s);
            } else if (docType.contains("umd")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_umd_s);
            } else if (docType.contains("html") || docType.contains("htm")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_xml_s);
            } else if (docType.contains("dwg")) {
                fileTypeDrawable = mContext.getResources().getDrawable(R.drawable.ic_type_cad_s);
            }
        }
        if (fileTypeDrawable == null) {
            return mContext.getResources().getDrawable(R.drawable.ic_type_unknow_s);
        }
        return fileTypeDrawable;
    }

    /**
     * Converts a numeric type code back to an extension string, using the same groupings as
     * getDocTypeIcon: 1, 4 and 9 give "doc"; 2 and 5 give "xls"; 3, 6, 14 and 15 give "ppt"; 7
     * gives "pdf"; 8 gives "txt"; and 19 gives "dwg". Any other code returns an empty string.
     * Passing that result to getFileTypeDrawable gives the unknown icon, while "dwg" gives the CAD
     * icon.
     */
    public static String getFileExtension(int type) {
        switch (type) {
            case 1:
            case 4:
            case 9:
                return "doc";
            case 2:
            case 5:
                return "xls";
            case 3:
            case 6:
                return "ppt";
            case 7:
                return "pdf";
            case 8:
                return "txt";
            case 14:
            case 15:
                return "ppt";
            case 19:
                return "dwg";
            default:
                return "";
        }
    }
}
