/*
 * Builds one level from a text resource and answers grid questions about it. The constructor skips
 * the earlier level blocks and reads the header. It counts key items to size keySlots, then makes
 * a second pass that fills the cell layers and creates the player, ice blocks and key items. Ice
 * blocks and key items also go into actors. Outside the constructor, every cell read and write
 * passes tileIndexAt's bounds check, so off-map reads give -1 or 0 and off-map writes are dropped.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

// A map of /data/levels.txt: '#' wall, '.' floor, 'P' player, 'I' ice block, '1'..'4' key item, '$' coin.
public class Level
{
    /**
     * Cell size in pixels, set to 28 by cinitclone; every pixel-to-cell conversion here divides or
     * multiplies by these.
     */
    public static int tileWidth;
    public static int tileHeight;
    public static int screenX;
    public static int screenY;

    public int         cols;
    public int         rows;
    public int         seconds;
    public int         keyTotal;
    public Player      player;
    public Chaser      chaser;
    public KeySlot[]   keySlots;
    public Vector      actors = new Vector();
    /**
     * Indexed [layer][row][col]; layer 0 holds -1 for walls and 0 for floor.
     */
    private int[][][]  cells;

    static { Static.regClass(3); cinitclone(); }


    public static void cinitclone()
    {
        tileWidth = 28;
        tileHeight = 28;
        screenX = 0;
        screenY = 0;
    }

    public Level(int n)
    {
        String[] lines = StringUtils.split(read("/data/levels.txt"), '\n');
        int at = 0;
        // Each block is a header line followed by as many map lines as its second number. Skipping
        // a block therefore moves at by 1 plus that number, and n = 0 is the first level. With
        // earlier blocks of 10 and 12 rows, n = 2 gives at = 11 + 13 = 24.
        for (int i = 0; i < n; i++) at += 1 + Integer.parseInt(StringUtils.split(lines[at].trim(), ' ')[1]);
        String[] head = StringUtils.split(lines[at].trim(), ' ');
        cols = Integer.parseInt(head[0]);
        rows = Integer.parseInt(head[1]);
        seconds = Integer.parseInt(head[2]);
        cells = new int[4][rows][cols];
        // This first pass counts key characters so that keySlots can be sized before any key is
        // made.
        for (int r = 0; r < rows; r++)
            for (int c = 0; c < cols; c++)
                if (lines[at + 1 + r].charAt(c) >= '1' && lines[at + 1 + r].charAt(c) <= '4') keyTotal++;
        keySlots = new KeySlot[keyTotal];
        for (int i = 0; i < keyTotal; i++) keySlots[i] = new KeySlot();
        // Counts the keys of each digit seen so far. The n-th key of a digit goes into slot n, so
        // a slot groups the n-th '1', '2', '3' and '4'.
        int[] seen = new int[4];
        for (int r = 0; r < rows; r++)
        {
            for (int c = 0; c < cols; c++)
            {
                char ch = lines[at + 1 + r].charAt(c);
                // Actors stand at the centre of their cell: column 2 gives x = 2 * 28 + 14 = 70.
                int x = c * tileWidth + tileWidth / 2;
                int y = r * tileHeight + tileHeight / 2;
                // Only walls write layer 0; floor and every other character keep the 0 that new
                // int arrays start with.
                if (ch == '#') cells[0][r][c] = -1;
                else if (ch == '$') cells[2][r][c] = 20;
                else if (ch == 'P') player = new Player(x, y, this);
                else if (ch == 'I')
                {
                    Chaser ice = new Chaser(1, 1, 0, x, y, this);
                    ice.setSprite(Game.spriteFactory.loadSpriteAt(1, 0));
                    // chaser keeps the first ice block in reading order, top row first and left to
                    // right.
                    if (chaser == null) chaser = ice;
                    actors.addElement(ice);
                    // Marks the block's own cell as taken, so isFree is false there.
                    occupy(c, r, c, r);
                }
                else if (ch >= '1' && ch <= '4')
                {
                    // Codes 81 to 84 stand for '1' to '4'; LevelData counts these codes as keys
                    // and scores them 100.
                    KeyActionItem key = new KeyActionItem(2, 81 + ch - '1', 0, x, y, this);
                    key.setSprite(Game.spriteFactory.loadSpriteAt(2, 0));
                    key.index = seen[ch - '1']++;
                    if (ch == '1') keySlots[key.index].firstKey = key;
                    if (ch == '2') keySlots[key.index].secondKey = key;
                    if (ch == '3') keySlots[key.index].thirdKey = key;
                    if (ch == '4') keySlots[key.index].fourthKey = key;
                    actors.addElement(key);
                }
            }
        }
    }

    private String read(String path)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try
        {
            InputStream in = getClass().getResourceAsStream(path);
            for (int b = in.read(); b != -1; b = in.read()) out.write(b);
            in.close();
        }
        catch (Exception e)
        {
            System.out.println("load level(" + path + ") data error.");
        }
        // On failure, whatever bytes were read before it are still returned. The bytes are decoded
        // with the platform's default charset.
        return new String(out.toByteArray());
    }

    public int getWidth()
    {
        return cols * tileWidth;
    }

    public int getHeight()
    {
        return rows * tileHeight;
    }

    // 0 floor, -1 wall or off the map.
    public int tileAt(int col, int row)
    {
        // Off-map cells read as walls.
        if (tileIndexAt(col, row) < 0) return -1;
        return cells[0][row][col];
    }

    public int tileIndexAt(int col, int row)
    {
        if (col < 0 || row < 0 || col >= cols || row >= rows) return -1;
        // Row-major: col 3, row 2 on a 10-column map gives 23. The callers here only test its
        // sign.
        return row * cols + col;
    }

    public boolean isFree(int col, int row)
    {
        // tileAt returns -1 off the map, so the && stops cells[1] from being read out of bounds.
        return tileAt(col, row) == 0 && cells[1][row][col] == 0;
    }

    public void occupy(int col1, int row1, int col2, int row2)
    {
        // Both corners are inclusive; setCell skips any cells outside the map.
        fill(1, 1, col1, row1, col2, row2);
    }

    public void vacate(int col1, int row1, int col2, int row2)
    {
        fill(1, 0, col1, row1, col2, row2);
    }

    private void fill(int layer, int value, int col1, int row1, int col2, int row2)
    {
        // Nothing is written when col1 > col2 or row1 > row2.
        for (int r = row1; r <= row2; r++)
            for (int c = col1; c <= col2; c++) setCell(layer, value, c, r);
    }

    // Layer 1 marks the cells taken by an ice block or bubble, layer 2 holds pickups, layer 3 what an ice block covers.
    public void setCell(int layer, int value, int col, int row)
    {
        if (tileIndexAt(col, row) > -1) cells[layer][row][col] = value;
    }

    public int getCell(int layer, int col, int row)
    {
        // Off-map reads give 0, unlike tileAt's -1.
        return tileIndexAt(col, row) < 0 ? 0 : cells[layer][row][col];
    }

    // The ice block or key item standing in that cell.
    public Actor actorAt(int col, int row)
    {
        for (int i = 0; i < actors.size(); i++)
        {
            Actor actor = (Actor)actors.elementAt(i);
            // Returns the first match in actors order. Integer division truncates towards zero, so
            // x = -5 also maps to column 0.
            if (actor.getX() / tileWidth == col && actor.getY() / tileHeight == row) return actor;
        }
        return null;
    }

    public static void clears()
    {
    }
}
