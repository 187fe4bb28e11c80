/*
 * Draws text by passing the string, position and anchor straight to Graphics.drawString, so text
 * uses the graphics context's current font and colour.
 */
import javax.microedition.lcdui.Graphics;

public class TextData
{
    static { Static.regClass(12); cinitclone(); }


    public static void cinitclone()
    {
    }

    public void drawString(String s, int x, int y, int anchor, Graphics g)
    {
        g.drawString(s, x, y, anchor);
    }

    public static void clears()
    {
    }
}
