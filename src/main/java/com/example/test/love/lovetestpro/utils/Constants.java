package com.example.test.love.lovetestpro.utils;

import android.graphics.Color;

/**
 * Values shared between screens.
 */
public class Constants {

    /**
     * Zodiac picks and birth dates of the two people; "" means not chosen yet.
     */
    public static String YourZodiacname = "";
    public static String OtherZodiacname = "";
    public static String YourBirthDate = "";
    public static String OtherBirthDate = "";
    /**
     * Drawable ids of the picked signs.
     */
    public static int YourZodiacsign, OtherZodiacsign;

    /**
     * Value of the "onDoubleTap" extra LoveCardsActivity sends when a text sticker is edited.
     */
    public static final String onDoubleTap = "OnDoubleTap";
    /**
     * Value of the "first" extra MainActivity sends when it opens a new love card.
     */
    public static final String mainActivity = "MainActivity";
    /**
     * Card background colour; transparent lets a cropped picture show through the drawing view.
     */
    public static int lovecard_bgcolor = Color.TRANSPARENT;
    /**
     * Folder in external storage the saved cards go into.
     */
    public static final String app_name = "LoveTest";
}
