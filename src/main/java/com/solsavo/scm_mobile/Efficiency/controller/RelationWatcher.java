/*
 * Puts the relationship text of a member row into that row's ProfileInfo through setBio. The
 * EditText's Integer tag gives the index. Blank text is ignored, leaving the previous value.
 */
package com.solsavo.scm_mobile.Efficiency.controller;

import android.text.Editable;
import android.widget.EditText;

import app.model.ProfileInfo;

class RelationWatcher extends EfficiencyMembersFragment.MemberAdapter.MemberFieldWatcher{
    final EfficiencyMembersFragment.MemberAdapter adapter;
    RelationWatcher (EfficiencyMembersFragment.MemberAdapter adapter, EditText et){
        adapter.super(et);
        this.adapter = adapter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int position = (Integer)editText.getTag();
        if(!s.toString().equalsIgnoreCase("")) {
            ((ProfileInfo) adapter.members.get(position)).setBio(s.toString());
        }
    }
}
