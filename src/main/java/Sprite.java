import javax.microedition.lcdui.Image;

// A strip of equal frames, left to right, in one image.
public class Sprite
{
    public Image image;
    public int   frames;
    public int   frameWidth;

    public Sprite(Image image, int frames, int frameWidth)
    {
        this.image = image;
        this.frames = frames;
        this.frameWidth = frameWidth;
    }

    public int[] box(int i)
    {
        return new int[] { i * frameWidth, 0, frameWidth, image.getHeight() };
    }
}
