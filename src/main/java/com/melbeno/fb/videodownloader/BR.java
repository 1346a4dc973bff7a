/*
 * Gives each data binding variable a fixed int id; every binding's setVariable compares the id it
 * is handed against these constants. The numbers skip 8, 12 and 13, so they cannot serve as dense
 * array indexes.
 */
package com.melbeno.fb.videodownloader;

/**
 * Data binding ids, as the data binding compiler would number them for this app.
 */
public class BR {
    public static final int _all = 0;
    public static final int date = 1;
    public static final int adapter = 2;
    public static final int item = 3;
    public static final int name = 4;
    public static final int clickHandler = 5;
    public static final int loading = 6;
    public static final int loadingState = 7;
    public static final int listener = 9;
    public static final int saved = 10;
    public static final int size = 11;
    public static final int time = 14;
    public static final int path = 15;
}
