/*
 * Receives both the tapped row's view and its position.
 */
package com.solsavo.scm_mobile.utilities;

import android.view.View;

/**
 * Told which row of a single-choice list was tapped.
 */
public interface SelectionListener {
    void onSelectionChanged(View view, int position);
}
