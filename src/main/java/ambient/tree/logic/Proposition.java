package ambient.tree.logic;

/**
 * A constant: type 0 is F (the hole that nothing satisfies), 1 is T, 2 is 0 (the inactive process).
 */
public class Proposition extends LogicNode
{
    public int type;

    public Proposition(int type)
    {
        this.type = type;
    }

    public String getName()
    {
        return type == 0 ? "F" : type == 1 ? "T" : "0";
    }

    public boolean DoesSatisfy()
    {
        // && binds tighter than ||: T always holds, 0 only on an empty part, F never.
        return type == 1 || type == 2 && checkList.isEmpty();
    }

    public String getCtlString()
    {
        // Both T and 0 are written as TRUE.
        return type == 0 ? "FALSE" : "TRUE";
    }
}
