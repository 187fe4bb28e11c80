/*
 * Controlled actor that the player can shove one tile at a time, such as a pushable block, driven
 * once per frame by drawSelf. canEnter checks whether the player is pressed against it and nudges
 * the player back or sideways. chase waits for a 30-frame timer and a matching player facing and
 * distance, then slides one tile through tryMove. The other drawSelf steps handle what happens at
 * the destination. The shared Game.board cell occupancy is vacated when a slide starts and
 * occupied when it ends, and the player's step is slowed to 3 until then.
 */
import javax.microedition.lcdui.Graphics;

public class Chaser extends Actor
{

  public Chaser(int size, int speed, int unused, int x, int y, Level map)
  {
    // Passing true makes this a controlled Actor, so tryMove moves it by its own step, which is 4
    // as set below.
    super(true, size, speed, unused, x, y, map);
    startX = 0;
    startY = 0;
    setSpeed(speed);
    tileSize = Level.tileWidth;
    timer = 0;
    canMove = false;
    cooldown = 20;
    hasTarget = false;
    setStep(4);
  }

  public boolean canEnter(int tx, int ty)
  {
    int x = getX();
    int y = getY();
    int px = Game.player.getX();
    int py = Game.player.getY();
    if(Game.player.getDirection() == 11 && getPathIndex() == 0)
    {
      // The player faces right (11) and is 15 to 23 px to the left, within a vertical band from
      // -19 to 27. The player is pushed back by one step and may be slid vertically, and entry is
      // refused.
      if((x - px) < 24 && (x - px) > 14 && (py - y) > -20 && (py - y) < 28)
      {
        Game.player.setPosition(px - Game.player.getStep(), py);
        pushPlayerVertical(x, y, px, py);
        return false;
      }
      return true;
    }
    if(Game.player.getDirection() == 10 && getPathIndex() == 0)
    {
      if((px - x) < 24 && (px - x) > 14 && (py - y) > -20 && (py - y) < 28)
      {
        Game.player.setPosition(px + Game.player.getStep(), py);
        pushPlayerVertical(x, y, px, py);
        return false;
      }
      return true;
    }
    if(Game.player.getDirection() == 13 && getPathIndex() == 0)
    {
      if((y - py) < 20 && (y - py) > 14 && (x - px) < 24 && (x - px) > -24)
      {
        Game.player.setPosition(px, py - Game.player.getStep());
        pushPlayerHorizontal(x, y, px, py);
        return false;
      }
      return true;
    }
    if(Game.player.getDirection() == 12 && getPathIndex() == 0)
    {
      if((py - y) < 28 && (py - y) > 14 && (px - x) < 24 && (px - x) > -24)
      {
        Game.player.setPosition(px, py + Game.player.getStep());
        pushPlayerHorizontal(x, y, px, py);
        return false;
      }
      return true;
    } else
    {
      // The board is consulted only when the player's direction is not 10 to 13 or the path index
      // is not 0; otherwise the heading is reset to -1 and entry refused.
      if(Game.board.tileAt(tx, ty) > -1)
        return true;
      setHeading(-1);
      return false;
    }
  }

  public void drawSelf(Graphics g)
  {
    // Per-frame order: the contact and push check runs first, so chase sees the player's corrected
    // position. Capture and removal come after the move.
    canEnter(getX(), getY());
    chase();
    captureTarget();
    finishMove();
  }

  public void stepDirection(int direction)
  {
    // Sliding never sidesteps and stays strictly inside the map.
    tryMove(direction, false, true);
  }

  public void onIdle()
  {
  }

  public void onHeadingChanged(int direction, int heading)
  {
  }

  public void onBlocked(boolean blocked)
  {
    // A blocked slide ends at once: the heading returns to idle (-1) and the current cell is
    // claimed again, since chase vacated it when the slide started.
    setHeading(-1);
    Game.board.occupy(getX() / tileSize, getY() / tileSize, getX() / tileSize, getY() / tileSize);
  }

  public void captureTarget()
  {
    // A capture needs a size-3 target with speed 5 to 7, whose path index is neither 0 nor 1,
    // standing in the same tile as this actor. The target's speed is then written into the cell as
    // the value, and the reference is dropped.
    if(target != null)
      if(target.getSize() == 3 && target.getSpeed() >= 5 && target.getSpeed() <= 7 && target.getPathIndex() != 0 && target.getPathIndex() != 1 && (getX() / tileSize) == (target.getX() / tileSize) && (getY() / tileSize) == (target.getY() / tileSize))
      {
        Game.board.setCell(3, target.getSpeed(), target.getX() / tileSize, target.getY() / tileSize);
        target = null;
      }
  }

