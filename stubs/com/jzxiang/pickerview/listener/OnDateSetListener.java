// Stand-in for JZXiang's TimePickerDialog (com.jzxiang.pickerview): hears the picked time.
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {

    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
