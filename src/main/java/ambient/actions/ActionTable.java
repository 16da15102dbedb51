package ambient.actions;

import ambient.tree.calculus.Ambient;

import java.util.ArrayList;

/**
 * The actions that are enabled in a state.
 */
public class ActionTable
{
    ArrayList<Action> actions;

    public ActionTable(ArrayList<Action> actions)
    {
        this.actions = actions;
    }

    public int getNumberofRootChildren()
    {
        return actions.size();
    }

    public Action getAction(int i)
    {
        return actions.get(i);
    }

    @Override
    public ActionTable clone()
    {
        // Copies only the list. The Action objects are shared, so replace on an action is seen by
        // both tables.
        return new ActionTable(new ArrayList<Action>(actions));
    }

    /**
     * Removes the action and enables its children in its place.
     */
    public void removeAction(int i)
    {
        // Children are inserted at the removed index, keeping their order. For example, [A, B]
        // with A's children [C, D] becomes [C, D, B].
        actions.addAll(i, actions.remove(i).children);
    }

    public void removeAction(Action a)
    {
        // Action does not override equals, so the lookup is by identity. An absent action gives
        // -1, and remove throws IndexOutOfBoundsException.
        removeAction(actions.indexOf(a));
    }

    public void replaceAction(Action a, Action b)
    {
        actions.set(actions.indexOf(a), b);
    }

    /**
     * The enabled inputs whose subjects name a child ambient of parent.
     */
    public ArrayList<Action> findInputActions(Ambient parent)
    {
        ArrayList<Action> found = new ArrayList<Action>();
        // Only direct Ambient children of parent are matched, not deeper ones.
        for (Action a : actions)
            if (a.type == ActionType.Input && parent.children.stream()
                    .anyMatch(c -> c instanceof Ambient && a.subjects.contains(((Ambient) c).getName())))
                found.add(a);
        return found;
    }
}
