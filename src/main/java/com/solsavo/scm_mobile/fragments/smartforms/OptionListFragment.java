/*
 * Shows a list of options taken from its arguments and returns the user's choice to the host
 * activity. The layout is inflated in onCreateView, and onActivityCreated then looks up the views,
 * reads the arguments and builds the adapter over the shared items list. In single-select mode a
 * tap submits at once through onOptionChanged. In multi-select mode the submit button joins the
 * selected values. Both paths end in submitSelection, which removes this fragment and hands a
 * result Bundle to the host.
 */
package com.solsavo.scm_mobile.fragments.smartforms;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.OptionListBinding;

import java.util.ArrayList;

import app.base.BaseActivity;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.adapters.smartform.OptionsAdapter;
import com.solsavo.scm_mobile.dataset.dynamicform.DynamicFormOption;

public class OptionListFragment extends Fragment implements OptionsAdapter.OptionListener {

    RecyclerView optionList;
    Button submitButton;
    /**
     * Raw list of DynamicFormOption objects shared with OptionsAdapter; the submit listener reads
     * each item's selected flag from this same list.
     */
    ArrayList items;

    /**
     * Result text: one value in single-select mode, or the comma-joined selected values in
     * multi-select mode.
     */
    String response;
    AppCompatActivity activity;

    private boolean allowMultiSelect;
    /**
     * Decides which extra keys submitSelection adds; it is "optionList" when the arguments carry
     * no action.
     */
    String action;
    /**
     * selectedId and topicId are set only by onOptionChanged in single-select mode, from the
     * option's code and position.
     */
    private String selectedId;
    private int topicId;
    private OptionListBinding binding;
    View rootView;

    private void bindViews() {
        optionList = rootView.findViewById(R.id.rv_option_list);
        submitButton = rootView.findViewById(R.id.btn_submit);
    }

    /**
     * The arguments must have been set through newInstance, because getArguments() is used without
     * a null check. A missing "list" becomes an empty list, so the adapter and the submit loop
     * still work.
     */
    private void readArguments() {
        items = getArguments().getParcelableArrayList("list");
        if (items == null) {
            items = new ArrayList();
        }
        allowMultiSelect = getArguments().getBoolean("allowMultiSelect");
        action = getArguments().getString("action", "optionList");
    }

    private void setupList() {
        optionList.setLayoutManager(new LinearLayoutManager(activity));
        optionList.setAdapter(new OptionsAdapter(activity, items, this, allowMultiSelect));
        // The submit button shows only for multi-select, since single-select taps submit on their
        // own.
        if (allowMultiSelect) {
            submitButton.setVisibility(View.VISIBLE);
        } else {
            submitButton.setVisibility(View.GONE);
        }
        submitButton.setOnClickListener(submitListener);

    }

    /**
     * params should hold "list" (parcelable options), "allowMultiSelect" and, optionally,
     * "action".
     */
    public static OptionListFragment newInstance(Bundle params) {
        OptionListFragment fragment = new OptionListFragment();
        fragment.setArguments(params);
        return fragment;
    }


    View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StringBuilder sb = new StringBuilder();
            for (DynamicFormOption o : (ArrayList<DynamicFormOption>)items) {
                if (o.isSelected()) {
                    sb.append(o.getValue());
                    sb.append(",");
                }
            }

            // Example: selected values "A" and "C" build "A,C," and the cut gives "A,C"; with
            // nothing selected the response is "".
            response = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : ""; // chop off the last ","
            submitSelection();
        }
    };

    private void submitSelection() {
        Bundle params = new Bundle();
        params.putString("response", response);
        params.putString("action", action);
        // The action is compared ignoring case. "templateList" adds the option code as
        // templateTypeId and its position as topicId, and "addressList" adds the code as accNo.
        // Any other action sends only response and action.
        if (action.equalsIgnoreCase("templateList")) {
            params.putString("templateTypeId", selectedId);
            params.putInt("topicId", topicId);
        } else if (action.equalsIgnoreCase("addressList")) {
            params.putString("accNo", selectedId);
        }

        // The host must be a BaseActivity. The fragment is removed first and the result is
        // delivered right after.
        activity.getSupportFragmentManager().beginTransaction().remove(this).commit();
        ((BaseActivity)activity).onFragmentDetailsResult(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bindViews();
        // The order matters: bindViews needs the rootView set in onCreateView, and setupList needs
        // both the views and the parsed arguments.
        readArguments();
        setupList();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = OptionListBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }


    @Override
    public void onOptionChanged(DynamicFormOption option, boolean isSelected) {
        // Multi-select taps are ignored here; that choice is collected only when submit is
        // pressed.
        if (!allowMultiSelect) {
            response = option.getValue();
            selectedId = option.getCode();
            topicId = option.getPosition();
            option.setSelected(true);
            submitSelection();
        }
    }
}
