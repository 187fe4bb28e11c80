/*
 * Keeps one shared Vector of integer class ids and gives it to the Stack superclass. Each game
 * class registers its id through regClass from its static initializer; TextRenderer, for example,
 * registers id 1. cinitclones and clears map an id back to that class's static cinitclone or
 * clears method, so the shared list can drive re-initialisation and teardown of static state class
 * by class.
 */
import java.util.Vector;

import lib.Stack;

public final class Static extends Stack
{
    /**
     * Every Static instance gets the same Vector, so registrations made before or after
     * construction are all visible to it.
     */
    private static Vector staticvector = new Vector();

    public Static()
    {
        super(staticvector);
    }
    public static void regClass(int id)
    {
        // Duplicate ids are appended again, since the vector is not checked for existing entries.
        staticvector.addElement(new Integer(id));
    }
    
    public final void cinitclones(int id)
    {
        // Only ids 0 to 12 are mapped, and any other id falls through and does nothing.
        switch (id)
        {
            case  0: StringUtils.cinitclone(); break;
            case  1: TextRenderer.cinitclone(); break;
            case  2: GridBuffer.cinitclone(); break;
            case  3: Level.cinitclone(); break;
            case  4: MenuData.cinitclone(); break;
            case  5: PlayTimer.cinitclone(); break;
            case  6: ImageLoader.cinitclone(); break;
            case  7: Game.cinitclone(); break;
            case  8: MenuKeys.cinitclone(); break;
            case  9: ImageData.cinitclone(); break;
            case 10: GameResources.cinitclone(); break;
            case 11: LevelData.cinitclone(); break;
            case 12: TextData.cinitclone(); break;
        }
    }
    
    public final void clears(int id)
    {
        // This uses the same id-to-class mapping as cinitclones, so both switches must be changed
        // together.
        switch (id)
        {
            case  0: StringUtils.clears(); break;
            case  1: TextRenderer.clears(); break;
            case  2: GridBuffer.clears(); break;
            case  3: Level.clears(); break;
            case  4: MenuData.clears(); break;
            case  5: PlayTimer.clears(); break;
            case  6: ImageLoader.clears(); break;
            case  7: Game.clears(); break;
            case  8: MenuKeys.clears(); break;
            case  9: ImageData.clears(); break;
            case 10: GameResources.clears(); break;
            case 11: LevelData.clears(); break;
            case 12: TextData.clears(); break;
        }
    }
}
