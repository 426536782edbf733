package com.solsavo.scm_mobile.adapters.smartform;

import android.text.Editable;

import com.solsavo.scm_mobile.dataset.dynamicform.SmartFormBO;
import com.solsavo.scm_mobile.utilities.ClearableEditText;

import app.utils.DebugLog;

/**
 * Copies every edit into the form model at the row index held in the view's tag. A row without a
 * SmartFormBO keeps nothing.
 */
class FieldTextWatcher extends SmartFormAdapter.BaseTextWatcher {
    final SmartFormAdapter adapter;

    FieldTextWatcher(SmartFormAdapter adapter, ClearableEditText clearableEditText) {
        adapter.super(clearableEditText);
        this.adapter = adapter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int tag = ((int) clearableEditText.getTag());
        SmartFormBO smartFormBO = adapter.formFields.get(tag).getSmartFormBO();
        if (smartFormBO != null) {
            smartFormBO.setDefaultValue(s.toString());
            adapter.formFields.get(tag).setSmartFormBO(smartFormBO);
        }
        DebugLog.logDebug("SmartFormAdapter", tag + "");
    }
}
