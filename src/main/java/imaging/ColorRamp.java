/*
 * Builds colour lookup tables by linear interpolation across an ordered list of colours, and
 * offers preset ramps. createLut(steps) shares the table evenly among the gaps between
 * neighbouring colours, fills each gap from its left colour toward its right, then repeats the
 * last written entry into any leftover slots. The list is held by reference, so later edits to it
 * affect every table built afterwards.
 */
package imaging;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class ColorRamp
{
    /**
     * These are packed colour ints; only the RGB bytes are read when a table is built, and alpha
     * is dropped.
     */
    public List<Integer> colors;

    //创建渐变，默认渐变为黑---白
    public ColorRamp()
    {
        colors = new ArrayList<>();
        colors.add(Color.BLACK);
        colors.add(Color.WHITE);
    }

    //使用列表指定的颜色来创建一个渐变
    public ColorRamp( List<Integer> clrs)
    {
        // This keeps the caller's list itself rather than a copy.
        colors = clrs;
    }

    private ColorLut interpolate(List<Integer> colors, int steps )
    {
        ColorLut lut = null;
        // A null list or fewer than two colours yields a null table instead of an exception here.
        if( colors != null && colors.size() >= 2 )
        {
            lut = new ColorLut(steps);
            int[] red = lut.red, green = lut.green, blue = lut.blue;
            // Each gap gets the same whole number of entries: 256 steps over the seven rainbow
            // colours gives 6 gaps of 42, or 252 entries, and the tail loop fills the last 4.
            // steps must be at least the number of gaps for any entry to be interpolated.
            int div = steps / ( colors.size() - 1 );
            float step = 1.0f / (float) div;

            int k = 0;
            int clr = colors.get(0);
            int r0 = ( clr & 0x00ff0000 ) >> 16, g0 = ( clr & 0x0000ff00) >> 8, b0 = clr & 0x000000ff;
            for( int i = 1; i < colors.size(); i++ )
            {
                clr = colors.get(i);
                int r1 = ( clr & 0x00ff0000 ) >> 16, g1 = ( clr & 0x0000ff00 ) >> 8, b1 = clr & 0x000000ff;
                for( int j = 0; j < div; j++ )
                {
                    // f runs from 0 to (div-1)/div and never reaches 1, so a gap's right colour
                    // only appears as the start of the next gap. With black to white in 256 steps,
                    // the last entry is (int)(255/256*255) = 254, so pure white is never written.
                    float f = j * step;
                    int r = r0 + (int) (f * ( r1 - r0 ) ), g = g0 + (int) ( f * ( g1 - g0 ) ),
                            b = b0 + (int) ( f * ( b1 - b0 ) );
                    red[k] = r > 255 ? 255 : ( r < 0 ? 0 : r );
                    green[k] = g > 255 ? 255 : ( g < 0 ? 0 : g );
                    blue[k] = b > 255 ? 255 : ( b < 0 ? 0 : b );
                    k++;
                }
                r0 = r1;
                g0 = g1;
                b0 = b1;
            }

            // This runs only when steps is not a multiple of the gap count, and it repeats the
            // last interpolated entry rather than the list's final colour.
            while( k < steps )
            {
                red[k] = red[k - 1];
                green[k] = green[k - 1];
                blue[k] = blue[k - 1];
                k++;
            }
        }

        return lut;
    }

    //使用当前渐变创建查找表
    //参数为步骤
    public ColorLut createLut(int steps)
    {
        return interpolate(colors, steps);
    }

    //从黑色到灰色
    public static ColorRamp blackToGray()
    {
        // Each preset builds a fresh list, so changing one ramp's colours does not affect others.
        List<Integer> cols = new ArrayList<Integer>();
        cols.add(Color.BLACK);
        cols.add(ThemeColors.secondaryColor());
        return new ColorRamp(cols);
    }

    //白色到灰色
    public static ColorRamp whiteToGray()
    {
        List<Integer> cols = new ArrayList<Integer>();
        cols.add(Color.WHITE);
        cols.add(ThemeColors.secondaryColor());
        return new ColorRamp(cols);
    }

    //彩虹色
    public static ColorRamp rainbow()
    {
        List<Integer> cols = new ArrayList<Integer>();
        cols.add(Color.RED);
        cols.add(0xffff00ff);
        cols.add(Color.BLUE);
        cols.add(Color.CYAN);
        cols.add(Color.GREEN);
        cols.add(Color.YELLOW);
        cols.add(Color.RED);
        return new ColorRamp(cols);
    }

    public static ColorRamp whiteToBlack()
    {
        List<Integer> cols = new ArrayList<Integer>();
        cols.add(Color.WHITE);
        cols.add(Color.BLACK);
        return new ColorRamp(cols);
    }

    public static ColorRamp blackLightBlueBlack()
    {
        List<Integer> cols = new ArrayList<Integer>();
        cols.add(Color.BLACK);
        // With the same colour at both ends, the table rises to the middle colour at its midpoint
        // and falls back, as in the mirrored presets below.
        cols.add(Color.rgb(205, 232, 238));
        cols.add(Color.BLACK);
        return new ColorRamp(cols);
    }

    //青色 #00D7FF
    public static ColorRamp cyanWhiteCyan()
    {
        List<Integer> cols = new ArrayList<Integer>();
        cols.add(Color.rgb(0x00, 0xD7, 0xFF));
        cols.add(Color.WHITE);
        cols.add(Color.rgb(0x00, 0xD7, 0xFF));
        return new ColorRamp(cols);
    }


    //珊瑚 #ED9564
    public static ColorRamp coralWhiteCoral()
    {
        List<Integer> cols = new ArrayList<Integer>();
        cols.add(Color.rgb(0xED, 0x95, 0x64));
        cols.add(Color.WHITE);
        cols.add(Color.rgb(0xED, 0x95, 0x64));
        return new ColorRamp(cols);
    }


    //琥珀 #FFBF00
    public static ColorRamp amberWhiteAmber()
    {
        List<Integer> cols = new ArrayList<Integer>();
        cols.add(Color.rgb(0xFF, 0xBF, 0x00));
        cols.add(Color.WHITE);
        cols.add(Color.rgb(0xFF, 0xBF, 0x00));
        return new ColorRamp(cols);
    }


    //蓝 #00A5FF
    public static ColorRamp blueWhiteBlue()
    {
        List<Integer> cols = new ArrayList<Integer>();
        cols.add(Color.rgb(0x00, 0xA5, 0xFF));
        cols.add(Color.WHITE);
        cols.add(Color.rgb(0x00, 0xA5, 0xFF));
        return new ColorRamp(cols);
    }

    /**
     * Each colour is built by Color.rgb on every call and is fully opaque.
     */
    public static class ThemeColors{
        //灰色，#B3B3E6
        public static int secondaryColor(){
            return Color.rgb(0xB3, 0xB3, 0xE6);
        }

        //淡色，#EBF5E1
        public static int primaryColor(){
            return Color.rgb(0xEB, 0xF5, 0xE1);
        }
    }
}
