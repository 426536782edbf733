/*
 * Copies the last-name text from a member row's EditText into that row's ProfileInfo via
 * setAvatarUrl. It uses the Integer tag for the row. Empty text is ignored and the old value
 * remains.
 */
package com.solsavo.scm_mobile.Efficiency.controller;

import android.text.Editable;
import android.widget.EditText;

import app.model.ProfileInfo;

class LastNameWatcher extends EfficiencyMembersFragment.MemberAdapter.MemberFieldWatcher{
    final EfficiencyMembersFragment.MemberAdapter adapter;
    LastNameWatcher (EfficiencyMembersFragment.MemberAdapter adapter, EditText et){
        adapter.super(et);
        this.adapter = adapter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int position = (Integer)editText.getTag();
        if(!s.toString().equalsIgnoreCase("")) {
            ((ProfileInfo) adapter.members.get(position)).setAvatarUrl(s.toString());
        }
    }
}
