/*
 * Shows DynamicFormOption entries as a RecyclerView list in which each row has a text label and
 * either a checkbox or a radio button. Tapping a row flips that option's selected flag in the
 * shared list, reports the new state to OptionListener, and rebinds every row so the controls show
 * the flag. The multiSelect value given at construction decides which of the two controls each row
 * shows.
 */
package com.solsavo.scm_mobile.adapters.smartform;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.dataset.dynamicform.DynamicFormOption;

import java.util.ArrayList;

public class OptionsAdapter extends RecyclerView.Adapter{

    Context context;
    private ArrayList options;
    /**
     * Fixed at construction; true gives each row a checkbox, and false gives it a radio button.
     */
    private boolean multiSelect;
    /**
     * Called after each toggle with the option and its new state; it is invoked without a null
     * check.
     */
    private OptionListener listener;
    public interface OptionListener{
        void onOptionChanged(DynamicFormOption option, boolean selected);
    }


    public OptionsAdapter(Context context, ArrayList options, OptionListener listener,
                          boolean multiSelect) {
        this.context = context;
        this.options = options;
        this.multiSelect = multiSelect;
        this.listener = listener;
    }

    public void bindViewHolder(OptionViewHolder reportViewHolder, final int position) {
        reportViewHolder.detailsText.setText(((DynamicFormOption) options.get(position)).getValue());
        // The row position is stored as the tag, so the click listener can find its option in the
        // list.
        reportViewHolder.detailsLayout.setTag(position);
        reportViewHolder.detailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int _position = (int) view.getTag();
                ((DynamicFormOption) options.get(_position)).setSelected
                        (!((DynamicFormOption) options.get(_position)).isSelected());
                listener.onOptionChanged((DynamicFormOption) options.get(
                        _position),
                        ((DynamicFormOption) options.get(_position)).isSelected());
                OptionsAdapter.this.notifyDataSetChanged();
            }
        });
        // Both controls are set from the same flag; only one of them is visible, depending on
        // multiSelect.
        reportViewHolder.radioButton.setChecked(((DynamicFormOption) options.get(position)).isSelected());
        reportViewHolder.checkBox.setChecked(((DynamicFormOption) options.get(position)).isSelected());

        ((DynamicFormOption) options.get(position)).getDescription();
        // The icon is hidden on every row.
        reportViewHolder.iconView.setVisibility(View.GONE);
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new OptionViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.list_item_options, parent, false));
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    class OptionViewHolder extends RecyclerView.ViewHolder {

        TextView detailsText;
        RadioButton radioButton;
        CheckBox checkBox;
        RelativeLayout detailsLayout;
        ImageView iconView;


        public OptionViewHolder(View itemView) {
            super(itemView);
            detailsLayout =
                    (RelativeLayout) itemView.findViewById(R.id.rel_topic_details);
            iconView = (ImageView) itemView.findViewById(R.id.iv_topic_icon);
            detailsText = (TextView) itemView.findViewById(R.id.tv_topic_details);
            radioButton = (RadioButton) itemView.findViewById(R.id.rb_topic);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_topic);
            // The unused control is hidden once per holder, so recycled rows keep the same layout.
            if (multiSelect) {
                radioButton.setVisibility(View.GONE);
            } else {
                checkBox.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        // The cast holds because onCreateViewHolder creates only OptionViewHolder instances.
        bindViewHolder((OptionViewHolder) viewHolder, i);
    }
}
