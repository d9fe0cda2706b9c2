package com.pelterel.view.scalView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The zoomable page image of ImageBrowseActivity (R.id.pv); the same view as photoview.PhotoView.
 */
public class PhotoView extends com.pelterel.view.photoview.PhotoView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
