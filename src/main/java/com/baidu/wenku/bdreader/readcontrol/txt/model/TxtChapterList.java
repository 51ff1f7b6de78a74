/*
 * Finds chapter headings in a plain-text book and caches them as one JSON file per book.
 * parseChapters splits one section's text into lines and passes short lines, with a running
 * paragraph count, to addChapterIfMatch. addChapterIfMatch appends a ContentChapter when the
 * trimmed line matches chapterPattern and passes its other checks. readChaptersFromFile and
 * saveChaptersToFile load and store the list as a JSON array, in a file named after an MD5 hash of
 * the book URI. getChapters returns the same list that parsing and cache reads append to.
 */
package com.baidu.wenku.bdreader.readcontrol.txt.model;

import android.text.TextUtils;

import com.baidu.bdlayout.file.FileUtils2;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.base.entity.ContentChapter;
import com.baidu.wenku.bdreader.base.util.HashUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

public class TxtChapterList {
    /**
     * Compiled once in the static block unless the class-init interceptor reports that it handled
     * initialization.
     */
    public static Pattern chapterPattern;
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String mBookUri;
    public ArrayList<ContentChapter> chapters;

    static {
        // When the interceptor sets bit 1 of the result flags, it has done the initialization
        // itself and the default compile below is skipped.
        boolean initialized = false;
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(368795614, "");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(368795614, "");
                    initialized = true;
                }
            }
        }
        if (!initialized) {
            chapterPattern = Pattern.compile("");
        }
    }

    /**
     * Starts with an empty list; if the interceptor sets bit 1 of the context flag, it runs the
     * constructor body instead and these fields are not set here.
     */
    public TxtChapterList(String bookUri) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{bookUri};
            interceptable.invokeUnInit(65537, context);
            if ((context.flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
                return;
            }
        }
        this.chapters = new ArrayList<>();
        this.mBookUri = bookUri;
    }

    /**
     * Returns the live list, not a copy, so callers see chapters that a background parse adds
     * later.
     */
    public ArrayList<ContentChapter> getChapters() {
        Interceptable interceptable = $ic;
        InterceptResult intercepted;
        if (interceptable == null || (intercepted = interceptable.invokeV(1048576, this)) == null) {
            return this.chapters;
        }
        return (ArrayList<ContentChapter>) intercepted.objValue;
    }

    public void parseChapters(int index, String content) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeIL(1048579, this, index, content) == null) && !TextUtils.isEmpty(content)) {
            String[] lines = content.split("");
            int size = lines.length;
            int paragraph = 0;
            for (int i = 0; i < size; i++) {
                lines[i] = lines[i].replaceAll("", "");
                int length = lines[i].length();
                if (length == 0) {
                    paragraph--;
                }
                if (length <= 30) {
                    // Strip a byte order mark from the very first line of the book
                    if (index == 0 && i == 0 && length > 0) {
                        char first = lines[i].charAt(0);
                        if (first == 15711167 || first == 65279 || first == 65534) {
                            lines[i] = lines[i].replaceAll("", "");
                        }
                    }
                    addChapterIfMatch(lines[i], index, paragraph);
                }
                paragraph++;
            }
        }
    }

    /**
     * Adds a chapter for the line when it qualifies and reports whether one was added. Trimmed
     * lines under 3 characters are rejected. A match must also start with one fixed character. A
     * title equal, ignoring case, to the last stored chapter is dropped, so a repeated heading
     * isn't listed twice.
     */
    private boolean addChapterIfMatch(String line, int index, int paragraph) {
        Interceptable interceptable = $ic;
        InterceptResult intercepted;
        if (interceptable != null && (intercepted = interceptable.invokeLII(65539, this, line, index, paragraph)) != null) {
            return intercepted.booleanValue;
        } else {
            String result = line.trim();
            if (result.length() < 3) {
                return false;
            }
            if (chapterPattern.matcher(result).find()) {
                if (result.charAt(0) != 31532) {
                    return false;
                }
                if (this.chapters.size() <= 0 || !result.equalsIgnoreCase(this.chapters.get(this.chapters.size() - 1).mChapterName)) {
                    ContentChapter chapter = new ContentChapter();
                    chapter.mChapterName = result;
                    chapter.mBookUri = this.mBookUri;
                    chapter.mFileIndex = index;
                    // Stored one-based: paragraph 0 is saved as "1".
                    chapter.mParagraph = String.valueOf(paragraph + 1);
                    chapter.mOffset = "";
                    this.chapters.add(chapter);
                    return true;
                }
                return false;
            }
            return false;
        }
    }

    /**
     * Loads the cached chapter JSON array into the list and returns true on success. Returns false
     * when the file is missing or empty or the JSON can't be parsed. Chapters are appended, and
     * any added before a failure remain.
     */
    public boolean readChaptersFromFile() {
        Interceptable interceptable = $ic;
        InterceptResult intercepted;
        if (interceptable != null && (intercepted = interceptable.invokeV(1048577, this)) != null) {
            return intercepted.booleanValue;
        }
        if (!FileUtils2.isFileExist(getChapterFilePath())) {
            return false;
        }
        String chapterInfo = FileUtils2.readText(getChapterFilePath(), false);
        if (TextUtils.isEmpty(chapterInfo)) {
            return false;
        }
        try {
            JSONArray array = new JSONArray(chapterInfo);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                this.chapters.add(new ContentChapter(array.optJSONObject(i)));
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Writes all chapters as a JSON array to the cache file and returns the write result; an empty
     * list writes nothing and returns false.
     */
    public boolean saveChaptersToFile() {
        Interceptable interceptable = $ic;
        InterceptResult intercepted;
        if (interceptable != null && (intercepted = interceptable.invokeV(1048578, this)) != null) {
            return intercepted.booleanValue;
        } else if (this.chapters.isEmpty()) {
            return false;
        } else {
            JSONArray array = new JSONArray();
            try {
                int size = this.chapters.size();
                for (int i = 0; i < size; i++) {
                    ContentChapter chapter = this.chapters.get(i);
                    if (chapter != null) {
                        array.put(i, chapter.toJsonObject());
                    }
                }
            } catch (JSONException e) {
            }
            return FileUtils2.writeText(getChapterFilePath(), array.toString(), false);
        }
    }

    /**
     * Both reading and saving use this path, keyed by the MD5 of mBookUri so each URI gets its own
     * file; if building it throws, null is returned.
     */
    private String getChapterFilePath() {
        String filePath = null;
        Interceptable interceptable = $ic;
        InterceptResult intercepted;
        if (interceptable != null && (intercepted = interceptable.invokeV(65538, this)) != null) {
            return (String) intercepted.objValue;
        } else {
            try {
                filePath = FileUtils2.getWorkPath() + File.separator + "" + File.separator + "" + HashUtils.md5(this.mBookUri) + "";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return filePath;
        }
    }
}
