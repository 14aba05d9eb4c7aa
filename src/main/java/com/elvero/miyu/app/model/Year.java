/*
 * The year section, filled by Gson: each area comes as a list of strings rather than one text,
 * next to a lucky stone and the nested Mima note. Missing keys leave the lists null, not empty.
 */
package com.elvero.miyu.app.model;

import java.util.List;

public class Year {
    private String date;
    private List<String> career;
    private List<String> health;
    private List<String> love;
    private List<String> finance;
    private String luckyStone;
    private Mima mima;

    public String getDate() {
        return date;
    }

    public List<String> getCareer() {
        return career;
    }

    public List<String> getHealth() {
        return health;
    }

    public List<String> getLove() {
        return love;
    }

    public List<String> getFinance() {
        return finance;
    }

    public String getLuckyStone() {
        return luckyStone;
    }

    public Mima getMima() {
        return mima;
    }
}