  public void finishMove()
  {
    // Once on path 1 and marked moving, the actor frees its cell, writes a marker into it and is
    // parked at -500,-500.
    if(getPathIndex() == 1)
      if(isMoving())
      {
        Game.board.vacate(getX() / tileSize, getY() / tileSize, getX() / tileSize, getY() / tileSize);
        Game.board.setCell(2, 20, getX() / tileSize, getY() / tileSize);
        setPosition(-500, -500);
      }
  }


  private boolean isClearOf(Actor e)
  {
    // A destination counts as clear when it has no actor or holds a size-3 actor whose path index
    // is not 0, which is the kind captureTarget accepts.
    if (e == null || (e.getSize() == 3 && e.getPathIndex() != 0))
      return true;
    return false;
  }

  public void chase()
  {
    int px = Game.player.getX();
    int py = Game.player.getY();
    int x = getX();
    int y = getY();
    // adjust widens the trigger distance for faster players: a baseStep of 6 gives adjust 2, so
    // the "up" window becomes 17 to 32 px.
    int adjust = Game.player.baseStep - 4;
    // canMove turns on once every 30 calls and is cleared after each completed slide, which limits
    // how often the actor can be pushed.
    timer++;
    if(timer == 30)
    {
      canMove = true;
      timer = 0;
    }
    //up
    if(getHeading() == -1)
    {
      // The player is within 8 px horizontally, 17 to 30+adjust px below, and facing up, so the
      // actor moves up one tile.
      if((px - x) <= 8 && (px - x) >= -8 && ((py - y) >= 17) && ((py - y) <= 30 + (adjust)) && (Game.player.getDirection() == 12) && canMove)
      {
        setDirection(12);
        startX = getX();
        startY = getY();
        // The move starts only if the destination is clear and free. Then the own cell is vacated,
        // the player is slowed to step 3, any actor in the destination becomes the capture target,
        // and heading -2 marks a slide in progress.
        if(isClearOf(Game.board.actorAt(startX / tileSize, startY / tileSize - 1)))
        {
          if(Game.board.isFree(startX / tileSize, startY / tileSize - 1))
          {
            Game.board.vacate(startX / tileSize, startY / tileSize, startX / tileSize, startY / tileSize);
            Game.player.setStep(3);
            target = Game.board.actorAt(getX() / tileSize, getY() / tileSize - 1);
            setHeading(-2);
          }
        }
      }
      //down
      if((px - x) <= 8 && (px - x) >= -8 && ((py - y) < -15) && ((py - y) >= -24 - (adjust)) && (Game.player.getDirection() == 13) && canMove)
      {
        setDirection(13);
        startX = getX();
        startY = getY();
        if(isClearOf(Game.board.actorAt(startX / tileSize, startY / tileSize + 1)))
        {
          if(Game.board.isFree(startX / tileSize, startY / tileSize + 1))
          {
            Game.board.vacate(startX / tileSize, startY / tileSize, startX / tileSize, startY / tileSize);
            Game.player.setStep(3);
            target = Game.board.actorAt(getX() / tileSize, getY() / tileSize + 1);
            setHeading(-2);
          }
        }
      }
      //right
      if((getX() / tileSize) != 14)
      {
        if(((x - px) < 28 + (adjust)) && ((x - px) > 22) && (y - py) < 8 && (y - py) > (-7) && (Game.player.getDirection() == 11) && canMove)
        {
          setDirection(11);
          startX = getX();
          startY = getY();
          if(isClearOf(Game.board.actorAt(startX / tileSize + 1, startY / tileSize)))
          {
            if(Game.board.isFree(startX / tileSize + 1, startY / tileSize))
            {
              Game.board.vacate(startX / tileSize, startY / tileSize, startX / tileSize, startY / tileSize);
              Game.player.setStep(3);
              target = Game.board.actorAt(getX() / tileSize + 1, getY() / tileSize);
              setHeading(-2);
            }
          }
        }
      }
      //left
      if(getX() / tileSize != 0)
        if(((x - px) > (-28 - (adjust))) && ((x - px) < (-22)) && (y - py) < 8 && (y - py) > (-7) && (Game.player.getDirection() == 10) && canMove)
        {
          setDirection(10);
          startX = getX();
          startY = getY();
          if(isClearOf(Game.board.actorAt(startX / tileSize - 1, startY / tileSize)))
          {
            if(Game.board.isFree(startX / tileSize - 1, startY / tileSize))
            {
              Game.board.vacate(startX / tileSize, startY / tileSize, startX / tileSize, startY / tileSize);
              Game.player.setStep(3);
              target = Game.board.actorAt(getX() / tileSize - 1, getY() / tileSize);
              setHeading(-2);
            }
          }
        }
    }
    // The slide advances one step per frame until the displacement from the start equals tileSize
    // exactly. With step 4 and tileSize 16, that takes four calls. The actor then occupies its new
    // cell, rests again, gives the player back baseStep and must wait for the timer.
    if(getHeading() == -2)
    {
      if(getDirection() == 12)
      {
        stepDirection(12);
        if(startY - getY() == tileSize)
        {
          Game.board.occupy(getX() / tileSize, getY() / tileSize, getX() / tileSize, getY() / tileSize);
          setHeading(-1);
          Game.player.setStep(Game.player.baseStep);
          canMove = false;
        }
      }
      if(getDirection() == 13)
      {
        stepDirection(13);
        if(startY - getY() == -tileSize)
        {
          Game.board.occupy(getX() / tileSize, getY() / tileSize, getX() / tileSize, getY() / tileSize);
          setHeading(-1);
          Game.player.setStep(Game.player.baseStep);
          canMove = false;
        }
      }
      if(getDirection() == 11)
      {
        stepDirection(11);
        if(startX - getX() == -tileSize)
        {
          Game.board.occupy(getX() / tileSize, getY() / tileSize, getX() / tileSize, getY() / tileSize);
          setHeading(-1);
          Game.player.setStep(Game.player.baseStep);
          canMove = false;
        }
      }
      if(getDirection() == 10)
      {
        stepDirection(10);
        if(startX - getX() == tileSize)
        {
          Game.board.occupy(getX() / tileSize, getY() / tileSize, getX() / tileSize, getY() / tileSize);
          setHeading(-1);
          Game.player.setStep(Game.player.baseStep);
          canMove = false;
        }
      }
    }
  }

