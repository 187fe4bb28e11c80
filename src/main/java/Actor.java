/*
 * Base class for tile-map actors that keeps a pixel position, a step size and a heading, and moves
 * through tryMove using the Level grid. A "controlled" actor moves by its own step each call; any
 * other actor only arms a pause counter and leaves its position alone. Subclasses supply canEnter,
 * onBlocked, onHeadingChanged and drawSelf, which tryMove and render call back into. Drawing goes
 * through render, which calls drawSelf before refreshing the screen offset and updating and
 * drawing the Movement.
 */
import javax.microedition.lcdui.Graphics;

public abstract class Actor implements Entity
{

    public Actor(boolean controlled, int size, int speed, int priority, int x, int y, Level level)
    {
        // The priority argument is accepted but not stored here. setHeading below already calls
        // the subclass's onHeadingChanged, before the subclass constructor body has run, so
        // overrides must not rely on their own fields yet.
        this.controlled = controlled;
        movement = new Movement(this);
        map = level;
        this.size = (byte)size;
        this.speed = (short)speed;
        posX = x;
        posY = y;
        setStep(2);
        setHeading(-1);
    }

    public void setSprite(Sprite sprite)
    {
        // Creates the Movement on demand, so a sprite can be attached even if none exists yet.
        if(movement == null)
        {
            movement = new Movement(this);
        }
        movement.setSprite(sprite);
        // Elements 2 and 3 of frame 0's box become the collision width and height; a null box
        // leaves the previous bounds in place.
        int bounds[] = movement.getFrameBox(0);
        if(bounds != null)
        {
            boundW = bounds[2];
            boundH = bounds[3];
        }
        bounds = null;
    }

    public byte getSize()
    {
        return size;
    }

    public byte getKind()
    {
        return 0;
    }

    public short getSpeed()
    {
        return speed;
    }

    public void setSpeed(int speed)
    {
        this.speed = (short)speed;
    }

    public void setOffset(int x, int y)
    {
        offsetX = x;
        offsetY = y;
    }

    public void setPosition(int x, int y)
    {
        posX = x;
        posY = y;
    }

    public int getX()
    {
        return posX;
    }

    public int getY()
    {
        return posY;
    }

    public void setHeading(int heading)
    {
        this.heading = heading;
        onHeadingChanged(direction, heading);
    }

    public int getHeading()
    {
        return heading;
    }

    public void setStep(int step)
    {
        // Values below 1 fall back to 4, so setStep(0) or setStep(-3) gives a step of 4. Larger
        // values are cast to byte, so anything above 127 wraps.
        if(step < 1)
        {
            this.step = 4;
        } else
        {
            this.step = (byte)step;
        }
    }

    public int getStep()
    {
        return step;
    }

    public void setDirection(int direction)
    {
        this.direction = direction;
    }

    public int getDirection()
    {
        return direction;
    }

    public void setPriority(int priority)
    {
        this.priority = priority;
    }

    public void beginMove(int path)
    {
        // Starting a path clears the moving flag; startMoving must be called again to set it.
        movement.start(path);
        moving = false;
    }

    public int getPathIndex()
    {
        return movement.getIndex();
    }

