/*
 * Binds the jz_video view into VideoPlayerActivity's myJzvdStd field, failing with the quoted
 * description if the layout lacks it, and clears the field on unbind.
 */
package com.pelterel.activity;

import butterknife.ButterKnife;

import com.pelterel.R;

public class VideoPlayerActivity$$ViewBinder<T extends com.pelterel.activity.VideoPlayerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.myJzvdStd = finder.castView(finder.findRequiredView(source, R.id.jz_video, "field 'myJzvdStd'"), R.id.jz_video, "field 'myJzvdStd'");
  }

  @Override public void unbind(T target) {
    target.myJzvdStd = null;
  }
}
