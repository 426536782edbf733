// Stand-in for androidx.viewbinding (the view-binding runtime of the Android Gradle plugin, not served as a
// Maven artifact): the binding interface that the app's binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