    public boolean tryMove(int direction, boolean pushEnabled, boolean edgeCheck)
    {
        // The probe distance depends on the kind of actor: controlled actors look ahead by their
        // own step, others by a whole tile. The applied offset dx/dy always uses this.step. For
        // example, with step 4, tileWidth 16 and posX 20, direction 10 probes column (20-4)/16 =
        // 1.
        int step = 0;
        int nx = 0;
        int ny = 0;
        if(controlled)
        {
            step = this.step;
        } else
        {
            step = Level.tileWidth;
        }
        // While the pause counter is above 1, each call only counts it down and fails, so a pause
        // of N lasts N-1 calls.
        if(pauseTicks > 1)
        {
            pauseTicks--;
            return false;
        }
        // Codes 10 and 11 move along x (minus and plus), 12 and 13 along y (minus and plus). Any
        // other code leaves nx and ny at 0 and keeps the old dx/dy.
        if(direction == 10)
        {
            nx = (posX - step) / Level.tileWidth;
            ny = posY / Level.tileHeight;
            dx = -this.step;
            dy = 0;
        } else
        if(direction == 11)
        {
            nx = (posX + step) / Level.tileWidth;
            ny = posY / Level.tileHeight;
            dx = this.step;
            dy = 0;
        } else
        if(direction == 12)
        {
            nx = posX / Level.tileWidth;
            ny = (posY - step) / Level.tileHeight;
            dx = 0;
            dy = -this.step;
        } else
        if(direction == 13)
        {
            nx = posX / Level.tileWidth;
            ny = (posY + step) / Level.tileHeight;
            dx = 0;
            dy = this.step;
        }
        tile = map.tileIndexAt(nx, ny);
        // The first time the target cell holds a tile index of 0 or more, the call succeeds
        // without moving and sets triggered. Nothing shown here clears that flag, so this path
        // fires only once per actor.
        if(tile > -1 && !triggered)
        {
            triggered = true;
            return true;
        }
        if(canEnter(nx, ny))
        {
            if(controlled)
            {
                if(!edgeCheck)
                {
                    posX += dx;
                    posY += dy;
                } else
                {
                    int tx = posX + dx;
                    int ty = posY + dy;
                    // The bounds are strict, so a target of exactly 0 or exactly the map width or
                    // height is refused.
                    if(tx > 0 && tx < map.getWidth() && ty > 0 && ty < map.getHeight())
                    {
                        posX += dx;
                        posY += dy;
                    } else
                    {
                        return false;
                    }
                }
            } else
            {
                // An uncontrolled actor does not move here. It only starts a pause of one tile
                // width in calls.
                idle = false;
                pauseTicks = Level.tileWidth;
            }
            setDirection(direction);
            return true;
        }
        // On a blocked cell, a controlled actor still turns to face the direction, and onBlocked
        // lets the subclass react.
        if(controlled)
        {
            setDirection(direction);
            onBlocked(true);
        }
        // Sidestep: when horizontal movement is blocked, the cells above and then below are tried;
        // vertical movement tries left and then right. Only dx/dy and the pause are set, and the
        // position does not change.
        if(pushEnabled)
        {
            if(direction == 10 || direction == 11)
            {
                if(canEnter(nx, ny - 1))
                {
                    dx = 0;
                    dy = -this.step;
                    pauseTicks = Level.tileWidth;
                    return true;
                }
                if(canEnter(nx, ny + 1))
                {
                    dx = 0;
                    dy = this.step;
                    pauseTicks = Level.tileWidth;
                    return true;
                }
            } else
            if(direction == 12 || direction == 13)
            {
                if(canEnter(nx - 1, ny))
                {
                    dx = -this.step;
                    dy = 0;
                    pauseTicks = Level.tileWidth;
                    return true;
                }
                if(canEnter(nx + 1, ny))
                {
                    dx = this.step;
                    dy = 0;
                    pauseTicks = Level.tileWidth;
                    return true;
                }
            }
        }
        return false;
    }

    public void render(Graphics g)
    {
        // drawSelf runs before the offset is refreshed, so it sees the previous frame's screen
        // offset.
        drawSelf(g);
        setOffset(Level.screenX, Level.screenY);
        movement.update();
        movement.draw(g);
    }

    public abstract void drawSelf(Graphics graphics);

    public int getDrawX()
    {
        return posX + offsetX;
    }

    public int getDrawY()
    {
        return posY + offsetY;
    }

    public void shift(int dx, int dy)
    {
        posX += dx;
        posY += dy;
    }

    public abstract void onIdle();

    public abstract void onHeadingChanged(int direction, int heading);

    public abstract boolean canEnter(int col, int row);

    public abstract void onBlocked(boolean blocked);

    public void startMoving()
    {
        moving = true;
    }

    public boolean isMoving()
    {
        return moving;
    }

    public void stopMovement()
    {
        movement.stop();
    }

    private int priority;
    private byte size;
    private short speed;
    public int posX;
    public int posY;
    private int heading;
    private byte step;
    public int offsetX;
    public int offsetY;
    public int boundW;
    public int boundH;
    private int direction;
    private boolean moving;
    private boolean idle;
    private boolean triggered;
    private int tile;
    private boolean controlled;
    private int pauseTicks;
    private int dx;
    private int dy;
    private Movement movement;
    private Level map;
}