  public void pushPlayerVertical(int x, int y, int px, int py)
  {
    // down
    if((py - y) > 10 && (py - y) < 28)
      if(Game.board.isFree(px / tileSize, py / tileSize))
        if(Game.board.isFree(x / tileSize, y / tileSize + 1))
          if((y / tileSize) < Game.rows - 2)
          {
            Game.player.setDirection(13);
            Game.player.setPosition(Game.player.getX(), py + (Game.player.baseStep) - 2);
          }
    // The mirror case: the player is 7 to 19 px above, the cell above is free and the row is
    // greater than 2, so the player is moved up by baseStep-2.
    if((py - y) > -20 && (py - y) < -6)
      if(Game.board.isFree(px / tileSize, py / tileSize))
        if(Game.board.isFree(x / tileSize, y / tileSize - 1))
          if((y / tileSize) > 2)
          {
            Game.player.setDirection(12);
            Game.player.setPosition(Game.player.getX(), py - (Game.player.baseStep) + 2);
          }
  }

  public void pushPlayerHorizontal(int x, int y, int px, int py)
  {
    // right
    if((px - x) > 10 && (px - x) < 24)
      if(Game.board.isFree(px / tileSize, py / tileSize))
        if(Game.board.isFree(x / tileSize + 1, y / tileSize))
        {
          Game.player.setDirection(11);
          Game.player.setPosition(Game.player.getX() + (Game.player.baseStep) - 2, py);
        }
    // left
    if((px - x) > -24 && (px - x) < -10)
      if(Game.board.isFree(px / tileSize, py / tileSize))
        if(Game.board.isFree(x / tileSize - 1, y / tileSize))
        {
          Game.player.setDirection(10);
          Game.player.setPosition(Game.player.getX() - (Game.player.baseStep) + 2, py);
        }
  }

  /**
   * Pixel position at the start of the current slide; chase measures the slide's progress from it.
   */
  int startX;
  int startY;
  int tileSize;
  int timer;
  boolean canMove;
  public int cooldown;
  public boolean hasTarget;
  public boolean pending;
  /**
   * Actor found in the destination cell when the slide began; it stays set until captureTarget
   * consumes it.
   */
  Actor target;

}
