/*
 * Plain JUnit checks of ConstellationUtil. They cover the name-to-mipmap lookup, with
 * constellation_7 as the fallback for unknown or null names, and the order of the twelve names.
 * They also check that getAllConstellations returns a new list on each call and that the random
 * pick is one of the twelve.
 */
package com.elvero.miyu.app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvero.miyu.app.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class ConstellationUtilTest {

    @Test
    public void imageResourceIsTheNamesMipmapAndUnknownNamesGetConstellation7() {
        assertEquals(R.mipmap.constellation_1, ConstellationUtil.getImageResource("白羊座"));
        assertEquals(R.mipmap.constellation_5, ConstellationUtil.getImageResource("金牛座"));
        assertEquals(R.mipmap.constellation_7, ConstellationUtil.getImageResource("未知座"));
        // A null name must not throw and gets the fallback image.
        assertEquals(R.mipmap.constellation_7, ConstellationUtil.getImageResource(null));
    }

    @Test
    public void allConstellationsIsAFreshCopyAndRandomPicksOneOfThem() {
        List<String> all = ConstellationUtil.getAllConstellations();
        assertEquals(Arrays.asList(ConstellationUtil.CONSTELLATIONS), all);
        // Clearing the returned list must not shrink later results, so each call has to hand out
        // its own copy.
        all.clear();
        assertEquals(12, ConstellationUtil.getAllConstellations().size());
        assertArrayEquals(new String[] {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
                "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"}, ConstellationUtil.CONSTELLATIONS);
        // Checks a single random draw only, not how the picks spread.
        assertTrue(ConstellationUtil.getAllConstellations().contains(ConstellationUtil.getRandomConstellation()));
    }
}
