/*
 * Wraps a row-major int array together with its width and height. The Bitmap constructor fills the
 * array through getPixels with a stride equal to the width, the accessors index it as y * width +
 * x, and toBitmap writes it back out as a new bitmap.
 */
package imaging;

import android.graphics.Bitmap;

//ARGB 像素存储，按行排列（下标为 y * width + x）
public class PixelBuffer
{
    public int[] pixels;

    private final int width;

    private final int height;

    /**
     * The array is stored without copying, so writes here show in the caller's array.
     */
    public PixelBuffer( int width, int height, int[] pixels )
    {
        this.width = width;
        this.height = height;
        this.pixels = pixels;
    }

    //读取位图的全部像素
    public PixelBuffer( Bitmap bitmap )
    {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    }

    public int width()
    {
        return width;
    }

    public int height()
    {
        return height;
    }

    public int red( int x, int y )
    {
        // For example, 0xFF336699 gives red 0x33, green 0x66 and blue 0x99. Alpha is never read.
        return ( pixels[y * width + x] >> 16 ) & 0xFF;
    }

    public int green( int x, int y )
    {
        return ( pixels[y * width + x] >> 8 ) & 0xFF;
    }

    public int blue( int x, int y )
    {
        return pixels[y * width + x] & 0xFF;
    }

    //设置不透明的像素，各分量只取低 8 位
    public void setPixel( int x, int y, int r, int g, int b )
    {
        // Values outside 0 to 255 wrap: r = 256 stores 0 and r = -1 stores 255. Alpha is forced to
        // 0xFF.
        pixels[y * width + x] = 0xFF000000 | ( ( r & 0xFF ) << 16 ) | ( ( g & 0xFF ) << 8 ) | ( b & 0xFF );
    }

    public PixelBuffer copy()
    {
        // clone gives the copy its own array, so edits to one buffer don't reach the other.
        return new PixelBuffer(width, height, pixels.clone());
    }

    public void fill( int argb )
    {
        java.util.Arrays.fill(pixels, argb);
    }

    //生成新的 ARGB_8888 位图
    public Bitmap toBitmap()
    {
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
