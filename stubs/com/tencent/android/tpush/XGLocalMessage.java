// Stand-in for Tencent XG push (com.tencent.android.tpush): a local notification that
// XGPushManager.addLocalNotification shows at once, with its title and content, opening its
// activity; the schedule (date, hour, minute) and the push service's styles have no part here.
package com.tencent.android.tpush;

public class XGLocalMessage {

    String title;
    String content;
    String activity;

    public void setType(int type) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
    }

    public void setHour(String hour) {
    }

    public void setMin(String min) {
    }

    public void setBuilderId(long builderId) {
    }

    public void setAction_type(int actionType) {
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setStyle_id(int styleId) {
    }

    public void setRing_raw(String ringRaw) {
    }
}
