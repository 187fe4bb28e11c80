/*
 * Drives the game through the Emulator helpers it inherits and checks screen changes after
 * simulated key presses, asserting on the shared static game object and on Game and GameResources
 * fields. The emulator is started once for the whole class, so all tests share one game. Each test
 * therefore first brings it to a known point with restart, toMenu or play before acting. Loading
 * is entered by setting state 6 and calling setState with a target, then polling with until.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class ScreensTest extends Emulator
{
    @BeforeClass
    public static void begin() throws Exception
    {
        start();
    }

    // The loading of target 0 again, as the start does it.
    private static void restart() throws Exception
    {
        // The state is set to 6 before setState, the same pairing the loading table test uses to
        // enter a target's screen, and both steps run together inside serially.
        serially(() -> {
            game.state = 6;
            game.setState(0);
        });
        // Target 0 ends in state 2, as the last row of the loading table also shows; waiting here
        // keeps the next press from landing during loading.
        until(() -> game.state == 2);
    }

    @Test
    public void musicQuestionTurnsMusicOnOrLeavesItOff() throws Exception
    {
        restart();
        // After a restart, key -6 is expected to give state 5 with music on and the music track
        // loaded, while key -7 after a second restart gives state 5 with music off.
        press(-6);
        assertEquals(5, game.state);
        assertTrue(game.musicOn);
        assertTrue(Game.music.loaded);
        restart();
        press(-7);
        assertEquals(5, game.state);
        assertFalse(game.musicOn);
        // Music off shows up as controller subState 38, the same value the music setting test
        // reaches with key -3.
        assertEquals(38, game.controller.subState);
    }

    @Test
    public void menuRingTurnsAndOpensTheSelectedItem() throws Exception
    {
        toMenu();
        // Selector and the first rotation slot are recorded so the turn is checked relative to
        // them, whatever earlier tests left behind.
        int selector = game.controller.selector;
        int first = game.controller.rotation[0];
        press(-2);
        // Key -2 moves both forward by one modulo 6, so a selector of 5 wraps to 0.
        assertEquals((selector + 1) % 6, game.controller.selector);
        assertEquals((first + 1) % 6, game.controller.rotation[0]);
        // The menu background frame is expected to follow controller.offset after the turn.
        assertEquals(game.controller.offset, GameResources.menuBgSprite.getFrame());
        // Key -1 undoes the turn, bringing the selector back to its recorded value.
        press(-1);
        assertEquals(selector, game.controller.selector);
        open(3);
        assertEquals(9, game.state);
    }

    @Test
    public void helpShowsTheGameTextsAndGoesBack() throws Exception
    {
        toMenu();
        open(3);
        assertEquals(9, game.state);
        // One tick passes before the help background is expected to exist; leaving with -7 sets it
        // back to null in state 5.
        tick(1);
        assertNotNull(GameResources.helpBgSprite);
        press(-7);
        assertEquals(5, game.state);
        assertNull(GameResources.helpBgSprite);
    }

    @Test
    public void musicSettingSwitchesMusic() throws Exception
    {
        toMenu();
        open(2);
        assertEquals(14, game.state);
        // subState is forced to 0 so the result of -3 does not depend on the music choice left by
        // an earlier test.
        game.controller.subState = 0;
        press(-3);
        assertEquals(38, game.controller.subState);
        assertFalse(game.musicOn);
        // Key -4 reverses it: subState 0, music on and the track loaded.
        press(-4);
        assertEquals(0, game.controller.subState);
        assertTrue(game.musicOn);
        assertTrue(Game.music.loaded);
        press(-7);
        assertEquals(5, game.state);
    }

    @Test
    public void stageModeChoosesRoleAndStage() throws Exception
    {
        toMenu();
        // With teachingCount 1, item 0 leads to state 10, whereas TeachingTest uses teachingCount
        // 0 to reach the course instead.
        game.controller.teachingCount = 1;
        open(0);
        // Frame 3 is the last of uiChose's 4 frames, where SpriteTest shows the animation stops,
        // so this waits out the entry animation.
        until(() -> game.state == 10 && GameResources.uiChoseSprite.getFrame() == 3);
        assertEquals(0, Game.mode);
        // Key -4 selects index 1 and -1 sets slotCursor 15; two -2 presses then -5 start play on
        // stage 2 and level 2, with the player's baseStep taken from walkSteps at the chosen index
        // 1.
        press(-4);
        assertEquals(1, game.controller.selectedIndex);
        press(-1);
        assertEquals(15, game.controller.slotCursor);
        press(-2);
        press(-2);
        press(-5);
        until(() -> game.state == 4);
        assertEquals(2, Game.stage);
        assertEquals(2, Game.currentLevel);
        assertEquals(13, Game.menu.state);
        assertEquals(game.controller.walkSteps[1], Game.player.baseStep);
        toMenu();
        // Reopening item 0 and pressing -7 on the chooser returns to state 5.
        open(0);
        until(() -> game.state == 10 && GameResources.uiChoseSprite.getFrame() == 3);
        press(-7);
        until(() -> game.state == 5);
    }

    @Test
    public void levelModeGoesThroughTheLevelMap() throws Exception
    {
        toMenu();
        game.controller.teachingCount = 1;
        // levelCount is set to 3 before the level mode opens; the cursor moves and the final level
        // 2 below are checked against it.
        game.controller.levelCount = 3;
        open(1);
        until(() -> game.state == 11);
        assertEquals(1, Game.mode);
        press(-5);
        assertEquals(13, game.state);
        // Expected values are cursor 2 after -1, then 0 after a tick and -2; a second -2 followed
        // by -5 starts level 2.
        press(-1);
        assertEquals(2, game.controller.menuCursor);
        tick(1);
        press(-2);
        assertEquals(0, game.controller.menuCursor);
        press(-2);
        press(-5);
        until(() -> game.state == 4);
        assertEquals(2, Game.currentLevel);
        toMenu();
        open(1);
        // This time the wait is for frame 1 of uiChoseBreakSprite before -7 goes back.
        until(() -> game.state == 11 && GameResources.uiChoseBreakSprite.getFrame() == 1);
        press(-7);
        until(() -> game.state == 5);
    }

    @Test
    public void hiddenCanvasPausesAndLeftSoftKeyResumes() throws Exception
    {
        play(0, 1);
        // Once play has put the game in state 4, pauseApp on the owner is expected to set state
        // -1.
        game.owner.pauseApp();
        assertEquals(-1, game.state);
        tick(1);
        // Elapsed play time is sampled after the pause has taken a tick; after 300 ms of real
        // sleep, -6 resumes to state 4, and elapsed must have grown by at least 300.
        long before = PlayTimer.elapsed;
        Thread.sleep(300);
        press(-6);
        assertEquals(4, game.state);
        assertTrue(PlayTimer.elapsed - before >= 300);
    }

    @Test
    public void progressIsReadBackAfterRestart() throws Exception
    {
        toMenu();
        game.controller.teachingCount = 1;
        game.controller.levelCount = 4;
        // refresh runs with counts 1 and 4, and the counts are then overwritten in memory, so
        // seeing 1 and 4 after restart shows they were read back from what refresh stored.
        game.refresh();
        game.controller.teachingCount = 0;
        game.controller.levelCount = 1;
        restart();
        assertEquals(1, game.controller.teachingCount);
        assertEquals(4, game.controller.levelCount);
    }

    @Test
    public void loadingEntersTheScreenOfItsTarget() throws Exception
    {
        toMenu();
        // Each row pairs a loading target with the state it must end in; for example, target 8
        // ends in state 10, while targets 4 and 2 both end in state 4.
        int[][] table = { { 3, 5 }, { 5, 5 }, { 8, 10 }, { 9, 11 }, { 6, 13 }, { 4, 4 }, { 2, 4 }, { 0, 2 } };
        for (int i = 0; i < table.length; i++)
        {
            // The lambda can capture only effectively final locals, and i changes on each pass, so
            // the target is copied into a final local.
            final int target = table[i][0];
            serially(() -> {
                game.state = 6;
                game.setState(target);
            });
            // Leaving state 6 means loading has finished, whichever state it lands in.
            until(() -> game.state != 6);
            assertEquals(table[i][1], game.state);
        }
    }

    @Test
    public void heldKeyBlocksOtherKeysUntilReleased() throws Exception
    {
        play(0, 1);
        // While -4 is held, consumed is true and a -5 press leaves bubble 0 at kind 0; after
        // release, consumed and menu.pressed are false and the same press sets bubble 0 to
        // KEY_FIRE.
        hold(-4);
        assertTrue(game.consumed);
        press(-5);
        assertEquals(0, Game.bubbles[0].kind);
        release(-4);
        assertFalse(game.consumed);
        assertFalse(Game.menu.pressed);
        press(-5);
        assertEquals(MenuKeys.KEY_FIRE, Game.bubbles[0].kind);
    }
}
