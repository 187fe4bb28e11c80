/*
 * Opening main menu item 4 ends the MIDlet, so its context is gone.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends Emulator
{
    @Test
    public void exitItemEndsTheMidlet() throws Exception
    {
        toMenu();
        open(4);
        assertNull(MIDletBridge.getMIDletContext(game.owner));
    }
}
