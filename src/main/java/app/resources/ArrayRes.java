package app.resources;

import dk.zalroza.rema1000.R;

/** Resource ids used by the app, each pointing at R. */
public abstract class ArrayRes {
    public static int order_statuses = R.array.order_statuses;
    public static int order_statuses_key = R.array.order_statuses_key;
    public static int statusMessagesArray = R.array.statusMessagesArray;
    public static int statusTitlesArray = R.array.statusTitlesArray;
}
