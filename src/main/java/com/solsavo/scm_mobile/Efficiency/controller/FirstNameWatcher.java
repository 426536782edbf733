/*
 * Stores the first-name text of a member row into that row's ProfileInfo via setProfileId. The
 * Integer tag on the EditText gives the position. Blank text is skipped, so clearing the field
 * keeps the old value.
 */
package com.solsavo.scm_mobile.Efficiency.controller;

import android.text.Editable;
import android.widget.EditText;

import app.model.ProfileInfo;

class FirstNameWatcher extends EfficiencyMembersFragment.MemberAdapter.MemberFieldWatcher {
    final EfficiencyMembersFragment.MemberAdapter adapter;

    FirstNameWatcher(EfficiencyMembersFragment.MemberAdapter adapter, EditText et) {
        adapter.super(et);
        this.adapter = adapter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int position = (Integer) editText.getTag();
        if (!s.toString().equalsIgnoreCase("")) {
            ((ProfileInfo) adapter.members.get(position)).setProfileId(s.toString());
        }
    }
}
