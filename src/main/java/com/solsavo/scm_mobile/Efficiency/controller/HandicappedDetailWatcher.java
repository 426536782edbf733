/*
 * Writes the handicapped-detail text of a member row into its ProfileInfo through setWebsite. The
 * row index is read from the view's Integer tag. An empty string leaves the stored value as it
 * was.
 */
package com.solsavo.scm_mobile.Efficiency.controller;

import android.text.Editable;
import android.widget.TextView;

import app.model.ProfileInfo;

class HandicappedDetailWatcher extends EfficiencyMembersFragment.MemberAdapter.MemberFieldWatcher{
    final EfficiencyMembersFragment.MemberAdapter adapter;
    HandicappedDetailWatcher (EfficiencyMembersFragment.MemberAdapter adapter, TextView tv){
        adapter.super(tv);
        this.adapter = adapter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int position = (Integer)textView.getTag();
        if(!s.toString().equalsIgnoreCase("")) {
            ((ProfileInfo) adapter.members.get(position)).setWebsite(s.toString());
        }
    }
}
