/*
 * Abstract source of sprite data and images. loadSprite hands SpriteBuilder this factory and the
 * shared ImageLoader, and prints the error and returns null if building fails.
 */
import javax.microedition.lcdui.Image;

public abstract class SpriteFactory
{

    public SpriteFactory()
    {
    }

    public abstract void reset();

    public abstract byte getByteAt(int i);

    public abstract short getShortAt(int i);

    public Sprite loadSprite(String name)
    {
        try
        {
            return SpriteBuilder.build(name, false, ImageLoader.getInstance(), this);
        }
        catch(Exception e)
        {
            System.out.println("load sprite(" + name + ") data error.");
            e.printStackTrace();
            return null;
        }
    }

    public abstract Image loadImage(String name, int width);

    public abstract Sprite loadSpriteAt(int kind, int variant);
}
