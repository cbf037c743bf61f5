package app.resources;

import dk.zalroza.rema1000.R;

/** Resource ids used by the app, each pointing at R. */
public abstract class VideoPlaybackMode {
    public static int PORTRAIT_SMALL_NO_AUDIO = R.raw.portrait_small_no_audio;
    public static int loginVideo = R.raw.login_video;
    public static int orderTimeVideo = R.raw.order_time_video;
}
