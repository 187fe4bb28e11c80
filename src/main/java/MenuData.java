// The play state: sub-state, walking key, bubbles, darts, results, score and the teaching lessons.
public class MenuData
{
    /**
     * Play sub-state drawn by Game.paintPlay: 0 playing, 2 trapped, 7 won, 8 lost, 9 time up, 10
     * score, 11 pause menu, 13 intro, 14 lesson panel.
     */
    public int     state;
    public int     previous;
    /**
     * The lesson index in mode 3; Game shows that lesson's story and hint texts.
     */
    public int     current;
    public int     direction;
    public boolean pressed;
    public int     remoteBubbles;
    public int     darts;
    public boolean detonate;
    public boolean keyZeroPressed;
    public int     score;
    public int     bestScore;
    public int     keys;
    public int     coins;
    public int     secondsLeft;
    public int     bestKeys;
    public int     bestCoins;
    public int     bestSeconds;
    public int     delay;
    public boolean triggered;
    private Game   host;
    private int    ticks;
    private int    shown;

    static { Static.regClass(4); cinitclone(); }


    public static void cinitclone()
    {
    }

    public MenuData(Game host)
    {
        this.host = host;
    }

    // A new level: darts, remote bubbles and the first lesson.
    public void begin(int darts, int remoteBubbles)
    {
        this.darts = darts;
        this.remoteBubbles = remoteBubbles;
        current = 0;
        // -1 matches no lesson, so update treats the first panel as new.
        shown = -1;
        pressed = false;
        detonate = false;
        keyZeroPressed = false;
    }

    public void setDirection(int direction)
    {
        this.direction = direction;
        pressed = true;
    }

    public void setPressed(boolean pressed)
    {
        this.pressed = pressed;
    }

    // Lays a bubble of that kind in the player's cell.
    public void press(int kind)
    {
        // The cell is the player's pixel position divided by the tile size; for example, x 98 with
        // 28-pixel tiles is column 3.
        int col = Game.player.getX() / Level.tileWidth;
        int row = Game.player.getY() / Level.tileHeight;
        int ticking = 0;
        for (int i = 0; i < Game.bubbles.length; i++) if (Game.bubbles[i].kind == MenuKeys.KEY_FIRE) ticking++;
        // Nothing is laid on an occupied cell, nor is a fire bubble laid once the ticking ones
        // reach the role's bubbleLimit; remote bubbles are not counted against that limit.
        if (!Game.board.isFree(col, row) || (kind == MenuKeys.KEY_FIRE && ticking >= host.controller.bubbleLimit)) return;
        for (int i = 0; i < Game.bubbles.length; i++)
        {
            if (Game.bubbles[i].kind == 0)
            {
                Game.bubbles[i].kind = kind;
                Game.bubbles[i].col = col;
                Game.bubbles[i].row = row;
                // A fire bubble waits 30 ticks of the game loop before it bursts.
                Game.bubbles[i].timer = 30;
                // Occupying the cell keeps a second bubble out of it until burst vacates it.
                Game.board.occupy(col, row, col, row);
                if (kind == MenuKeys.KEY_ALT) remoteBubbles--;
                // Only the first free slot is used; with all eight full, nothing is laid.
                return;
            }
        }
    }

    // One tick of play; a newly opened lesson panel shows its story first.
    public void update()
    {
        // A dismissed intro or panel returns to play and starts the clock on the next tick.
        if (host.controller.pendingDismiss)
        {
            host.controller.pendingDismiss = false;
            state = 0;
            Game.world.start();
        }
        if (state == 0 || state == 2) play();
        if (state == 14 && shown != current)
        {
            shown = current;
            host.controller.confirmed = false;
        }
    }

    private void play()
    {
        for (int i = 0; i < Game.bubbles.length; i++)
        {
            // Fire bubbles count down every tick; remote bubbles burst only on a tick when
            // detonate is set.
            if ((Game.bubbles[i].kind == MenuKeys.KEY_FIRE && --Game.bubbles[i].timer == 0) || (detonate && Game.bubbles[i].kind == MenuKeys.KEY_ALT)) burst(Game.bubbles[i]);
        }
        if (detonate && Game.mode == 3 && current == 16) open(17);
        // detonate lasts one tick, so one press bursts the remote bubbles once.
        detonate = false;
        if (state == 2)
        {
            ticks++;
            // While trapped, key 0 with a dart frees the player; with no darts left, the level is
            // lost after 50 ticks.
            if (keyZeroPressed && darts > 0)
            {
                darts--;
                state = 0;
                ticks = 0;
            }
            else if (darts == 0 && ticks > 50) finish(8);
            keyZeroPressed = false;
        }
        else if (Game.mode == 3)
        {
            // In teaching mode, lesson 19 wins; lessons outside 14 to 16 move on after 80 ticks,
            // and lesson 14 moves on when the controller reports rejected.
            if (current == 19) finish(7);
            else if (++ticks > 80 && (current < 14 || current > 16)) open(current + 1);
            else if (current == 14 && host.controller.rejected) open(15);
        }
        else if (Game.world.keys == Game.board.keyTotal) finish(7);
        // This is checked last, so a win or loss earlier in the same tick takes precedence over
        // time up.
        if ((state == 0 || state == 2) && Game.world.secondsLeft() == 0) finish(9);
    }

    private void open(int lesson)
    {
        current = lesson;
        state = 14;
        ticks = 0;
        pressed = false;
        host.controller.rejected = false;
    }

    // Bursts a bubble into a cross of 1 + the role's power cells each way, stopping at walls.
    private void burst(Bubble bubble)
    {
        bubble.kind = 0;
        Game.board.vacate(bubble.col, bubble.row, bubble.col, bubble.row);
        hit(bubble.col, bubble.row);
        int[] dx = { -1, 1, 0, 0 };
        int[] dy = { 0, 0, -1, 1 };
        for (int d = 0; d < 4; d++)
        {
            // Each arm reaches up to 1 + blastRange cells and stops before the first negative
            // tile; for example, blastRange 1 hits two cells each way.
            for (int i = 1; i <= 1 + host.controller.blastRange && Game.board.tileAt(bubble.col + dx[d] * i, bubble.row + dy[d] * i) > -1; i++)
            {
                hit(bubble.col + dx[d] * i, bubble.row + dy[d] * i);
            }
        }
    }

    private void hit(int col, int row)
    {
        Actor actor = Game.board.actorAt(col, row);
        if (actor instanceof Chaser)
        {
            actor.beginMove(1);
            actor.startMoving();
        }
        // A player who is already trapped is not caught again, so the trapped tick count keeps
        // running.
        if (state == 0 && Game.player.getX() / Level.tileWidth == col && Game.player.getY() / Level.tileHeight == row)
        {
            state = 2;
            ticks = 0;
            pressed = false;
        }
    }

    // Ends the level: 7 won, 8 lost, 9 time up.
    private void finish(int result)
    {
        Game.world.stop();
        state = result;
        GameResources.loadResult(true);
        host.controller.levelCleared = result == 7;
        if (result != 7) host.lastKeyCount = host.keyCount + 1;
        keys = Game.world.keys;
        coins = Game.world.coins;
        secondsLeft = Game.world.secondsLeft();
        // The score is the level total plus the seconds left; for example, 400 with 30 seconds
        // left gives 430.
        score = Game.world.total + secondsLeft;
    }

    public static void clears()
    {
    }
}
