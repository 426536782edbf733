package com.solsavo.scm_mobile.adapters.smartform;

import android.text.Editable;
import android.text.TextUtils;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.dataset.dynamicform.SmartFormBO;
import com.solsavo.scm_mobile.utilities.ClearableEditText;

import app.utils.DebugLog;

class DecimalTextWatcher extends SmartFormAdapter.BaseTextWatcher {
    final SmartFormAdapter adapter;

    DecimalTextWatcher(SmartFormAdapter adapter, ClearableEditText clearableEditText) {
        adapter.super(clearableEditText);
        this.adapter = adapter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The tag is the row's index in formFields. Tag constant2 is the decimal-place limit, with
        // -1 meaning none.
        int tag = ((int) clearableEditText.getTag());
        SmartFormBO smartFormBO = adapter.formFields.get(tag).getSmartFormBO();
        int len = (int) clearableEditText.getTag(R.integer.constant2);
        if (smartFormBO != null) {
            String data = smartFormBO.getDefaultValue();
            String textData = s.toString();
            // With no limit (-1), the text is accepted without the limit check.
            if (len != -1) {
                // With len 2, "12.345" has length 6 > 2 + 2 + 1, so the field reverts to the
                // stored value. The listener is removed so setText does not re-enter this method.
                if (textData.contains(".") && textData.length() > textData.indexOf(".") + len + 1) {
                    clearableEditText.removeTextChangedListener(this);
                    try {
                        clearableEditText.setText(smartFormBO.getDefaultValue());
                        clearableEditText.setSelection(smartFormBO.getDefaultValue().length());
                    } catch (Exception e) {
                        // If restoring fails, the field is cleared while the stored value stays.
                        clearableEditText.setText("");
                        e.printStackTrace();
                    }
                    clearableEditText.addTextChangedListener(this);
                    return;
                }
            }
        }

        if (smartFormBO != null) {
            smartFormBO.setDefaultValue(s.toString());
            adapter.formFields.get(tag).setSmartFormBO(smartFormBO);
        }
        DebugLog.logDebug("SmartFormAdapter", tag + "");
    }
}
