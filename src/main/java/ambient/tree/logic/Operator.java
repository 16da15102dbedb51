/*
 * A CTL or boolean operator whose kind indexes the parser's token table. It may not appear under a
 * spatial node, and it prints itself in the CTL syntax of the model checker.
 */
package ambient.tree.logic;

import static dalraRex.dalraRexConstants.*;

/**
 * A CTL or boolean operator over its children, kind being its token kind.
 */
public class Operator extends LogicNode
{
    public int kind;

    public Operator(int kind)
    {
        this.kind = kind;
    }

    public String getName()
    {
        // tokenImage entries carry surrounding quotes, so the first and last characters are
        // dropped to get the bare keyword.
        return tokenImage[kind].substring(1, tokenImage[kind].length() - 1);
    }

    public void Normalize(boolean isSpatialEncounterd) throws DisorderedFormulaException
    {
        if (isSpatialEncounterd) throw new DisorderedFormulaException(getName() + " stands inside a spatial formula");
        // Its own children are normalised with false, since an operator may sit directly under
        // another operator.
        for (int i = 0; i < size(); i++) get(i).Normalize(false);
    }

    public String getCtlString()
    {
        String p = get(0).getCtlString();
        String q = size() > 1 ? get(1).getCtlString() : null;
        switch (kind)
        {
            case NEGATION: return "!(" + p + ")";
            // EU and AU take the path quantifier from the first letter of the name, e.g. EU gives
            // E [p U q].
            case EU: case AU: return getName().charAt(0) + " [" + p + " U " + q + "]";
            case AND: return "(" + p + " & " + q + ")";
            case OR: return "(" + p + " | " + q + ")";
            case IPLICATION: return "(" + p + " -> " + q + ")";
            case LOGICALEQUAVALENCE: return "(" + p + " <-> " + q + ")";
            // The remaining unary temporal operators print as name (p).
            default: return getName() + " (" + p + ")";
        }
    }
}
