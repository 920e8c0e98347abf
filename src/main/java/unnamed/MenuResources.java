package unnamed;

import com.velvanex.lkshs.R;

/** The menus the screen inflates. */
public interface MenuResources {
    int menu_main = R.menu.menu_main;
}
