package unnamed;

import com.velvanex.lkshs.R;

/** The view and menu item ids the screen handles. */
public interface ResourceIds {
    int fb_play = R.id.fb_play;
    int btn_facebook = R.id.btn_facebook;
    int btn_instagram = R.id.btn_instagram;
    int btn_twitter = R.id.btn_twitter;
    int btn_website = R.id.btn_website;
    int btn_share = R.id.btn_share;
    int btn_report = R.id.btn_report;
    int action_search = R.id.action_search;
    int action_facebook = R.id.action_facebook;
    int action_insta = R.id.action_insta;
    int action_website = R.id.action_website;
    int action_twitter = R.id.action_twitter;
    int action_setting_ads = R.id.action_setting_ads;
    int action_sleep_mode = R.id.action_sleep_mode;
    int action_rate_me = R.id.action_rate_me;
    int action_share = R.id.action_share;
    int action_contact_us = R.id.action_contact_us;
    int action_term_of_use = R.id.action_term_of_use;
    int action_privacy_policy = R.id.action_privacy_policy;
}
