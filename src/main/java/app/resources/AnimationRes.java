package app.resources;

import dk.zalroza.rema1000.R;

/** Resource ids used by the app, each pointing at R. */
public abstract class AnimationRes {
    public static int SLIDE_IN = R.anim.slide_in;
    public static int SLIDE_OUT = R.anim.slide_out;
}
