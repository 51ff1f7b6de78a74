package com.baidu.wenku.onlineclass.filter.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.onlineclass.filter.model.entity.FilterPackageItem;
import com.baidu.wenku.onlineclass.filter.model.entity.SearchFilterItems;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The online class filter panel: options laid out three to a row, and rows hidden by the picked ids. */
@RunWith(RobolectricTestRunner.class)
public class FilterUtilsTest {

    @Test
    public void platformOptionsFillRowsOfThree() {
        SearchFilterItems.DataBean data = JSON.parseObject("{\"platform\":[{\"id\":\"15\",\"name\":\"a\"},"
                + "{\"id\":\"16\",\"name\":\"b\"},{\"id\":\"17\",\"name\":\"c\"},{\"id\":\"18\",\"name\":\"d\"}]}",
                SearchFilterItems.DataBean.class);

        List<FilterPackageItem.FilterCondition> rows = FilterUtils.buildPlatformItems(1, data.platformInfo);

        assertEquals(2, rows.size());
        assertEquals("15", rows.get(0).primary.id);
        assertEquals("b", rows.get(0).secondary.name);
        assertEquals("17", rows.get(0).tertiary.id);
        assertEquals(1, rows.get(1).primary.type);
        assertEquals("18", rows.get(1).primary.id);
        assertNull(rows.get(1).secondary);
    }

    @Test
    public void sectionsOutsideThePickedIdsAreHidden() {
        FilterPackageItem.FilterSection kept = new FilterPackageItem.FilterSection();
        kept.info = new FilterPackageItem.Info();
        kept.info.buildInfo(2, "math", "3");
        FilterPackageItem.FilterSection hidden = new FilterPackageItem.FilterSection();
        hidden.info = new FilterPackageItem.Info();
        hidden.info.buildInfo(2, "art", "5");

        String ids = FilterUtils.filterIds("1,3,5", "3,4", "");
        FilterUtils.updateHidden(ids, kept);
        FilterUtils.updateHidden(ids, hidden);

        assertEquals("3", ids);
        assertFalse(kept.isHide);
        assertTrue(hidden.isHide);
        assertEquals("-1", FilterUtils.intersectIds("1,2", "3"));
    }
}
