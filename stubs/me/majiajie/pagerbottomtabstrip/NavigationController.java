// Stand-in for PagerBottomTabStrip 2.0 (me.majiajie.pagerbottomtabstrip): drives the tabs of a
// PageBottomTabLayout: selection (by tap or setSelect) with its listeners, and message dots.
package me.majiajie.pagerbottomtabstrip;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

public class NavigationController {

    private final PageBottomTabLayout layout;
    private final List<OnTabItemSelectedListener> listeners = new ArrayList<>();
    private int selected;

    NavigationController(PageBottomTabLayout layout) {
        this.layout = layout;
    }

    public void addTabItemSelectedListener(OnTabItemSelectedListener listener) {
        listeners.add(listener);
    }

    /** Acts as a tap on the tab: a new tab is selected and reported, the same one is repeated. */
    public void setSelect(int index) {
        if (index < 0 || index >= layout.getTabCount()) {
            return;
        }
        if (index == selected) {
            for (OnTabItemSelectedListener listener : listeners) {
                listener.onRepeat(index);
            }
            return;
        }
        int old = selected;
        selected = index;
        layout.showSelected(index);
        for (OnTabItemSelectedListener listener : listeners) {
            listener.onSelected(index, old);
        }
    }

    public void setHasMessage(int index, boolean hasMessage) {
        layout.showMessage(index, hasMessage);
    }
}
