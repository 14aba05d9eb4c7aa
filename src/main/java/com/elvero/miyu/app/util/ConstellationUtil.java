package com.elvero.miyu.app.util;

import com.elvero.miyu.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ConstellationUtil {
    /**
     * This is index-aligned with CONSTELLATION_IMAGES, so reorder both arrays together.
     */
    public static final String[] CONSTELLATIONS = {
        "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", 
        "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"
    };
    
    // Suffix of the "constellation_N" mipmap for each entry of CONSTELLATIONS
    public static final int[] CONSTELLATION_IMAGES = {1, 5, 6, 7, 8, 9, 10, 11, 12, 4, 2, 3};
    
    public static String getRandomConstellation() {
        Random random = new Random();
        return CONSTELLATIONS[random.nextInt(CONSTELLATIONS.length)];
    }
    
    public static int getImageResource(String constellation) {
        for (int i = 0; i < CONSTELLATIONS.length; i++) {
            if (CONSTELLATIONS[i].equals(constellation)) {
                return getResourceId("constellation_" + CONSTELLATION_IMAGES[i]);
            }
        }
        // Unknown or null names fall through to here; constellation_7 is also the image for 巨蟹座
        // (index 3).
        return getResourceId("constellation_7"); // 默认图片
    }
    
    /**
     * Each call returns a fresh mutable copy, so changes to it never touch CONSTELLATIONS.
     */
    public static List<String> getAllConstellations() {
        List<String> list = new ArrayList<>();
        for (String constellation : CONSTELLATIONS) {
            list.add(constellation);
        }
        return list;
    }

    // Looks the name up among the fields of R.mipmap; 0 where there is none
    private static int getResourceId(String name) {
        try {
            return R.mipmap.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }
}
