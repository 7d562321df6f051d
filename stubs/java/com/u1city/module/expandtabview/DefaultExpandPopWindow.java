/* Small working replacement for the maker's two-level drop-down window (not served). */
package com.u1city.module.expandtabview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down of a first-level list and, when enabled, a second-level list of the chosen item.
 * Choosing a leaf names the tab after it, closes the window and calls refresh().
 */
public abstract class DefaultExpandPopWindow extends PopupWindow {

    private static final int ACCENT = 0xFFF25D56;

    private final ToggleButton toggle;
    private final LinearLayout content;
    private final ListView secondList;
    private final MenuAdapter firstAdapter = new MenuAdapter(true);
    private final MenuAdapter secondAdapter = new MenuAdapter(false);
    private boolean secondMenuEnable;

    public DefaultExpandPopWindow(Context context, ToggleButton toggle) {
        super(context);
        this.toggle = toggle;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout lists = new LinearLayout(context);
        ListView firstList = new ListView(context);
        firstList.setBackgroundColor(Color.WHITE);
        firstList.setAdapter(firstAdapter);
        secondList = new ListView(context);
        secondList.setBackgroundColor(0xFFF5F5F5);
        secondList.setAdapter(secondAdapter);
        secondList.setVisibility(View.GONE);
        int height = (int) (320 * context.getResources().getDisplayMetrics().density);
        lists.addView(firstList, new LinearLayout.LayoutParams(0, height, 1f));
        lists.addView(secondList, new LinearLayout.LayoutParams(0, height, 1f));
        content.addView(lists);
        View shade = new View(context);
        shade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(shade, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        firstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onFirstPicked(position);
            }
        });
        secondList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                secondAdapter.setSelection(position);
                pick(onGetSecondMenuItemText(position));
            }
        });
    }

    public abstract String onGetFirstMenuItemText(int position);

    /** Called after an item was chosen. */
    public abstract void refresh();

    public String onGetSecondMenuItemText(int position) {
        return String.valueOf(secondAdapter.getItem(position));
    }

    /** The second-level items of a first-level item. */
    public List getSecondMenuItems(Object firstItem) {
        return null;
    }

    static void setTitle(ToggleButton button, String title) {
        button.setTextOn(title);
        button.setTextOff(title);
        button.setText(title);
    }

    private void onFirstPicked(int position) {
        firstAdapter.setSelection(position);
        firstAdapter.setIsItemOnClick(true);
        List subs = secondMenuEnable ? getSecondMenuItems(firstAdapter.getItem(position)) : null;
        secondAdapter.setItems(subs);
        secondAdapter.setSelectedId(-1);
        if (subs != null && !subs.isEmpty()) {
            secondList.setVisibility(View.VISIBLE);
            return;
        }
        pick(onGetFirstMenuItemText(position));
    }

    private void pick(String text) {
        setTitle(toggle, text);
        dismiss();
        refresh();
    }

    /** Sets the first-level items; the one whose text is selectedText becomes the chosen one. */
    public void setFirstMenuItems(List items, String selectedText) {
        firstAdapter.setItems(items);
        if (selectedText != null && selectedText.length() > 0) {
            for (int i = 0; i < firstAdapter.getCount(); i++) {
                if (selectedText.equals(onGetFirstMenuItemText(i))) {
                    firstAdapter.setSelectedId(i);
                    setTitle(toggle, selectedText);
                    break;
                }
            }
        }
    }

    public void setSecondMenuEnable(boolean enable) {
        secondMenuEnable = enable;
        if (!enable) {
            secondList.setVisibility(View.GONE);
        }
    }

    public void setContentBackgroundColor(int color) {
        content.setBackgroundColor(color);
    }

    public MenuAdapter getFirstMenuAdapter() {
        return firstAdapter;
    }

    public MenuAdapter getSecondMenuAdapter() {
        return secondAdapter;
    }

    /** The items of one level and which of them is chosen (index; 0 until chosen otherwise). */
    public class MenuAdapter extends BaseAdapter {

        private final boolean first;
        private final List<Object> items = new ArrayList<Object>();
        private int selectedId;
        private boolean isItemOnClick;

        MenuAdapter(boolean first) {
            this.first = first;
        }

        void setItems(List list) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /** The chosen item, or null when none is. */
        public Object getSelectedItem() {
            return selectedId >= 0 && selectedId < items.size() ? items.get(selectedId) : null;
        }

        public int getSelectedId() {
            return selectedId;
        }

        public void setSelectedId(int selectedId) {
            this.selectedId = selectedId;
        }

        public void setSelection(int position) {
            selectedId = position;
            notifyDataSetChanged();
        }

        /** Whether the chosen item was tapped (rather than set by code). */
        public boolean getIsItemOnClick() {
            return isItemOnClick;
        }

        public void setIsItemOnClick(boolean isItemOnClick) {
            this.isItemOnClick = isItemOnClick;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setText(first ? onGetFirstMenuItemText(position) : onGetSecondMenuItemText(position));
            row.setTextColor(position == selectedId ? ACCENT : 0xFF444444);
            return row;
        }
    }
}
