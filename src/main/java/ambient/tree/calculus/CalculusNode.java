package ambient.tree.calculus;

import java.util.ArrayList;

/**
 * A node of a process tree; a plain CalculusNode is the inactive process 0.
 */
public class CalculusNode
{
    public CalculusNode parent;
    public ArrayList<CalculusNode> children = new ArrayList<CalculusNode>();

    public void add(CalculusNode node)
    {
        // Sets parent before linking. Nodes put into children directly keep a stale parent.
        node.parent = this;
        children.add(node);
    }
}
