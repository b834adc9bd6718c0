/*
 * Stand-in for the navigation drawer library that hosts MainActivity_Main's frameLayout; no
 * registry serves it. A small working drawer with the members the app calls: a menu button opens a
 * panel with one row per NavItem (image and title); a tap on a row calls the menu listener with its
 * position, then closes the panel, telling the drawer listener set at that moment.
 */
package com.shrikanthravi.customnavigationdrawer2.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.menu.NavItem;

import java.util.List;

public class SNavigationDrawer extends FrameLayout {
    private static final int STATE_IDLE = 0;
    private static final int STATE_SETTLING = 2;

    /** Told when a menu row is tapped. */
    public interface g_2 {
        void a(int position);
    }

    /** Told of the drawer's moves: a() opening, b(state) state changed, c() closing, d() opened, e() closed. */
    public interface e_2 {
        void a();
        void b(int newState);
        void c();
        void d();
        void e();
    }

    private final LinearLayout menuPanel;
    private final Button menuButton;
    private g_2 menuItemClickListener;
    private e_2 drawerListener;

    public SNavigationDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        menuPanel = new LinearLayout(context);
        menuPanel.setOrientation(LinearLayout.VERTICAL);
        menuPanel.setBackgroundColor(Color.parseColor("#263238"));
        menuPanel.setPadding(24, 160, 24, 24);
        menuPanel.setVisibility(GONE);
        menuButton = new Button(context);
        menuButton.setText("Menu");
        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openDrawer();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the layout's own children, so the panel and its button stay on top.
        addView(menuPanel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(menuButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START));
    }

    public void setMenuItemList(List<NavItem> menuItems) {
        menuPanel.removeAllViews();
        for (int i = 0; i < menuItems.size(); i++) {
            final int position = i;
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, 24, 48, 24);
            ImageView image = new ImageView(getContext());
            image.setImageResource(menuItems.get(i).getDrawable());
            row.addView(image);
            TextView title = new TextView(getContext());
            title.setText(menuItems.get(i).getTitle());
            title.setTextColor(Color.WHITE);
            title.setTextSize(18);
            title.setPadding(24, 0, 0, 0);
            row.addView(title);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuItemClickListener != null) {
                        menuItemClickListener.a(position);
                    }
                    closeDrawer();
                }
            });
            menuPanel.addView(row);
        }
    }

    public void setOnMenuItemClickListener(g_2 listener) {
        menuItemClickListener = listener;
    }

    public void setDrawerListener(e_2 listener) {
        drawerListener = listener;
    }

    private void openDrawer() {
        if (drawerListener != null) {
            drawerListener.b(STATE_SETTLING);
            drawerListener.a();
        }
        menuPanel.setVisibility(VISIBLE);
        menuButton.setVisibility(GONE);
        if (drawerListener != null) {
            drawerListener.b(STATE_IDLE);
            drawerListener.d();
        }
    }

    private void closeDrawer() {
        if (drawerListener != null) {
            drawerListener.b(STATE_SETTLING);
            drawerListener.c();
        }
        menuPanel.setVisibility(GONE);
        menuButton.setVisibility(VISIBLE);
        if (drawerListener != null) {
            drawerListener.b(STATE_IDLE);
            drawerListener.e();
        }
    }
}
