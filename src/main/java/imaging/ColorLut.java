/*
 * Holds parallel red, green and blue arrays, each created with the step count that size records.
 */
package imaging;

//颜色查找表：每一步对应的红、绿、蓝分量（0 - 255）
public class ColorLut
{
    public int[] red;

    public int[] green;

    public int[] blue;

    //步数
    public int size;

    public ColorLut( int steps )
    {
        size = steps;
        red = new int[steps];
        green = new int[steps];
        blue = new int[steps];
    }
}
