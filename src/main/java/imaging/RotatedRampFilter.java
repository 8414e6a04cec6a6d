/*
 * Paints a directional gradient over the whole buffer and discards its old pixels. Each pixel's
 * distance along the direction set by angle, in degrees, indexes a ramp table. The table is cached
 * and rebuilt only when the size it needs changes.
 */
package imaging;

/**
 * 定向渐变滤镜：基于旋转方向，计算距离方向点的像素，然后进行颜色截取后计算渐变。
 */
public class RotatedRampFilter implements ImageFilter
{
    private ColorLut cachedLut = null;

    public float angle = 0;

    public ColorRamp ramp = new ColorRamp();

    /**
     * The cache is checked by size only, so after replacing or editing ramp, call this or the old
     * table stays in use.
     */
    public void clearCache(){ cachedLut = null; }

    @Override
    public PixelBuffer apply(PixelBuffer pixels)
    {
        int w = pixels.width(), h = pixels.height();

        double angRad = angle * 0.0174532925;
        float dx = (float) Math.cos(angRad), dy = (float) Math.sin(angRad);
        //图像对角沿方向的投影长度
        float proj = w * dx + h * dy;
        float x0 = dx * proj, y0 = proj * dy;

        // The table is at least as long as the image's longer side, so indices along either axis
        // stay inside it.
        int n = Math.max( (int) Math.sqrt( x0 * x0 + y0 * y0 ), Math.max(w, h ) );

        if( cachedLut == null || n != cachedLut.size )
        {
            cachedLut = ramp.createLut(n);
        }

        int[] red = cachedLut.red, green = cachedLut.green, blue = cachedLut.blue;

        for( int y = 0; y < h; y++ )
        {
            for( int x = 0; x < w; x++ )
            {
                float u = ( (float) x ) * dx + y * dy;
                float v = u * dx, t = u * dy;
                int k = (int) Math.sqrt(v * v + t * t);
                pixels.setPixel(x, y, red[k], green[k], blue[k]);
            }
        }

        return pixels;
    }
}
