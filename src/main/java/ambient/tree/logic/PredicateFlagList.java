package ambient.tree.logic;

import java.util.ArrayList;

/**
 * The flags of one element, marked when the element is a logic element.
 */
public class PredicateFlagList extends ArrayList<PredicateFlag>
{
    /**
     * False by default. Location sets it for its single flag.
     */
    boolean logicElement;

    public boolean getLogicElement()
    {
        return logicElement;
    }

    public void setLogicElement(boolean logicElement)
    {
        this.logicElement = logicElement;
    }
}
