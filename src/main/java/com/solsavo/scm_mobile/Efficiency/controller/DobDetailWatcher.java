/*
 * Copies the date-of-birth text of one member row into that row's ProfileInfo through setLocale.
 * It finds the row by the Integer tag on the view. An empty string is ignored, so the stored date
 * is kept.
 */
package com.solsavo.scm_mobile.Efficiency.controller;

import android.text.Editable;
import android.widget.TextView;

import app.model.ProfileInfo;

class DobDetailWatcher extends EfficiencyMembersFragment.MemberAdapter.MemberFieldWatcher{
    final EfficiencyMembersFragment.MemberAdapter adapter;
    DobDetailWatcher (EfficiencyMembersFragment.MemberAdapter adapter, TextView tv){
        adapter.super(tv);
        this.adapter = adapter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int position = (Integer)textView.getTag();
        if(!s.toString().equalsIgnoreCase("")) {
            ((ProfileInfo) adapter.members.get(position)).setLocale(s.toString());
        }
    }
}
