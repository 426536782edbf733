/*
 * Writes the SSN text of a member row into that row's ProfileInfo through setTimezone. The row
 * comes from the EditText's Integer tag. An empty string is skipped and the old value stays.
 */
package com.solsavo.scm_mobile.Efficiency.controller;

import android.text.Editable;
import android.widget.EditText;

import app.model.ProfileInfo;

class SsnWatcher extends EfficiencyMembersFragment.MemberAdapter.MemberFieldWatcher{
    final EfficiencyMembersFragment.MemberAdapter adapter;
    SsnWatcher (EfficiencyMembersFragment.MemberAdapter adapter, EditText et){
        adapter.super(et);
        this.adapter = adapter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int position = (Integer)editText.getTag();
        if(!s.toString().equalsIgnoreCase("")) {
            ((ProfileInfo) adapter.members.get(position)).setTimezone(s.toString());
        }
    }
}
