package unnamed;

import com.velvanex.lkshs.R;

/** The menus the screen inflates. */
public final class MenuResources {
    public static final int menu_main = R.menu.menu_main;
}
