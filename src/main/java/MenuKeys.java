// The kinds of bubble the player lays; 0 is a free slot.
public class MenuKeys
{
    public static int KEY_FIRE;
    public static int KEY_ALT;

    static { Static.regClass(8); cinitclone(); }


    public static void cinitclone()
    {
        KEY_FIRE = 1;
        KEY_ALT = 2;
    }

    public static void clears()
    {
    }
}
