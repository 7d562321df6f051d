/* Small working replacement for the maker's single-choice wheel dialog (not served). */
package com.u1city.module.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/** A titled wheel of texts; OK reports the chosen text. */
public class SinglePickerDialog extends Dialog {

    /** The wheel; setSelected(index) turns it to an entry. */
    public static class PickerView extends NumberPicker {
        public PickerView(Context context) {
            super(context);
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        }

        public void setSelected(int index) {
            if (index >= getMinValue() && index <= getMaxValue()) {
                setValue(index);
            }
        }
    }

    private final TextView titleTv;
    private final PickerView pickerView;
    private String[] datas = new String[0];
    private OnSinglePickedListener listener;

    public SinglePickerDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleTv = new TextView(context);
        titleTv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        titleTv.setPadding(pad, pad, pad, pad);
        root.addView(titleTv);
        pickerView = new PickerView(context);
        root.addView(pickerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && datas.length > 0) {
                    listener.onPicked(datas[pickerView.getValue()]);
                }
                dismiss();
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        setContentView(root);
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public PickerView getPickerView() {
        return pickerView;
    }

    public void setDatas(List<String> list) {
        String[] texts = list.toArray(new String[list.size()]);
        datas = texts;
        pickerView.setDisplayedValues(null);
        pickerView.setMinValue(0);
        pickerView.setMaxValue(Math.max(0, texts.length - 1));
        pickerView.setDisplayedValues(texts.length > 0 ? texts : null);
        pickerView.setWrapSelectorWheel(false);
    }

    public void setOnSinglePickedListener(OnSinglePickedListener listener) {
        this.listener = listener;
    }
}
