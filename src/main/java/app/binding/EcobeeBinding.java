/*
 * Wraps an inflated activity_ecobee layout in an object whose public final fields point at 36 of
 * its child views plus one nested BottomBarBinding, so callers reach buttons, icons, pickers, rows
 * and labels without their own findViewById calls. Both inflate overloads create the view without
 * letting the inflater attach it, optionally add it to a parent, and pass it to bind. bind walks
 * the child ids in one fixed order, hands the bottom bar view to BottomBarBinding.bind partway
 * through, and either constructs an instance holding every result or throws NullPointerException
 * naming the first id it could not find. All fields are final, so a binding is fixed once bind
 * returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.SCMButtonAwesome;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Layout binding for activity_ecobee.xml.
 */
public final class EcobeeBinding {
    /**
     * The view passed to bind, cast to LinearLayout only after every child lookup has succeeded;
     * readable through getRootView.
     */
    private final LinearLayout rootView;

    /**
     * Resolved from R.id.btn_auto1, the first id bind looks up; if it is absent, no other id is
     * searched and the error names btn_auto1.
     */
    public final CustomButton autoButton1;

    /**
     * Resolved from R.id.btn_auto2, looked up right after btn_auto1; it has its own id, so it is a
     * separate view from autoButton1 although both are CustomButton.
     */
    public final CustomButton autoButton2;

    /**
     * Resolved from R.id.btn_cool, third in lookup order.
     */
    public final CustomButton coolButton;

    /**
     * Resolved from R.id.btn_fanon; the found view must be a CustomButton or the assignment in
     * bind throws ClassCastException.
     */
    public final CustomButton fanOnButton;

    /**
     * Resolved from R.id.btn_heat, looked up after btn_fanon and before btn_off.
     */
    public final CustomButton heatButton;

    /**
     * Resolved from R.id.btn_off, the last of the six CustomButton lookups that open bind.
     */
    public final CustomButton offButton;

    /**
     * Resolved from R.id.iv_arrow and typed SCMButtonAwesome despite the iv_ prefix; the view
     * found under that id must be of that class or bind fails with ClassCastException.
     */
    public final SCMButtonAwesome arrowIcon;

    /**
     * ImageView resolved from R.id.iv_coolicon.
     */
    public final ImageView coolIcon;

    /**
     * ImageView resolved from R.id.iv_heaticon, looked up after iv_coolicon.
     */
    public final ImageView heatIcon;

    /**
     * ImageView resolved from R.id.iv_modeicon, the last icon lookup before the LinearLayout
     * group.
     */
    public final ImageView modeIcon;

    /**
     * Resolved from R.id.ll_currenttmp; it is found before currentTempText and
     * currentTempDetailText, which bind looks up much later.
     */
    public final LinearLayout currentTempLayout;

    /**
     * Resolved from R.id.ll_heatcool_temp.
     */
    public final LinearLayout heatCoolTempLayout;

    /**
     * Resolved from R.id.ll_tempbuttons.
     */
    public final LinearLayout tempButtonsLayout;

    /**
     * Resolved from R.id.ll_thermostate, looked up before the two NumberPicker ids.
     */
    public final LinearLayout thermostatLayout;

    /**
     * NumberPicker resolved from R.id.np_cool_temperature; bind only finds it, so its range, value
     * and listeners are left to the layout and to callers.
     */
    public final NumberPicker coolTempPicker;

    /**
     * NumberPicker resolved from R.id.np_heat_temperature, looked up right after the cool picker;
     * like it, bind sets no range or value.
     */
    public final NumberPicker heatTempPicker;

    /**
     * Not a view but the nested binding that BottomBarBinding.bind builds from the view with id
     * R.id.rel_bottombar; reach that sub-tree's views through this object.
     */
    public final BottomBarBinding bottomBar;

    /**
     * Resolved from R.id.rel_cool_temp, the first lookup after the bottom bar binding is built.
     */
    public final RelativeLayout coolTempRow;

    /**
     * Resolved from R.id.rel_heat_temp.
     */
    public final RelativeLayout heatTempRow;

    /**
     * Resolved from R.id.rel_holdhours.
     */
    public final RelativeLayout holdHoursRow;

