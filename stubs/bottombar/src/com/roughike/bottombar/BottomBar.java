/*
 * Stand-in for the BottomBar library (com.roughike.bottombar), which is not served here.
 * Written from the project's callers: only the members they use.
 */
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.support.annotation.XmlRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs read from an XML resource (layout attribute bb_tabXmlResource): each &lt;tab&gt;
 * gives id, icon and title. A tap asks the interceptor, then selects the tab and tells the listener.
 */
public class BottomBar extends LinearLayout {
    private final List<BottomBarTab> tabs = new ArrayList<>();
    private int currentPosition;
    private OnTabSelectListener onTabSelectListener;
    private TabSelectionInterceptor tabSelectionInterceptor;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("bb_tabXmlResource".equals(attrs.getAttributeName(i))) {
                setItems(context, attrs.getAttributeResourceValue(i, 0), null);
            }
        }
    }

    /** Rebuilds the tabs from the XML, with titles in the given context's language. */
    public void setItems(Context context, @XmlRes int xmlRes, BottomBarTab.Config defaultTabConfig) {
        // This stub never reads the defaultTabConfig argument, so tabs always use its fixed
        // colours. BottomBar itself takes the tabs' looks, such as their active and inactive
        // colours, from that config.
        removeAllViews();
        tabs.clear();
        XmlResourceParser parser = context.getResources().getXml(xmlRes);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "tab".equals(parser.getName())) {
                    addTab(context, parser);
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read the tabs of resource " + xmlRes, e);
        } finally {
            parser.close();
        }
        currentPosition = Math.min(currentPosition, Math.max(tabs.size() - 1, 0));
        if (!tabs.isEmpty()) {
            tabs.get(currentPosition).setActive(true);
        }
    }

    private void addTab(Context context, XmlResourceParser parser) {
        int id = View.NO_ID;
        int icon = 0;
        CharSequence title = null;
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String name = parser.getAttributeName(i);
            if ("id".equals(name)) {
                id = parser.getAttributeResourceValue(i, View.NO_ID);
            } else if ("icon".equals(name)) {
                icon = parser.getAttributeResourceValue(i, 0);
            } else if ("title".equals(name)) {
                int res = parser.getAttributeResourceValue(i, 0);
                title = res != 0 ? context.getString(res) : parser.getAttributeValue(i);
            }
        }
        final int position = tabs.size();
        BottomBarTab tab = new BottomBarTab(getContext(), id, icon, title);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClicked(position);
            }
        });
        tabs.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private void onTabClicked(int position) {
        // Tapping the selected tab does nothing in this stub. BottomBar itself reports that tap to
        // an OnTabReselectListener, which this stub gives no way to set.
        if (position == currentPosition) {
            return;
        }
        int oldId = tabs.get(currentPosition).getId();
        int newId = tabs.get(position).getId();
        if (tabSelectionInterceptor != null && tabSelectionInterceptor.shouldInterceptTabSelection(oldId, newId)) {
            return;
        }
        setDefaultTabPosition(position, true);
    }

    public int getCurrentTabPosition() {
        return currentPosition;
    }

    public void setDefaultTabPosition(int position) {
        setDefaultTabPosition(position, false);
    }

    /** Selects the tab at position; the select listener is told only when notify is true. */
    public void setDefaultTabPosition(int position, boolean notify) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        tabs.get(currentPosition).setActive(false);
        currentPosition = position;
        tabs.get(position).setActive(true);
        if (notify && onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(tabs.get(position).getId());
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener, boolean shouldFireInitially) {
        onTabSelectListener = listener;
        if (shouldFireInitially && listener != null && !tabs.isEmpty()) {
            listener.onTabSelected(tabs.get(currentPosition).getId());
        }
    }

    public void setTabSelectionInterceptor(TabSelectionInterceptor interceptor) {
        tabSelectionInterceptor = interceptor;
    }
}
