package ambient.actions;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * One capability: its subjects act on the object (none for acid). The children are the actions
 * that become enabled once this one has been executed.
 */
public class Action
{
    ActionType type;
    ArrayList<String> subjects;
    String objectName;
    /**
     * These actions become enabled only after this one runs; ActionTable.removeAction puts them in
     * its place.
     */
    public ArrayList<Action> children = new ArrayList<Action>();

    public Action(ActionType type, ArrayList<String> subjects, String objectName)
    {
        this.type = type;
        this.subjects = subjects;
        this.objectName = objectName;
    }

    public ActionType getType()
    {
        return type;
    }

    public Iterator<String> getSubject()
    {
        return subjects.iterator();
    }

    public String getObjectName()
    {
        return objectName;
    }

    /**
     * Renames every subject and object equal to oldName, here and in all the children.
     */
    public void replace(String newName, String oldName)
    {
        // Renames every equal subject, duplicates included, in place.
        subjects.replaceAll(s -> s.equals(oldName) ? newName : s);
        if (oldName.equals(objectName)) objectName = newName;
        // Recurses so that actions enabled later see the new name too.
        for (Action child : children) child.replace(newName, oldName);
    }

    @Override
    public Action clone()
    {
        // Deep copy: subjects and children are new, so renaming the copy leaves this action
        // unchanged.
        Action copy = new Action(type, new ArrayList<String>(subjects), objectName);
        for (Action child : children) copy.children.add(child.clone());
        return copy;
    }

    @Override
    public String toString()
    {
        // Acid has no object, so it prints as "acid b" and not "acid b null".
        return type.keyword + " " + String.join(" ", subjects) + (objectName == null ? "" : " " + objectName);
    }
}
