package ambient.tree.calculus;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The unnamed top of a specification.
 */
public class CalculusRoot extends Ambient
{
    public CalculusRoot()
    {
        // The root has no name, so iterator leaves it out and name lookups never meet null.
        super(null);
    }

    /**
     * Gives every Ambient below the root in preorder.
     */
    public Iterator<CalculusNode> iterator()
    {
        ArrayList<CalculusNode> ambients = new ArrayList<CalculusNode>();
        collect(this, ambients);
        return ambients.iterator();
    }

    private static void collect(CalculusNode node, ArrayList<CalculusNode> ambients)
    {
        for (CalculusNode child : node.children)
        {
            // Only Ambients are collected, but the walk descends through every node.
            if (child instanceof Ambient) ambients.add(child);
            collect(child, ambients);
        }
    }

    /**
     * Removes every inactive process below the root.
     */
    public void clearEmptyProcess()
    {
        clear(this);
    }

    private static void clear(CalculusNode node)
    {
        // Non-Ambients are dropped before the walk descends, so anything beneath them goes too.
        node.children.removeIf(child -> !(child instanceof Ambient));
        for (CalculusNode child : node.children) clear(child);
    }
}
