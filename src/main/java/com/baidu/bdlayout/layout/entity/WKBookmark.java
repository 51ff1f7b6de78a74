/*
 * Represents a reading position in a book as a file, paragraph and word index tied to a book URI
 * or book id, with optional excerpt text, a date and a screen number. It also converts that
 * position to and from the text form "uri#file|paragraph|word[|urlEncodedContent]". toString
 * writes that form and parseBookmark reads it back through the static bookmarkPattern, so the two
 * must change together. compareTo defines both order and equality on the URI and the three indices
 * only, and hashCode hashes those same four values. Content, date, id and screen number therefore
 * never affect equality. Each method other than hashCode first asks the static interceptor $ic,
 * and a non-null result from it replaces the body below.
 */
package com.baidu.bdlayout.layout.entity;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WKBookmark implements Serializable {
    /**
     * Static interceptor shared by all instances; while it is null, every method and constructor
     * runs its own body.
     */
    public static Interceptable $ic = null;
    // Matches "uri#fileIndex|paragraphIndex|wordIndex" with an optional "|content" suffix.
    public static Pattern bookmarkPattern;
    /**
     * Marked transient, so default Java serialization skips it.
     */
    public transient FieldHolder $fh;
    /**
     * Set only by the two date constructors and setMBookId; compareTo, equals, hashCode, toString
     * and clone all ignore it.
     */
    public String mBookId;
    public String mBookUri;
    public String mContent;
    /**
     * Copied by clone; one constructor parses it from a decimal string.
     */
    public long mDate;
    public int mFileIndex;
    public int mParagraphIndex;
    /**
     * Each constructor that runs its own body starts this at -1 rather than Java's default 0;
     * clone copies whatever value is present.
     */
    public int mScreenNum;
    public int mWordIndex;

    static {
        clinit: {
        InterceptResult result;
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        // When the class-init interceptor returns a result, its interceptor (if any) becomes $ic
        // for every instance.
        if (interceptable != null && (result = interceptable.invokeClinit(1360416085, "Lcom/baidu/bdlayout/layout/entity/WKBookmark;")) != null) {
            Interceptable interceptor = result.interceptor;
            if (interceptor != null) {
                $ic = interceptor;
            }
            // Flag bit 1 means the interceptor handled static initialization, so the break skips
            // compiling the pattern below.
            if ((result.flags & 1) != 0) {
                interceptable.invokePostClinit(1360416085, "Lcom/baidu/bdlayout/layout/entity/WKBookmark;");
                break clinit;
            }
        }
        // Group 1 is the URI (anything but '#'), groups 2 to 4 are the index texts, and group 6 is
        // the content without its leading '|'. For example, "book#1|2|3|abc" gives "book", "1",
        // "2", "3" and "abc".
        bookmarkPattern = Pattern.compile("([^#]*)#([^|]*)\\|([^|]*)\\|([^|]*)(\\|([^|]*))?");
        }
    }

    /**
     * invokeUnInit gets this constructor's id; when the returned flag has bit 1 set,
     * invokeInitBody runs with thisArg bound and the constructor returns early. In that case the
     * field assignments here, including mScreenNum = -1, are skipped.
     */
    public WKBookmark() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65537, newInitContext);
                return;
            }
        }
        this.mScreenNum = -1;
    }

    /**
     * Only the URI is set, so the indices stay 0 and isIncorrect reports true until a position is
     * set. mContent stays null, so toString adds no content suffix.
     */
    public WKBookmark(String bookUri) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] args = {bookUri};
            newInitContext.initArgs = args;
            interceptable.invokeUnInit(65538, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65538, newInitContext);
                return;
            }
        }
        this.mScreenNum = -1;
        this.mBookUri = bookUri;
    }

    /**
     * parseBookmark uses this form when the text has no content part; mContent is "" so toString
     * again omits the suffix.
     */
    public WKBookmark(String bookUri, int fileIndex, int paragraphIndex, int wordIndex) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] args = {bookUri, Integer.valueOf(fileIndex), Integer.valueOf(paragraphIndex), Integer.valueOf(wordIndex)};
            newInitContext.initArgs = args;
            interceptable.invokeUnInit(65539, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65539, newInitContext);
                return;
            }
        }
        this.mScreenNum = -1;
        this.mBookUri = bookUri;
        this.mFileIndex = fileIndex;
        this.mParagraphIndex = paragraphIndex;
        this.mWordIndex = wordIndex;
        this.mContent = "";
    }

    /**
     * Sets the id and date but not the URI, so mBookUri stays null. compareTo then puts this
     * bookmark below any bookmark with a URI, and toString begins with "null#".
     */
    public WKBookmark(String bookId, int fileIndex, int paragraphIndex, int wordIndex, long date) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] args = {bookId, Integer.valueOf(fileIndex), Integer.valueOf(paragraphIndex), Integer.valueOf(wordIndex), Long.valueOf(date)};
            newInitContext.initArgs = args;
            interceptable.invokeUnInit(65540, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65540, newInitContext);
                return;
            }
        }
        this.mScreenNum = -1;
        this.mBookId = bookId;
        this.mFileIndex = fileIndex;
        this.mParagraphIndex = paragraphIndex;
        this.mWordIndex = wordIndex;
        this.mDate = date;
    }

    /**
     * Content is stored as given; toString URL-encodes it and parseBookmark decodes it.
     */
    public WKBookmark(String bookUri, int fileIndex, int paragraphIndex, int wordIndex, String content) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] args = {bookUri, Integer.valueOf(fileIndex), Integer.valueOf(paragraphIndex), Integer.valueOf(wordIndex), content};
            newInitContext.initArgs = args;
            interceptable.invokeUnInit(65541, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65541, newInitContext);
                return;
            }
        }
        this.mScreenNum = -1;
        this.mBookUri = bookUri;
        this.mFileIndex = fileIndex;
        this.mParagraphIndex = paragraphIndex;
        this.mWordIndex = wordIndex;
        this.mContent = content;
    }

    /**
     * position must be non-null, since its getters are called directly. Only its three ints are
     * copied, so later changes to position do not reach this bookmark.
     */
    public WKBookmark(String bookUri, WKPosition position) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] args = {bookUri, position};
            newInitContext.initArgs = args;
            interceptable.invokeUnInit(65542, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65542, newInitContext);
                return;
            }
        }
        this.mScreenNum = -1;
        this.mBookUri = bookUri;
        this.mFileIndex = position.getFileIndex();
        this.mParagraphIndex = position.getParagraphIndex();
        this.mWordIndex = position.getWordIndex();
        this.mContent = "";
    }

    public WKBookmark(String bookUri, WKPosition position, String content) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] args = {bookUri, position, content};
            newInitContext.initArgs = args;
            interceptable.invokeUnInit(65543, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65543, newInitContext);
                return;
            }
        }
        this.mScreenNum = -1;
        this.mBookUri = bookUri;
        this.mFileIndex = position.getFileIndex();
        this.mParagraphIndex = position.getParagraphIndex();
        this.mWordIndex = position.getWordIndex();
        this.mContent = content;
    }

    /**
     * Unboxing the three Integer arguments throws NullPointerException on null. Long.valueOf
     * parses date as a decimal long, for example "42" to 42L, and throws NumberFormatException
     * otherwise.
     */
    public WKBookmark(String bookId, Integer fileIndex, Integer paragraphIndex, Integer wordIndex, String date) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] args = {bookId, fileIndex, paragraphIndex, wordIndex, date};
            newInitContext.initArgs = args;
            interceptable.invokeUnInit(65544, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65544, newInitContext);
                return;
            }
        }
        this.mScreenNum = -1;
        this.mBookId = bookId;
        this.mFileIndex = fileIndex;
        this.mParagraphIndex = paragraphIndex;
        this.mWordIndex = wordIndex;
        this.mDate = Long.valueOf(date).longValue();
    }

    /**
     * Each getter returns its field unless the interceptor yields a result for the getter's own
     * method id.
     */
    public String getBookUri() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048581, this)) == null) {
            return this.mBookUri;
        }
        return (String) invokeV.objValue;
    }

    public int getFileIndex() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048584, this)) == null) {
            return this.mFileIndex;
        }
        return invokeV.intValue;
    }

    public int getParagraphIndex() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048590, this)) == null) {
            return this.mParagraphIndex;
        }
        return invokeV.intValue;
    }

    public int getWordIndex() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048592, this)) == null) {
            return this.mWordIndex;
        }
        return invokeV.intValue;
    }

    public String getContent() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048582, this)) == null) {
            return this.mContent;
        }
        return (String) invokeV.objValue;
    }

    public long getDate() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048583, this)) == null) {
            return this.mDate;
        }
        return invokeV.longValue;
    }

    /**
     * True only when all three indices are 0: (0,0,0) is true, (0,0,1) is false. A bookmark at the
     * very first word of the first file therefore also reports true.
     */
    public boolean isIncorrect() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        boolean incorrect = false;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048593, this)) == null) {
            if (this.mFileIndex == 0 && this.mParagraphIndex == 0 && this.mWordIndex == 0) {
                incorrect = true;
            }
            return incorrect;
        }
        return invokeV.booleanValue;
    }

    /**
     * Builds a new WKPosition on each call, so changing the returned object leaves this bookmark
     * unchanged.
     */
    public WKPosition getPosition() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048591, this)) == null) {
            return new WKPosition(this.mFileIndex, this.mParagraphIndex, this.mWordIndex);
        }
        return (WKPosition) invokeV.objValue;
    }

    public void setPosition(WKPosition position) {
        Interceptable interceptable = $ic;
        // Returns early when the interceptor handled the call or position is null; a null position
        // leaves the indices as they were.
        if (!(interceptable == null || interceptable.invokeL(1048599, this, position) == null) || position == null) {
            return;
        }
        this.mFileIndex = position.getFileIndex();
        this.mParagraphIndex = position.getParagraphIndex();
        this.mWordIndex = position.getWordIndex();
    }

    /**
     * Orders by URI, then file, paragraph and word index; a null argument sorts below this one.
     * A null mBookUri sorts below a non-null one. Indices are compared by subtraction, so the sign is
     * right only while the difference fits in an int.
     */
    public int compareTo(WKBookmark bookmark) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048578, this, bookmark)) != null) {
            return invokeL.intValue;
        }
        if (bookmark == null) {
            return 1;
        }
        // Non-null URIs compare with String.compareTo, lexicographically by UTF-16 code unit, so
        // "a" against "b" gives -1 and the index fields are never reached.
        int compareTo = this.mBookUri == null ? (bookmark.mBookUri == null ? 0 : -1) : (bookmark.mBookUri == null ? 1 : this.mBookUri.compareTo(bookmark.mBookUri));
        if (compareTo != 0) {
            return compareTo;
        }
        // Each index step returns the first non-zero difference: files 3 and 5 give -2 at once,
        // whatever the paragraph and word values.
        int fileIndex = this.mFileIndex - bookmark.mFileIndex;
        if (fileIndex != 0) {
            return fileIndex;
        }
        int paragraphIndex = this.mParagraphIndex - bookmark.mParagraphIndex;
        if (paragraphIndex != 0) {
            return paragraphIndex;
        }
        return this.mWordIndex - bookmark.mWordIndex;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048579, this, obj)) != null) {
            return invokeL.booleanValue;
        }
        // Equality is compareTo == 0, so two bookmarks at the same URI and indices are equal even
        // when their content, date or id differ.
        if (obj != null && (obj instanceof WKBookmark) && compareTo((WKBookmark) obj) == 0) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Runs no interceptor and hashes exactly the four fields compareTo uses, which keeps equal
        // bookmarks at equal hashes. For example, a null URI with indices 1,2,3 gives
        // ((0*31+1)*31+2)*31+3 = 1026.
        int hash = this.mBookUri == null ? 0 : this.mBookUri.hashCode();
        hash = hash * 31 + this.mFileIndex;
        hash = hash * 31 + this.mParagraphIndex;
        return hash * 31 + this.mWordIndex;
    }

    @Override // java.lang.Object
    public String toString() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048600, this)) != null) {
            return (String) invokeV.objValue;
        }
        // Null or empty content produces no fourth '|' field.
        if (this.mContent != null && !"".equals(this.mContent)) {
            try {
                // URLEncoder turns '|' into %7C, '#' into %23 and a space into '+', so content
                // cannot break the pattern. For example, ("book",3,12,40,"a b|c") becomes
                // "book#3|12|40|a+b%7Cc".
                return String.format("%s#%s|%s|%s|%s", this.mBookUri, Integer.valueOf(this.mFileIndex), Integer.valueOf(this.mParagraphIndex), Integer.valueOf(this.mWordIndex), URLEncoder.encode(this.mContent, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this branch only drops
                // the content if it is ever reached.
                return String.format("%s#%s|%s|%s", this.mBookUri, Integer.valueOf(this.mFileIndex), Integer.valueOf(this.mParagraphIndex), Integer.valueOf(this.mWordIndex));
            }
        }
        // For example, ("book",3,12,40) with no content gives "book#3|12|40".
        return String.format("%s#%s|%s|%s", this.mBookUri, Integer.valueOf(this.mFileIndex), Integer.valueOf(this.mParagraphIndex), Integer.valueOf(this.mWordIndex));
    }

    public String format() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048580, this)) != null) {
            return (String) invokeV.objValue;
        }
        // Gives only the indices, for example "3-12-40", with no URI; parseBookmark cannot read
        // this form.
        return String.format("%s-%s-%s", Integer.valueOf(this.mFileIndex), Integer.valueOf(this.mParagraphIndex), Integer.valueOf(this.mWordIndex));
    }

    public static WKBookmark parseBookmark(String str) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65545, null, str)) != null) {
            return (WKBookmark) invokeL.objValue;
        }
        // Null or empty input yields null rather than a bookmark.
        if (str == null || "".equals(str)) {
            return null;
        }
        Matcher matcher = bookmarkPattern.matcher(str);
        // find accepts the first match anywhere in the text, and group 6 stops at the next '|'. So
        // "a#1|2|3|x|y" gets content "x" and "|y" is ignored. Text with no '#', or fewer than two
        // '|' after it, does not match and yields null.
        if (matcher.find()) {
            String group = matcher.group(6);
            // group 6 is null only when the suffix is absent. "a#1|2|3|" gives an empty, non-null
            // group and takes the five-argument path with "" as content.
            if (group == null) {
                // Integer.parseInt throws NumberFormatException on an empty or non-numeric index,
                // as in "a#|2|3", and nothing here catches it.
                return new WKBookmark(matcher.group(1), Integer.parseInt(matcher.group(2)), Integer.parseInt(matcher.group(3)), Integer.parseInt(matcher.group(4)));
            }
            try {
                // URLDecoder reverses toString's encoding, turning "+" back into a space and %7C
                // back into '|'.
                return new WKBookmark(matcher.group(1), Integer.parseInt(matcher.group(2)), Integer.parseInt(matcher.group(3)), Integer.parseInt(matcher.group(4)), URLDecoder.decode(group, "utf-8"));
            } catch (Exception e) {
                // Any exception from the try, such as a malformed '%' escape in the content, falls
                // back to a bookmark without content. The indices are parsed again here, so an
                // index that fails to parse throws from this line.
                return new WKBookmark(matcher.group(1), Integer.parseInt(matcher.group(2)), Integer.parseInt(matcher.group(3)), Integer.parseInt(matcher.group(4)));
            }
        }
        return null;
    }

    @Override // java.lang.Object
    public WKBookmark clone() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return (WKBookmark) invokeV.objValue;
        }
        // The one-argument constructor sets the URI and mScreenNum, and the remaining fields are
        // copied across. mBookId is not copied and stays null in the copy.
        WKBookmark bookmark = new WKBookmark(this.mBookUri);
        bookmark.mContent = this.mContent;
        bookmark.mDate = this.mDate;
        bookmark.mFileIndex = this.mFileIndex;
        bookmark.mParagraphIndex = this.mParagraphIndex;
        bookmark.mScreenNum = this.mScreenNum;
        bookmark.mWordIndex = this.mWordIndex;
        bookmark.mScreenNum = this.mScreenNum;
        return bookmark;
    }

    public String getMBookId() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048585, this)) == null) {
            return this.mBookId;
        }
        return (String) invokeV.objValue;
    }

    /**
     * Each setter writes its field only when there is no interceptor or the interceptor returns
     * null for that call.
     */
    public void setMBookId(String bookId) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048594, this, bookId) == null) {
            this.mBookId = bookId;
        }
    }

    public int getMFileIndex() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048587, this)) == null) {
            return this.mFileIndex;
        }
        return invokeV.intValue;
    }

    public void setMFileIndex(int fileIndex) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048596, this, fileIndex) == null) {
            this.mFileIndex = fileIndex;
        }
    }

    public int getMParagraphIndex() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048588, this)) == null) {
            return this.mParagraphIndex;
        }
        return invokeV.intValue;
    }

    public void setMParagraphIndex(int paragraphIndex) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048597, this, paragraphIndex) == null) {
            this.mParagraphIndex = paragraphIndex;
        }
    }

    public int getMWordIndex() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048589, this)) == null) {
            return this.mWordIndex;
        }
        return invokeV.intValue;
    }

    public void setMWordIndex(int wordIndex) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048598, this, wordIndex) == null) {
            this.mWordIndex = wordIndex;
        }
    }

    public long getMDate() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048586, this)) == null) {
            return this.mDate;
        }
        return invokeV.longValue;
    }

    public void setMDate(long date) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeJ(1048595, this, date) == null) {
            this.mDate = date;
        }
    }
}
