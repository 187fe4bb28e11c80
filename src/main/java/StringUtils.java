/*
 * Splits strings on a separator into arrays, gathering pieces in a Vector first, and holds a
 * static Random created at class load and released by clears.
 */
import java.util.Random;
import java.util.Vector;

public class StringUtils
{
    private static Random random;

    static { Static.regClass(0); cinitclone(); }


    public static void cinitclone()
    {
        random = new Random();
    }

    public static String[] split(String text, char separator)
    {
        return split(text, String.valueOf(separator));
    }

    /**
     * Returns null for null or empty text; otherwise each separator occurrence ends a piece, so
     * adjacent or trailing separators give empty strings, e.g. "a,,b," on "," gives {"a", "", "b",
     * ""}.
     */
    public static String[] split(String text, String separator)
    {
        String[] parts = null;
        if (text != null && text.length() > 0)
        {
            int sepLength = separator.length();
            Vector pieces = new Vector();
            int start = 0;
            int index = text.indexOf(separator, 0);
            int textLength = text.length();
            if (index >= 0)
            {
                while ((index = text.indexOf(separator, start)) != -1)
                {
                    pieces.addElement(text.substring(start, index));
                    start = index + sepLength;
                }
                // Adds the text after the last separator, which is empty when the text ends with
                // one.
                pieces.addElement(text.substring(start, textLength));
            }
            else
            {
                // Without any separator the whole text becomes the single element.
                pieces.addElement(text);
            }
            int count = pieces.size();
            parts = new String[count];
            for (int i = 0; i < count; i++) parts[i] = (String)pieces.elementAt(i);
            System.gc();
            return parts;
        }
        return null;
    }

    public static void clears()
    {
        random = null;
    }
}
