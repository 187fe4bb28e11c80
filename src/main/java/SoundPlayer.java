/*
 * Plays a MIDI resource in an endless loop through a single MIDP media player. A player is built
 * from a classpath stream, and the public loaded flag gates play, setVolume and reset.
 * play(String) runs the whole sequence: it releases the old player, builds and starts the new one,
 * then sets the volume.
 */
import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class SoundPlayer
{
    private Player  player;
    public boolean  loaded;

    public SoundPlayer()
    {
    }

    public boolean load(String path, String contentType)
    {
        try
        {
            player = Manager.createPlayer(getClass().getResourceAsStream(path), contentType);
        }
        catch (IOException e)
        {
            // A missing resource or an unsupported type yields false; loaded is not changed here,
            // so callers must store the result.
            return false;
        }
        catch (MediaException e)
        {
            return false;
        }

        return true;
    }

    public void play()
    {
        if (loaded)
        {
            try
            {
                // A loop count of -1 repeats playback indefinitely; realize and prefetch acquire
                // resources before start.
                player.setLoopCount(-1);
                player.realize();
                player.prefetch();
                player.start();
            }
            catch (MediaException e)
            {
                e.printStackTrace();
            }
        }
    }

    public void setVolume(int level)
    {
        // Level is passed straight to the volume control, which takes values from 0 to 100.
        if (loaded && player != null) ((VolumeControl)player.getControl("VolumeControl")).setLevel(level);
    }

    public void reset()
    {
        if (loaded && player != null)
        {
            player.close();
            player = null;
            loaded = false;
        }
    }

    public void play(String path)
    {
        reset();
        // The collection request runs after the old player is closed, so its memory can be
        // reclaimed before the next load.
        System.gc();
        loaded = load(path, "audio/midi");
        play();
        // The volume is set after start, so it takes effect on an already running player.
        setVolume(100);
    }
}
