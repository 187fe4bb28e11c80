/*
 * Plays map 1 through the emulator. Each test reaches its screen the way a player would, through
 * toMenu, open, play or playLevel, then drives keys and ticks and checks Game's statics, MenuData
 * and the controller. All tests share one Game started in @BeforeClass, and each begins by going
 * back to the menu. Keys: -5 selects and lays a bubble, -6 and -7 are the soft keys, -1 and -2 are
 * up and down, -4 is right, and 48, 49, 51 and 54 are the digits 0, 1, 3 and 6.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.Test;

// Map 1: player (1,1), keys (12,1) (3,3) (9,4) (9,8), ice blocks (13,2) (3,7) (6,7) (9,7).
public class PlayTest extends Emulator
{
    @BeforeClass
    public static void begin() throws Exception
    {
        start();
    }

    /**
     * Counts the bubble slots holding one kind.
     */
    private static int bubbles(int kind)
    {
        int n = 0;
        for (int i = 0; i < Game.bubbles.length; i++) if (Game.bubbles[i].kind == kind) n++;
        return n;
    }

    private static void collectKeys() throws Exception
    {
        // Stands the player on each key item in turn and gives it two ticks for the pickup.
        for (int i = 0; i < Game.board.actors.size(); i++)
        {
            Actor actor = (Actor)Game.board.actors.elementAt(i);
            if (actor instanceof KeyActionItem)
            {
                Game.player.setPosition(actor.getX(), actor.getY());
                tick(2);
            }
        }
    }

    private static void win() throws Exception
    {
        collectKeys();
        assertEquals(7, Game.menu.state);
        until(() -> GameResources.gameWinSprite.getFrame() == 1);
        press(-5);
    }

    private static void playLevel(int n) throws Exception
    {
        toMenu();
        game.controller.teachingCount = 1;
        // Level mode is main menu item 1; menuCursor counts from 0, so level n is reached at n -
        // 1.
        open(1);
        until(() -> game.state == 11);
        press(-5);
        while (game.controller.menuCursor != n - 1) press(-2);
        press(-5);
        until(() -> game.state == 4);
        // 5 dismisses the intro, and the tick lets MenuData return to play.
        press(-5);
        tick(1);
    }

    @Test
    public void introShowsTheStageAndFiveStartsTheClock() throws Exception
    {
        playStage(0, 1);
        assertEquals(13, Game.menu.state);
        assertEquals(1, Game.stage);
        // Waiting over a second on the intro must not use clock time, since the clock starts only
        // when 5 dismisses it.
        Thread.sleep(1100);
        press(-5);
        tick(1);
        assertEquals(0, Game.menu.state);
        assertEquals(Game.board.seconds, Game.world.secondsLeft());
    }

    @Test
    public void walkStopsAtWallsAndTheViewFollows() throws Exception
    {
        play(0, 1);
        hold(-1);
        tick(10);
        release(-1);
        // Row 0 is wall, so walking up stops in row 1, at y 28 or more.
        assertTrue(Game.player.getY() >= 28);
        hold(54);
        tick(40);
        release(54);
        tick(1);
        assertTrue(Game.player.getX() > 150);
        // The player stays left of 13 * 28 + 28 = 392, the right edge of column 13.
        assertTrue(Game.player.getX() < 13 * 28 + 28);
        // Away from the board's edges, the view keeps the player at half the 240-pixel width.
        assertEquals(120 - Game.player.getX(), Level.screenX);
    }

    @Test
    public void pushingMovesTheIceBlockOneCell() throws Exception
    {
        play(0, 1);
        final Actor ice = Game.board.actorAt(3, 7);
        place(2, 7);
        hold(-4);
        // Walking right from (2,7) pushes the block from column 3 to column 4, whose centre is 4 *
        // 28 + 14 = 126.
        until(() -> ice.getX() == 4 * 28 + 14);
        release(-4);
        // Twenty more ticks of holding leave the block there and column 3 free.
        tick(20);
        assertEquals(4 * 28 + 14, ice.getX());
        assertTrue(Game.board.isFree(3, 7));
        assertFalse(Game.board.isFree(4, 7));
    }

    // An actor that no key drives waits out a tile's worth of calls after a move, then moves again.
    @Test
    public void uncontrolledActorMovesAgainAfterItsPause() throws Exception
    {
        play(0, 1);
        Actor actor = new Actor(false, 0, 0, 0, 5 * 28 + 14, 5 * 28 + 14, Game.board)
        {
            public void drawSelf(Graphics g) {}
            public void onIdle() {}
            public void onHeadingChanged(int direction, int heading) {}
            public boolean canEnter(int col, int row) { return Game.board.tileAt(col, row) > -1; }
            public void onBlocked(boolean blocked) {}
        };
        actor.tryMove(11, false, true); // an actor's first call only sets triggered
        assertTrue(actor.tryMove(11, false, true));
        int moves = 0;
        // Across tileWidth further calls, exactly one succeeds.
        for (int i = 0; i < Level.tileWidth; i++) if (actor.tryMove(11, false, true)) moves++;
        assertEquals(1, moves);
    }

    @Test
    public void bubbleMeltsIceIntoACoinAndPickupsAreCollected() throws Exception
    {
        play(0, 1);
        place(3, 6);
        press(-5);
        assertEquals(1, bubbles(MenuKeys.KEY_FIRE));
        place(1, 1);
        // The bubble at (3,6) bursts into (3,7) and turns the ice into a coin of 20 in layer 2,
        // while the player at (1,1) is out of reach.
        until(() -> Game.board.getCell(2, 3, 7) == 20);
        assertNull(Game.board.actorAt(3, 7));
        assertEquals(0, Game.menu.state);
        place(3, 7);
        tick(1);
        assertEquals(1, Game.world.coins);
        assertEquals(0, Game.board.getCell(2, 3, 7));
        place(3, 3);
        tick(2);
        assertEquals(1, Game.world.keys);
        assertNull(Game.keySlots[0].firstKey);
        // 120 is the coin's 20 plus 100 for the key, the rate implied by the 400 for four keys
        // below.
        assertEquals(120, Game.world.total);
    }

    @Test
    public void bubblesAreLimitedByTheRole() throws Exception
    {
        play(0, 1);
        press(-5);
        place(3, 1);
        press(-5);
        // Role 0 has one ticking bubble at a time, so the second press on a free cell lays
        // nothing.
        assertEquals(1, bubbles(MenuKeys.KEY_FIRE));
    }

    @Test
    public void remoteBubbleLaysWhileCountLastsAndThreeBurstsIt() throws Exception
    {
        play(0, 1);
        Game.menu.remoteBubbles = 1;
        press(49);
        assertEquals(0, Game.menu.remoteBubbles);
        assertEquals(1, bubbles(MenuKeys.KEY_ALT));
        place(5, 5);
        // With no remote bubbles left, a second press lays nothing.
        press(49);
        assertEquals(1, bubbles(MenuKeys.KEY_ALT));
        // 40 ticks outlast a fire bubble's 30-tick fuse; a remote bubble waits for key 3.
        tick(40);
        assertEquals(1, bubbles(MenuKeys.KEY_ALT));
        press(51);
        tick(1);
        assertEquals(0, bubbles(MenuKeys.KEY_ALT));
        assertEquals(0, Game.menu.state);
    }

    @Test
    public void burstStopsAtWalls() throws Exception
    {
        play(2, 1);
        // Role 2's burst from (2,5) misses (2,7) but reaches (4,5), where it traps the player
        // (state 2).
        place(2, 5);
        press(-5);
        place(2, 7);
        until(() -> bubbles(MenuKeys.KEY_FIRE) == 0);
        assertEquals(0, Game.menu.state);
        place(2, 5);
        press(-5);
        place(4, 5);
        until(() -> bubbles(MenuKeys.KEY_FIRE) == 0);
        assertEquals(2, Game.menu.state);
    }

    @Test
    public void trappedPlayerSpendsADartOrIsLost() throws Exception
    {
        play(0, 1);
        int darts = Game.menu.darts;
        press(-5);
        // With the fuse at 1, the next tick bursts the bubble before the player walks away, so the
        // player is trapped.
        until(() -> Game.bubbles[0].timer == 1);
        hold(-4);
        tick(1);
        assertEquals(2, Game.menu.state);
        release(-4);
        // -6 opens the pause menu (11) over the trap, and 5 on its first item returns to state 2.
        press(-6);
        assertEquals(11, Game.menu.state);
        press(-5);
        assertEquals(2, Game.menu.state);
        // Key 0 (code 48) spends a dart and frees the player on the next tick.
        press(48);
        tick(1);
        assertEquals(0, Game.menu.state);
        assertEquals(darts - 1, Game.menu.darts);
        int x = Game.player.getX();
        // With no key held, five ticks leave the player where it is.
        tick(5);
        assertEquals(x, Game.player.getX());
        // With no darts, a new trap ends in a loss (8) after MenuData's 50-tick wait.
        Game.menu.darts = 0;
        press(-5);
        until(() -> Game.menu.state == 8);
        assertFalse(game.controller.levelCleared);
        toMenuFromResult(GameResources.gameLoseSprite);
    }

    // 5 on the result, F1 on the score: back to the main menu after a loss or time-up.
    private static void toMenuFromResult(AnimSprite result) throws Exception
    {
        // A loss or a time-up sets lastKeyCount to keyCount + 1.
        assertEquals(game.keyCount + 1, game.lastKeyCount);
        until(() -> result.getFrame() == 1);
        press(-5);
        until(() -> GameResources.scoreUiSprite.getFrame() == 1);
        press(-6);
        until(() -> game.state == 5);
    }

    @Test
    public void allKeysWinAndFiveOpensTheScore() throws Exception
    {
        play(0, 1);
        collectKeys();
        assertEquals(7, Game.menu.state);
        assertTrue(game.controller.levelCleared);
        until(() -> GameResources.gameWinSprite.getFrame() == 1);
        press(-5);
        assertEquals(10, Game.menu.state);
    }

    @Test
    public void scoreKeepsTheBestAndGoesOnToTheNextStage() throws Exception
    {
        play(0, 1);
        win();
        assertEquals(Game.world.total + Game.menu.secondsLeft, Game.menu.score);
        assertEquals(400, Game.world.total);
        // bestScore is zeroed, so 5 on the score screen must record this score as the best.
        Game.menu.bestScore = 0;
        press(-5);
        assertEquals(Game.menu.score, Game.menu.bestScore);
        assertEquals(4, Game.menu.bestKeys);
        // -2 moves the arrow to the second item and -1 moves it back to the first, from which -6
        // goes on to stage 2's intro.
        press(-2);
        assertEquals(1, game.controller.toggle);
        press(-1);
        until(() -> GameResources.scoreUiSprite.getFrame() == 1);
        press(-6);
        until(() -> game.state == 4);
        assertEquals(2, Game.stage);
        assertEquals(13, Game.menu.state);
    }

    @Test
    public void timeUpAndLossGoBackToTheMenu() throws Exception
    {
        play(0, 1);
        // With no seconds left, the next tick ends the level as time up (9).
        Game.board.seconds = 0;
        tick(1);
        assertEquals(9, Game.menu.state);
        toMenuFromResult(GameResources.gameTimeupSprite);
    }

    // Wins level n of the level mode and goes on from the score with F1.
    private static void winLevel(int n, int screen) throws Exception
    {
        playLevel(n);
        win();
        until(() -> GameResources.scoreUiSprite.getFrame() == 1);
        press(-6);
        until(() -> game.state == screen);
    }

    @Test
    public void winningTheNewestLevelUnlocksTheNext() throws Exception
    {
        // Winning the newest unlocked level raises levelCount, while replaying an older one does
        // not; after the last level, 20, play returns to the main menu (5) instead of the map
        // (13).
        game.controller.levelCount = 2;
        winLevel(2, 13);
        assertEquals(3, game.controller.levelCount);
        winLevel(1, 13);
        assertEquals(3, game.controller.levelCount);
        game.controller.levelCount = 20;
        winLevel(20, 5);
        assertEquals(20, game.controller.levelCount);
    }

    // Opens the pause menu's help or music screen, then F2 back to the pause menu.
    private static void pauseScreenAndBack(int screen) throws Exception
    {
        press(-5);
        assertEquals(screen, game.state);
        press(-7);
        assertEquals(4, game.state);
        assertEquals(11, Game.menu.state);
    }

    // The main menu's help first: the pause menu's help and music still lead back to it.
    @Test
    public void pauseMenuLeavesThePausedTimeOut() throws Exception
    {
        // The main menu's help is visited first, then play; the pause menu items are 0 continue, 1
        // music, 2 help and 3 main menu.
        toMenu();
        open(3);
        press(-7);
        play(0, 1);
        press(-6);
        assertEquals(11, Game.menu.state);
        press(-2);
        press(-2);
        pauseScreenAndBack(9);
        press(-1);
        pauseScreenAndBack(14);
        press(-1);
        // A second spent paused counts in PlayTimer.elapsed but leaves the clock full.
        Thread.sleep(1100);
        press(-5);
        assertEquals(0, Game.menu.state);
        assertTrue(PlayTimer.elapsed >= 1100);
        assertEquals(Game.board.seconds, Game.world.secondsLeft());
        press(-6);
        // -1 from the first item reaches the main menu item, and 5 leaves play for the main menu
        // (5).
        press(-1);
        press(-5);
        until(() -> game.state == 5);
    }
}
