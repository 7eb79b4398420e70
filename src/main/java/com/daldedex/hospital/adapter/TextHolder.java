/*
 * Holds one TextView reference for a row view.
 */
package com.daldedex.hospital.adapter;

import android.widget.TextView;

class TextHolder {
    TextView textView;
}
