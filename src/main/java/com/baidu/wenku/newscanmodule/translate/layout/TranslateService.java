/*
 * Groups OCR word boxes into text areas, joins each area's words into one string in reading order,
 * and attaches translations matched from returned source/target pairs. buildAreas runs first;
 * combineTexts then orders each area's words by the page direction, and fillDstText later matches
 * each area's text against the translation pairs, storing the target text and setting the area's
 * title to a source|target language label. calcFontSize and findMostCommonTitle read that title,
 * so their results differ before and after fillDstText runs. All methods except joinOriginalText
 * first consult the static Interceptable $ic and return its result whenever one comes back.
 */
package com.baidu.wenku.newscanmodule.translate.layout;

import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.newscanmodule.bean.OcrBasicBean;
import com.baidu.wenku.newscanmodule.bean.TranslateAreaBean;
import com.baidu.wenku.uniformcomponent.model.bean.TranslateTextBean;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TranslateService {
    /**
     * When non-null, each method passes its arguments here under a fixed id and, if a result is
     * returned, uses it in place of running its own body.
     */
    public static Interceptable $ic;
    /**
     * Created lazily by getInstance under the class lock; nothing in this class resets it.
     */
    public static TranslateService instance;
    public transient FieldHolder $fh;

    public TranslateService() {
        // With an interceptor set and bit 1 of the returned flag on, construction is handed to
        // invokeInitBody and the rest of the constructor is skipped; the body is empty either way.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    public static TranslateService getInstance() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // The interceptor is consulted before taking the lock, so an intercepted call never
        // creates or reads instance.
        if (interceptable != null && (invokeV = interceptable.invokeV(65539, null)) != null) {
            return (TranslateService) invokeV.objValue;
        }
        // Check and assignment share the class lock so concurrent first calls still end up with
        // one shared instance.
        synchronized (TranslateService.class) {
            if (instance == null) {
                instance = new TranslateService();
            }
            return instance;
        }
    }

    /**
     * 填充目标语句
     */
    public void fillDstText(ArrayList<TranslateAreaBean> list,
            List<TranslateTextBean> textList) {
        // Each area's dstText is overwritten, with null when no pair matches, so calling again
        // with a different textList replaces earlier results rather than merging them; titles are
        // set as a side effect of matchTranslation.
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(1048578, this, list, textList) != null) {
            return;
        }
        // A null list or textList leaves every area untouched.
        if (list != null && textList != null) {
            for (int i = 0; i < list.size(); i++) {
                TranslateAreaBean t = list.get(i);
                t.dstText = matchTranslation(t, textList);
            }
        }

    }

    /**
     * Counts non-empty titles across the areas and returns the most frequent one, or an empty
     * string for a null list, an empty list or one where no area has a title. For example titles
     * 中|英, 中|英 and 英|中 give counts 2 and 1, so 中|英 is returned.
     */
    public String findMostCommonTitle(ArrayList<TranslateAreaBean> list) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        String str = "";
        String key = "";
        if (!(interceptable == null || (invokeL = interceptable.invokeL(1048580, this, list)) == null)) {
            return (String) invokeL.objValue;
        }
        Map<String, Integer> map = new HashMap<>();
        if (list == null) {
            return str;
        }
        for (int i = 0; i < list.size(); i++) {
            if (!(list.get(i) == null || TextUtils.isEmpty(list.get(i).title))) {
                String key2 = list.get(i).title;
                if (map.containsKey(key2)) {
                    map.put(key2, Integer.valueOf(map.get(key2).intValue() + 1));
                } else {
                    map.put(key2, 1);
                }
            }
        }
        int num = 0;
        try {
            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                // Strict less-than keeps the first entry met with the highest count, so on a tie
                // the winner depends on HashMap iteration order, not on list order.
                if (num < entry.getValue().intValue()) {
                    num = entry.getValue().intValue();
                    key = entry.getKey();
                }
            }
            return key;
        } catch (Throwable th) {
            return key;
        }
    }

    /**
     * Builds labels such as 中|英 from two language codes; if either code has no label the whole
     * result is empty rather than half a label, e.g. ("zh", "fr") gives "".
     */
    private String combineLanguageTitle(String srcLan, String dstLan) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(65540, this, srcLan, dstLan)) != null) {
            return (String) invokeLL.objValue;
        }
        String src = languageLabel(srcLan);
        String dst = languageLabel(dstLan);
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(dst)) {
            return "";
        }
        return src + "|" + dst;
    }

    /**
     * Only "zh", "en" and "jp" map to a one-character label; the match is exact and
     * case-sensitive, so "ZH" or "ja" fall through to an empty string.
     */
    private String languageLabel(String language) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65541, this, language)) != null) {
            return (String) invokeL.objValue;
        }
        if (!TextUtils.isEmpty(language)) {
            if (language.equals("zh")) {
                return "中";
            }
            if (language.equals("en")) {
                return "英";
            }
            if (language.equals("jp")) {
                return "日";
            }
        }
        return "";
    }

    /**
     * 匹配目标语句
     */
    private String matchTranslation(TranslateAreaBean area,
            List<TranslateTextBean> textList) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        // Scans textList in order and, inside each bean, its transResult pairs in order, returning
        // the dst of the first pair whose trimmed src equals the area's trimmed text; the
        // comparison is exact, so any difference in case or inner spacing gives no match and a
        // null result.
        if (!(interceptable == null || (invokeLL = interceptable.invokeLL(65537, this, area, textList)) == null)) {
            return (String) invokeLL.objValue;
        }
        if (area != null && textList != null) {
            for (int i = 0; i < textList.size(); i++) {
                TranslateTextBean bean = textList.get(i);
                // An empty area text skips every bean, so such an area always gets null.
                if (!(TextUtils.isEmpty(area.text) || bean == null
                        || bean.transResult == null)) {
                    for (int j = 0; j < bean.transResult.size(); j++) {
                        TranslateTextBean.WordTranslateEntity temp = bean.transResult.get(j);
                        // Pairs with an empty src or an empty dst are ignored even when the other
                        // side would match.
                        if (!TextUtils.isEmpty(temp.src)
                                && !TextUtils.isEmpty(temp.dst)
                                && temp.src.trim().equals(area.text.trim())) {
                            // The title is written only on a match, from that bean's from/to
                            // codes, so an unmatched area keeps whatever title it had;
                            // calcFontSize reads the last character of this label.
                            area.title = combineLanguageTitle(bean.from,
                                    bean.to);
                            return temp.dst;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 构建连续文字断区域
     */
    public ArrayList<TranslateAreaBean> buildAreas(OcrBasicBean resultEntity) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (!(interceptable == null || (invokeL = interceptable.invokeL(1048577, this, resultEntity)) == null)) {
            return (ArrayList) invokeL.objValue;
        }
        // Missing input gives null, while an empty mWordsResult gives an empty list, so callers
        // see two different empty outcomes.
        if (resultEntity == null || resultEntity.mWordsResult == null) {
            return null;
        }
        ArrayList<TranslateAreaBean> list = new ArrayList<>();
        // The same direction is passed to isInThisArea for every word, so all areas are grouped
        // with one page orientation.
        int direction = resultEntity.mDirection;
        int totalHeight = 0;
        // Words without a location add no height but are still counted in the divisor of minDis,
        // which lowers the average.
        for (int i = 0; i < resultEntity.mWordsResult.size(); i++) {
            OcrBasicBean.WordsResultEntity temp = resultEntity.mWordsResult.get(i);
            if (!(temp == null || temp.mLocation == null)) {
                totalHeight += temp.mLocation.mHeight;
            }
        }
        // 80% of the average word height
        int minDis = (int) ((((double) totalHeight) * 0.8d)
                / ((double) ((resultEntity.mWordsResult.size() != 0)
                        ? resultEntity.mWordsResult.size()
                        : 1)));
        // With heights 30, 20 and 10, minDis is (int)(60 * 0.8 / 3) = 16; the size-zero guard only
        // avoids dividing by zero, since with no words this loop does nothing.
        for (int i2 = 0; i2 < resultEntity.mWordsResult.size(); i2++) {
            OcrBasicBean.WordsResultEntity temp2 = resultEntity.mWordsResult.get(i2);
            // Words are tested against areas in list order; a word that isInThisArea accepts for
            // some area starts no new area, and what happens to it there is left to
            // TranslateAreaBean. Because areas are only built from earlier words, the grouping
            // depends on the OCR word order.
            if (temp2 != null && temp2.mLocation != null
                    && !isInAnyArea(direction, minDis, temp2, list)) {
                // A new area starts with this single word and a box equal to its location, with
                // right = left + width and bottom = top + height; e.g. left 10 and width 50 give
                // right 60.
                TranslateAreaBean bean = new TranslateAreaBean();
                bean.addItem(temp2);
                bean.left = temp2.mLocation.mLeft;
                bean.right = temp2.mLocation.mLeft + temp2.mLocation.mWidth;
                bean.top = temp2.mLocation.mTop;
                bean.bottom = temp2.mLocation.mTop + temp2.mLocation.mHeight;
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * 合并单个区域所有文字
     */
    public ArrayList<String> combineTexts(int direction,
            ArrayList<TranslateAreaBean> list) {
        InterceptResult invokeIL;
        Interceptable interceptable = $ic;
        if (!(interceptable == null || (invokeIL = interceptable.invokeIL(1048579, this, direction, list)) == null)) {
            return (ArrayList) invokeIL.objValue;
        }
        // Direction selects how words inside each area are ordered before combineText joins them:
        // 0 sorts by top edge ascending, 1 by left edge ascending, 2 by bottom edge descending and
        // 3 by right edge descending; any other value yields null.
        if (list == null) {
            return null;
        }
        if (direction == 0) {
            // One comparator is made per call and shared by all areas in that call.
            TopComparator compare = new TopComparator();
            ArrayList<String> result = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                String str = list.get(i).combineText(compare);
                // Areas whose combined text is empty are dropped, so positions in the result need
                // not line up with positions in list.
                if (!TextUtils.isEmpty(str)) {
                    result.add(str);
                }
            }
            return result;
        } else if (direction == 1) {
            LeftComparator compare2 = new LeftComparator();
            ArrayList<String> result2 = new ArrayList<>();
            for (int i2 = 0; i2 < list.size(); i2++) {
                String str2 = list.get(i2).combineText(compare2);
                if (!TextUtils.isEmpty(str2)) {
                    result2.add(str2);
                }
            }
            return result2;
        } else if (direction == 2) {
            BottomComparator compare3 = new BottomComparator();
            ArrayList<String> result3 = new ArrayList<>();
            for (int i3 = 0; i3 < list.size(); i3++) {
                String str3 = list.get(i3).combineText(compare3);
                if (!TextUtils.isEmpty(str3)) {
                    result3.add(str3);
                }
            }
            return result3;
        } else if (direction != 3) {
            return null;
        } else {
            RightComparator compare4 = new RightComparator();
            ArrayList<String> result4 = new ArrayList<>();
            for (int i4 = 0; i4 < list.size(); i4++) {
                String str4 = list.get(i4).combineText(compare4);
                if (!TextUtils.isEmpty(str4)) {
                    result4.add(str4);
                }
            }
            return result4;
        }
    }

    /**
     * 判断是否在一个区域中
     */
    private boolean isInAnyArea(int direction, int minDis,
            OcrBasicBean.WordsResultEntity item, ArrayList<TranslateAreaBean> list) {
        InterceptResult invokeCommon;
        Interceptable interceptable = $ic;
        if (!(interceptable == null
                || (invokeCommon = interceptable.invokeCommon(65538, this,
                        new Object[]{Integer.valueOf(direction),
                                Integer.valueOf(minDis), item, list})) == null)) {
            return invokeCommon.booleanValue;
        }
        // A null word or list counts as not in any area.
        if (item == null || list == null) {
            return false;
        }
        // Returns true at the first area that accepts the word, so later areas are never asked.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isInThisArea(direction, minDis, item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 计算字号
     */
    public float calcFontSize(int direction, TranslateAreaBean area) {
        InterceptResult invokeIL;
        Interceptable interceptable = $ic;
        if (!(interceptable == null || (invokeIL = interceptable.invokeIL(1048576, this, direction, area)) == null)) {
            return invokeIL.floatValue;
        }
        // 13 serves both as the default and as the upper bound of the result.
        float size = 13.0f;
        // Starts near Integer.MAX_VALUE so the first real size replaces it; if no word has a
        // location it stays there and the cap below turns the result into 13.
        float temp = 2.1474836E9f;
        if (area == null || area.list == null || area.list.size() <= 0) {
            return 13.0f;
        }
        // smallest word height (horizontal) or width (vertical) in the area
        for (int i = 0; i < area.list.size(); i++) {
            if (!(area.list.get(i) == null || area.list.get(i).mLocation == null)) {
                // Directions 0 and 2 take word height, any other direction takes word width.
                float sub = (float) ((direction == 0 || direction == 2)
                        ? area.list.get(i).mLocation.mHeight
                        : area.list.get(i).mLocation.mWidth);
                if (temp > sub) {
                    temp = sub;
                }
            }
        }
        // The suffix is the target-language part of the label from combineLanguageTitle: a Chinese
        // target keeps the smallest size, English divides it by 1.8, and anything else, including
        // no title, scales it by 0.9. For a smallest height of 18, 中 gives 18 capped to 13, 英
        // gives 10.0, and no title gives 16.2 capped to 13.
        if (!TextUtils.isEmpty(area.title) && area.title.endsWith("中")) {
            size = (float) (((double) temp) * 1.0d);
        } else if (!TextUtils.isEmpty(area.title) && area.title.endsWith("英")) {
            size = (float) (((double) temp) / 1.8d);
        } else {
            size = (float) (((double) temp) * 0.9d);
        }
        if (size > 13.0f) {
            return 13.0f;
        }
        return size;
    }

    /**
     * Orders words by top edge ascending, returning only -1, 0 or 1; a null word or missing
     * location compares equal to anything.
     */
    private class TopComparator implements Comparator {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        private TopComparator() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                Object[] initArgs = new Object[1];
                initArgs[0] = TranslateService.this;
                context.initArgs = initArgs;
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }

        @Override
        public int compare(Object arg0, Object arg1) {
            InterceptResult invokeLL;
            Interceptable interceptable = $ic;
            if (interceptable != null
                    && (invokeLL = interceptable.invokeLL(1048576, this, arg0, arg1)) != null) {
                return invokeLL.intValue;
            }
            OcrBasicBean.WordsResultEntity o1 = (OcrBasicBean.WordsResultEntity) arg0;
            OcrBasicBean.WordsResultEntity o2 = (OcrBasicBean.WordsResultEntity) arg1;
            int i = 0;
            if (o1 == null || o2 == null || o1.mLocation == null
                    || o2.mLocation == null) {
                return 0;
            }
            // The int difference is cast to float only for its sign; e.g. tops 40 and 25 give 15,
            // so the first word sorts after the second.
            float diff = (float) (o1.mLocation.mTop - o2.mLocation.mTop);
            if (diff < 0.0f) {
                i = -1;
            } else if (diff > 0.0f) {
                i = 1;
            }
            return i;
        }
    }

    /**
     * Orders words by bottom edge (top + height) descending, taking o2's bottom minus o1's, so a
     * word ending at 120 comes before one ending at 80.
     */
    private class BottomComparator implements Comparator {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        private BottomComparator() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                Object[] initArgs = new Object[1];
                initArgs[0] = TranslateService.this;
                context.initArgs = initArgs;
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }

        @Override
        public int compare(Object arg0, Object arg1) {
            InterceptResult invokeLL;
            Interceptable interceptable = $ic;
            if (interceptable != null
                    && (invokeLL = interceptable.invokeLL(1048576, this, arg0, arg1)) != null) {
                return invokeLL.intValue;
            }
            OcrBasicBean.WordsResultEntity o1 = (OcrBasicBean.WordsResultEntity) arg0;
            OcrBasicBean.WordsResultEntity o2 = (OcrBasicBean.WordsResultEntity) arg1;
            int i = 0;
            if (o1 == null || o2 == null || o1.mLocation == null
                    || o2.mLocation == null) {
                return 0;
            }
            float diff = (float) ((o2.mLocation.mTop + o2.mLocation.mHeight)
                    - (o1.mLocation.mTop + o1.mLocation.mHeight));
            if (diff < 0.0f) {
                i = -1;
            } else if (diff > 0.0f) {
                i = 1;
            }
            return i;
        }
    }

    /**
     * Orders words by left edge ascending, with the same -1/0/1 result and null handling as
     * TopComparator.
     */
    private class LeftComparator implements Comparator {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        private LeftComparator() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                Object[] initArgs = new Object[1];
                initArgs[0] = TranslateService.this;
                context.initArgs = initArgs;
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }

        @Override
        public int compare(Object arg0, Object arg1) {
            InterceptResult invokeLL;
            Interceptable interceptable = $ic;
            if (interceptable != null
                    && (invokeLL = interceptable.invokeLL(1048576, this, arg0, arg1)) != null) {
                return invokeLL.intValue;
            }
            OcrBasicBean.WordsResultEntity o1 = (OcrBasicBean.WordsResultEntity) arg0;
            OcrBasicBean.WordsResultEntity o2 = (OcrBasicBean.WordsResultEntity) arg1;
            int i = 0;
            if (o1 == null || o2 == null || o1.mLocation == null
                    || o2.mLocation == null) {
                return 0;
            }
            float diff = (float) (o1.mLocation.mLeft - o2.mLocation.mLeft);
            if (diff < 0.0f) {
                i = -1;
            } else if (diff > 0.0f) {
                i = 1;
            }
            return i;
        }
    }

    /**
     * Orders words by right edge (left + width) descending: right edges 300 for o1 and 250 for o2
     * give 250 - 300 = -50, so the word ending at 300 comes first.
     */
    private class RightComparator implements Comparator {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        private RightComparator() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                Object[] initArgs = new Object[1];
                initArgs[0] = TranslateService.this;
                context.initArgs = initArgs;
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }

        @Override
        public int compare(Object arg0, Object arg1) {
            InterceptResult invokeLL;
            Interceptable interceptable = $ic;
            if (interceptable != null
                    && (invokeLL = interceptable.invokeLL(1048576, this, arg0, arg1)) != null) {
                return invokeLL.intValue;
            }
            OcrBasicBean.WordsResultEntity o1 = (OcrBasicBean.WordsResultEntity) arg0;
            OcrBasicBean.WordsResultEntity o2 = (OcrBasicBean.WordsResultEntity) arg1;
            int i = 0;
            if (o1 == null || o2 == null || o1.mLocation == null
                    || o2.mLocation == null) {
                return 0;
            }
            float diff = (float) ((o2.mLocation.mLeft + o2.mLocation.mWidth)
                    - (o1.mLocation.mLeft + o1.mLocation.mWidth));
            if (diff < 0.0f) {
                i = -1;
            } else if (diff > 0.0f) {
                i = 1;
            }
            return i;
        }
    }

    /**
     * 拼接目标语句
     */
    public String joinDstTexts(ArrayList<TranslateAreaBean> list){
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048581, this, list)) != null) {
            return (String) invokeL.objValue;
        }
        // Emits one line per non-null area: an area with null dstText still adds an empty line so
        // the lines stay aligned with the areas, while a null area adds nothing at all. A null
        // list yields an empty string.
        if(list != null){
            StringBuffer buffer = new StringBuffer();
            for(int i  = 0 ; i < list.size() ; i++){
                if(list.get(i) != null){
                    if (list.get(i).dstText != null) {
                        buffer.append(list.get(i).dstText);
                    }
                    buffer.append("\n");
                }
            }
            return buffer.toString();
        }
        return "";
    }

    /**
     * 拼接原文语句
     */
    public String joinOriginalText(ArrayList<TranslateAreaBean> list) {
        // Same one-line-per-area layout as joinDstTexts, but text is appended without a null
        // check, and StringBuffer appends a null String as the four characters "null".
        if (list != null) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    buffer.append(list.get(i).text);
                    buffer.append("\n");
                }
            }
            return buffer.toString();
        }
        return "";
    }
}
