/*
 * Plain holder of a boolean flag and six ints, each copied from the matching constructor argument
 * into a public, non-final field that can be changed later.
 */
package com.talmerex.commondef;

public class TalmeRexSEI {

    public TalmeRexSEI(boolean Exist, int X, int Y, int Width, int Height, int PresentWidth, int PresentHeight) {
        this.mbExist = Exist;
        this.mX = X;
        this.mY = Y;
        this.mWidth = Width;
        this.mHeight = Height;
        this.mPresentWidth = PresentWidth;
        this.mPresentHeight = PresentHeight;
    }
    public boolean  mbExist;
    public int       mX;
    public int       mY;
    public int       mWidth;
    public int       mHeight;
    public int       mPresentWidth;
    public int       mPresentHeight;
};
