/*
 * Wraps a formula tree, checks its operator placement and gathers its atomic propositions by name
 * at construction, then renders it as a CTL string.
 */
package ambient.tree.logic;

import java.util.Collection;
import java.util.HashMap;

/**
 * The CTL formula, with the atomic propositions it uses.
 */
public class Formula
{
    LogicNode root;
    HashMap<String, LogicRoot> atomicPropositions = new HashMap<String, LogicRoot>();

    public Formula(LogicNode root) throws DisorderedFormulaException
    {
        this.root = root;
        // Normalize runs before convert, so a misplaced operator throws before any proposition is
        // recorded.
        root.Normalize(false);
        root.convert(atomicPropositions);
    }

    public Collection<LogicRoot> getAtomicPropostionCollection()
    {
        return atomicPropositions.values();
    }

    public String getCtlString()
    {
        return root.getCtlString();
    }
}
