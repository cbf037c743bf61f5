package app.resources;

import dk.zalroza.rema1000.R;

/** Resource ids used by the app, each pointing at R. */
public abstract class DrawableIds {
    public static int D_yellow = R.drawable.d_yellow;
    public static int T_white = R.drawable.t_white;
    public static int disclaimerIconBackground = R.drawable.disclaimer_icon_background;
    public static int orderTimeAnimation = R.drawable.order_time_animation;
}
