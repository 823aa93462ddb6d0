/*
 * Builds the fixed data for a one-group expandable list: a map whose single key holds twelve
 * ZodiacInfo entries, each pairing a drawable resource id with a sign name. Each call builds a
 * fresh HashMap and list, so a caller may change what it gets without affecting later calls.
 */
package com.example.test.love.lovetestpro.model;

import com.example.test.love.lovetestpro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListData {

    public static HashMap<String, List<ZodiacInfo>> getData() {
        HashMap<String, List<ZodiacInfo>> expandableListDetail = new HashMap<String, List<ZodiacInfo>>();
        List<ZodiacInfo> SelectZodiacInfo = new ArrayList<>();
        // The list keeps this insertion order, Capricorn through Sagittarius, while the drawable
        // numbers follow a different sequence, so an entry's image can't be found from its
        // position.
        SelectZodiacInfo.add(new ZodiacInfo(R.drawable.zodiac_11, "Capricorn"));
        SelectZodiacInfo.add(new ZodiacInfo(R.drawable.zodiac_9, "Aquarius"));
        SelectZodiacInfo.add(new ZodiacInfo(R.drawable.zodiac_12, "Pisces"));
        SelectZodiacInfo.add(new ZodiacInfo(R.drawable.zodiac_1, "Aries"));
        SelectZodiacInfo.add(new ZodiacInfo(R.drawable.zodiac_4, "Taurus"));
        SelectZodiacInfo.add(new ZodiacInfo(R.drawable.zodiac_2, "Gemini"));
        SelectZodiacInfo.add(new ZodiacInfo(R.drawable.zodiac_7, "Cancer"));
        SelectZodiacInfo.add(new ZodiacInfo(R.drawable.zodiac_10, "Leo"));
        SelectZodiacInfo.add(new ZodiacInfo(R.drawable.zodiac_5, "Virgo"));
        SelectZodiacInfo.add(new ZodiacInfo(R.drawable.zodiac_3, "Libra"));
        SelectZodiacInfo.add(new ZodiacInfo(R.drawable.zodiac_6, "Scorpio"));
        SelectZodiacInfo.add(new ZodiacInfo(R.drawable.zodiac_8, "Sagittarius"));

        // Add our Arraylist to Expendable ListView
        expandableListDetail.put("Select Zodiac", SelectZodiacInfo);

        // Being a HashMap, its key order is unspecified, which only matters once more than one
        // group is put in.
        return expandableListDetail;
    }

}
