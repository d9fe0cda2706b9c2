package com.talmerex.camerarecorder_v2;

import com.talmerex.commondef.ArcVFrame;

public abstract class ArcFrameSinkBase {
    abstract public int onFrame(ArcVFrame frame);

    private int  mPixelFormat = -1;
    private boolean mbIsValid = false;

    /**
     * Set the pixel format of the sink. Only 4097 and 4100 are accepted;
     * any other value resets the format to -1 and marks the sink invalid.
     * @param format
     * @return 0 on success or if unchanged, -1 for an unsupported format
     */
    public int setPixelFormat(int format) {
        int ret = 0;

        // An unchanged value returns 0 without touching state; e.g. setPixelFormat(-1) on a new
        // sink returns 0, yet isValid() stays false.
        if(mPixelFormat != format)
        {
            if((format == 4097) || ( format == 4100))
            {
                mPixelFormat = format;
                mbIsValid = true;
            }
            else
            {
                // A rejected format also drops a previously accepted one: setting 4097 and then 5
                // leaves -1 and an invalid sink.
                mPixelFormat = -1;
                mbIsValid = false;
                ret = -1;
            }
        }

        return ret;
    }

    /**
     * Get the pixel format of presently set
     * @return  the set pixel format, or -1 if none is set
     */
    public int getPixelFormat(){
        return mPixelFormat;
    }

    /**
     * Whether a supported pixel format is set
     * @return  true or false
     */
    public boolean isValid(){
        return mbIsValid;
    }
}
