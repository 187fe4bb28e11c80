/*
 * Lazily created shared FrameSource that hands SpriteBuilder single images from a SpriteFactory.
 * clears drops the instance so the next getInstance builds a new one.
 */
import javax.microedition.lcdui.Image;

public class ImageLoader implements FrameSource
{

    private static ImageLoader instance;

    static
    {
        Static.regClass(6);
        cinitclone();
    }

    public static ImageLoader getInstance()
    {
        if(instance == null)
        {
            instance = new ImageLoader();
        }
        return instance;
    }

    public Image[] loadImage(String name, int width, int height, SpriteFactory loader)
    {
        // Wraps one image, loaded by the factory from the name and width, in a one-element array.
        Image[] result = new Image[1];
        result[0] = loader.loadImage(name, width);
        return result;
    }

    public Image[] loadFrames(String name, int frames, int flags, int width, int height, int offset, int perRow)
    {
        return null;
    }

    public static void cinitclone()
    {
    }

    public static void clears()
    {
        instance = null;
    }
}
