/*
 * A process-wide singleton that keeps one filter number per design area. selectColor and reset
 * edit the map, and getCount reads it. processBitmap looks up the area's number, builds a fresh
 * ImageFilter through createFilter, and runs it over a PixelBuffer of the bitmap's pixels. The map
 * methods and getInstance are synchronized. processBitmap holds the lock only while reading the
 * number; the filtering itself runs outside it.
 */
package imaging;

import android.graphics.Bitmap;
import android.util.SparseIntArray;

/**
 * 设计区域的滤镜选择：每个区域（PosType）记住一个滤镜序号，0 为原图。
 * 序号与 R.array.filter_name 及 FilterAdapter 的图标顺序一致。
 */
public class DesignConfig
{
    private static DesignConfig instance;

    //区域 PosType -> 滤镜序号
    private final SparseIntArray filters = new SparseIntArray();

    private DesignConfig()
    {
    }

    public static synchronized DesignConfig getInstance()
    {
        if( instance == null )
        {
            instance = new DesignConfig();
        }
        return instance;
    }

    //为区域选择滤镜
    public synchronized void selectColor( int posType, int colorId )
    {
        // A number of zero or below removes the area's entry, so the map never stores a
        // non-positive number, and getCount falls back to 0.
        if( colorId <= 0 )
        {
            filters.delete(posType);
        }
        else
        {
            filters.put(posType, colorId);
        }
    }

    //清除所有区域的选择
    public synchronized void reset()
    {
        filters.clear();
    }

    //区域当前的滤镜序号，0 表示不处理
    public synchronized int getCount( int posType )
    {
        // An area that was never set, or was deleted, reads as 0.
        return filters.get(posType, 0);
    }

    //用区域的滤镜处理图片；没有滤镜时返回原图
    public Bitmap processBitmap( int posType, Bitmap bitmap )
    {
        ImageFilter filter = createFilter(getCount(posType));
        // A stored number with no case, such as 13, makes createFilter return null, and the bitmap
        // comes back unchanged. A null or recycled bitmap is also returned as is.
        if( filter == null || bitmap == null || bitmap.isRecycled() )
        {
            return bitmap;
        }
        // The PixelBuffer reads the pixels into its own array and toBitmap makes a new bitmap, so
        // the input bitmap is never written to or recycled here.
        PixelBuffer result = filter.apply(new PixelBuffer(bitmap));
        return result.toBitmap();
    }

    //滤镜序号对应的滤镜，顺序同 R.array.filter_name
    private static ImageFilter createFilter( int index )
    {
        // Every call builds a new filter object, so the fields set in cases 10 and 12 never carry
        // over into later calls.
        switch( index )
        {
            case 1: //黑白
                return new BrightnessContrastFilter(new ColorRamp());
            case 2: //灰调
                return new BrightnessContrastFilter(ColorRamp.blackToGray());
            case 3: //彩虹
                return new BrightnessContrastFilter(ColorRamp.rainbow());
            case 4: //反转
                return new BrightnessContrastFilter(ColorRamp.whiteToBlack());
            case 5: //夜蓝
                return new BrightnessContrastFilter(ColorRamp.blackLightBlueBlack());
            case 6: //青色
                return new BrightnessContrastFilter(ColorRamp.cyanWhiteCyan());
            case 7: //珊瑚
                return new BrightnessContrastFilter(ColorRamp.coralWhiteCoral());
            case 8: //琥珀
                return new BrightnessContrastFilter(ColorRamp.amberWhiteAmber());
            case 9: //湖蓝
                return new BrightnessContrastFilter(ColorRamp.blueWhiteBlue());
            case 10: //明亮
                // Only this case sets brightness and contrast, both to 0.2 on the default ramp.
                // The other ramp cases keep whatever values the filter starts with.
                BrightnessContrastFilter bright = new BrightnessContrastFilter(new ColorRamp());
                bright.brightness = 0.2f;
                bright.contrast = 0.2f;
                return bright;
            case 11: //均衡
                return new HistogramEqualizer();
            case 12: //旋彩
                RotatedRampFilter rotated = new RotatedRampFilter();
                rotated.angle = 45;
                rotated.ramp = ColorRamp.rainbow();
                return rotated;
            default:
                return null;
        }
    }
}
