package ambient.tree.logic;

import java.util.HashMap;

/**
 * A named atomic proposition; its name is also the NuSMV variable.
 */
public class LogicRoot extends LogicNode
{
    String name;

    public LogicRoot(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void convert(HashMap<String, LogicRoot> atomicPropositions)
    {
        // A later proposition with the same name replaces this one in the map.
        atomicPropositions.put(name, this);
    }
}
