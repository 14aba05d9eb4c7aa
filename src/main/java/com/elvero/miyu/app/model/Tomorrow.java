/*
 * Tomorrow's section as Gson fills it: a date string, the overall text and a summary.
 */
package com.elvero.miyu.app.model;

public class Tomorrow {
    private String datetime;
    private String all;
    private String summary;

    public String getDatetime() {
        return datetime;
    }

    public String getAll() {
        return all;
    }

    public String getSummary() {
        return summary;
    }
}
