/*
 * Base of all formula nodes: children form a parallel composition, and checkList holds the process
 * nodes this node is matched against. By default a node is satisfied when each checked node's
 * children satisfy that composition. Normalize and convert walk the tree top down; Operator
 * overrides Normalize to reject itself under spatial nodes, and LogicRoot overrides convert to
 * record itself.
 */
package ambient.tree.logic;

import ambient.tree.calculus.CalculusNode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A node of a formula. Its checkList holds the process part that it is checked against.
 */
public abstract class LogicNode
{
    public LogicNodeList children = new LogicNodeList();
    public ArrayList<CalculusNode> checkList = new ArrayList<CalculusNode>();
    public ArrayList<PredicateFlagList> wanted;

    public int size()
    {
        return children.elements.size();
    }

    public LogicNode get(int i)
    {
        return children.elements.get(i);
    }

    public void add(LogicNode node)
    {
        children.elements.add(node);
    }

    public void clearCheckList()
    {
        checkList = new ArrayList<CalculusNode>();
    }

    public void addtoCheckList(CalculusNode node)
    {
        checkList.add(node);
    }

    public abstract String getName();

    /**
     * True when, for every node in the checkList, the children match that node's children.
     */
    public boolean DoesSatisfy()
    {
        // An empty checkList holds vacuously; the composition's split fills checkList before this
        // is called.
        for (CalculusNode node : checkList)
            if (!children.DoesSatisfy(node.children)) return false;
        return true;
    }

    public void Normalize(boolean isSpatialEncounterd) throws DisorderedFormulaException
    {
        // Children are normalised with true, which marks them as inside a spatial formula, so an
        // Operator anywhere below a plain node throws.
        for (int i = 0; i < size(); i++) get(i).Normalize(true);
    }

    public void convert(HashMap<String, LogicRoot> atomicPropositions)
    {
        for (int i = 0; i < size(); i++) get(i).convert(atomicPropositions);
    }

    public ArrayList<PredicateFlagList> getWantedList()
    {
        wanted = children.getWantedList();
        return wanted;
    }

    public String getCtlString()
    {
        return getName();
    }
}
