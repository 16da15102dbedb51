package ambient.tree.logic;

/**
 * Says where a formula node is wanted.
 */
public class PredicateFlag
{
    /**
     * node is the flagged formula node; demandStatus says where it must hold.
     */
    public LogicNode node;
    public Demand demandStatus;
}
