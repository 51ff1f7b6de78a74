/*
 * Builds a book's table of contents from a server JSON response and turns it into the chapter
 * objects the reader uses. parseCatalogList reads the "bdjson" object and optional serial-novel
 * update info, then passes the "catalogs" and "para_of_page" arrays to parseCatalog. parseCatalog
 * decodes each catalog entry, derives page and paragraph from its href, and attaches per-chapter
 * layout JSON from a ChapterHelper. getBDReaderCatalogList then converts whatever is held in
 * mCatalogLists into ContentChapter objects through convetChapter. isHasAd answers ad questions
 * per page from the shared ChapterLocator rather than from this object's state.
 */
package com.baidu.bdreader.catalog;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.bdlayout.chapter.entity.ChapterInfoModel;
import com.baidu.bdlayout.layout.entity.WKBook;
import com.baidu.bdreader.charge.ChapterHelper;
import com.baidu.bdreader.charge.ChapterLocator;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.base.entity.ContentChapter;
import com.baidu.wenku.uniformcomponent.model.JsonResultParser;
import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;
import com.baidu.wenku.uniformcomponent.model.bean.CatalogEntity;
import com.baidu.wenku.uniformcomponent.model.bean.CatalogUpdateInfoEntity;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.io.Serializable;
import java.util.ArrayList;

public class CatalogModel extends JsonResultParser implements Serializable {
    /**
     * Static hook checked at the start of each method and the constructor; when it is set and
     * returns a non-null result, that result is used in place of the method's own body.
     */
    public static Interceptable $ic;
    public static final String JSON_BDJSON = "bdjson";
    public static final String JSON_CATALOG = "catalogs";
    public static final String JSON_DOC_INFO = "docInfo";
    public static final String JSON_FREE = "free";
    public static final String JSON_FREEINFO = "freeInfo";
    public static final String JSON_NOVEL_INFO = "wangwen_info";
    public static final String JSON_ORDER = "jsonOrder";
    public static final String JSON_PARA_OF_PAGE = "para_of_page";
    public static final String JSON_PUBLISH_TYPE = "publish_type";
    public static final String TAG = "CatalogModel";
    public transient FieldHolder $fh;
    /**
     * Set only by parseCatalogList when the response has novel info and publish_type "2";
     * otherwise it keeps its earlier value, which starts as null.
     */
    public CatalogUpdateInfoEntity catalogUpdateInfoEntity;
    /**
     * Starts as an empty list and is the only input of getBDReaderCatalogList; parseCatalogList
     * returns its list without storing it here.
     */
    public ArrayList<CatalogEntity> mCatalogLists = new ArrayList<>();
    /**
     * Created by parseCatalog only when "para_of_page" is present, and left as it was when a later
     * response lacks that array.
     */
    public ChapterHelper mChapterHelper;
    /**
     * Copied into the bookId of every entry that parseCatalogEntity decodes.
     */
    public String mBookid = "";

