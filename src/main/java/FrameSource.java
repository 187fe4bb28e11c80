/*
 * Returns images as arrays; SpriteBuilder uses the first element of loadImage's result as a
 * sprite's strip.
 */
import javax.microedition.lcdui.Image;

public interface FrameSource
{
    public Image[] loadImage(String name, int width, int height, SpriteFactory loader);

    public Image[] loadFrames(String name, int frames, int flags, int width, int height, int offset, int per_row);
}
