/*
 * Checks sprite loading and animation against art files, after the emulator has been started once
 * so Game.spriteFactory and Emulator.graphics are available. The printed helper captures
 * System.out, which lets the tests check that a failed load reports itself and that loading every
 * resource group prints nothing.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.BeforeClass;
import org.junit.Test;

public class SpriteTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        Emulator.start();
    }

    @Test
    public void spriteLoadsItsFramesFromTheAnu()
    {
        Sprite sprite = Game.spriteFactory.loadSprite("/ui/uiChose.anu");
        assertEquals(4, sprite.frames);
        // box gives four ints for a frame; frame 2 of uiChose is expected to give 480, 0, 240,
        // 320.
        assertArrayEquals(new int[] { 480, 0, 240, 320 }, sprite.box(2));
    }

    @Test
    public void animationHoldsItsLastFrameAndAFrameSet() throws Exception
    {
        AnimSprite chose = new AnimSprite(Game.spriteFactory.loadSprite("/ui/uiChose.anu"), 0, 0);
        // Six draws on a 4-frame sprite stop at frame 3 rather than wrapping, so the animation
        // holds its last frame.
        for (int i = 0; i < 6; i++) chose.draw(Emulator.graphics, 0, 0);
        assertEquals(3, chose.getFrame());
        // After setFrame(1), a draw stays on frame 1, and it is still 1 after show(30, 0) and
        // another draw.
        chose.setFrame(1);
        chose.draw(Emulator.graphics, 0, 0);
        assertEquals(1, chose.getFrame());
        chose.show(30, 0);
        chose.draw(Emulator.graphics, 0, 0);
        assertEquals(1, chose.getFrame());
    }

    // What the loads print to System.out.
    private static String printed(Runnable loads)
    {
        // The current stream is kept so that finally restores it even if a load or an assertion
        // inside loads throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try
        {
            loads.run();
        }
        finally
        {
            System.setOut(out);
        }
        // ByteArrayOutputStream.toString decodes the bytes with the platform default charset.
        return printed.toString();
    }

    @Test
    public void missingSpriteIsReportedAndNull()
    {
        // A missing file gives null and prints a load error naming the path.
        String printed = printed(() -> assertNull(Game.spriteFactory.loadSprite("/ui/none.anu")));
        assertTrue(printed.contains("load sprite(/ui/none.anu) data error."));
    }

    @Test
    public void everyResourceLoadFindsItsArt()
    {
        String printed = printed(() -> {
            new GameResources();
            GameResources.loadLogo(true);
            GameResources.loadMenu(true);
            GameResources.loadChose(true);
            // Mode 3 is the mode TeachingTest sees in the course; it is set before loadGaming,
            // after which gamingTeachSprite is expected to be non-null.
            Game.mode = 3;
            GameResources.loadGaming(true);
            GameResources.loadResult(true);
            GameResources.loadLeftMenu(true);
            GameResources.loadHelp(true);
            GameResources.loadMusicSetting(true);
            GameResources.loadHelpC(true);
            // loadSpriteAt is tried for roles 0 to 5 at index 0, and index 1 with role 0 must have
            // 2 frames.
            for (int role = 0; role < 6; role++) assertNotNull(new ImageData().loadSpriteAt(0, role));
            assertEquals(2, new ImageData().loadSpriteAt(1, 0).frames);
            assertNotNull(new ImageData().loadSpriteAt(2, 0));
        });
        // An empty capture means none of these loads printed an error.
        assertEquals("", printed);
        assertNotNull(GameResources.gamingTeachSprite);
    }
}
