package com.solsavo.scm_mobile.adapters.smartform;

import android.text.Editable;
import android.widget.TextView;

import com.solsavo.scm_mobile.dataset.dynamicform.SmartFormBO;

class ConvertingTextWatcher2 extends SmartFormAdapter.BaseTextWatcher {
    final SmartFormAdapter adapter;
    final SmartFormBO formBO;

    ConvertingTextWatcher2(SmartFormAdapter adapter, TextView textView, SmartFormBO formBO) {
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
            // The title comes from the formBO given at construction, while the value goes to the
            // row in the view's current tag. A lowercase "date" ending keeps the text as typed;
            // anything else is stored via toMinutes.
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
