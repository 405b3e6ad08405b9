/*
 * Configured through chained setters, then assembled by build(). build() adds an icon, a
 * single-line field that takes the leftover width and, optionally, the clear icon. The EditText
 * exists from the constructor on, so getEditText and setEditText work both before and after build.
 * build() must run once, after the setters: a second call would add mEditText to this parent
 * again, which Android rejects.
 */
package com.ixtano.tsdk.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtano.util.common.SOCommonUtil;
import com.ixtano.util.device.SODensityUtil;

/**
 * An input row: icon, text field, and a clear icon that shows while there is text and empties
 * the field when tapped.
 */
public class EditIconOrClearLayout extends LinearLayout {
    private int mIcon;
    private String mHint;
    private boolean mIsShowClear;
    private boolean mShowPawMode;
    private int mHeight;
    private EditText mEditText;

    public EditIconOrClearLayout(Context context) {
        super(context);
        // Created here, not in build(), so text can be read or set at any time.
        mEditText = new EditText(context);
    }

    public EditIconOrClearLayout setIcon(int icon) {
        this.mIcon = icon;
        return this;
    }

    public EditIconOrClearLayout setHint(String hint) {
        this.mHint = hint;
        return this;
    }

    public EditIconOrClearLayout setIsShowClear(boolean isShowClear) {
        this.mIsShowClear = isShowClear;
        return this;
    }

    public EditIconOrClearLayout setShowPawMode(boolean showPawMode) {
        this.mShowPawMode = showPawMode;
        return this;
    }

    public EditIconOrClearLayout setHeight(int height) {
        this.mHeight = height;
        return this;
    }

    public void build() {
        Context context = getContext();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Icons are a third of the row height, e.g. a 90 px row gives 30 px icons; with the
        // default height of 0, the icons and the field have no height.
        int iconSize = mHeight / 3;
        int margin = SODensityUtil.fromPxWidth(context, 20);

        ImageView iconIv = new ImageView(context);
        iconIv.setBackgroundResource(mIcon);
        LayoutParams iconLp = new LayoutParams(iconSize, iconSize);
        iconLp.leftMargin = margin;
        iconLp.rightMargin = margin;
        addView(iconIv, iconLp);

        mEditText.setHint(mHint);
        mEditText.setBackground(null);
        mEditText.setSingleLine(true);
        mEditText.setTextColor(Color.parseColor("#000000"));
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(context, 22));
        // Without password mode the field keeps its default input type.
        if (mShowPawMode) {
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // A width of 0 with weight 1 lets the field fill whatever width the icons and margins
        // leave.
        addView(mEditText, new LayoutParams(0, mHeight, 1));

        if (mIsShowClear) {
            final ImageView clearIv = new ImageView(context);
            clearIv.setBackgroundResource(SOCommonUtil.getRes4Mip(context, "o_icon_clear"));
            // Starts visible if text was set before build().
            clearIv.setVisibility(mEditText.length() > 0 ? VISIBLE : GONE);
            clearIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Setting empty text triggers the watcher below, which hides this icon.
                    mEditText.setText("");
                }
            });
            mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every change, whether typed or set in code, so the icon tracks
                    // whether the field is empty.
                    clearIv.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                }
            });
            LayoutParams clearLp = new LayoutParams(iconSize, iconSize);
            clearLp.leftMargin = margin;
            clearLp.rightMargin = margin;
            addView(clearIv, clearLp);
        }
    }

    public String getEditText() {
        return mEditText.getText().toString();
    }

    public void setEditText(String text) {
        mEditText.setText(text);
    }
}
