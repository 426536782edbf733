/*
 * Copies the citizen-detail text of one member row into that row's ProfileInfo through setPhoto.
 * The row comes from the Integer position stored in the view's tag. Empty text is skipped, so the
 * stored value stays.
 */
package com.solsavo.scm_mobile.Efficiency.controller;

import android.text.Editable;
import android.widget.TextView;

import app.model.ProfileInfo;

class CitizenDetailWatcher extends EfficiencyMembersFragment.MemberAdapter.MemberFieldWatcher{
    final EfficiencyMembersFragment.MemberAdapter adapter;
    CitizenDetailWatcher (EfficiencyMembersFragment.MemberAdapter adapter, TextView tv){
        adapter.super(tv);
        this.adapter = adapter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int position = (Integer)textView.getTag();
        if(!s.toString().equalsIgnoreCase("")) {
            ((ProfileInfo) adapter.members.get(position)).setPhoto(s.toString());
        }
    }
}
