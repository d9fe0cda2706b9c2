package com.talmerex.arcrender.filters;

/**
 * Listener handed to the render tool for its render results.
 */
public interface OnRenderResultListener {
}
