/*
 * The year's guardian-stone note as Gson fills it: an info heading and text pieces.
 */
package com.elvero.miyu.app.model;

import java.util.List;

public class Mima {
    private String info;
    private List<String> text;

    public String getInfo() {
        return info;
    }

    public List<String> getText() {
        return text;
    }
}
