/*
 * Holds a shared Graphics reference and draws paged text in fixed-width cells. Each page holds
 * (height/16) lines of (width/12) characters. Lines are cut at exact character counts, not at word
 * boundaries.
 */
import javax.microedition.lcdui.Graphics;

public class TextRenderer
{
    public static Graphics graphics;

    static { Static.regClass(1); cinitclone(); }


    public TextRenderer(Graphics g)
    {
        // The reference goes into a static field, so the last renderer constructed replaces it for
        // all users.
        graphics = g;
        GameResources.loadLogo(true);
    }

    // Draws one page of fixed-width wrapped text; false if the page starts past the end of the text.
    public boolean drawText(String text, int x, int y, int width, int height, int page, Graphics g, int anchor)
    {
        int charWidth = 12;
        int lineHeight = 16;
        int lines = height / lineHeight;
        int charsPerLine = width / charWidth;
        String[] lineTexts = new String[lines];
        // This is equivalent to page*pageSize > length. With width 120 and height 48, a page holds
        // 30 characters. For 45 characters, page 1 passes (60-45=15), but page 2 fails
        // (90-45=45>30).
        if ((page + 1) * charsPerLine * lines - text.length() > charsPerLine * lines) return false;
        for (int line = 0; line < lines; line++)
        {
            if (line * charsPerLine + charsPerLine + page * lines * charsPerLine >= text.length())
            {
                lineTexts[line] = text.substring(line * charsPerLine + page * lines * charsPerLine, text.length());
                Game.font.drawString(lineTexts[line], x, y + line * lineHeight, anchor, g);
                return true;
            }
            lineTexts[line] = text.substring(line * charsPerLine + page * lines * charsPerLine, line * charsPerLine + charsPerLine + page * lines * charsPerLine);
            Game.font.drawString(lineTexts[line], x, y + line * lineHeight, anchor, g);
        }
        return true;
    }

    /**
     * Has no static state to rebuild, so re-initialisation does nothing for id 1.
     */
    public static void cinitclone()
    {
    }

    public static void clears()
    {
        // Dropping the shared reference lets the Graphics object be released until a renderer is
        // constructed again.
        graphics = null;
    }
}
