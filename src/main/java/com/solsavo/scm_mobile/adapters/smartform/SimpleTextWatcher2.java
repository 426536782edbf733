package com.solsavo.scm_mobile.adapters.smartform;

import android.text.Editable;

import com.solsavo.scm_mobile.dataset.dynamicform.SmartFormBO;
import com.solsavo.scm_mobile.utilities.ClearableEditText;

import app.utils.DebugLog;

/**
 * Writes each edit into the SmartFormBO of the row whose index is in the view's tag, then sets
 * that object back on the same row. Rows without one store nothing.
 */
class SimpleTextWatcher2 extends SmartFormAdapter.BaseTextWatcher {
    final SmartFormAdapter adapter;

    SimpleTextWatcher2(SmartFormAdapter adapter, ClearableEditText clearableEditText) {
        adapter.super(clearableEditText);
        this.adapter = adapter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int tag = ((int) clearableEditText.getTag());
        SmartFormBO smartFormBO = adapter.formFields.get(tag)
                .getSmartFormBO();
        if (smartFormBO != null) {
            smartFormBO.setDefaultValue(s.toString());
            adapter.formFields.get(tag)
                    .setSmartFormBO(smartFormBO);
        }
        DebugLog.logDebug(
                "SmartFormAdapter", tag + "");
    }
}
