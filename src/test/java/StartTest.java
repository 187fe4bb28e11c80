/*
 * Starts the emulator and checks that the loading background exists at once, and that one tick
 * later the logo and menu art are loaded.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest extends Emulator
{
    @Test
    public void startShowsLoadingThenLogoAndMusicQuestion() throws Exception
    {
        start();
        assertNotNull(GameResources.loadingBgImage);
        tick(1);
        assertNotNull(GameResources.logo1Image);
        assertNotNull(GameResources.menuBgSprite);
    }
}
