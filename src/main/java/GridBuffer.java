/**
 * Keeps a visited grid sized to its level, plus a static table of the four orthogonal step offsets
 * that cinitclone fills at class load and clears releases.
 */
public class GridBuffer
{
    private static byte[][] moveOffsets;
    private int             lastIndex = -1;
    private int             width;
    private int             height;
    private boolean[][]     visited;
    private Level           level;

    static { Static.regClass(2); cinitclone(); }


    public static void cinitclone()
    {
        // Offsets to the four neighbouring cells.
        moveOffsets = new byte[][] { new byte[] { -1, 0 }, new byte[] { 1, 0 }, new byte[] { 0, -1 }, new byte[] { 0, 1 }};
    }

    public GridBuffer(Level level)
    {
        this.level = level;
    }

    public void resize()
    {
        // Must run after the level has its final size; the old grid is dropped and every cell
        // starts unvisited.
        width = level.getWidth();
        height = level.getHeight();
        visited = null;
        visited = new boolean[height][width];
    }

    public static void clears()
    {
        moveOffsets = null;
    }
}
