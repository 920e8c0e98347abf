package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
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
    private final FrameLayout rootView;
    public final Toolbar toolbar;
    public final ImageView imgBackground;
    public final ContentBinding content;

    private SingleRadioMainBinding(FrameLayout rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        imgBackground = rootView.findViewById(R.id.img_background);
        content = new ContentBinding(rootView.findViewById(R.id.content));
    }

    public static SingleRadioMainBinding inflate(LayoutInflater inflater) {
        return new SingleRadioMainBinding((FrameLayout) inflater.inflate(R.layout.single_radio_main, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** View binding of the included content_single_radio.xml, whose root is layoutBackground. */
    public static final class ContentBinding implements ViewBinding {
        public final LinearLayout layoutBackground;
        public final ImageView imgCover;
        public final TextView tvTitle;
        public final TextView tvInfo;
        public final TextView tvSleepTimer;
        public final TextView tvStatus;
        public final LinearLayout layoutPlay;
        public final EqualizerView equalizerView;
        public final ImageButton fbPlay;
        public final ContentLoadingProgressBar loadingProgress;
        public final ImageView imgVolumeDown;
        public final ImageView imgVolumeUp;
        public final IndicatorSeekBar seekBarVolume;
        public final LinearLayout layoutFacebook;
        public final LinearLayout layoutInstagram;
        public final LinearLayout layoutTwitter;
        public final LinearLayout layoutWebsite;
        public final Button btnFacebook;
        public final Button btnInstagram;
        public final Button btnTwitter;
        public final Button btnWebsite;
        public final Button btnShare;
        public final Button btnReport;

        private ContentBinding(LinearLayout root) {
            layoutBackground = root;
            imgCover = root.findViewById(R.id.img_cover);
            tvTitle = root.findViewById(R.id.tv_title);
            tvInfo = root.findViewById(R.id.tv_info);
            tvSleepTimer = root.findViewById(R.id.tv_sleep_timer);
            tvStatus = root.findViewById(R.id.tv_status);
            layoutPlay = root.findViewById(R.id.layout_play);
            equalizerView = root.findViewById(R.id.equalizer_view);
            fbPlay = root.findViewById(R.id.fb_play);
            loadingProgress = root.findViewById(R.id.loading_progress);
            imgVolumeDown = root.findViewById(R.id.img_volume_down);
            imgVolumeUp = root.findViewById(R.id.img_volume_up);
            seekBarVolume = root.findViewById(R.id.seek_bar_volume);
            layoutFacebook = root.findViewById(R.id.layout_facebook);
            layoutInstagram = root.findViewById(R.id.layout_instagram);
            layoutTwitter = root.findViewById(R.id.layout_twitter);
            layoutWebsite = root.findViewById(R.id.layout_website);
            btnFacebook = root.findViewById(R.id.btn_facebook);
            btnInstagram = root.findViewById(R.id.btn_instagram);
            btnTwitter = root.findViewById(R.id.btn_twitter);
            btnWebsite = root.findViewById(R.id.btn_website);
            btnShare = root.findViewById(R.id.btn_share);
            btnReport = root.findViewById(R.id.btn_report);
        }

        @Override
        public View getRoot() {
            return layoutBackground;
        }
    }
}
