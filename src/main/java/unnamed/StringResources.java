package unnamed;

import com.velvanex.lkshs.R;

/** The strings the screen shows. */
public interface StringResources {
    int app_name = R.string.app_name;
    int title_home_screen = R.string.title_home_screen;
    int title_unknown = R.string.title_unknown;
    int info_connect_to_play = R.string.info_connect_to_play;
    int info_play_error = R.string.info_play_error;
    int info_radio_ended_title = R.string.info_radio_ended_title;
    int format_buffering = R.string.format_buffering;
    int info_share_app = R.string.info_share_app;
    int title_menu_share = R.string.title_menu_share;
    int title_facebook = R.string.title_facebook;
    int title_instagram = R.string.title_instagram;
    int title_twitter = R.string.title_twitter;
    int title_website = R.string.title_website;
    int title_term_of_use = R.string.title_term_of_use;
    int title_privacy_policy = R.string.title_privacy_policy;
}
