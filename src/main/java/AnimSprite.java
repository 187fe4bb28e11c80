/*
 * Plays a Sprite's frames once at a stored position. show places the animation and restarts it
 * from frame 0. draw renders the current frame shifted by the caller's offset and then advances
 * the frame. setFrame pins one frame and stops the advance until show is called again.
 */
import javax.microedition.lcdui.Graphics;

public class AnimSprite
{
    private Sprite  sprite;
    private int     x;
    private int     y;
    private int     frame;
    private boolean playing = true;

    public AnimSprite(Sprite sprite, int x, int y)
    {
        this.sprite = sprite;
        this.x = x;
        this.y = y;
    }

    public void setFrame(int frame)
    {
        this.frame = frame;
        playing = false;
    }

    public int getFrame()
    {
        return frame;
    }

    public void show(int x, int y)
    {
        this.x = x;
        this.y = y;
        frame = 0;
        playing = true;
    }

    // Draws the current frame moved by (dx, dy), then steps once towards the last frame, which it holds.
    public void draw(Graphics g, int dx, int dy)
    {
        // Without a sprite nothing is drawn and the frame does not advance.
        if (sprite == null) return;
        int[] box = sprite.box(frame);
        g.drawRegion(sprite.image, box[0], box[1], box[2], box[3], 0, x + dx, y + dy, Graphics.TOP | Graphics.LEFT);
        if (playing && frame < sprite.frames - 1) frame++;
    }
}
