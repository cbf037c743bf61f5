package resources;

import dk.zalroza.rema1000.R;

/** Resource ids used by the app, each pointing at R. */
public abstract class ArrayIds {
    public static int job_status_label_defaults = R.array.job_status_label_defaults;
    public static int job_status_labels = R.array.job_status_labels;
    public static int titleKeys = R.array.titleKeys;
    public static int titles = R.array.titles;
}