    /**
     * Resolved from R.id.rel_thermostate, the last RelativeLayout lookup.
     */
    public final RelativeLayout thermostatRow;

    /**
     * Resolved from R.id.tv_cool, the first of the thirteen CustomTextView lookups.
     */
    public final CustomTextView coolLabel;

    /**
     * Resolved from R.id.tv_coolmax, looked up just before tv_coolmin.
     */
    public final CustomTextView coolMaxText;

    /**
     * Resolved from R.id.tv_coolmin.
     */
    public final CustomTextView coolMinText;

    /**
     * Resolved from R.id.tv_currenttmp, a separate id from ll_currenttmp held in
     * currentTempLayout.
     */
    public final CustomTextView currentTempText;

    /**
     * Resolved from R.id.tv_currenttmp_detail, looked up right after tv_currenttmp.
     */
    public final CustomTextView currentTempDetailText;

    /**
     * Resolved from R.id.tv_ecobeethemostate.
     */
    public final CustomTextView ecobeeThemeStateText;

    /**
     * Resolved from R.id.tv_heat, looked up after the current-temperature texts rather than beside
     * tv_cool.
     */
    public final CustomTextView heatLabel;

    /**
     * Resolved from R.id.tv_heatmax, looked up just before tv_heatmin.
     */
    public final CustomTextView heatMaxText;

    /**
     * Resolved from R.id.tv_heatmin.
     */
    public final CustomTextView heatMinText;

    /**
     * Resolved from R.id.tv_hold.
     */
    public final CustomTextView holdLabel;

    /**
     * Resolved from R.id.tv_temptype.
     */
    public final CustomTextView tempTypeText;

    /**
     * Resolved from R.id.tv_tempunit.
     */
    public final CustomTextView tempUnitText;

    /**
     * Resolved from R.id.txtDone, the last CustomTextView lookup.
     */
    public final CustomTextView doneText;

    /**
     * Plain View resolved from R.id.view1; stored as View, so no subclass is required of it.
     */
    public final View divider1;

    /**
     * Plain View resolved from R.id.view2.
     */
    public final View divider2;

    /**
     * Plain View resolved from R.id.view3, the last id bind checks before constructing the
     * binding.
     */
    public final View divider3;

    /**
     * Private, so instances come only from bind, which passes every argument non-null after its
     * checks; the constructor stores the references as given without checks of its own.
     */
    private EcobeeBinding(
            final LinearLayout rootView,
            final CustomButton autoButton1,
            final CustomButton autoButton2,
            final CustomButton coolButton,
            final CustomButton fanOnButton,
            final CustomButton heatButton,
            final CustomButton offButton,
            final SCMButtonAwesome arrowIcon,
            final ImageView coolIcon,
            final ImageView heatIcon,
            final ImageView modeIcon,
            final LinearLayout currentTempLayout,
            final LinearLayout heatCoolTempLayout,
            final LinearLayout tempButtonsLayout,
            final LinearLayout thermostatLayout,
            final NumberPicker coolTempPicker,
            final NumberPicker heatTempPicker,
            final BottomBarBinding bottomBar,
            final RelativeLayout coolTempRow,
            final RelativeLayout heatTempRow,
            final RelativeLayout holdHoursRow,
            final RelativeLayout thermostatRow,
            final CustomTextView coolLabel,
            final CustomTextView coolMaxText,
            final CustomTextView coolMinText,
            final CustomTextView currentTempText,
            final CustomTextView currentTempDetailText,
            final CustomTextView ecobeeThemeStateText,
            final CustomTextView heatLabel,
            final CustomTextView heatMaxText,
            final CustomTextView heatMinText,
            final CustomTextView holdLabel,
            final CustomTextView tempTypeText,
            final CustomTextView tempUnitText,
            final CustomTextView doneText,
            final View divider1,
            final View divider2,
            final View divider3) {
        this.rootView = rootView;
        this.autoButton1 = autoButton1;
        this.autoButton2 = autoButton2;
        this.coolButton = coolButton;
        this.fanOnButton = fanOnButton;
        this.heatButton = heatButton;
        this.offButton = offButton;
        this.arrowIcon = arrowIcon;
        this.coolIcon = coolIcon;
        this.heatIcon = heatIcon;
        this.modeIcon = modeIcon;
        this.currentTempLayout = currentTempLayout;
        this.heatCoolTempLayout = heatCoolTempLayout;
        this.tempButtonsLayout = tempButtonsLayout;
        this.thermostatLayout = thermostatLayout;
        this.coolTempPicker = coolTempPicker;
        this.heatTempPicker = heatTempPicker;
        this.bottomBar = bottomBar;
        this.coolTempRow = coolTempRow;
        this.heatTempRow = heatTempRow;
        this.holdHoursRow = holdHoursRow;
        this.thermostatRow = thermostatRow;
        this.coolLabel = coolLabel;
        this.coolMaxText = coolMaxText;
        this.coolMinText = coolMinText;
        this.currentTempText = currentTempText;
        this.currentTempDetailText = currentTempDetailText;
        this.ecobeeThemeStateText = ecobeeThemeStateText;
        this.heatLabel = heatLabel;
        this.heatMaxText = heatMaxText;
        this.heatMinText = heatMinText;
        this.holdLabel = holdLabel;
        this.tempTypeText = tempTypeText;
        this.tempUnitText = tempUnitText;
        this.doneText = doneText;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
    }

