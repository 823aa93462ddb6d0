/*
 * Holds one history row's two names and its result as strings, with plain getters and setters and
 * no checks.
 */
package com.example.test.love.lovetestpro.database;

public class HistoryInfo {

    String name1, name2, result;

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
