/*
 * Lists the developer menu labels as white, padded text rows. The array passed in is held by
 * reference, so its length and entries are read on every call.
 */
package com.ixtano.tsdk.common.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtano.util.device.SODensityUtil;

/**
 * The developer menu: one text row per label.
 */
public class ODevMenuAdapter extends BaseAdapter {
    private Activity mActivity;
    private String[] mMenu;

    public ODevMenuAdapter(Activity activity, String[] menu) {
        this.mActivity = activity;
        this.mMenu = menu;
    }

    @Override
    public int getCount() {
        return mMenu.length;
    }

    @Override
    public Object getItem(int position) {
        return mMenu[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused; padding, colour and text are set on every bind, so a
        // reused row shows only its own label.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(mActivity);
        int padding = SODensityUtil.dip2px(mActivity, 12);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(Color.WHITE);
        textView.setText(mMenu[position]);
        return textView;
    }
}
