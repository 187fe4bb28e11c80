// One group of four key items.
public class KeySlot
{
    public KeyActionItem firstKey;
    public KeyActionItem secondKey;
    public KeyActionItem thirdKey;
    public KeyActionItem fourthKey;
}
