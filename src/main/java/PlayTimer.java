/**
 * Static clock values zeroed by cinitclone; LevelData subtracts elapsed from play time and zeroes
 * it on start.
 */
public class PlayTimer
{
    public static long startTime;
    public static long elapsed;

    static { Static.regClass(5); cinitclone(); }


    public static void cinitclone()
    {
        startTime = 0;
        elapsed = 0;
    }

    public static void clears()
    {
    }
}
