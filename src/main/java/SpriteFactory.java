import javax.microedition.lcdui.Image;

public abstract class SpriteFactory
{

    public SpriteFactory()
    {
    }

    public abstract void reset();

    public abstract byte getByteAt(int i);

    public abstract short getShortAt(int i);

    public Sprite loadSprite(String userData)
    {
        try
        {
            return SpriteBuilder.build(userData, false, ImageLoader.getInstance(), this);
        }
        catch(Exception e)
        {
            System.out.println("load sprite(" + userData + ") data error.");
            e.printStackTrace();
            return null;
        }
    }

    public abstract Image loadImage(String s, int i);

    public abstract Sprite loadSpriteAt(int i, int j);
}
