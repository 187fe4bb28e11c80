/*
 * Hosts the game canvas as a MIDlet: startApp shows it, pauseApp calls its hideNotify only while
 * it is on screen, and exitApp destroys then signals exit.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet
extends MIDlet
{
    private Display display = Display.getDisplay(this);

    private Game    gameCanvas = new Game(this);


    public GameMIDlet()
    {
    }


    public void startApp()
    {
        display.setCurrent(gameCanvas);
    }

    public void pauseApp()
    {
        if (Display.getDisplay(this).getCurrent() == gameCanvas) gameCanvas.hideNotify();
    }

    public void destroyApp(boolean unconditional)
    {
    }

    public void exitApp()
    {
        destroyApp(true);
        notifyDestroyed();
    }
}
