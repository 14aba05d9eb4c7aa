/*
 * Today's section of a horoscope answer, filled by Gson by field name: a text per area, a lucky
 * color and number, and a summary line. Strings absent from the JSON stay null.
 */
package com.elvero.miyu.app.model;

public class Today {
    private String datetime;
    private String all;
    private String love;
    private String work;
    private String money;
    private String health;
    private String color;
    /**
     * A primitive, so a missing or null number key leaves 0 rather than null.
     */
    private int number;
    private String summary;

    public String getDatetime() {
        return datetime;
    }

    public String getAll() {
        return all;
    }

    public String getLove() {
        return love;
    }

    public String getWork() {
        return work;
    }

    public String getMoney() {
        return money;
    }

    public String getHealth() {
        return health;
    }

    public String getColor() {
        return color;
    }

    public int getNumber() {
        return number;
    }

    public String getSummary() {
        return summary;
    }
}
