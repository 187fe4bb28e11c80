/**
 * An empty marker interface: implementing it adds no members or behaviour.
 */
public interface Entity
{
}
