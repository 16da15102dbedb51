/*
 * Adapts an Iterator of State to the older Enumeration interface by forwarding hasMoreElements and
 * nextElement to hasNext and next of the one wrapped iterator.
 */
package ambient.Kripke;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * The children of a state, for the JTree.
 */
public class StateEnumeration implements Enumeration<State>
{
    Iterator<State> iterator;

    public StateEnumeration(Iterator<State> iterator)
    {
        this.iterator = iterator;
    }

    public boolean hasMoreElements()
    {
        return iterator.hasNext();
    }

    public State nextElement()
    {
        return iterator.next();
    }
}
