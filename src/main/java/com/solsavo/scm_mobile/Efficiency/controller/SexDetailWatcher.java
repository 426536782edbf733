/*
 * Copies the sex-detail text of a member row into that row's ProfileInfo via setSignature. This is
 * the same property onCreateView sets for a "sex" selection. Empty text is ignored.
 */
package com.solsavo.scm_mobile.Efficiency.controller;

import android.text.Editable;
import android.widget.TextView;

import app.model.ProfileInfo;

class SexDetailWatcher extends EfficiencyMembersFragment.MemberAdapter.MemberFieldWatcher{
    final EfficiencyMembersFragment.MemberAdapter adapter;
    SexDetailWatcher (EfficiencyMembersFragment.MemberAdapter adapter, TextView tv){
        adapter.super(tv);
        this.adapter = adapter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int position = (Integer)textView.getTag();
        if(!s.toString().equalsIgnoreCase("")) {
            ((ProfileInfo) adapter.members.get(position)).setSignature(s.toString());
        }
    }
}
