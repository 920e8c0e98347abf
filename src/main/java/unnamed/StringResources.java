package unnamed;

import com.velvanex.lkshs.R;

/** The strings the screen shows. */
public final class StringResources {
    public static final int app_name = R.string.app_name;
    public static final int title_home_screen = R.string.title_home_screen;
    public static final int title_unknown = R.string.title_unknown;
    public static final int info_connect_to_play = R.string.info_connect_to_play;
    public static final int info_play_error = R.string.info_play_error;
    public static final int info_radio_ended_title = R.string.info_radio_ended_title;
    public static final int format_buffering = R.string.format_buffering;
    public static final int info_share_app = R.string.info_share_app;
    public static final int info_share_radio = R.string.info_share_radio;
    public static final int format_report_radio = R.string.format_report_radio;
    public static final int format_minutes = R.string.format_minutes;
    public static final int title_menu_share = R.string.title_menu_share;
    public static final int title_share_radio = R.string.title_share_radio;
    public static final int title_facebook = R.string.title_facebook;
    public static final int title_instagram = R.string.title_instagram;
    public static final int title_twitter = R.string.title_twitter;
    public static final int title_website = R.string.title_website;
    public static final int title_sleep_mode = R.string.title_sleep_mode;
    public static final int title_off = R.string.title_off;
    public static final int title_term_of_use = R.string.title_term_of_use;
    public static final int title_privacy_policy = R.string.title_privacy_policy;
}
