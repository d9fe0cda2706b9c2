/* Stand-in for the UVC camera library's frame size entry. */
package com.serenegiant.usb;

public class Size {
    public int type;
    public int width;
    public int height;
}