    public CatalogModel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            // Bit 1 of the flag means the hook supplies the whole constructor body, so the
            // constructor stops right after it.
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }

    public CatalogUpdateInfoEntity getCatalogUpdateInfoEntity() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048577, this)) == null) ? this.catalogUpdateInfoEntity : (CatalogUpdateInfoEntity) invokeV.objValue;
    }

    /**
     * Maps each CatalogEntity in mCatalogLists, in order, to a ContentChapter for the given book,
     * and stamps each one with the book's free page count.
     */
    public ArrayList<ContentChapter> getBDReaderCatalogList(BookEntity fileEntity) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048576, this, fileEntity)) != null) {
            return (ArrayList) invokeL.objValue;
        }
        long before = System.currentTimeMillis();
        ArrayList<CatalogEntity> catalogEntityList = this.mCatalogLists;
        // Null is returned only when the field itself was set to null; an empty field gives an
        // empty list.
        if (catalogEntityList == null) {
            return null;
        }
        ArrayList<ContentChapter> list = new ArrayList<>();
        int size = catalogEntityList.size();
        for (int i = 0; i < size; i++) {
            ContentChapter chapter = convetChapter(catalogEntityList.get(i), fileEntity.pmBookId);
            // convetChapter returns null only for a null entry, so null slots in mCatalogLists are
            // dropped rather than passed on.
            if (chapter != null) {
                chapter.freePage = fileEntity.pmBookFreePage;
                list.add(chapter);
            }
        }
        // Logs how many milliseconds the conversion took.
        LogUtils2.d(TAG, "loadCatalog Time:" + (System.currentTimeMillis() - before));
        return list;
    }

    /**
     * Copies the catalog fields one-to-one into a new ContentChapter and adds the book URI and
     * file index; for a null entry it logs and returns null.
     */
    public static ContentChapter convetChapter(CatalogEntity ca, String bookId) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(65537, null, ca, bookId)) != null) {
            return (ContentChapter) invokeLL.objValue;
        }
        if (ca == null) {
            LogUtils2.d(TAG, "return null because entity is null");
            return null;
        }
        ContentChapter chapter = new ContentChapter();
        chapter.mChapterName = ca.title;
        // The numeric level becomes a string through concatenation, so level 2 gives "2".
        chapter.mLevel = "" + ca.level;
        chapter.mHref = ca.href;
        chapter.mPage = ca.pmPageNum;
        chapter.mParagraph = ca.pmParagraph;
        chapter.mOffset = ca.pmOffset;
        // The book URI is the WKBook prefix followed by the book id; a null id is appended as the
        // text "null".
        chapter.mBookUri = WKBook.mPreUri + bookId;
        chapter.mJsonContent = ca.pmJsonContent;
        chapter.mHasPaid = ca.has_paid;
        chapter.mHasEnergy = ca.add_energy;
        chapter.mHasAd = ca.has_ad;
        chapter.mPrice = ca.price;
        chapter.mTotalWords = ca.total_words;
        // For href "3-12", the file index is 3.
        chapter.mFileIndex = getFileIndexByHref(ca.href);
        return chapter;
    }

    /**
     * Returns the integer before the first '-' of the href, or 0 when the href is null or empty or
     * that prefix is not a number. Examples: "12-4" gives 12, "7" gives 7, "abc-1" gives 0, and
     * "-5" gives 0 because the prefix is empty.
     */
    public static int getFileIndexByHref(String paramString) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65538, null, paramString)) != null) {
            return invokeL.intValue;
        }
        StringBuffer sId = new StringBuffer();
        if (TextUtils.isEmpty(paramString)) {
            return 0;
        }
        // The file index is the part of the href before the first '-'
        int i = 0;
        while (i < paramString.length() && paramString.charAt(i) != '-') {
            sId.append(paramString.charAt(i));
            i++;
        }
        try {
            return Integer.parseInt(sId.toString());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Decodes one catalog object with fastjson and splits its href into page and paragraph. For
     * href "5-2", pmPageNum becomes "5", pmParagraph "2" and pmOffset "0". For "5", pmParagraph
     * keeps its decoded value. An empty href gives pmPageNum "", since splitting "" yields one
     * empty element.
     */
    private CatalogEntity parseCatalogEntity(JSONObject jsonObj) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65540, this, jsonObj)) != null) {
            return (CatalogEntity) invokeL.objValue;
        }
        if (jsonObj == null) {
            return null;
        }
        CatalogEntity ce = null;
        try {
            ce = JSON.toJavaObject(jsonObj, CatalogEntity.class);
            ce.bookId = this.mBookid;
            if (ce.href != null) {
                String[] offSets = ce.href.split("-");
                // Defaults used when the href has no usable parts; both are set only if href is
                // non-null.
                ce.pmPageNum = "1";
                ce.pmOffset = "0";
                if (offSets.length > 0) {
                    ce.pmPageNum = offSets[0];
                }
                if (offSets.length > 1) {
                    ce.pmParagraph = offSets[1];
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, and whatever ce holds at that point is
            // returned, which is null if decoding itself failed.
            e.printStackTrace();
        }
        return ce;
    }

    /**
     * Reads the "bdjson" object's catalog and para_of_page arrays and builds the entry list from
     * them, and records novel update info as a side effect.
     */
    public ArrayList<CatalogEntity> parseCatalogList(JSONObject jsonObj) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048579, this, jsonObj)) != null) {
            return (ArrayList) invokeL.objValue;
        }
        if (jsonObj == null) {
            return null;
        }
        JSONObject wenkuInfoObject = jsonObj.getJSONObject(JSON_BDJSON);
        JSONArray catalogJsonList = wenkuInfoObject.getJSONArray("catalogs");
        JSONArray paraOfPageJsonList = wenkuInfoObject.getJSONArray("para_of_page");
        wenkuInfoObject.getIntValue("free");
        if (jsonObj.containsKey(JSON_NOVEL_INFO)) {
            JSONObject wangWenInfoObject = jsonObj.getJSONObject(JSON_NOVEL_INFO);
            String publishType = jsonObj.getString(JSON_PUBLISH_TYPE);
            // publish_type is compared as the string "2", so a missing key or any other value
            // leaves catalogUpdateInfoEntity unchanged.
            boolean isWangWenOnLineBook = "2".equals(publishType);
            if (isWangWenOnLineBook) {
                // The novel info object is written back to a JSON string and parsed again as a
                // CatalogUpdateInfoEntity.
                this.catalogUpdateInfoEntity = JSON.parseObject(wangWenInfoObject.toJSONString(), CatalogUpdateInfoEntity.class);
            }
        }
        return parseCatalog(paraOfPageJsonList, catalogJsonList);
    }

    /**
     * Returns one CatalogEntity per decodable catalog object and attaches chapter layout JSON by
     * position; returns null when there is no catalog array.
     */
    private ArrayList<CatalogEntity> parseCatalog(JSONArray paraOfPageJsonList, JSONArray catalogJsonList) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(65539, this, paraOfPageJsonList, catalogJsonList)) != null) {
            return (ArrayList) invokeLL.objValue;
        }
        if (catalogJsonList == null) {
            return null;
        }
        if (paraOfPageJsonList != null) {
            this.mChapterHelper = new ChapterHelper(paraOfPageJsonList, catalogJsonList);
        }
        int count = catalogJsonList.size();
        // Sized to the number of JSON entries; the final list is shorter when entries fail to
        // decode.
        ArrayList<CatalogEntity> catalogList = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            CatalogEntity ce = parseCatalogEntity(catalogJsonList.getJSONObject(i));
            if (ce != null) {
                // Chapter info is matched by the index in the JSON array, not by position in the
                // result list, so a skipped entry does not shift later pairings. Indexes past the
                // helper's chapter count get no layout JSON.
                if (!(this.mChapterHelper == null || this.mChapterHelper.getChapterListSize() <= i || this.mChapterHelper.getChapterInfo(i) == null)) {
                    ce.pmJsonContent = this.mChapterHelper.getChapterInfo(i).getJsonArray();
                }
                catalogList.add(ce);
            }
        }
        return catalogList;
    }

    /**
     * Looks up the chapter holding the page in the shared ChapterLocator and reports an ad when
     * its has-ad value is 1 or more; an unknown page gives false.
     */
    public boolean isHasAd(int pageIndex) {
        InterceptResult invokeI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeI = interceptable.invokeI(1048578, this, pageIndex)) != null) {
            return invokeI.booleanValue;
        }
        ChapterInfoModel chapterInfoModel = ChapterLocator.getInstance().getChapterInfoModel(pageIndex);
        if (chapterInfoModel == null) {
            return false;
        }
        return chapterInfoModel.getHasAd() >= 1;
    }
}
