/*
 * Holds non-null references to thirty children of the prelogin_contactus_payment_listdetails
 * layout, together with its LinearLayout root. inflate creates the view tree from that layout
 * without attaching it, optionally adds it to a parent, and passes it to bind; bind can also be
 * called on a tree inflated elsewhere. bind looks up each id in the order the fields are declared
 * and builds the object only when all thirty are present. The first absent id ends the search with
 * a NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once by the private constructor, so an instance always reflects the
 * single view tree it was bound to.
 */
public final class LocationDetailsBinding {
    /**
     * The root passed to bind, cast to LinearLayout only after all thirty children were found;
     * getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found under R.id.cv_location_details, the first id bind checks. The lookup casts it to
     * RelativeLayout, so the layout element must be a RelativeLayout or a subclass of it.
     */
    @NonNull
    public final RelativeLayout cvLocationDetails;

    /**
     * Second lookup, R.id.cv_options, also cast to RelativeLayout.
     */
    @NonNull
    public final RelativeLayout cvOptions;

    /**
     * The three TextAwesome fields ivCall, ivDirections and ivWebsite are checked third to fifth,
     * in that order, under iv_call, iv_directions and iv_website.
     */
    @NonNull
    public final TextAwesome ivCall;

    @NonNull
    public final TextAwesome ivDirections;

    @NonNull
    public final TextAwesome ivWebsite;

    /**
     * From R.id.ll_call; llCallDetails has its own id, so both must exist in the layout.
     */
    @NonNull
    public final LinearLayout llCall;

    /**
     * From R.id.ll_call_details, looked up right after ll_call.
     */
    @NonNull
    public final LinearLayout llCallDetails;

    /**
     * From R.id.ll_contact_details. It is checked between the call and direction groups, following
     * field order rather than any layout nesting.
     */
    @NonNull
    public final LinearLayout llContactDetails;

    /**
     * From R.id.ll_direction; llDirectionDetails below is a separate required id.
     */
    @NonNull
    public final LinearLayout llDirection;

    /**
     * From R.id.ll_direction_details, the tenth lookup overall.
     */
    @NonNull
    public final LinearLayout llDirectionDetails;

    /**
     * From R.id.ll_location_details. It is a different id from cv_location_details, and the two
     * fields have different types.
     */
    @NonNull
    public final LinearLayout llLocationDetails;

    /**
     * From R.id.ll_map, checked after the location details container.
     */
    @NonNull
    public final LinearLayout llMap;

    /**
     * From R.id.ll_options. It is distinct from cvOptions, which is a RelativeLayout under
     * cv_options.
     */
    @NonNull
    public final LinearLayout llOptions;

    /**
     * From R.id.ll_website; llWebsiteDetails follows it as its own required id.
     */
    @NonNull
    public final LinearLayout llWebsite;

    /**
     * The last of the ten LinearLayout lookups, R.id.ll_website_details.
     */
    @NonNull
    public final LinearLayout llWebsiteDetails;

    /**
     * The only RatingBar, from R.id.rb_rate. It is the sixteenth lookup, so its absence is
     * reported only when every container and icon before it exists.
     */
    @NonNull
    public final RatingBar rbRate;

    /**
     * From here on, all fourteen text fields are CustomTextView; this one comes from
     * R.id.tv_address1.
     */
    @NonNull
    public final CustomTextView tvAddress1;

    /**
     * From R.id.tv_address2, checked immediately after tv_address1.
     */
    @NonNull
    public final CustomTextView tvAddress2;

    /**
     * From R.id.tv_call_details_value.
     */
    @NonNull
    public final CustomTextView tvCallDetailsValue;

    /**
     * Uses R.id.tv_callText, a mixed-case id unlike most of the snake_case ids here; the constant
     * must match the layout exactly.
     */
    @NonNull
    public final CustomTextView tvCallText;

    /**
     * From R.id.tv_city_name.
     */
    @NonNull
    public final CustomTextView tvCityName;

    /**
     * From R.id.tv_contactno, with the same lower-case n kept in the field name.
     */
    @NonNull
    public final CustomTextView tvContactno;

    /**
     * From R.id.tv_detail_header.
     */
    @NonNull
    public final CustomTextView tvDetailHeader;

    /**
     * From R.id.tv_directions_details_value, with plural directions, while the containers use
     * ll_direction and ll_direction_details in the singular.
     */
    @NonNull
    public final CustomTextView tvDirectionsDetailsValue;

    /**
     * From R.id.tv_emailaddress, written as one lower-case word in both the id and the field.
     */
    @NonNull
    public final CustomTextView tvEmailaddress;

