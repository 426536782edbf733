/*
 * Saves the middle-name text of a member row into that row's ProfileInfo via setNickname. The
 * position comes from the EditText's Integer tag. Empty input is skipped, so the earlier value is
 * kept.
 */
package com.solsavo.scm_mobile.Efficiency.controller;

import android.text.Editable;
import android.widget.EditText;

import app.model.ProfileInfo;

class MiddleNameWatcher extends EfficiencyMembersFragment.MemberAdapter.MemberFieldWatcher{
    final EfficiencyMembersFragment.MemberAdapter adapter;
    MiddleNameWatcher (EfficiencyMembersFragment.MemberAdapter adapter, EditText et){
        adapter.super(et);
        this.adapter = adapter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int position = (Integer)editText.getTag();
        if(!s.toString().equalsIgnoreCase("")) {
            ((ProfileInfo) adapter.members.get(position)).setNickname(s.toString());
        }
    }
}
