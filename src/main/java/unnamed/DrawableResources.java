package unnamed;

import com.velvanex.lkshs.R;

/** The drawables the screen uses. */
public interface DrawableResources {
    int background_transparent = R.drawable.background_transparent;
    int ic_big_circle_img_default = R.drawable.ic_big_circle_img_default;
    int ic_big_rect_img_default = R.drawable.ic_big_rect_img_default;
    int ic_pause_white_36dp = R.drawable.ic_pause_white_36dp;
    int ic_play_arrow_white_36dp = R.drawable.ic_play_arrow_white_36dp;
}
