/*
 * Holds process-wide ad settings as mutable static fields with no logic of their own;
 * AdsClassnewOne branches on extraparameter values 0, 1 and 2 to choose which network to load and
 * show.
 */
package com.example.test.love.lovetestpro.network;

public class AdData {


    public static String appid = "";
    public static String appname = "";

    public static String appicon = "";

    public static String popuptitle = "";
    public static String popupmessage = "";
    public static String popupimage = "";
    public static String ID = "";
    public static String popupappid = "";


    public static int showrate = 1;
    public static int showpopup = 1;
    public static int forcetotap = 0;
    public static int extraparameter = 0;

}
