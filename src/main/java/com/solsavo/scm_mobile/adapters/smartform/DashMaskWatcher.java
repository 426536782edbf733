package com.solsavo.scm_mobile.adapters.smartform;

import android.text.Editable;

import com.solsavo.scm_mobile.dataset.dynamicform.SmartFormBO;
import com.solsavo.scm_mobile.utilities.ClearableEditText;
import registration.RegistrationStep2Fragment;

// Keeps the input grouped as xxx-xxx-rest while characters are typed or deleted
class DashMaskWatcher extends SmartFormAdapter.BaseTextWatcher {
    /**
     * Group boundaries in the dash-free text: 3 characters, then 3 more, then the rest.
     */
    int first = 3, second = 6;
    final SmartFormAdapter adapter;
    final SmartFormAdapter.SingleLineTextHolder holder;

    DashMaskWatcher(SmartFormAdapter adapter, ClearableEditText clearableEditText, SmartFormAdapter.SingleLineTextHolder holder) {
        adapter.super(clearableEditText);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Stores the text with its dashes, as it is shown.
        int tag = ((int) holder.editText.getTag());
        SmartFormBO smartFormBO = adapter.formFields.get(tag)
                .getSmartFormBO();
        if (smartFormBO != null) {
            smartFormBO.setDefaultValue(holder.editText.getText()
                    .toString());
            adapter.formFields.get(tag)
                    .setSmartFormBO(smartFormBO);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        super.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Exactly one character was inserted. For example, typing "4" after "123" gives s "1234"
        // with start 3, which is rebuilt as "123-4".
        if (count == 1 && before == 0) {
            try {
                String refinedZipString = null;
                String source = s.toString();
                if (source != null && source.length() > 0) {
                    String undashed = source.replace("-", "");
                    String beforeSlashString = "", firstGroupString = "", secondGroupString = "";
                    if (undashed.length() >= first) {
                        beforeSlashString = undashed.substring(0, first);
                    } else if (undashed.length() < first) {
                        beforeSlashString = undashed.substring(0, undashed.length());
                    }
                    if (undashed.length() >= second) {
                        firstGroupString = undashed.substring(first, second);
                        secondGroupString = undashed.substring(second, undashed.length());
                    } else if (undashed.length() > first && undashed.length() < second) {
                        firstGroupString = undashed.substring(first, undashed.length());
                    }
                    // responseBuffer is an adapter field, replaced on every rebuild.
                    adapter.responseBuffer = new StringBuffer();
                    if (beforeSlashString != null
                            && beforeSlashString.length() > 0) {
                        adapter.responseBuffer.append(beforeSlashString);
                    }
                    if (firstGroupString != null
                            && firstGroupString.length() > 0) {
                        adapter.responseBuffer.append("-");
                        adapter.responseBuffer.append(firstGroupString);
                    }
                    if (secondGroupString != null
                            && secondGroupString.length() > 0) {
                        adapter.responseBuffer.append("-");
                        adapter.responseBuffer.append(secondGroupString);
                    }
                    refinedZipString = adapter.responseBuffer.toString();
                    // The listener is removed while setting the text, or setText would fire
                    // onTextChanged again with the rebuilt string.
                    holder.editText.removeTextChangedListener(this);
                    holder.editText.setText(refinedZipString);
                    // start is the insert point in the unformatted edit. At a boundary, a dash now
                    // sits before the new character, so the cursor moves two places: 3 + 2 = 5,
                    // the end of "123-4".
                    if (start == first || start == second || start == 7) {
                        start = start + 2;
                    } else {
                        start = start + 1;
                    }
                    // The result can pass the end. Typing a sixth character at 6 gives 8, past the
                    // 7 characters of "123-456", so the cursor goes to the end.
                    if (start <= holder.editText.getText().toString().length()) {
                        holder.editText.setSelection(start);
                    } else {
                        holder.editText.setSelection(holder.editText.getText().toString().length());
                    }
                    holder.editText.addTextChangedListener(this);
                } else {
                    // An empty result clears the field with the listener detached.
                    holder.editText.removeTextChangedListener(this);
                    holder.editText.setText("");
                    holder.editText.addTextChangedListener(this);
                }
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
        // Exactly one character was deleted.
        if (count == 0 && before == 1) {
            try {
                String refinedZipString = null;
                String source = s.toString();
                if (source != null && source.length() > 0) {
                    String dynamicString = "";
                    String undashed = source.replace("-", "");
                    // A deletion at a boundary usually removes a dash, which regrouping would add
                    // back. So removeCharAt is applied to the dash-free text, with the index
                    // shifted back past the dashes before it.
                    if (start == first) {
                        dynamicString = RegistrationStep2Fragment.removeCharAt(undashed, start - 1,
                                s.toString().length() - 1);
                    } else if (start == 7) {
                        dynamicString = RegistrationStep2Fragment.removeCharAt(undashed, start - 2,
                                s.toString().length() - 2);
                    } else {
                        dynamicString = undashed;
                    }
                    String beforeSlashString = "", firstGroupString = "", secondGroupString = "";
                    if (dynamicString.length() >= first) {
                        beforeSlashString = dynamicString.substring(0, first);
                    } else if (dynamicString.length() < first) {
                        beforeSlashString = dynamicString.substring(0, dynamicString.length());
                    }
                    if (dynamicString.length() >= second) {
                        firstGroupString = dynamicString.substring(first, second);
                        secondGroupString = dynamicString.substring(second, dynamicString.length());
                    } else if (dynamicString.length() > first && dynamicString.length() < second) {
                        firstGroupString = dynamicString.substring(first, dynamicString.length());
                    }
                    adapter.responseBuffer = new StringBuffer();
                    if (beforeSlashString != null
                            && beforeSlashString.length() > 0) {
                        adapter.responseBuffer.append(beforeSlashString);
                    }
                    if (firstGroupString != null
                            && firstGroupString.length() > 0) {
                        adapter.responseBuffer.append("-");
                        adapter.responseBuffer.append(firstGroupString);
                    }
                    if (secondGroupString != null
                            && secondGroupString.length() > 0) {
                        adapter.responseBuffer.append("-");
                        adapter.responseBuffer.append(secondGroupString);
                    }
                    refinedZipString = adapter.responseBuffer.toString();
                    holder.editText.removeTextChangedListener(this);
                    holder.editText.setText(refinedZipString);
                    // Boundary deletions move the cursor back one place; elsewhere start is left
                    // as it is.
                    if (start == first || start == 7) {
                        start = start - 1;
                    }
                    if (start <= holder.editText.getText().toString().length()) {
                        holder.editText.setSelection(start);
                    } else {
                        holder.editText.setSelection(holder.editText.getText().toString().length());
                    }
                    holder.editText.addTextChangedListener(this);
                } else {
                    holder.editText.removeTextChangedListener(this);
                    holder.editText.setText("");
                    holder.editText.addTextChangedListener(this);
                }
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
    }
}
