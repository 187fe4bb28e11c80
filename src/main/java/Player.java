/*
 * The player's actor. Each drawSelf call walks one step in menu.direction while menu.pressed is
 * set, then handles whatever lies in the player's cell: a key item is started with startMoving,
 * and a layer-2 coin is added to world and cleared. canEnter admits any tile above -1, so negative
 * tiles block, and the remaining callbacks do nothing.
 */
import javax.microedition.lcdui.Graphics;

public class Player extends Actor
{
    public int baseStep;

    public Player(int x, int y, Level level)
    {
        super(true, 0, 0, 0, x, y, level);
    }

    // Walks while a direction key is held and picks up the key item or coin it stands on.
    public void drawSelf(Graphics g)
    {
        if (Game.menu.pressed) tryMove(Game.menu.direction, false, true);
        int col = getX() / Level.tileWidth;
        int row = getY() / Level.tileHeight;
        Actor item = Game.board.actorAt(col, row);
        if (item instanceof KeyActionItem) item.startMoving();
        if (Game.board.getCell(2, col, row) != 0)
        {
            Game.world.collect(2, Game.board.getCell(2, col, row));
            Game.board.setCell(2, 0, col, row);
        }
    }

    public boolean canEnter(int col, int row)
    {
        return Game.board.tileAt(col, row) > -1;
    }

    public void onIdle()
    {
    }

    public void onHeadingChanged(int direction, int heading)
    {
    }

    public void onBlocked(boolean blocked)
    {
    }
}
