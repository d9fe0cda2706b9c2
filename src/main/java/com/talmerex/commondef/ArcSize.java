package com.talmerex.commondef;

/**
 * Width and height pair; equal sizes compare equal, so lists of sizes can use contains().
 */
public class ArcSize {
    private final int mWidth;
    private final int mHeight;

    public ArcSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ArcSize)) {
            return false;
        }
        ArcSize other = (ArcSize) obj;
        return mWidth == other.mWidth && mHeight == other.mHeight;
    }

    @Override
    public int hashCode() {
        return mWidth * 31 + mHeight;
    }
}