    /**
     * From R.id.tv_getDirectionText, another mixed-case id.
     */
    @NonNull
    public final CustomTextView tvGetDirectionText;

    /**
     * From R.id.tv_location_distance.
     */
    @NonNull
    public final CustomTextView tvLocationDistance;

    /**
     * From R.id.tv_timings, the third-to-last lookup.
     */
    @NonNull
    public final CustomTextView tvTimings;

    /**
     * From R.id.tv_website_details_value, the second-to-last lookup.
     */
    @NonNull
    public final CustomTextView tvWebsiteDetailsValue;

    /**
     * The final lookup; only after R.id.tv_websiteText is found does bind construct the binding.
     */
    @NonNull
    public final CustomTextView tvWebsiteText;

    private LocationDetailsBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout cvLocationDetails, @NonNull RelativeLayout cvOptions,
            @NonNull TextAwesome ivCall, @NonNull TextAwesome ivDirections,
            @NonNull TextAwesome ivWebsite, @NonNull LinearLayout llCall,
            @NonNull LinearLayout llCallDetails, @NonNull LinearLayout llContactDetails,
            @NonNull LinearLayout llDirection, @NonNull LinearLayout llDirectionDetails,
            @NonNull LinearLayout llLocationDetails, @NonNull LinearLayout llMap,
            @NonNull LinearLayout llOptions, @NonNull LinearLayout llWebsite,
            @NonNull LinearLayout llWebsiteDetails, @NonNull RatingBar rbRate,
            @NonNull CustomTextView tvAddress1, @NonNull CustomTextView tvAddress2,
            @NonNull CustomTextView tvCallDetailsValue, @NonNull CustomTextView tvCallText,
            @NonNull CustomTextView tvCityName, @NonNull CustomTextView tvContactno,
            @NonNull CustomTextView tvDetailHeader, @NonNull CustomTextView tvDirectionsDetailsValue,
            @NonNull CustomTextView tvEmailaddress, @NonNull CustomTextView tvGetDirectionText,
            @NonNull CustomTextView tvLocationDistance, @NonNull CustomTextView tvTimings,
            @NonNull CustomTextView tvWebsiteDetailsValue, @NonNull CustomTextView tvWebsiteText) {
        // No checking happens here; the references passed in are stored as they are, in the same
        // order as the parameters.
        this.rootView = rootView;
        this.cvLocationDetails = cvLocationDetails;
        this.cvOptions = cvOptions;
        this.ivCall = ivCall;
        this.ivDirections = ivDirections;
        this.ivWebsite = ivWebsite;
        this.llCall = llCall;
        this.llCallDetails = llCallDetails;
        this.llContactDetails = llContactDetails;
        this.llDirection = llDirection;
        this.llDirectionDetails = llDirectionDetails;
        this.llLocationDetails = llLocationDetails;
        this.llMap = llMap;
        this.llOptions = llOptions;
        this.llWebsite = llWebsite;
        this.llWebsiteDetails = llWebsiteDetails;
        this.rbRate = rbRate;
        this.tvAddress1 = tvAddress1;
        this.tvAddress2 = tvAddress2;
        this.tvCallDetailsValue = tvCallDetailsValue;
        this.tvCallText = tvCallText;
        this.tvCityName = tvCityName;
        this.tvContactno = tvContactno;
        this.tvDetailHeader = tvDetailHeader;
        this.tvDirectionsDetailsValue = tvDirectionsDetailsValue;
        this.tvEmailaddress = tvEmailaddress;
        this.tvGetDirectionText = tvGetDirectionText;
        this.tvLocationDistance = tvLocationDistance;
        this.tvTimings = tvTimings;
        this.tvWebsiteDetailsValue = tvWebsiteDetailsValue;
        this.tvWebsiteText = tvWebsiteText;
    }

    /**
     * Finds each of the thirty children with ViewBindings.findChildViewById, nesting one if per
     * lookup so the search stops at the first null. For instance, if everything up to rb_rate is
     * present but tv_address1 is not, id becomes R.id.tv_address1, the thrown message names it,
     * and the thirteen text lookups after it are skipped.
     */
    @NonNull
    public static LocationDetailsBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first one missing is reported by its resource name.
        int id;
        // Every failing branch leaves this labeled block with id set and falls to the throw. Only
        // a fully successful chain returns from inside it.
        missingId: {
            RelativeLayout cvLocationDetails;
            // The generic lookup result is cast to the local's declared type, so a layout element
            // of the wrong class throws ClassCastException at the assignment rather than being
            // stored.
            if ((cvLocationDetails = ViewBindings.findChildViewById(rootView, R.id.cv_location_details)) != null) {
                RelativeLayout cvOptions;
                if ((cvOptions = ViewBindings.findChildViewById(rootView, R.id.cv_options)) != null) {
                    TextAwesome ivCall;
                    if ((ivCall = ViewBindings.findChildViewById(rootView, R.id.iv_call)) != null) {
                        TextAwesome ivDirections;
                        if ((ivDirections = ViewBindings.findChildViewById(rootView, R.id.iv_directions)) != null) {
                            TextAwesome ivWebsite;
                            if ((ivWebsite = ViewBindings.findChildViewById(rootView, R.id.iv_website)) != null) {
                                LinearLayout llCall;
                                if ((llCall = ViewBindings.findChildViewById(rootView, R.id.ll_call)) != null) {
                                    LinearLayout llCallDetails;
                                    if ((llCallDetails = ViewBindings.findChildViewById(rootView, R.id.ll_call_details)) != null) {
                                        LinearLayout llContactDetails;
                                        if ((llContactDetails = ViewBindings.findChildViewById(rootView, R.id.ll_contact_details)) != null) {
                                            LinearLayout llDirection;
                                            if ((llDirection = ViewBindings.findChildViewById(rootView, R.id.ll_direction)) != null) {
                                                LinearLayout llDirectionDetails;
                                                if ((llDirectionDetails = ViewBindings.findChildViewById(rootView, R.id.ll_direction_details)) != null) {
                                                    LinearLayout llLocationDetails;
                                                    if ((llLocationDetails = ViewBindings.findChildViewById(rootView, R.id.ll_location_details)) != null) {
                                                        LinearLayout llMap;
                                                        if ((llMap = ViewBindings.findChildViewById(rootView, R.id.ll_map)) != null) {
                                                            LinearLayout llOptions;
                                                            if ((llOptions = ViewBindings.findChildViewById(rootView, R.id.ll_options)) != null) {
                                                                LinearLayout llWebsite;
                                                                if ((llWebsite = ViewBindings.findChildViewById(rootView, R.id.ll_website)) != null) {
                                                                    LinearLayout llWebsiteDetails;
                                                                    if ((llWebsiteDetails = ViewBindings.findChildViewById(rootView, R.id.ll_website_details)) != null) {
                                                                        RatingBar rbRate;
                                                                        if ((rbRate = ViewBindings.findChildViewById(rootView, R.id.rb_rate)) != null) {
                                                                            CustomTextView tvAddress1;
                                                                            if ((tvAddress1 = ViewBindings.findChildViewById(rootView, R.id.tv_address1)) != null) {
                                                                                CustomTextView tvAddress2;
                                                                                if ((tvAddress2 = ViewBindings.findChildViewById(rootView, R.id.tv_address2)) != null) {
                                                                                    CustomTextView tvCallDetailsValue;
                                                                                    if ((tvCallDetailsValue = ViewBindings.findChildViewById(rootView, R.id.tv_call_details_value)) != null) {
                                                                                        CustomTextView tvCallText;
                                                                                        if ((tvCallText = ViewBindings.findChildViewById(rootView, R.id.tv_callText)) != null) {
                                                                                            CustomTextView tvCityName;
                                                                                            if ((tvCityName = ViewBindings.findChildViewById(rootView, R.id.tv_city_name)) != null) {
                                                                                                CustomTextView tvContactno;
                                                                                                if ((tvContactno = ViewBindings.findChildViewById(rootView, R.id.tv_contactno)) != null) {
                                                                                                    CustomTextView tvDetailHeader;
                                                                                                    if ((tvDetailHeader = ViewBindings.findChildViewById(rootView, R.id.tv_detail_header)) != null) {
                                                                                                        CustomTextView tvDirectionsDetailsValue;
                                                                                                        if ((tvDirectionsDetailsValue = ViewBindings.findChildViewById(rootView, R.id.tv_directions_details_value)) != null) {
                                                                                                            CustomTextView tvEmailaddress;
                                                                                                            if ((tvEmailaddress = ViewBindings.findChildViewById(rootView, R.id.tv_emailaddress)) != null) {
                                                                                                                CustomTextView tvGetDirectionText;
                                                                                                                if ((tvGetDirectionText = ViewBindings.findChildViewById(rootView, R.id.tv_getDirectionText)) != null) {
                                                                                                                    CustomTextView tvLocationDistance;
                                                                                                                    if ((tvLocationDistance = ViewBindings.findChildViewById(rootView, R.id.tv_location_distance)) != null) {
                                                                                                                        CustomTextView tvTimings;
                                                                                                                        if ((tvTimings = ViewBindings.findChildViewById(rootView, R.id.tv_timings)) != null) {
                                                                                                                            CustomTextView tvWebsiteDetailsValue;
                                                                                                                            if ((tvWebsiteDetailsValue = ViewBindings.findChildViewById(rootView, R.id.tv_website_details_value)) != null) {
                                                                                                                                CustomTextView tvWebsiteText;
                                                                                                                                if ((tvWebsiteText = ViewBindings.findChildViewById(rootView, R.id.tv_websiteText)) != null) {
                                                                                                                                    // rootView is cast to LinearLayout here, so a root
                                                                                                                                    // of another type is only noticed once all thirty
                                                                                                                                    // children were found.
                                                                                                                                    return new LocationDetailsBinding((LinearLayout) rootView, cvLocationDetails, cvOptions, ivCall, ivDirections, ivWebsite, llCall, llCallDetails, llContactDetails, llDirection, llDirectionDetails, llLocationDetails, llMap, llOptions, llWebsite, llWebsiteDetails, rbRate, tvAddress1, tvAddress2, tvCallDetailsValue, tvCallText, tvCityName, tvContactno, tvDetailHeader, tvDirectionsDetailsValue, tvEmailaddress, tvGetDirectionText, tvLocationDistance, tvTimings, tvWebsiteDetailsValue, tvWebsiteText);
                                                                                                                                } else {
                                                                                                                                    // Innermost else: every other lookup succeeded and
                                                                                                                                    // only the last is missing.
                                                                                                                                    id = R.id.tv_websiteText;
                                                                                                                                }
                                                                                                                            } else {
                                                                                                                                id = R.id.tv_website_details_value;
                                                                                                                            }
                                                                                                                        } else {
                                                                                                                            id = R.id.tv_timings;
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        id = R.id.tv_location_distance;
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    id = R.id.tv_getDirectionText;
                                                                                                                }
                                                                                                            } else {
                                                                                                                id = R.id.tv_emailaddress;
                                                                                                            }
                                                                                                        } else {
                                                                                                            id = R.id.tv_directions_details_value;
                                                                                                        }
                                                                                                    } else {
                                                                                                        id = R.id.tv_detail_header;
                                                                                                    }
                                                                                                } else {
                                                                                                    id = R.id.tv_contactno;
                                                                                                }
                                                                                            } else {
                                                                                                id = R.id.tv_city_name;
                                                                                            }
                                                                                        } else {
                                                                                            id = R.id.tv_callText;
                                                                                        }
                                                                                    } else {
                                                                                        id = R.id.tv_call_details_value;
                                                                                    }
                                                                                } else {
                                                                                    id = R.id.tv_address2;
                                                                                }
                                                                            } else {
                                                                                id = R.id.tv_address1;
                                                                            }
                                                                        } else {
                                                                            id = R.id.rb_rate;
                                                                        }
                                                                    } else {
                                                                        id = R.id.ll_website_details;
                                                                    }
                                                                } else {
                                                                    id = R.id.ll_website;
                                                                }
                                                            } else {
                                                                id = R.id.ll_options;
                                                            }
                                                        } else {
                                                            id = R.id.ll_map;
                                                        }
                                                    } else {
                                                        id = R.id.ll_location_details;
                                                    }
                                                } else {
                                                    id = R.id.ll_direction_details;
                                                }
                                            } else {
                                                id = R.id.ll_direction;
                                            }
                                        } else {
                                            id = R.id.ll_contact_details;
                                        }
                                    } else {
                                        id = R.id.ll_call_details;
                                    }
                                } else {
                                    id = R.id.ll_call;
                                }
                            } else {
                                id = R.id.iv_website;
                            }
                        } else {
                            id = R.id.iv_directions;
                        }
                    } else {
                        id = R.id.iv_call;
                    }
                } else {
                    id = R.id.cv_options;
                }
            } else {
                // Outermost else, taken when even the first lookup fails; nothing else has been
                // searched at that point.
                id = R.id.cv_location_details;
            }
            // Makes the exit from the block explicit; each path inside already ends by returning
            // or assigning id.
            break missingId;
        }
        // Converts the numeric id back into its package:type/entry name, so a missing tv_timings
        // yields a message ending in id/tv_timings.
        String resourceName = rootView.getResources().getResourceName(id);
        // Reports the absent child as a NullPointerException at bind time, so no binding is
        // returned with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static LocationDetailsBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false even when attaching is requested; parent only supplies
        // the type used for the root's layout parameters.
        View root = layoutInflater.inflate(R.layout.prelogin_contactus_payment_listdetails, parent, false);
        // attachToParent true needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Validation runs after the root was added to parent, so a failing bind leaves the
        // inflated view attached.
        return bind(root);
    }

    /**
     * Returns the same LinearLayout on every call.
     */
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
