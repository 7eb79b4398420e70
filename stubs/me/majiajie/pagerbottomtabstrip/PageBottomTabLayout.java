// Stand-in for PagerBottomTabStrip 2.0 (me.majiajie.pagerbottomtabstrip): a bottom tab bar of
// plain Android views. Each tab is an icon over a title, tinted when selected, with a red
// message dot; material().addItem(icon, title).build() makes the tabs and their controller.
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PageBottomTabLayout extends LinearLayout {

    private static final int CHECKED_COLOR = 0xFF2A7FD4;
    private static final int DEFAULT_COLOR = 0xFF8A8A8A;

    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();
    private final List<View> dots = new ArrayList<>();

    public PageBottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public MaterialBuilder material() {
        return new MaterialBuilder();
    }

    public class MaterialBuilder {

        private final List<Integer> iconRes = new ArrayList<>();
        private final List<String> texts = new ArrayList<>();

        public MaterialBuilder addItem(int drawableRes, String title) {
            iconRes.add(drawableRes);
            texts.add(title);
            return this;
        }

        public NavigationController build() {
            removeAllViews();
            icons.clear();
            titles.clear();
            dots.clear();
            final NavigationController controller = new NavigationController(PageBottomTabLayout.this);
            for (int i = 0; i < iconRes.size(); i++) {
                addView(tab(iconRes.get(i), texts.get(i), i, controller), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            showSelected(0);
            return controller;
        }
    }

    private View tab(int iconRes, String text, final int index, final NavigationController controller) {
        Context context = getContext();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        column.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
        TextView title = new TextView(context);
        title.setText(text);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        column.addView(title);

        View dot = new View(context);
        GradientDrawable red = new GradientDrawable();
        red.setShape(GradientDrawable.OVAL);
        red.setColor(Color.RED);
        dot.setBackground(red);
        dot.setVisibility(GONE);
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        dotParams.topMargin = dp(6);
        dotParams.leftMargin = dp(16);

        FrameLayout tab = new FrameLayout(context);
        tab.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        tab.addView(dot, dotParams);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.setSelect(index);
            }
        });
        icons.add(icon);
        titles.add(title);
        dots.add(dot);
        return tab;
    }

    int getTabCount() {
        return icons.size();
    }

    void showSelected(int index) {
        for (int i = 0; i < icons.size(); i++) {
            int color = i == index ? CHECKED_COLOR : DEFAULT_COLOR;
            icons.get(i).setColorFilter(color, PorterDuff.Mode.SRC_IN);
            titles.get(i).setTextColor(color);
            getChildAt(i).setSelected(i == index);
        }
    }

    void showMessage(int index, boolean hasMessage) {
        dots.get(index).setVisibility(hasMessage ? VISIBLE : GONE);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
