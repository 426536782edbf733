/*
 * Wraps a header view that already exists and exposes its back button, title, popup-menu button,
 * notification container, icon and count through typed fields. bind is the only way an instance is
 * made. It resolves six children by id in a fixed order and either constructs the binding or
 * throws naming the first id with no match. The root must be a RelativeLayout.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.fontawesome.TextAwesomeForHeader;
import com.solsavo.scm_mobile.utilities.CustomTextView;
import com.solsavo.scm_mobile.utilities.CustomTextViewForHeader;

/**
 * All fields are final and non-null, because only bind reaches the private constructor, and only
 * after every lookup has succeeded.
 */
public final class HeaderNotificationBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final TextAwesome popupMenuButton;

    @NonNull
    public final RelativeLayout notificationLayout;

    /**
     * backButton and headerName use the header-specific classes TextAwesomeForHeader and
     * CustomTextViewForHeader. A view of another class at those ids causes a ClassCastException in
     * bind.
     */
    @NonNull
    public final TextAwesomeForHeader backButton;

    @NonNull
    public final CustomTextViewForHeader headerName;

    @NonNull
    public final TextAwesome notificationIcon;

    /**
     * Bound from R.id.txtNotificationCount. bind only resolves this view and does not read or set
     * its text.
     */
    @NonNull
    public final CustomTextView notificationCount;

    private HeaderNotificationBinding(@NonNull final RelativeLayout rootView,
                                      @NonNull final TextAwesome popupMenuButton,
                                      @NonNull final RelativeLayout notificationLayout,
                                      @NonNull final TextAwesomeForHeader backButton,
                                      @NonNull final CustomTextViewForHeader headerName,
                                      @NonNull final TextAwesome notificationIcon,
                                      @NonNull final CustomTextView notificationCount) {
        this.rootLayout = rootView;
        this.popupMenuButton = popupMenuButton;
        this.notificationLayout = notificationLayout;
        this.backButton = backButton;
        this.headerName = headerName;
        this.notificationIcon = notificationIcon;
        this.notificationCount = notificationCount;
    }

    /**
     * Each lookup starts from rootView, so txtNotification and txtNotificationCount are found
     * wherever they sit under the root, not only inside rlNotificationLayout.
     */
    @NonNull
    public static HeaderNotificationBinding bind(@NonNull final View rootView) {
        int id;
        missingId:
        {
            id = R.id.btn_popup_menu;
            final TextAwesome popupMenuButton = ViewBindings.findChildViewById(rootView, id);
            if (popupMenuButton != null) {
                id = R.id.rlNotificationLayout;
                final RelativeLayout notificationLayout = ViewBindings.findChildViewById(rootView, id);
                if (notificationLayout != null) {
                    id = R.id.tv_back;
                    final TextAwesomeForHeader backButton = ViewBindings.findChildViewById(rootView, id);
                    if (backButton != null) {
                        id = R.id.txtHeaderName;
                        final CustomTextViewForHeader headerName = ViewBindings.findChildViewById(rootView, id);
                        if (headerName != null) {
                            id = R.id.txtNotification;
                            final TextAwesome notificationIcon = ViewBindings.findChildViewById(rootView, id);
                            if (notificationIcon != null) {
                                id = R.id.txtNotificationCount;
                                final CustomTextView notificationCount = ViewBindings.findChildViewById(rootView, id);
                                if (notificationCount != null) {
                                    // The root cast comes after all six lookups, so a root that is
                                    // not a RelativeLayout fails only once every child has been
                                    // found.
                                    return new HeaderNotificationBinding((RelativeLayout) rootView, popupMenuButton, notificationLayout, backButton, headerName, notificationIcon, notificationCount);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // id still holds the value from the lookup that failed. getResourceName turns it into the
        // readable name used in the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
