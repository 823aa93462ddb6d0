/*
 * Mutable holder pairing an int drawable resource id with a display name; the constructor sets
 * both fields and each getter and setter reads or replaces one.
 */
package com.example.test.love.lovetestpro.model;

public class ZodiacInfo {

    /**
     * Package-private, so classes in this package can read it directly without the getter.
     */
    int zodiac_sign;
    String zodiac_name;

    public ZodiacInfo(int zodiac_sign, String zodiac_name) {
        this.zodiac_sign = zodiac_sign;
        this.zodiac_name = zodiac_name;
    }


    public int getZodiac_sign() {
        return zodiac_sign;
    }

    public void setZodiac_sign(int zodiac_sign) {
        this.zodiac_sign = zodiac_sign;
    }

    public String getZodiac_name() {
        return zodiac_name;
    }

    public void setZodiac_name(String zodiac_name) {
        this.zodiac_name = zodiac_name;
    }

}
