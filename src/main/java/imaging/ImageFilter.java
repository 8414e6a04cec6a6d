/*
 * Callers must use the returned buffer, which may differ from the argument.
 */
package imaging;

//图像滤镜：处理像素并返回结果（可以是输入本身）
public interface ImageFilter
{
    PixelBuffer apply( PixelBuffer pixels );
}
