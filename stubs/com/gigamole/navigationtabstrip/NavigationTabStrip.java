/*
 * Stand-in for com.gigamole.navigationtabstrip.NavigationTabStrip (devlight NavigationTabStrip, not
 * served by the registry): a row of tab titles (layout attribute app:nts_titles, a string array);
 * a tap selects a tab and calls the listener. Only the members the app calls.
 */
package com.gigamole.navigationtabstrip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NavigationTabStrip extends LinearLayout {

    public interface OnTabStripSelectedIndexListener {
        void onStartTabSelected(String title, int index);

        void onEndTabSelected(String title, int index);
    }

    private static final int COLOR_ACTIVE = Color.parseColor("#1E88E5");
    private static final int COLOR_INACTIVE = Color.parseColor("#757575");

    private final List<TextView> tabs = new ArrayList<>();
    private int tabIndex = -1;
    private OnTabStripSelectedIndexListener listener;

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // Only nts_titles is read here; the library's other nts_ attributes, such as colours and
        // strip size, are ignored, and the colours are fixed.
        int titlesAttr = getResources().getIdentifier("nts_titles", "attr", context.getPackageName());
        if (attrs != null && titlesAttr != 0) {
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{titlesAttr});
            CharSequence[] titles = array.getTextArray(0);
            array.recycle();
            if (titles != null) {
                for (CharSequence title : titles) {
                    addTab(title);
                }
            }
        }
        if (!tabs.isEmpty()) {
            select(0, false);
        }
    }

    private void addTab(CharSequence title) {
        final int index = tabs.size();
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTabIndex(index);
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        tabs.add(tab);
    }

    public void setOnTabStripSelectedIndexListener(OnTabStripSelectedIndexListener listener) {
        this.listener = listener;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int index) {
        setTabIndex(index, false);
    }

    /** isForce selects again even when the index is already the current one. */
    public void setTabIndex(int index, boolean isForce) {
        if (index < 0 || index >= tabs.size() || (index == tabIndex && !isForce)) {
            return;
        }
        select(index, true);
    }

    private void select(int index, boolean notify) {
        tabIndex = index;
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            tab.setTextColor(i == index ? Color.WHITE : COLOR_INACTIVE);
            tab.setBackgroundColor(i == index ? COLOR_ACTIVE : Color.TRANSPARENT);
        }
        if (notify && listener != null) {
            String title = tabs.get(index).getText().toString();
            // Both callbacks fire at once here, whereas the library calls onStartTabSelected when
            // the strip starts moving and onEndTabSelected when its animation ends.
            listener.onStartTabSelected(title, index);
            listener.onEndTabSelected(title, index);
        }
    }
}