    /**
     * Looks up each child id under view with ViewBindings.findChildViewById, descending one nested
     * if per found view. id is reassigned just before each lookup, so when one returns null,
     * control falls through every closing brace to the throw with id still holding the missing
     * view's id. For example, if tv_cool is absent, every id up to rel_thermostate resolves, id
     * becomes R.id.tv_cool, the check fails, and the message names tv_cool. Views after the first
     * missing one are never looked up.
     */
    public static EcobeeBinding bind(final View view) {
        // The order of these blocks, not the order of views in the layout, decides which id is
        // reported when several are absent: the earliest one here wins.
        int id = R.id.btn_auto1;
        // findChildViewById is generic, so the result is cast to the declared type at this
        // assignment; a view of another class under this id throws ClassCastException instead of
        // reaching the null check.
        final CustomButton autoButton1 = ViewBindings.findChildViewById(view, id);
        if (autoButton1 != null) {
            id = R.id.btn_auto2;
            final CustomButton autoButton2 = ViewBindings.findChildViewById(view, id);
            if (autoButton2 != null) {
                id = R.id.btn_cool;
                final CustomButton coolButton = ViewBindings.findChildViewById(view, id);
                if (coolButton != null) {
                    id = R.id.btn_fanon;
                    final CustomButton fanOnButton = ViewBindings.findChildViewById(view, id);
                    if (fanOnButton != null) {
                        id = R.id.btn_heat;
                        final CustomButton heatButton = ViewBindings.findChildViewById(view, id);
                        if (heatButton != null) {
                            id = R.id.btn_off;
                            final CustomButton offButton = ViewBindings.findChildViewById(view, id);
                            if (offButton != null) {
                                id = R.id.iv_arrow;
                                final SCMButtonAwesome arrowIcon = ViewBindings.findChildViewById(view, id);
                                if (arrowIcon != null) {
                                    id = R.id.iv_coolicon;
                                    final ImageView coolIcon = ViewBindings.findChildViewById(view, id);
                                    if (coolIcon != null) {
                                        id = R.id.iv_heaticon;
                                        final ImageView heatIcon = ViewBindings.findChildViewById(view, id);
                                        if (heatIcon != null) {
                                            id = R.id.iv_modeicon;
                                            final ImageView modeIcon = ViewBindings.findChildViewById(view, id);
                                            if (modeIcon != null) {
                                                id = R.id.ll_currenttmp;
                                                final LinearLayout currentTempLayout = ViewBindings.findChildViewById(view, id);
                                                if (currentTempLayout != null) {
                                                    id = R.id.ll_heatcool_temp;
                                                    final LinearLayout heatCoolTempLayout = ViewBindings.findChildViewById(view, id);
                                                    if (heatCoolTempLayout != null) {
                                                        id = R.id.ll_tempbuttons;
                                                        final LinearLayout tempButtonsLayout = ViewBindings.findChildViewById(view, id);
                                                        if (tempButtonsLayout != null) {
                                                            id = R.id.ll_thermostate;
                                                            final LinearLayout thermostatLayout = ViewBindings.findChildViewById(view, id);
                                                            if (thermostatLayout != null) {
                                                                id = R.id.np_cool_temperature;
                                                                final NumberPicker coolTempPicker = ViewBindings.findChildViewById(view, id);
                                                                if (coolTempPicker != null) {
                                                                    id = R.id.np_heat_temperature;
                                                                    final NumberPicker heatTempPicker = ViewBindings.findChildViewById(view, id);
                                                                    if (heatTempPicker != null) {
                                                                        id = R.id.rel_bottombar;
                                                                        // Fetched as a plain View because it is not stored
                                                                        // itself; only the binding built from it on the next
                                                                        // step is kept.
                                                                        final View bottomBarView = ViewBindings.findChildViewById(view, id);
                                                                        if (bottomBarView != null) {
                                                                            // Runs before the remaining lookups, with id still
                                                                            // equal to rel_bottombar; anything
                                                                            // BottomBarBinding.bind throws leaves this method
                                                                            // uncaught, so a failure inside the bottom bar
                                                                            // surfaces as that method's exception rather than
                                                                            // this method's message.
                                                                            final BottomBarBinding bottomBar = BottomBarBinding.bind(bottomBarView);
                                                                            // id moves on only now, so a missing rel_cool_temp
                                                                            // is reported under its own name and not under
                                                                            // rel_bottombar.
                                                                            id = R.id.rel_cool_temp;
                                                                            final RelativeLayout coolTempRow = ViewBindings.findChildViewById(view, id);
                                                                            if (coolTempRow != null) {
                                                                                id = R.id.rel_heat_temp;
                                                                                final RelativeLayout heatTempRow = ViewBindings.findChildViewById(view, id);
                                                                                if (heatTempRow != null) {
                                                                                    id = R.id.rel_holdhours;
                                                                                    final RelativeLayout holdHoursRow = ViewBindings.findChildViewById(view, id);
                                                                                    if (holdHoursRow != null) {
                                                                                        id = R.id.rel_thermostate;
                                                                                        final RelativeLayout thermostatRow = ViewBindings.findChildViewById(view, id);
                                                                                        if (thermostatRow != null) {
                                                                                            id = R.id.tv_cool;
                                                                                            final CustomTextView coolLabel = ViewBindings.findChildViewById(view, id);
                                                                                            if (coolLabel != null) {
                                                                                                id = R.id.tv_coolmax;
                                                                                                final CustomTextView coolMaxText = ViewBindings.findChildViewById(view, id);
                                                                                                if (coolMaxText != null) {
                                                                                                    id = R.id.tv_coolmin;
                                                                                                    final CustomTextView coolMinText = ViewBindings.findChildViewById(view, id);
                                                                                                    if (coolMinText != null) {
                                                                                                        id = R.id.tv_currenttmp;
                                                                                                        final CustomTextView currentTempText = ViewBindings.findChildViewById(view, id);
                                                                                                        if (currentTempText != null) {
                                                                                                            id = R.id.tv_currenttmp_detail;
                                                                                                            final CustomTextView currentTempDetailText = ViewBindings.findChildViewById(view, id);
                                                                                                            if (currentTempDetailText != null) {
                                                                                                                id = R.id.tv_ecobeethemostate;
                                                                                                                final CustomTextView ecobeeThemeStateText = ViewBindings.findChildViewById(view, id);
                                                                                                                if (ecobeeThemeStateText != null) {
                                                                                                                    id = R.id.tv_heat;
                                                                                                                    final CustomTextView heatLabel = ViewBindings.findChildViewById(view, id);
                                                                                                                    if (heatLabel != null) {
                                                                                                                        id = R.id.tv_heatmax;
                                                                                                                        final CustomTextView heatMaxText = ViewBindings.findChildViewById(view, id);
                                                                                                                        if (heatMaxText != null) {
                                                                                                                            id = R.id.tv_heatmin;
                                                                                                                            final CustomTextView heatMinText = ViewBindings.findChildViewById(view, id);
                                                                                                                            if (heatMinText != null) {
                                                                                                                                id = R.id.tv_hold;
                                                                                                                                final CustomTextView holdLabel = ViewBindings.findChildViewById(view, id);
                                                                                                                                if (holdLabel != null) {
                                                                                                                                    id = R.id.tv_temptype;
                                                                                                                                    final CustomTextView tempTypeText = ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (tempTypeText != null) {
                                                                                                                                        id = R.id.tv_tempunit;
                                                                                                                                        final CustomTextView tempUnitText = ViewBindings.findChildViewById(view, id);
                                                                                                                                        if (tempUnitText != null) {
                                                                                                                                            id = R.id.txtDone;
                                                                                                                                            final CustomTextView doneText = ViewBindings.findChildViewById(view, id);
                                                                                                                                            if (doneText != null) {
                                                                                                                                                id = R.id.view1;
                                                                                                                                                final View divider1 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                if (divider1 != null) {
                                                                                                                                                    id = R.id.view2;
                                                                                                                                                    final View divider2 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                    if (divider2 != null) {
                                                                                                                                                        id = R.id.view3;
                                                                                                                                                        final View divider3 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                        if (divider3 != null) {
                                                                                                                                                            // Reached only when every lookup succeeded, so no
                                                                                                                                                            // field is null. The cast of view to LinearLayout
                                                                                                                                                            // happens here, after the searches, so a root of
                                                                                                                                                            // another type throws ClassCastException only once
                                                                                                                                                            // every child has been found.
                                                                                                                                                            return new EcobeeBinding(
                                                                                                                                                                    (LinearLayout) view,
                                                                                                                                                                    autoButton1,
                                                                                                                                                                    autoButton2,
                                                                                                                                                                    coolButton,
                                                                                                                                                                    fanOnButton,
                                                                                                                                                                    heatButton,
                                                                                                                                                                    offButton,
                                                                                                                                                                    arrowIcon,
                                                                                                                                                                    coolIcon,
                                                                                                                                                                    heatIcon,
                                                                                                                                                                    modeIcon,
                                                                                                                                                                    currentTempLayout,
                                                                                                                                                                    heatCoolTempLayout,
                                                                                                                                                                    tempButtonsLayout,
                                                                                                                                                                    thermostatLayout,
                                                                                                                                                                    coolTempPicker,
                                                                                                                                                                    heatTempPicker,
                                                                                                                                                                    bottomBar,
                                                                                                                                                                    coolTempRow,
                                                                                                                                                                    heatTempRow,
                                                                                                                                                                    holdHoursRow,
                                                                                                                                                                    thermostatRow,
                                                                                                                                                                    coolLabel,
                                                                                                                                                                    coolMaxText,
                                                                                                                                                                    coolMinText,
                                                                                                                                                                    currentTempText,
                                                                                                                                                                    currentTempDetailText,
                                                                                                                                                                    ecobeeThemeStateText,
                                                                                                                                                                    heatLabel,
                                                                                                                                                                    heatMaxText,
                                                                                                                                                                    heatMinText,
                                                                                                                                                                    holdLabel,
                                                                                                                                                                    tempTypeText,
                                                                                                                                                                    tempUnitText,
                                                                                                                                                                    doneText,
                                                                                                                                                                    divider1,
                                                                                                                                                                    divider2,
                                                                                                                                                                    divider3);
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its package:type/entry name, so the message names
        // the missing view instead of a number.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    /**
     * Inflates with a null parent and no attach, so the root gets no layout params from a parent
     * and is left for the caller to place.
     */
    public static EcobeeBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach; with a non-null parent it still uses that parent
     * to build the root's layout params. Passing attachToParent true with a null parent makes
     * parent.addView throw NullPointerException before bind runs.
     */
    public static EcobeeBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent) {
        final View view = inflater.inflate(R.layout.activity_ecobee, parent, false);
        if (attachToParent) {
            // The view is added before bind checks its children, so when a child is missing the
            // exception leaves with the view already attached to parent.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the same LinearLayout that bind received or that inflate created.
     */
    public LinearLayout getRootView() {
        return rootView;
    }
}
