package ambient.tree.calculus;

/**
 * An ambient n[P]: a named location holding its process as children.
 */
public class Ambient extends CalculusNode
{
    /**
     * The name is null only for CalculusRoot.
     */
    String name;
    /**
     * The number of pending actions that name this ambient as a subject.
     */
    public int noOfBeingSubject;

    public Ambient(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
