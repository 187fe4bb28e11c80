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
        assertArrayEquals(new int[] { 480, 0, 240, 320 }, sprite.box(2));
    }

    @Test
    public void animationHoldsItsLastFrameAndAFrameSet() throws Exception
    {
        AnimSprite chose = new AnimSprite(Game.spriteFactory.loadSprite("/ui/uiChose.anu"), 0, 0);
        for (int i = 0; i < 6; i++) chose.draw(Emulator.graphics, 0, 0);
        assertEquals(3, chose.getFrame());
        chose.setFrame(1);
        chose.draw(Emulator.graphics, 0, 0);
        assertEquals(1, chose.getFrame());
        chose.show(30, 0);
        chose.draw(Emulator.graphics, 0, 0);
        assertEquals(1, chose.getFrame());
    }

    @Test
    public void missingSpriteIsReportedAndNull()
    {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try
        {
            assertNull(Game.spriteFactory.loadSprite("/ui/none.anu"));
        }
        finally
        {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("load sprite(/ui/none.anu) data error."));
    }
}
