/*
 * Runs the teaching course through the emulator, with one started game shared across the tests.
 * startTeaching opens menu item 0 with teachingCount 0, checks that play begins in mode 3 and
 * opens lesson 0's panel, while closePanel confirms and then dismisses a panel. One test answers
 * every panel and key lesson in a loop; the other jumps to lesson 13 and checks that each key
 * lesson waits for its own key.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class TeachingTest extends Emulator
{
    @BeforeClass
    public static void begin() throws Exception
    {
        start();
    }

    // Item 0 before the teaching mode was finished: its intro, then 5 opens lesson 0.
    private static void startTeaching() throws Exception
    {
        toMenu();
        // teachingCount 0 is what sends item 0 into the course, where ScreensTest sets 1 to get
        // the role chooser.
        game.controller.teachingCount = 0;
        open(0);
        until(() -> game.state == 4);
        assertEquals(3, Game.mode);
        assertEquals(13, Game.menu.state);
        assertNotNull(Game.chaser);
        // Menu state 14 with current 0 marks the panel of the first lesson.
        press(-5);
        tick(1);
        assertEquals(14, Game.menu.state);
        assertEquals(0, Game.menu.current);
    }

    // Story, then hint, then back to play.
    private static void closePanel() throws Exception
    {
        // The first -5 sets confirmed and the second closes the panel; the tick lets the game act
        // on the close.
        assertFalse(game.controller.confirmed);
        press(-5);
        assertTrue(game.controller.confirmed);
        press(-5);
        tick(1);
    }

    @Test
    public void courseRunsThroughTheLessonsAndOpensTheOtherModes() throws Exception
    {
        startTeaching();
        String opened = "";
        // The 5000-pass cap makes a stuck lesson fail the assertion instead of hanging, and the
        // loop ends once menu state reaches 7.
        for (int i = 0; i < 5000 && Game.menu.state != 7; i++)
        {
            // Each shown panel has its lesson number logged and is closed; menu state 2 waits for
            // key 48, and lessons 14, 15 and 16 need -5, 49 and 51.
            if (Game.menu.state == 14)
            {
                opened += Game.menu.current + " ";
                closePanel();
            }
            else if (Game.menu.state == 2) press(48);
            else if (Game.menu.current == 14) press(-5);
            else if (Game.menu.current == 15) press(49);
            else if (Game.menu.current == 16) press(51);
            tick(1);
        }
        // All 20 panels, 0 through 19, must appear in order, once each.
        assertEquals("0 1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 ", opened);
        until(() -> GameResources.gameWinSprite.getFrame() == 1);
        press(-5);
        until(() -> game.state == 5);
        // Finishing the course sets teachingCount to 1, so item 0 now reaches state 10.
        assertEquals(1, game.controller.teachingCount);
        open(0);
        until(() -> game.state == 10);
    }

    @Test
    public void keyLessonsWaitForTheirKeys() throws Exception
    {
        startTeaching();
        // Setting current to 13 jumps straight to the key lessons.
        Game.menu.current = 13;
        tick(1);
        closePanel();
        assertEquals(2, Game.menu.state);
        // With no key 48, menu state stays at 2 through 200 ticks, and only 48 moves it to 0.
        tick(200);
        assertEquals(2, Game.menu.state);
        press(48);
        tick(1);
        assertEquals(0, Game.menu.state);
        until(() -> Game.menu.state == 14);
        assertEquals(14, Game.menu.current);
        closePanel();
        int x = Game.player.getX();
        // In lesson 14, -5 advances to lesson 15 without moving the player or setting bubble 0.
        press(-5);
        tick(1);
        assertEquals(15, Game.menu.current);
        assertEquals(14, Game.menu.state);
        assertEquals(x, Game.player.getX());
        assertEquals(0, Game.bubbles[0].kind);
        closePanel();
        // Holding -4 through 200 ticks in lesson 15 neither advances the lesson nor moves the
        // player; 49 then advances to 16 and sets bubble 0 to KEY_ALT.
        hold(-4);
        tick(200);
        release(-4);
        assertEquals(15, Game.menu.current);
        assertEquals(x, Game.player.getX());
        press(49);
        assertEquals(16, Game.menu.current);
        assertEquals(MenuKeys.KEY_ALT, Game.bubbles[0].kind);
        tick(1);
        closePanel();
        // Lesson 16 stays put for 200 ticks until 51 moves it to 17 and opens that lesson's panel.
        tick(200);
        assertEquals(16, Game.menu.current);
        press(51);
        tick(1);
        assertEquals(17, Game.menu.current);
        assertEquals(14, Game.menu.state);
    }
}
