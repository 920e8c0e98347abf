package unnamed;

import com.velvanex.lkshs.R;

/** The view and menu item ids the screen handles. */
public final class ResourceIds {
    public static final int fb_play = R.id.fb_play;
    public static final int btn_facebook = R.id.btn_facebook;
    public static final int btn_instagram = R.id.btn_instagram;
    public static final int btn_twitter = R.id.btn_twitter;
    public static final int btn_website = R.id.btn_website;
    public static final int btn_share = R.id.btn_share;
    public static final int btn_report = R.id.btn_report;
    public static final int action_search = R.id.action_search;
    public static final int action_facebook = R.id.action_facebook;
    public static final int action_insta = R.id.action_insta;
    public static final int action_website = R.id.action_website;
    public static final int action_twitter = R.id.action_twitter;
    public static final int action_setting_ads = R.id.action_setting_ads;
    public static final int action_sleep_mode = R.id.action_sleep_mode;
    public static final int action_rate_me = R.id.action_rate_me;
    public static final int action_share = R.id.action_share;
    public static final int action_contact_us = R.id.action_contact_us;
    public static final int action_term_of_use = R.id.action_term_of_use;
    public static final int action_privacy_policy = R.id.action_privacy_policy;
}
