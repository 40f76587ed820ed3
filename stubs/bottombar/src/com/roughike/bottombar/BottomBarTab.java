/*
 * Stand-in for the BottomBar library (com.roughike.bottombar), which is not served here.
 * Written from the project's callers: only the members they use.
 */
package com.roughike.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One tab of the bar: its icon over its title, in the active colour while selected. */
public class BottomBarTab extends LinearLayout {
    private static final int ACTIVE = Color.rgb(0x15, 0x65, 0xC0);
    private static final int INACTIVE = Color.rgb(0x61, 0x61, 0x61);

    private final ImageView icon;
    private final TextView title;

    /** Defaults for the tabs' looks; the plain ones serve here. */
    public static class Config {
    }

    BottomBarTab(Context context, int id, int iconRes, CharSequence titleText) {
        super(context);
        setId(id);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        icon = new ImageView(context);
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        }
        title = new TextView(context);
        title.setText(titleText);
        title.setGravity(Gravity.CENTER);
        int iconSize = Math.round(24 * context.getResources().getDisplayMetrics().density);
        addView(icon, new LayoutParams(iconSize, iconSize));
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setActive(false);
    }

    void setActive(boolean active) {
        setSelected(active);
        int color = active ? ACTIVE : INACTIVE;
        title.setTextColor(color);
        icon.setColorFilter(color);
    }
}
