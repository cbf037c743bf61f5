/*
 * Array resource ids from R for customer and delivery texts, each text array named next to an ARGS
 * array of the same prefix. Reading one needs Resources.getStringArray or obtainTypedArray with a
 * context.
 */
package app.resources;

import dk.zalroza.rema1000.R;

/** Resource ids used by the app, each pointing at R. */
public abstract class ResourceArrays {
    public static int CUSTOMER_HEADER_ARGS_ARRAY = R.array.CUSTOMER_HEADER_ARGS_ARRAY;
    public static int CUSTOMER_HEADER_ARRAY = R.array.CUSTOMER_HEADER_ARRAY;
    public static int CUSTOMER_TEXT_ARGS_ARRAY = R.array.CUSTOMER_TEXT_ARGS_ARRAY;
    public static int CUSTOMER_TEXT_ARRAY = R.array.CUSTOMER_TEXT_ARRAY;
    public static int DELIVERY_HEADER_ARGS_ARRAY = R.array.DELIVERY_HEADER_ARGS_ARRAY;
    public static int DELIVERY_HEADER_ARRAY = R.array.DELIVERY_HEADER_ARRAY;
    public static int DELIVERY_TEXT_ARGS_ARRAY = R.array.DELIVERY_TEXT_ARGS_ARRAY;
    public static int DELIVERY_TEXT_ARRAY = R.array.DELIVERY_TEXT_ARRAY;
}
