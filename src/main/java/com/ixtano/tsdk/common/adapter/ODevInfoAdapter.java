/*
 * Shows the developer info list as white text rows. The caller swaps the list and the row type
 * together through notifyDataSetChanged(List, String). Until that first call the type is null, so
 * every row takes the accounts branch. Each item is turned into a string key and looked up in
 * either the common map or the accounts map, depending on the type.
 */
package com.ixtano.tsdk.common.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtano.tsdk.common.callback.ODevInfoItemClickListener;
import com.ixtano.util.device.SODensityUtil;

import java.util.HashMap;
import java.util.List;

/**
 * The developer menu's info panel. For the type menu[0] each row is a common parameter
 * ("key: value"); for menu[1] each row is an openid with its account line. A long press hands
 * the row's value (config) or openid (account) to the listener.
 */
public class ODevInfoAdapter extends BaseAdapter {
    private Activity mActivity;
    private String[] mMenu;
    private List<Object> mData;
    private HashMap<String, String> mCommon;
    private HashMap<String, String> mAccounts;
    private ODevInfoItemClickListener mListener;
    private String mType;

    public ODevInfoAdapter(Activity activity, String[] menu, List<Object> data, HashMap<String, String> common,
                           HashMap<String, String> accounts, ODevInfoItemClickListener listener) {
        this.mActivity = activity;
        this.mMenu = menu;
        this.mData = data;
        this.mCommon = common;
        this.mAccounts = accounts;
        this.mListener = listener;
    }

    public void notifyDataSetChanged(List<Object> data, String type) {
        this.mData = data;
        this.mType = type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses a recycled TextView and resets padding, colour, text and listener on every bind,
        // so nothing from its old row stays.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(mActivity);
        int padding = SODensityUtil.dip2px(mActivity, 8);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(Color.WHITE);
        // Items serve as keys, so any object works through String.valueOf; a null item becomes the
        // key "null".
        final String key = String.valueOf(mData.get(position));
        final String info;
        if (mMenu[0].equals(mType)) {
            // A key missing from the common map gives info null and a row such as "app_id: null".
            info = mCommon.get(key);
            textView.setText(key + ": " + info);
        } else {
            info = key;
            textView.setText(key + "\n" + mAccounts.get(key));
        }
        // Set anew on each bind, replacing the recycled view's old listener, so a long press
        // reports this row's position. Returning true consumes the press, so no click follows.
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mListener.onItemLongClickListener(info, mType, position);
                return true;
            }
        });
        return textView;
    }
}
