/*
 * update copies the owner's draw position plus offsetX and offsetY into x and y, and draw uses
 * them. Draw therefore shows the position from the most recent update. start picks the frame index
 * that is drawn. stop hides the sprite, and nothing here clears that.
 */
import javax.microedition.lcdui.Graphics;

// The sprite of an actor, drawn centred on the actor's draw position.
public class Movement
{
    public int      offsetX;
    public int      offsetY;
    private Actor   owner;
    private Sprite  sprite;
    private int     index;
    private int     x;
    private int     y;
    private boolean stopped;

    public Movement(Actor owner)
    {
        this.owner = owner;
    }

    public void setSprite(Sprite sprite)
    {
        this.sprite = sprite;
    }

    public int[] getFrameBox(int i)
    {
        // Null when no sprite has been set.
        return sprite == null ? null : sprite.box(i);
    }

    public void start(int path)
    {
        index = path;
    }

    public int getIndex()
    {
        return index;
    }

    public void update()
    {
        x = owner.getDrawX() + offsetX;
        y = owner.getDrawY() + offsetY;
    }

    public void draw(Graphics g)
    {
        if (sprite == null || stopped) return;
        int[] box = sprite.box(index);
        g.drawRegion(sprite.image, box[0], box[1], box[2], box[3], 0, x, y, Graphics.HCENTER | Graphics.VCENTER);
    }

    public void stop()
    {
        stopped = true;
    }
}
