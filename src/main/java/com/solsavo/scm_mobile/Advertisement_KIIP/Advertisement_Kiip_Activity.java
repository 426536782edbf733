/*
 * Activity with no code of its own; all behavior comes from BaseActivity.
 */
package com.solsavo.scm_mobile.Advertisement_KIIP;

import app.base.BaseActivity;

public class Advertisement_Kiip_Activity extends BaseActivity {
}
