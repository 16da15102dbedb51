/*
 * Checks n[phi] against its checkList and reports itself as wanted locally.
 */
package ambient.tree.logic;

import ambient.tree.calculus.Ambient;

import java.util.ArrayList;

/**
 * n[phi]: exactly one ambient named n whose contents satisfy phi.
 */
public class Location extends LogicNode
{
    String name;

    public Location(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public boolean DoesSatisfy()
    {
        // The checkList must hold exactly one Ambient named n whose children satisfy the contents;
        // a[] | a[] gives two nodes and fails, and a plain inactive node fails the instanceof.
        return checkList.size() == 1 && checkList.get(0) instanceof Ambient
                && name.equals(((Ambient) checkList.get(0)).getName()) && super.DoesSatisfy();
    }

    public ArrayList<PredicateFlagList> getWantedList()
    {
        PredicateFlag flag = new PredicateFlag();
        flag.node = this;
        flag.demandStatus = Demand.wantedLocal;
        PredicateFlagList flags = new PredicateFlagList();
        flags.add(flag);
        flags.setLogicElement(true);
        // wanted is rebuilt on each call, and the contents are not asked for their own flags.
        wanted = new ArrayList<PredicateFlagList>();
        wanted.add(flags);
        return wanted;
    }
}
