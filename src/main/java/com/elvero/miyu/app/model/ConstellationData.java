package com.elvero.miyu.app.model;

/**
 * One answer of the horoscope service. Each section may be missing.
 */
public class ConstellationData {
    private Today today;
    private Tomorrow tomorrow;
    private Week week;
    private Month month;
    private Year year;

    public Today getToday() {
        return today;
    }

    public Tomorrow getTomorrow() {
        return tomorrow;
    }

    public Week getWeek() {
        return week;
    }

    public Month getMonth() {
        return month;
    }

    public Year getYear() {
        return year;
    }
}
