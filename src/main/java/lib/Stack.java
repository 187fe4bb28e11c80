/*
 * Keeps the Vector of ids it is given and declares per-id cinitclones and clears methods that
 * subclasses must supply.
 */
package lib;

import java.util.Vector;

public abstract class Stack
{
    protected Vector ids;

    public Stack(Vector ids)
    {
        this.ids = ids;
    }

    public abstract void cinitclones(int id);

    public abstract void clears(int id);
}
