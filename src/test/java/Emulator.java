import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts GameMIDlet in MicroEmulator's headless mode (one per test class: surefire forks a JVM
// each) and drives it on the emulator's event thread, where its keys and paints run.
public class Emulator
{
    public interface Check
    {
        boolean holds();
    }

    static Game         game;
    static Display      display;
    static Graphics     graphics;
    private static Throwable failure;

    static Game start() throws Exception
    {
        if (game == null)
        {
            // A 240x320 device, which matches the coordinates Game draws at.
            Headless.main(new String[] { "--appclassloader", "system", "--resizableDevice", "240", "320", "GameMIDlet" });
            display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
            // Waits up to about 5 s for the canvas to appear.
            for (int i = 0; i < 500 && display.getCurrent() == null; i++) Thread.sleep(10);
            game = (Game)display.getCurrent();
            graphics = Image.createImage(240, 320).getGraphics();
            // State 2 is the first screen after loading.
            until(() -> game.state == 2);
        }
        return game;
    }

    /**
     * Runs a job on the event thread and waits for it. Any throwable from the job is rethrown as
     * an AssertionError.
     */
    static void serially(final Runnable job) throws Exception
    {
        final CountDownLatch done = new CountDownLatch(1);
        display.callSerially(() -> {
            try
            {
                job.run();
            }
            catch (Throwable e)
            {
                failure = e;
            }
            done.countDown();
        });
        done.await();
        if (failure != null) throw new AssertionError(failure);
    }

    static void press(int key) throws Exception
    {
        serially(() -> {
            // Releases in the same job, so consumed is cleared for the next press.
            game.keyPressed(key);
            game.keyReleased(key);
        });
    }

    static void hold(int key) throws Exception
    {
        // consumed stays set, so further presses are ignored until release.
        serially(() -> game.keyPressed(key));
    }

    static void release(int key) throws Exception
    {
        serially(() -> game.keyReleased(key));
    }

    // n ticks of the game loop: update, then paint.
    static void tick(int n) throws Exception
    {
        for (int i = 0; i < n; i++)
        {
            serially(() -> {
                game.update();
                game.paint(graphics);
            });
        }
    }

    /**
     * Ticks the game about 1000 times at most, sleeping 10 ms before each tick, before giving up.
     */
    static void until(Check check) throws Exception
    {
        for (int i = 0; i < 1000 && !check.holds(); i++)
        {
            Thread.sleep(10);
            tick(1);
        }
        if (!check.holds()) throw new AssertionError("timed out");
    }

    // The main menu, reached as the game reaches it: from the music question, or back from play.
    static void toMenu() throws Exception
    {
        start();
        // -7 answers the music question. From anywhere else, resetGame leads back to the menu.
        if (game.state == 2) press(-7);
        else serially(() -> game.controller.resetGame());
        until(() -> game.state == 5);
    }

    // Turns the menu ring to an item and opens it.
    static void open(int item) throws Exception
    {
        while (game.controller.selector != item) press(-2);
        press(-5);
    }

    // Starts stage n of the stage mode with a role: its intro.
    static void playStage(int role, int stage) throws Exception
    {
        toMenu();
        // Marks the teaching mode as finished.
        game.controller.teachingCount = 1;
        open(0);
        // Waits for frame 3 of the selection screen before sending keys.
        until(() -> game.state == 10 && GameResources.uiChoseSprite.getFrame() == 3);
        while (game.controller.selectedIndex != role) press(-4);
        for (int i = 1; i < stage; i++) press(-2);
        press(-5);
        until(() -> game.state == 4);
    }

    // Stage n, intro dismissed.
    static void play(int role, int stage) throws Exception
    {
        playStage(role, stage);
        press(-5);
        tick(1);
    }

    // Puts the player in the centre of a cell.
    static void place(int col, int row)
    {
        // Tiles are 28 px, so the centre of a cell is at +14.
        Game.player.setPosition(col * 28 + 14, row * 28 + 14);
    }
}
