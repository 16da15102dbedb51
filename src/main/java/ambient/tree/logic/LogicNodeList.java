package ambient.tree.logic;

import ambient.tree.calculus.CalculusNode;

import java.util.ArrayList;
import java.util.List;

/**
 * The parallel composition of its elements.
 */
public class LogicNodeList
{
    public ArrayList<LogicNode> elements = new ArrayList<LogicNode>();

    /**
     * True when the process splits into one part per element and every element satisfies its part.
     */
    public boolean DoesSatisfy(List<CalculusNode> process)
    {
        // An empty composition matches only an empty process.
        if (elements.isEmpty()) return process.isEmpty();
        ArrayList<ArrayList<CalculusNode>> parts = new ArrayList<ArrayList<CalculusNode>>();
        for (int i = 0; i < elements.size(); i++) parts.add(new ArrayList<CalculusNode>());
        // Tries every way of sharing the process among the elements. With k elements and m nodes
        // that is up to k^m splits; 2 and 3 give 8.
        return split(process, 0, parts);
    }

    private boolean split(List<CalculusNode> process, int n, ArrayList<ArrayList<CalculusNode>> parts)
    {
        if (n == process.size())
        {
            for (int i = 0; i < elements.size(); i++)
            {
                // Copied because the part is changed again while backtracking.
                elements.get(i).checkList = new ArrayList<CalculusNode>(parts.get(i));
                if (!elements.get(i).DoesSatisfy()) return false;
            }
            return true;
        }
        for (ArrayList<CalculusNode> part : parts)
        {
            part.add(process.get(n));
            boolean found = split(process, n + 1, parts);
            // Undoes the placement before the next part is tried.
            part.remove(part.size() - 1);
            if (found) return true;
        }
        return false;
    }

    /**
     * Somewhere (SW): the composition holds here or below some node. Everywhere (EW): it holds here
     * and below every node, down to the empty contents of the leaves.
     */
    public boolean DoesSatisfy(List<CalculusNode> process, boolean somewhere)
    {
        // Somewhere stops on the first level that holds; everywhere stops on the first that fails.
        if (DoesSatisfy(process) == somewhere) return somewhere;
        for (CalculusNode node : process)
            if (DoesSatisfy(node.children, somewhere) == somewhere) return somewhere;
        return !somewhere;
    }

    public ArrayList<PredicateFlagList> getWantedList()
    {
        ArrayList<PredicateFlagList> output = new ArrayList<PredicateFlagList>();
        for (LogicNode element : elements) output.addAll(element.getWantedList());
        return output;
    }
}
