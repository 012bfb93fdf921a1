/*
 * Stand-in for the ZBar bar code reader's Java binding (net.sourceforge.zbar), which no registry
 * serves here: a camera frame to scan. See ImageScanner.
 */
package net.sourceforge.zbar;

/**
 * A frame of width x height pixels. It is read as "Y800": the leading width*height bytes of the
 * data are the luminance plane, row by row (the NV21 preview frame starts with it).
 */
public class Image {

    final int width;
    final int height;
    int cropX, cropY, cropWidth, cropHeight;
    byte[] data;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.cropWidth = width;
        this.cropHeight = height;
    }

    /** Limits scanning to a rectangle; as in ZBar, the rectangle is clipped to the frame. */
    public void setCrop(int x, int y, int w, int h) {
        cropX = Math.min(x, width);
        cropY = Math.min(y, height);
        cropWidth = Math.min(w, width - cropX);
        cropHeight = Math.min(h, height - cropY);
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
