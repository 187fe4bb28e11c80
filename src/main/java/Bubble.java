/**
 * Holds one bubble's kind, the grid column and row it sits in, and a timer.
 */
public class Bubble
{
    public int kind;
    public int col;
    public int row;
    public int timer;
}
