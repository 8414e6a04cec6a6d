/*
 * Equalizes luminance in place. It builds a 256-bin luminance histogram and turns it into a
 * cumulative table scaled to 0-255. It then blends that table with the identity mapping by
 * strength, and scales each pixel's RGB by the ratio of new to old luminance. The input buffer is
 * modified and returned.
 */
package imaging;

//使用映射直方图使图像变化为均衡
public class HistogramEqualizer implements ImageFilter
{
    //([0 - 1]).应用直方图均衡化的变化强度
    public float strength = 1.0f;

    @Override
    public PixelBuffer apply( PixelBuffer pixels )
    {
        int[] lumHistogram = new int[256];

        //计算亮度直方图
        //还要创建一个存储器保存像素的亮度，以减少之后处理的计算量
        int k = 0;
        // Both passes walk x in the outer loop and y in the inner loop, so k indexes the same
        // pixel in each.
        int[] lums = new int[pixels.height() * pixels.width()];
        for( int x = 0; x < pixels.width(); x++ )
        {
            for( int y = 0; y < pixels.height(); y++ )
            {
                int lum = (pixels.red(x, y) * 6966 + pixels.green(x, y) * 23436 + pixels.blue(x, y) * 2366) >> 15;
                lumHistogram[lum]++;
                lums[k++] = lum;
            }
        }
        //计算直方图的累积分布

        for( int i = 1; i < 256; i++ )
        {
            lumHistogram[i] += lumHistogram[i - 1];
        }

        //将n映射到新的范围[0，255]，乘以k和（1-k）...
        // k是强度尺度比例（默认为1）
        int d = (int) (255 * strength);
        for( int i = 0; i < 256; i++ )
        {
            // The cumulative count times 256, divided by the pixel count, gives 0-256, and the
            // long cast keeps the shift from overflowing. With strength 1 (d = 255) and 1000
            // pixels, a bin reached by 500 gives 128, then (128*255)>>8 = 127.
            lumHistogram[i] = (int) ( ( (long) lumHistogram[i] << 8 ) / Math.max(1, pixels.height() * pixels.width()) );
            lumHistogram[i] = ( ( lumHistogram[i] * d ) >> 8 ) + ( ( ( 255 - d ) * i ) >> 8 );
        }

        //通过从第二直方图中的索引获取新值来修改像素...
        k = 0;
        for( int x = 0; x < pixels.width(); x++ )
        {
            for( int y = 0; y < pixels.height(); y++ )
            {
                int r = pixels.red(x, y);
                int g = pixels.green(x, y);
                int b = pixels.blue(x, y);
                // Pixels with luminance 0 keep their colour, which also avoids dividing by zero.
                if( lums[k] != 0 )
                {
                    int lum = lumHistogram[lums[k]];
                    int red = r * lum / lums[k];
                    int green = g * lum / lums[k];
                    int blue = b * lum / lums[k];
                    r = red > 255 ? (byte) 255 : ( red < 0 ? (byte) 0 : (byte) red );
                    g = green > 255 ? (byte) 255 : ( green < 0 ? (byte) 0 : (byte) green );
                    b = blue > 255 ? (byte) 255 : ( blue < 0 ? (byte) 0 : (byte) blue );
                }
                pixels.setPixel(x, y, r, g, b);
                k++;
            }
        }

        return pixels;
    }
}
