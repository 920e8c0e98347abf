/*
 * Builds a hand-written view binding for the single-radio screen: inflate inflates the layout and
 * the private constructor resolves each view once by id into public final fields. The nested
 * ContentBinding does the same for the content view, so screen code reaches views as
 * binding.content.tvTitle instead of calling findViewById again.
 */
package com.velvanex.lkshs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.velvanex.lkshs.R;
import com.warkiz.widget.IndicatorSeekBar;

import es.claucookie.miniequalizerlibrary.EqualizerView;

/** View binding of single_radio_main.xml, in the shape of a generated one. */
public final class SingleRadioMainBinding implements ViewBinding {
    private final View rootView;
    public final Toolbar toolbar;
    public final ImageView imgBackground;
    public final ContentBinding content;

    /**
     * findViewById returns null for an id the layout lacks, and that field then stays null for the
     * binding's lifetime.
     */
    private SingleRadioMainBinding(View root) {
        rootView = root;
        toolbar = root.findViewById(R.id.toolbar);
        imgBackground = root.findViewById(R.id.img_background);
        // The content view is cast to LinearLayout by the constructor's parameter type; any other
        // view class fails here with ClassCastException.
        content = new ContentBinding(root.findViewById(R.id.content));
    }

    public static SingleRadioMainBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the returned root stays detached until a caller adds it, as
        // setContentView does.
        return new SingleRadioMainBinding(inflater.inflate(R.layout.single_radio_main, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Binding of the included content_single_radio.xml; its root is layoutBackground. */
    public static final class ContentBinding {
        public final LinearLayout layoutBackground, layoutPlay, layoutFacebook, layoutInstagram, layoutTwitter, layoutWebsite;
        public final ImageView imgCover, imgVolumeDown, imgVolumeUp;
        public final TextView tvTitle, tvInfo, tvSleepTimer, tvStatus;
        public final EqualizerView equalizerView;
        public final ImageButton fbPlay;
        public final ContentLoadingProgressBar loadingProgress;
        public final IndicatorSeekBar seekBarVolume;
        public final Button btnFacebook, btnInstagram, btnTwitter, btnWebsite, btnShare, btnReport;

        private ContentBinding(LinearLayout root) {
            // The content view itself is the background layout, so layoutBackground and the view
            // passed in are one object.
            layoutBackground = root;
            // Lookups search only the content view's subtree, so views with these ids elsewhere in
            // the screen are never picked.
            layoutPlay = root.findViewById(R.id.layout_play);
            layoutFacebook = root.findViewById(R.id.layout_facebook);
            layoutInstagram = root.findViewById(R.id.layout_instagram);
            layoutTwitter = root.findViewById(R.id.layout_twitter);
            layoutWebsite = root.findViewById(R.id.layout_website);
            imgCover = root.findViewById(R.id.img_cover);
            imgVolumeDown = root.findViewById(R.id.img_volume_down);
            imgVolumeUp = root.findViewById(R.id.img_volume_up);
            tvTitle = root.findViewById(R.id.tv_title);
            tvInfo = root.findViewById(R.id.tv_info);
            tvSleepTimer = root.findViewById(R.id.tv_sleep_timer);
            tvStatus = root.findViewById(R.id.tv_status);
            equalizerView = root.findViewById(R.id.equalizer_view);
            fbPlay = root.findViewById(R.id.fb_play);
            loadingProgress = root.findViewById(R.id.loading_progress);
            seekBarVolume = root.findViewById(R.id.seek_bar_volume);
            btnFacebook = root.findViewById(R.id.btn_facebook);
            btnInstagram = root.findViewById(R.id.btn_instagram);
            btnTwitter = root.findViewById(R.id.btn_twitter);
            btnWebsite = root.findViewById(R.id.btn_website);
            btnShare = root.findViewById(R.id.btn_share);
            btnReport = root.findViewById(R.id.btn_report);
        }
    }
}
