package ambient.tree.logic;

/**
 * A temporal or boolean operator inside a spatial formula.
 */
public class DisorderedFormulaException extends Exception
{
    /**
     * Thrown by Operator.Normalize; the message names the misplaced operator.
     */
    public DisorderedFormulaException(String message)
    {
        super(message);
    }
}
