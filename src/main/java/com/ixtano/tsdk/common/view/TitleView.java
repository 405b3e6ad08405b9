/*
 * Holds the title, width and back listener set through chained calls. Each build() turns them into
 * a fresh RelativeLayout, so later setter calls affect only later builds. The layout has equal
 * padding on all sides and the back arrow pinned to the start edge, vertically centred.
 */
package com.ixtano.tsdk.common.view;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtano.tsdk.common.callback.OTitleBackCallback;
import com.ixtano.util.common.SOCommonUtil;
import com.ixtano.util.device.SODensityUtil;

/**
 * A page title row: a back arrow at the start and the title centred. Tapping the arrow calls
 * onCancel().
 */
public class TitleView {
    private Activity mActivity;
    /**
     * Defaults to filling the parent's width; any LayoutParams width constant or pixel size may be
     * set instead.
     */
    private int mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private String mTitle;
    private OTitleBackCallback mOTitleBackCallback;

    public TitleView(Activity activity) {
        this.mActivity = activity;
    }

    public TitleView setWidth(int width) {
        this.mWidth = width;
        return this;
    }

    public TitleView setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public TitleView setTitleBackListener(OTitleBackCallback callback) {
        this.mOTitleBackCallback = callback;
        return this;
    }

    public View build() {
        RelativeLayout titleLayout = new RelativeLayout(mActivity);
        titleLayout.setLayoutParams(new ViewGroup.LayoutParams(mWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        int margin = SODensityUtil.fromPxWidth(mActivity, 20);
        titleLayout.setPadding(margin, margin, margin, margin);

        ImageView backIv = new ImageView(mActivity);
        backIv.setBackgroundResource(SOCommonUtil.getRes4Mip(mActivity, "o_icon_back"));
        int backSize = SODensityUtil.fromPxWidth(mActivity, 36);
        RelativeLayout.LayoutParams backLp = new RelativeLayout.LayoutParams(backSize, backSize);
        // ALIGN_PARENT_START follows layout direction, so in right-to-left layouts the arrow sits
        // on the right.
        backLp.addRule(RelativeLayout.ALIGN_PARENT_START);
        backLp.addRule(RelativeLayout.CENTER_VERTICAL);
        backIv.setLayoutParams(backLp);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the arrow is still shown, but a tap does nothing.
                if (mOTitleBackCallback != null) {
                    mOTitleBackCallback.onCancel();
                }
            }
        });
        titleLayout.addView(backIv);

        TextView titleTv = new TextView(mActivity);
        titleTv.setText(mTitle);
        titleTv.setTextColor(Color.parseColor("#606060"));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mActivity, 24));
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centred in the whole layout, not in the space beside the arrow, so the title stays in
        // the middle however wide the arrow is.
        titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTv.setLayoutParams(titleLp);
        titleLayout.addView(titleTv);
        return titleLayout;
    }
}
