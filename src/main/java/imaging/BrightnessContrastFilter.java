/*
 * Maps an image onto a colour gradient: each pixel's weighted luminance is shifted by brightness,
 * stretched about mid-grey by contrast, clamped to 0-255 and used as an index into a 256-entry
 * table built from ramp. The input buffer is only read; apply returns a new buffer, so callers
 * must use the return value.
 */
package imaging;

//亮度和对比度处理并且根据一个颜色渐变进行颜色替换
public class BrightnessContrastFilter implements ImageFilter
{
    //颜色渐变，默认为黑到白
    public ColorRamp ramp;

    //亮度
    public float brightness;

    //对比度
    public float contrast;

    public BrightnessContrastFilter()
    {
        ramp = new ColorRamp();
    }

    /**
     * The ramp needs at least two colours, because createLut returns null otherwise.
     */
    public BrightnessContrastFilter(ColorRamp rmp)
    {
        ramp = rmp;
        brightness = contrast = 0;
    }

    @Override
    public PixelBuffer apply( PixelBuffer pixels )
    {
        //获取颜色渐变存储
        ColorLut lut = ramp.createLut(256);
        int[] red = lut.red, green = lut.green, blue = lut.blue;

        //获取输入像素的拷贝
        PixelBuffer result = pixels.copy();

        //填充为白色
        result.fill(0xFFFFFFFF);

        // Brightness is a fraction of full scale: 0.2 adds 51 to every luminance.
        int brightness = (int) (255.0f * this.brightness);
        float f = 1.0f + contrast;
        // c is (1+contrast)² in 1/32768 fixed point plus one, so contrast 0 gives 32769 and the
        // step below is skipped; contrast 0.5 gives 73729, so luminance 160 becomes
        // ((32*73729)>>15)+128 = 200.
        int c = ( (int) ( f * f * 32768.0f ) ) + 1;
        for( int i = 0; i < pixels.pixels.length; i++ )
        {
            // The weights sum to 32768, so the shift by 15 keeps k in 0-255 (white gives 255),
            // which matches the table size.
            int k = ( ( ( pixels.pixels[i] & 0x00FF0000 ) >>> 16 ) * 6966 +
                    ( ( pixels.pixels[i] & 0x0000FF00 ) >>> 8 ) * 23436 +
                    ( pixels.pixels[i] & 0x000000FF ) * 2366 ) >> 15;
            if( brightness != 0 )
            {
                k += brightness;
                if( k > 255 )
                {
                    k = 255;
                }
                else if( k < 0 )
                {
                    k = 0;
                }
            }
            if(c != 32769)
            {
                k -= 128;
                k = ( ( k * c ) >> 15 ) + 128;
                if( k > 255 )
                {
                    k = 255;
                }
                else if( k < 0 )
                {
                    k = 0;
                }
            }

            result.pixels[i] = 0xFF000000 + (red[k] << 16) + (green[k] << 8) + blue[k];
        }

        return result;
    }
}
