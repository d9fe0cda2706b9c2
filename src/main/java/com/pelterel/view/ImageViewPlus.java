package com.pelterel.view;

import android.content.Context;
import android.util.AttributeSet;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Picture with 5dp rounded corners (ID cards, uploaded pages, video covers), like the rounded
 * ZQImageViewRoundOval of the order video list.
 */
public class ImageViewPlus extends ZQImageViewRoundOval {

    public ImageViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(1);
        setRoundRadius(SizeUtils.dp2px(5));
    }
}
