/**
 * One text entry with a sent flag and an index, made by ImageData.loadRoutes.
 */
public class Route
{
    public String  text;
    public boolean sent;
    public int     index;

    public Route(String text)
    {
        this.text = text;
    }
}
