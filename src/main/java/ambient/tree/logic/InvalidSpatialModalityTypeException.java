/*
 * Signals a spatial modality type number that is not recognised and repeats the number in the
 * message.
 */
package ambient.tree.logic;

public class InvalidSpatialModalityTypeException extends Exception
{
    public InvalidSpatialModalityTypeException(int type)
    {
        super("Invalid spatial modality type: " + type);
    }
}
