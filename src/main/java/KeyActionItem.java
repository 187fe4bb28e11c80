/*
 * Represents a key pickup actor that refuses entry to every cell and, when drawn while moving,
 * collects itself through Game.world and empties its slot in Game.keySlots.
 */
import javax.microedition.lcdui.Graphics;

public class KeyActionItem extends Actor
{
    /**
     * Selects which Game.keySlots entry drawSelf nulls when this key is collected.
     */
    public int index;

    public KeyActionItem(int size, int type, int priority, int x, int y, Level level)
    {
        super(true, size, type, priority, x, y, level);
        setKeyCode(type);
    }

    /**
     * Types 81 to 84 are mapped through Game.itemTable and the result fed back through this
     * method; any other type leaves nothing changed.
     */
    public void setKeyCode(int type)
    {
        if (type == 81) setKeyCode(Game.itemTable.lookup(2, 81));
        if (type == 82) setKeyCode(Game.itemTable.lookup(2, 82));
        if (type == 83) setKeyCode(Game.itemTable.lookup(2, 83));
        if (type == 84) setKeyCode(Game.itemTable.lookup(2, 84));
    }

    public boolean canEnter(int col, int row)
    {
        return false;
    }

    public void onBlocked(boolean blocked)
    {
    }

    public void onIdle()
    {
    }

    public void onHeadingChanged(int direction, int heading)
    {
    }

    public void drawSelf(Graphics g)
    {
        // The speed value picks which of the four key fields to null, e.g. 83 clears thirdKey;
        // values outside 81 to 84 skip collection.
        if (isMoving())
        {
            if (getSpeed() == 81)
            {
                Game.world.collect(2, getSpeed());
                Game.keySlots[index].firstKey = null;
                // Moves the collected item to a position far outside the grid so it no longer sits
                // on its cell.
                setPosition(-500, -500);
            }
            if (getSpeed() == 82)
            {
                Game.world.collect(2, getSpeed());
                Game.keySlots[index].secondKey = null;
                setPosition(-500, -500);
            }
            if (getSpeed() == 83)
            {
                Game.world.collect(2, getSpeed());
                Game.keySlots[index].thirdKey = null;
                setPosition(-500, -500);
            }
            if (getSpeed() == 84)
            {
                Game.world.collect(2, getSpeed());
                Game.keySlots[index].fourthKey = null;
                setPosition(-500, -500);
            }
        }
    }
}
