// The level's clock and what the player collected.
public class LevelData
{
    public Level level;
    public int   total;
    public int   keys;
    public int   coins;
    private long startTime;
    private long stopTime;

    static { Static.regClass(11); cinitclone(); }


    public static void cinitclone()
    {
    }

    public void start()
    {
        startTime = System.currentTimeMillis();
        stopTime = 0;
        // Clears the paused time shared through PlayTimer, so pauses from an earlier level do not
        // add time to this one.
        PlayTimer.elapsed = 0;
    }

    public void stop()
    {
        // Freezes secondsLeft at this moment until start runs again.
        stopTime = System.currentTimeMillis();
    }

    // The level's seconds less the time played, paused time left out.
    public int secondsLeft()
    {
        long now = stopTime > 0 ? stopTime : System.currentTimeMillis();
        // Example: a 90-second level, 40500 ms since start and 500 ms paused gives 90 - 40 = 50.
        // The result never drops below 0.
        return Math.max(0, level.seconds - (int)((now - startTime - PlayTimer.elapsed) / 1000));
    }

    public void collect(int layer, int code)
    {
        total += lookup(layer, code);
        // Every code other than 81 to 84 counts as a coin, whatever it scores.
        if (code >= 81 && code <= 84) keys++;
        else coins++;
    }

    public int lookup(int layer, int code)
    {
        // Only layer 2 scores: the coin code 20 gives 20, key codes give 100, and anything else
        // gives 0.
        if (layer == 2 && code == 20) return 20;
        if (layer == 2 && code >= 81 && code <= 84) return 100;
        return 0;
    }

    public void reset()
    {
        total = 0;
        keys = 0;
        coins = 0;
    }

    public static void clears()
    {
    }
}
