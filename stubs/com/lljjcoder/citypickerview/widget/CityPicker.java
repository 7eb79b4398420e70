// Stand-in for citypickerview (com.lljjcoder.citypickerview.widget): a bottom dialog with a title
// bar (cancel, title, confirm) over Android's own NumberPickers for province and city (both callers
// show only these two), read from city_data.json beside this class; the choice goes to its
// OnCityItemClickListener.
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CityPicker {

    public interface OnCityItemClickListener {

        void onSelected(String... citySelected);

        void onCancel();
    }

    private final Builder config;
    private final JSONArray provinces;
    private OnCityItemClickListener listener;
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;

    private CityPicker(Builder config) {
        this.config = config;
        try {
            provinces = new JSONArray(read());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        Context context = config.context;
        final Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.parseColor(config.titleBackgroundColor));
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText("取消", config.cancelTextColor);
        TextView title = barText(config.title, config.titleTextColor);
        title.setGravity(Gravity.CENTER);
        TextView confirm = barText("确定", config.confirTextColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        provincePicker = wheel();
        cityPicker = wheel();
        wheels.addView(provincePicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(cityPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);

        fill(provincePicker, names(provinces), config.province, config.provinceCyclic);
        fillCities(config.city);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(null);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    // Only two values are passed, province then city; the library's picker also
                    // passes the district and its postal code, so reading index 2 or 3 here
                    // throws.
                    listener.onSelected(selected(provincePicker), selected(cityPicker));
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private void fillCities(String city) {
        fill(cityPicker, names(provinces.optJSONObject(provincePicker.getValue()).optJSONArray("city")), city, config.cityCyclic);
    }

    private static String[] names(JSONArray items) {
        String[] names = new String[items.length()];
        for (int i = 0; i < names.length; i++) {
            JSONObject item = items.optJSONObject(i);
            names[i] = item.optString("name");
        }
        return names;
    }

    /** Shows the names on the wheel and selects the one given, else the first. */
    private static void fill(NumberPicker picker, String[] names, String selected, boolean cyclic) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        int index = 0;
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(selected)) {
                index = i;
            }
        }
        picker.setValue(index);
        picker.setWrapSelectorWheel(cyclic);
    }

    private static String selected(NumberPicker picker) {
        return picker.getDisplayedValues()[picker.getValue()];
    }

    private NumberPicker wheel() {
        NumberPicker picker = new NumberPicker(config.context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, config.itemPadding,
                config.context.getResources().getDisplayMetrics()));
        picker.setPadding(padding, 0, padding, 0);
        // Below API 29 NumberPicker has no text color or size setters, so textColor and textSize
        // then have no effect, unlike the library's wheels, which take them on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(config.textColor);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, config.textSize,
                    config.context.getResources().getDisplayMetrics()));
        }
        return picker;
    }

    private TextView barText(String text, String color) {
        TextView view = new TextView(config.context);
        view.setText(text);
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = Math.round(12 * config.context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private static String read() {
        try {
            InputStream in = CityPicker.class.getResourceAsStream("city_data.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Builder {

        final Context context;
        int textSize = 18;
        String title = "选择地区";
        String titleBackgroundColor = "#E9E9E9";
        String titleTextColor = "#585858";
        String confirTextColor = "#0000FF";
        String cancelTextColor = "#000000";
        String province;
        String city;
        int textColor = Color.BLACK;
        boolean provinceCyclic = true;
        boolean cityCyclic = true;
        int itemPadding = 5;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            this.titleBackgroundColor = color;
            return this;
        }

        public Builder titleTextColor(String color) {
            this.titleTextColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        /** No district wheel is shown, so the district's setting only keeps the chain. */
        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        /** NumberPicker always shows three rows, so the count only keeps the chain. */
        public Builder visibleItemsCount(int count) {
            return this;
        }

        /** Both callers ask for province and city only, and that is all this picker shows. */
        public Builder onlyShowProvinceAndCity(boolean only) {
            return this;
        }

        public Builder itemPadding(int padding) {
            this.itemPadding = padding;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
