/*
 * Single-method callback; the Bundle holds whatever keys the closing fragment puts in it.
 */
package com.solsavo.scm_mobile.utilities;

import android.os.Bundle;

/**
 * Receives the result a detail fragment hands back when it closes.
 */
public interface OnFragmentDetailsResultListener {
    void onFragmentDetailsResult(Bundle bundle);
}
