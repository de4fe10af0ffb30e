package com.cynorix.cloundlibrary.manager.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.MainActivity;
import com.cynorix.cloundlibrary.manager.R;

public class CustomTabButton extends FrameLayout {

    private Context mContext;
    private TextView mTitle, mNotify;
    private Drawable mSelectedImg, mUnselectedImg;
    private int mIndex;

    public CustomTabButton(Context context) {
        this(context, null);
    }

    public CustomTabButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTabButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIndex == 0) {
                    ((MainActivity) mContext).showHomePage();
                } else {
                    ((MainActivity) mContext).showFragment(mIndex);
                }
            }
        };

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_tab_button, this, true);
        RelativeLayout tab_btn_container = (RelativeLayout) findViewById(R.id.tab_btn_container);
        mTitle = (TextView) findViewById(R.id.tab_btn_title);
        mNotify = (TextView) findViewById(R.id.tab_unread_notify);
        tab_btn_container.setOnClickListener(listener);
    }

    /**
     * 设置选中颜色
     *
     * @param isSelected 是否选中
     */
    private void setSelectedColor(Boolean isSelected) {
        if (isSelected) {
            mTitle.setTextColor(getResources().getColor(R.color.color_white));
        } else {
            mTitle.setTextColor(getResources().getColor(R.color.color_white));
        }
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    /**
     * 设置是否选中
     *
     * @param isSelected 是否选中
     */
    public void setSelectedButton(Boolean isSelected) {
        setSelectedColor(isSelected);
        if (isSelected) {
            setBackgroundColor(Color.parseColor("#8a633d"));
        } else {
            setBackgroundColor(Color.parseColor("#684a2b"));
        }
    }

    public void setSelectedImage(Drawable selectedImage) {
        this.mSelectedImg = selectedImage;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setUnreadNotify(int count) {
        if (count == 0) {
            mNotify.setVisibility(INVISIBLE);
        } else {
            String countStr = (count > 99) ? "99+" : Integer.toString(count);
            mNotify.setText(countStr);
            mNotify.setVisibility(VISIBLE);
        }
    }

    public void setUnselectedImage(Drawable unSelectedImage) {
        this.mUnselectedImg = unSelectedImage;
    }

}
