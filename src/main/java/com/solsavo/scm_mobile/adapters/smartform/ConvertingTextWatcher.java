package com.solsavo.scm_mobile.adapters.smartform;

import android.text.Editable;
import android.widget.TextView;

import com.solsavo.scm_mobile.dataset.dynamicform.SmartFormBO;

class ConvertingTextWatcher extends SmartFormAdapter.BaseTextWatcher {
    final SmartFormAdapter adapter;
    final SmartFormBO formBO;

    ConvertingTextWatcher(SmartFormAdapter adapter, TextView textView, SmartFormBO formBO) {
        adapter.super(textView);
        this.adapter = adapter;
        this.formBO = formBO;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int tag = ((int) textView.getTag());
        SmartFormBO smartFormBO = adapter.formFields.get(tag)
                .getSmartFormBO();
        if (smartFormBO != null) {
            // The title check uses the formBO given at construction, but the value goes to the row
            // in the view's current tag. Titles ending in lowercase "date" are stored as typed;
            // others go through toMinutes.
            if (formBO.getTitle().endsWith("date")) {
                smartFormBO.setDefaultValue(s.toString());
                adapter.formFields.get(tag)
                        .setSmartFormBO(smartFormBO);
            } else {
                smartFormBO.setDefaultValue(adapter.toMinutes(s.toString()));
                adapter.formFields.get(tag)
                        .setSmartFormBO(smartFormBO);
            }
        }
    }
}
