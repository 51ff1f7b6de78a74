package com.baidu.wenku.uniformcomponent.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class WenkuBookTest {

    @Test
    public void theSameDocWithAndWithoutAPathIsOneBookInAHashSet() {
        WenkuBook online = new WenkuBook("doc1", "Tides", "0");
        WenkuBook saved = new WenkuBook("doc1", "Tides", "0");
        saved.setPath("/sdcard/tides.pdf");
        assertEquals(online, saved);
        assertEquals(online.hashCode(), saved.hashCode());
        assertTrue(new HashSet<>(Collections.singleton(online)).contains(saved));
    }
}
