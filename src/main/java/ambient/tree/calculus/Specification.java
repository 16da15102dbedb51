/*
 * Holds a process tree under a CalculusRoot and applies ambient-calculus moves to it: entering a
 * sibling, leaving the parent, and dissolving an ambient by open or acid. Each move and its Test
 * twin share a private helper that finds the target or returns null when the move is impossible.
 * The Test methods only check that result, while the move methods throw on null and then relink
 * the tree. Every lookup by name takes the first ambient of that name in preorder, so with
 * duplicate names only that one is ever moved. The noOfBeingSubject counters gate dissolution and
 * are carried over by clone.
 */
package ambient.tree.calculus;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A process of the ambient calculus, with the moves that actions make on it. Ambients are found by
 * name: the first of that name in preorder.
 */
public class Specification
{
    CalculusRoot root;

    public Specification(CalculusRoot root)
    {
        this.root = root;
    }

    public CalculusRoot getRoot()
    {
        return root;
    }

    @Override
    public Specification clone()
    {
        // Copies the whole tree into fresh nodes, so moves on the copy leave this specification's
        // nodes untouched.
        return new Specification((CalculusRoot) copy(root, new CalculusRoot()));
    }

    private static CalculusNode copy(CalculusNode from, CalculusNode to)
    {
        // The root is an Ambient too, so its counter is copied on the first call; each child is
        // then recreated with the same kind and name.
        if (from instanceof Ambient) ((Ambient) to).noOfBeingSubject = ((Ambient) from).noOfBeingSubject;
        for (CalculusNode child : from.children)
            to.add(copy(child, child instanceof Ambient ? new Ambient(((Ambient) child).name) : new CalculusNode()));
        return to;
    }

    public Ambient findAmbientOfSpecification(String name)
    {
        Iterator<CalculusNode> iterator = root.iterator();
        while (iterator.hasNext())
        {
            // root.iterator yields only Ambient nodes, which is why the cast holds; the first
            // match in preorder wins.
            Ambient ambient = (Ambient) iterator.next();
            if (ambient.name.equals(name)) return ambient;
        }
        return null;
    }

    /**
     * Skipping except keeps a subject from finding itself, e.g. in a[] | a[], a sibling named a
     * for the first a is the second one.
     */
    private static Ambient child(CalculusNode node, String name, Ambient except)
    {
        for (CalculusNode child : node.children)
            if (child != except && child instanceof Ambient && ((Ambient) child).name.equals(name)) return (Ambient) child;
        return null;
    }

    /** The sibling ambient named object that the subject can enter, or null. */
    private Ambient entered(String subject, String object)
    {
        Ambient s = findAmbientOfSpecification(subject);
        return s == null ? null : child(s.parent, object, s);
    }

    /** The parent ambient named object that the subject can leave, or null. */
    private Ambient left(String subject, String object)
    {
        Ambient s = findAmbientOfSpecification(subject);
        // Leaving is refused at top level, where the parent is the root, and when the parent's
        // name differs from object.
        if (s == null || s.parent == root || !((Ambient) s.parent).name.equals(object)) return null;
        return (Ambient) s.parent;
    }

    /** The ambient that open (object given) or acid (object null) dissolves, or null. */
    private Ambient dissolved(String subject, String object)
    {
        Ambient s = findAmbientOfSpecification(subject);
        if (s == null) return null;
        // acid dissolves the subject itself and tolerates only one pending action naming it, e.g.
        // acid a while in a e is still pending gives a count of 2 and the test fails.
        if (object == null) return s.noOfBeingSubject <= 1 ? s : null;
        // open looks only at direct children and takes the first child of that name whose counter
        // is zero, so a busy first c is passed over for a free second c.
        for (CalculusNode child : s.children)
            if (child instanceof Ambient && ((Ambient) child).name.equals(object) && ((Ambient) child).noOfBeingSubject == 0)
                return (Ambient) child;
        return null;
    }

    public boolean moveAmbientDownTest(String subject, String object, boolean objective)
    {
        return entered(subject, object) != null;
    }

    public boolean moveAmbientUpTest(String subject, String object, boolean objective)
    {
        return left(subject, object) != null;
    }

    public boolean disolveAmbientTest(String subject, String object)
    {
        return dissolved(subject, object) != null;
    }

    public void moveAmbientDown(String subject, String object, boolean objective) throws Exception
    {
        Ambient target = entered(subject, object);
        if (target == null) throw new Exception(subject + " cannot move into " + object);
        // The subject is looked up again by name; nothing has changed since entered ran, so it
        // resolves to the same ambient.
        move(findAmbientOfSpecification(subject), target);
    }

    public void moveAmbientUp(String subject, String object, boolean objective) throws Exception
    {
        Ambient parent = left(subject, object);
        if (parent == null) throw new Exception(subject + " cannot move out of " + object);
        // The subject lands beside the ambient it left, under that ambient's parent, e.g. a[ b[] ]
        // with out b a gives a[] | b[].
        move(findAmbientOfSpecification(subject), parent.parent);
    }

    private static void move(Ambient ambient, CalculusNode target)
    {
        // Removal goes through equals, which Ambient does not override, so only this node is taken
        // out; add then sets the new parent and appends the node as the last child.
        ambient.parent.children.remove(ambient);
        target.add(ambient);
    }

    public void disolveAmbient(String subject, String object) throws Exception
    {
        Ambient ambient = dissolved(subject, object);
        if (ambient == null) throw new Exception(subject + " cannot dissolve " + (object == null ? "itself" : object));
        // The dissolved ambient's children take its place at the same index, keeping sibling
        // order, e.g. a[ c[ d[] ] | e[] ] with open a c gives a[ d[] | e[] ].
        ArrayList<CalculusNode> siblings = ambient.parent.children;
        int i = siblings.indexOf(ambient);
        siblings.remove(i);
        // Reparenting keeps later parent-based checks, such as left, consistent with the new
        // enclosure.
        for (CalculusNode child : ambient.children) child.parent = ambient.parent;
        siblings.addAll(i, ambient.children);
    }

    public void increaseNoOfBeingSubject(String name)
    {
        Ambient ambient = findAmbientOfSpecification(name);
        // Unknown names are ignored, so counting an action whose subject names no ambient changes
        // nothing.
        if (ambient != null) ambient.noOfBeingSubject++;
    }

    public void decreaseNoOfBeingSubject(String name)
    {
        Ambient ambient = findAmbientOfSpecification(name);
        if (ambient != null) ambient.noOfBeingSubject--;
    }

    /**
     * Renames every ambient named oldName below the ambient named ambientName.
     */
    public void replace(String ambientName, String newName, String oldName)
    {
        // Only ambients strictly below the named one are renamed; the named ambient keeps its own
        // name, and a missing ambientName changes nothing.
        Ambient ambient = findAmbientOfSpecification(ambientName);
        if (ambient != null) rename(ambient, newName, oldName);
    }

    private static void rename(CalculusNode node, String newName, String oldName)
    {
        for (CalculusNode child : node.children)
        {
            // Recursion continues below a renamed ambient, so every depth is renamed.
            if (child instanceof Ambient && ((Ambient) child).name.equals(oldName)) ((Ambient) child).name = newName;
            rename(child, newName, oldName);
        }
    }
}
