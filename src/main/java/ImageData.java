/*
 * Loads images, sprites and routes from the application's resources. loadSprite reads a whole
 * resource into buffer, calls SpriteFactory.loadSprite, and then drops the buffer. getByteAt and
 * getShortAt can therefore only be used during that call. loadSpriteAt keeps one sprite per actor
 * kind in spriteCache, so each kind's file is read once.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public class ImageData extends SpriteFactory
{
    public Sprite[] spriteCache = new Sprite[3];
    public Sprite   logoSprite;
    public Sprite   tipSprite;
    public Sprite   menuSprite;
    public Sprite   starASprite;
    public Sprite   menuBgSprite;
    public Sprite   leftSprite;
    /**
     * Null outside loadSprite; getByteAt and getShortAt index straight into it.
     */
    private byte[]  buffer;

    static { Static.regClass(9); cinitclone(); }


    public static void cinitclone()
    {
    }

    public static Image load(String path)
    {
        try
        {
            // A missing or unreadable resource ends in the catch, so callers get null instead of
            // an exception.
            return Image.createImage(ImageData.class.getResourceAsStream(path));
        }
        catch (Exception e)
        {
            System.out.println("load image(" + path + ") data error.");
            return null;
        }
    }

    public static Route[] loadRoutes(String raw)
    {
        // Each part becomes one Route, in the same order as the parts.
        String[] parts = StringUtils.split(raw, ';');
        Route[] routes = new Route[parts.length];
        for (int i = 0; i < parts.length; i++) routes[i] = new Route(parts[i]);
        return routes;
    }

    // Reads the .anu into the buffer that getByteAt/getShortAt serve while the sprite is built.
    public Sprite loadSprite(String name)
    {
        try
        {
            InputStream in = getClass().getResourceAsStream(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read()) out.write(b);
            in.close();
            buffer = out.toByteArray();
        }
        catch (Exception e)
        {
        }
        Sprite sprite = super.loadSprite(name);
        // Runs after the sprite is built, so a later read cannot see this file's bytes.
        reset();
        return sprite;
    }

    public void reset()
    {
        buffer = null;
    }

    public byte getByteAt(int i)
    {
        return buffer[i];
    }

    public short getShortAt(int i)
    {
        // Big-endian: bytes 0x01, 0x2C at i give 300. Masking each byte with 0xff stops sign
        // extension.
        return (short)(((buffer[i] & 0xff) << 8) | (buffer[i + 1] & 0xff));
    }

    public Image loadImage(String name, int width)
    {
        // width is ignored; the image is loaded whole.
        return load(name);
    }

    // The sprite of an actor kind: 0 player (variant = role), 1 ice block, 2 key item.
    public Sprite loadSpriteAt(int kind, int variant)
    {
        // The cache is keyed only by kind, so the first variant loaded for a kind is returned for
        // every later variant. kind must be 0 to 2 for the three-slot array.
        if (spriteCache[kind] == null) spriteCache[kind] = loadSprite("/sprite/" + kind + "_" + variant + ".anu");
        return spriteCache[kind];
    }

    public static void clears()
    {
    }
}
