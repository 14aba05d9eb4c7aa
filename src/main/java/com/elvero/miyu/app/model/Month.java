/*
 * The month section of a horoscope answer, filled by Gson from JSON keys matching the field names;
 * any key absent from the JSON leaves its field null.
 */
package com.elvero.miyu.app.model;

public class Month {
    private String date;
    private String all;
    private String health;
    private String work;
    private String love;
    private String money;

    public String getDate() {
        return date;
    }

    public String getAll() {
        return all;
    }

    public String getHealth() {
        return health;
    }

    public String getWork() {
        return work;
    }

    public String getLove() {
        return love;
    }

    public String getMoney() {
        return money;
    }
}
