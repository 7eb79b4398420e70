// Stand-in for PagerBottomTabStrip 2.0 (me.majiajie.pagerbottomtabstrip): hears tab selection.
package me.majiajie.pagerbottomtabstrip.listener;

public interface OnTabItemSelectedListener {

    void onSelected(int index, int old);

    void onRepeat(int index);
}
