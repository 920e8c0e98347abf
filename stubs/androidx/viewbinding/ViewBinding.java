// Stand-in for AndroidX's ViewBinding interface (AAR-only, so Maven cannot compile against it).
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
