/*
 * Plain data holder for one promoted app. It carries a title, free tag, thumbnail, package name,
 * message, an int sort key and an int popup flag, each with a getter and setter that store the
 * value as given, with no checks.
 */
package com.example.test.love.lovetestpro.Exit;

/**
 * One promoted app from the splash list. sort is public because the splash comparator reads it
 * directly.
 */
public class Exitmodel {

    String title, free_tag, thumbnail, package_name, message;
    /**
     * Public and also wrapped by getSort and setSort; both paths read and write this same field,
     * so a change through either one shows in the other.
     */
    public int sort;
    /**
     * Kept as an int rather than a boolean, so any number passed to the setter is stored
     * unchanged.
     */
    int is_popup_app;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFree_tag() {
        return free_tag;
    }

    public void setFree_tag(String free_tag) {
        this.free_tag = free_tag;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getIs_popup_app() {
        return is_popup_app;
    }

    public void setIs_popup_app(int is_popup_app) {
        this.is_popup_app = is_popup_app;
    }
}
