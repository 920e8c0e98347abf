package unnamed;

import com.warkiz.widget.OnSeekChangeListener;

/** The seek bar library's listener under the name the screen uses. */
public interface SeekChangeListener extends OnSeekChangeListener {
}
