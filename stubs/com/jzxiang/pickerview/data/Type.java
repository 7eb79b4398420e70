// Stand-in for JZXiang's TimePickerDialog (com.jzxiang.pickerview): which wheels the picker shows.
package com.jzxiang.pickerview.data;

/**
 * Only HOURS_MINS exists here; the library's Type also has date layouts such as ALL and
 * YEAR_MONTH_DAY.
 */
public enum Type {
    HOURS_MINS
}
