/*
 * Nodes of a tree-shaped Kripke structure built by exploring the orders in which ambient-calculus
 * actions can fire. Execute tests each remaining action against this state's specification,
 * applies the action to clones of the specification and action table, and recurses into a child
 * state, so each root-to-leaf path is one firing order. SpatialModelCheck then fills each state's
 * proposition table by evaluating the formula's atomic propositions on that state's specification.
 * It must run after Execute, because children exist only once Execute has built them.
 * NuSmvCodeGenerator reads the finished tree through allStates, getName and the proposition
 * tables, and the TreeNode methods let Swing display it.
 */
package ambient.Kripke;

import ambient.actions.Action;
import ambient.actions.ActionTable;
import ambient.actions.ActionType;
import ambient.tree.calculus.Ambient;
import ambient.tree.calculus.Specification;
import ambient.tree.logic.Formula;
import ambient.tree.logic.LogicRoot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.TreeNode;

/**
 * These are the nodes of a Kripke structure. 
 * Each state holds the values of the atomic propositions computed by spatial model checking.
 */
public class State implements TreeNode
{

    /**
     * Shared by all states: each constructor takes the next value, so state numbers, and the names
     * "S<n>" built from them, differ across every state created while the counter is not reset.
     */
    public static int stateCounter = 0;
    /**
     * Children of this state; Execute fills this list, and an empty list marks a leaf.
     */
    ArrayList<State> nextStates;
    ArrayList<Action> pathExecuted;
    /**
     * Stays null for the root; Execute sets it on each child it creates.
     */
    State parent = null;
    /**
     * Maps each atomic proposition name to whether it holds in this state; empty until
     * SpatialModelCheck runs.
     */
    public Hashtable<String, Boolean> atomicPropositionTable = new Hashtable<String, Boolean>();
    /**
     * Actions still able to fire from this state; each child receives a clone with the fired
     * action removed.
     */
    public ActionTable actions;
    public Specification spec;
    public String cause = "";
    public int stateNo;

    public State(Specification s, ActionTable a)
    {
        nextStates = new ArrayList<State>();
        pathExecuted = new ArrayList<Action>();
        // Post-increment: the first state gets 0 and the counter moves to 1.
        stateNo = stateCounter++;
        spec = s;
        actions = a;
    }

    /**
     * Executes all of the actions that are stored in "actions", recursively.
     *
     * @return this state, the root of the explored subtree, or null if a malformed action is encountered
     */
    public State Execute()
    {
        // Each action index is tried in turn, and each action that can fire adds its own branch.
        // Fresh clones are taken for every index so that firing one action never alters the
        // specification or table seen by its siblings.
        for (int actionNo = 0; actionNo < actions.getNumberofRootChildren(); actionNo++)
        {
            Specification nextSpec = spec.clone();
            ActionTable nextActionTable = actions.clone();
            Action action = actions.getAction(actionNo);

            Iterator<String> subjects = action.getSubject();

            if (action.getType() == ActionType.Entrance)
            {
                // Entrance, Exit, Open and Acid use only the first subject; an action with no
                // subject stops the whole exploration with null.
                if (!subjects.hasNext())
                {System.out.println(" An action witout a subject is encountered."); return null;}

                String subjectName = subjects.next();
                // The test runs on this state's unchanged specification, and only the clone is
                // modified, so the parent keeps its own configuration.
                if (spec.moveAmbientDownTest(subjectName, action.getObjectName(), false))
                {
                    try
                    {
                        nextSpec.moveAmbientDown(subjectName, action.getObjectName(), false);
                        // Removing the fired action shrinks the child's table, so recursion depth
                        // is bounded by the number of actions. With two independent actions a and
                        // b, the root gets an a-child and a b-child, and each of these gets one
                        // further child, giving five states.
                        nextActionTable.removeAction(actionNo);
                        clearSubjectBlockades(action, nextSpec);
                        State next = new State(nextSpec, nextActionTable);
                        next.parent = this;
                        // The child's whole subtree is explored before it is attached, so when
                        // Execute returns, this subtree is complete.
                        next.Execute();
                        nextStates.add(next);
                    } catch (Exception e)
                    {
                        // A failed move only drops this branch; the loop goes on with the next
                        // action.
                        System.err.println(e.getMessage());
                    }
                }
            } else if (action.getType() == ActionType.Exit)
            {
                if (!subjects.hasNext())
                {System.out.println(" An action witout a subject is encountered."); return null;}

                String subjectName = subjects.next();
                if (spec.moveAmbientUpTest(subjectName, action.getObjectName(), false))
                {
                    try
                    {
                        nextSpec.moveAmbientUp(subjectName, action.getObjectName(), false);
                        nextActionTable.removeAction(actionNo);
                        clearSubjectBlockades(action, nextSpec);
                        State next = new State(nextSpec, nextActionTable);
                        next.parent = this;
                        next.Execute();
                        nextStates.add(next);
                    } catch (Exception e)
                    {
                        System.err.println(e.getMessage());
                    }
                }
            } else if (action.getType() == ActionType.Open)
            {
                if (!subjects.hasNext())
                {System.out.println(" An action witout a subject is encountered."); return null;}

                String subjectName = subjects.next();
                if (spec.disolveAmbientTest(subjectName, action.getObjectName()))
                {
                    try
                    {
                        nextSpec.disolveAmbient(subjectName, action.getObjectName());
                        nextActionTable.removeAction(actionNo);
                        clearSubjectBlockades(action, nextSpec);
                        State next = new State(nextSpec, nextActionTable);
                        next.parent = this;
                        next.Execute();
                        nextStates.add(next);
                    } catch (Exception e)
                    {
                        System.err.println(e.getMessage());
                    }
                }
            } else if (action.getType() == ActionType.Acid)
            {
                if (!subjects.hasNext())
                {System.out.println(" An action witout a subject is encountered."); return null;}

                String subjectName = subjects.next();
                // Acid dissolves the subject with a null object, unlike Open, which names one.
                if (spec.disolveAmbientTest(subjectName, null))
                {
                    try
                    {
                        nextSpec.disolveAmbient(subjectName, null);
                        nextActionTable.removeAction(actionNo);
                        clearSubjectBlockades(action, nextSpec);
                        State next = new State(nextSpec, nextActionTable);
                        next.parent = this;
                        next.Execute();
                        nextStates.add(next);
                    } catch (Exception e)
                    {
                        System.err.println(e.getMessage());
                    }
                }
            } else if (action.getType() == ActionType.ObjectiveEntrance)
            {
                // Objective actions are removed once and then applied to every subject that passes
                // the test. A subject that fails before any subject has moved is skipped. A
                // subject that fails after one has moved makes Execute return null. E.g. with
                // subjects x, y, z, where x fails and y and z pass, there are two children; the
                // second has both y and z moved.
                boolean unequalState = false;
                nextActionTable.removeAction(actionNo);
                clearSubjectBlockades(action, nextSpec);
                while (subjects.hasNext())
                {
                    String subjectName = subjects.next();
                    // The test checks the original specification, while the moves accumulate in
                    // nextSpec.
                    if (spec.moveAmbientDownTest(subjectName, action.getObjectName(), true))
                    {
                        unequalState = true;
                        try
                        {
                            nextSpec.moveAmbientDown(subjectName, action.getObjectName(), true);
                            // Each later child builds on the earlier moves, in a tree of its own.
                            State next = new State(nextSpec.clone(), nextActionTable);
                            next.parent = this;
                            next.Execute();
                            nextStates.add(next);
                        } catch (Exception e)
                        {
                            System.err.println(e.getMessage());
                        }
                    } else if (unequalState)
                    {
                        System.err.println("unequalState is encountered at " + action.toString());
                        return null;
                    }
                }
            } else if (action.getType() == ActionType.ObjectiveExit)
            {
                boolean unequalState = false;
                nextActionTable.removeAction(actionNo);
                clearSubjectBlockades(action, nextSpec);
                while (subjects.hasNext())
                {
                    String subjectName = subjects.next();
                    if (spec.moveAmbientUpTest(subjectName, action.getObjectName(), true))
                    {
                        unequalState = true;
                        try
                        {
                            nextSpec.moveAmbientUp(subjectName, action.getObjectName(), true);
                            State next = new State(nextSpec.clone(), nextActionTable);
                            next.parent = this;
                            next.Execute(); //recursive
                            nextStates.add(next);
                        } catch (Exception e)
                        {
                            System.err.println(e.getMessage());
                        }
                    } else if (unequalState)
                    {
                        System.err.println("unequalState is encountered at " + action.toString());
                        return null;
                    }
                }
            } else if (action.getType() == ActionType.Input)
            {
            } else if (action.getType() == ActionType.Output)
            {
                // Input actions produce no child on their own; they fire only here, paired with an
                // Output whose subject's parent ambient holds them. Each matching input yields a
                // separate child.
                if (subjects.hasNext())
                {
                    String subjectName = subjects.next();
                    Ambient parent = (Ambient) spec.findAmbientOfSpecification(subjectName).parent;
                    ArrayList<Action> input = actions.findInputActions(parent);
                    for (int i = 0; i < input.size(); i++)
                    {
                        try
                        {
                            Iterator<String> actionsubject = input.get(i).getSubject();
                            // Every subject of the input has the output's object name replaced
                            // with the input's object name in the specification.
                            while (actionsubject.hasNext()) nextSpec.replace(actionsubject.next(), action.getObjectName(),
                                    input.get(i).getObjectName());
                            // The input is renamed in a copy of its own, which takes its place in
                            // this table only, so the original table and the sibling clones keep it.
                            Action received = input.get(i).clone();
                            received.replace(action.getObjectName(),
                                    input.get(i).getObjectName());
                            // The Output is removed, the input is swapped for its renamed copy,
                            // and that copy is then removed, so the child keeps neither action of
                            // the pair.
                            nextActionTable.removeAction(actionNo);
                            nextActionTable.replaceAction(input.get(i), received);
                            nextActionTable.removeAction(received);
                            clearSubjectBlockades(action, nextSpec);
                            clearSubjectBlockades(received, nextSpec);
                            State next = new State(nextSpec, nextActionTable);
                            next.parent = this;
                            next.Execute();
                            nextStates.add(next);
                            // Fresh clones are needed only when another input remains to be tried,
                            // so the clones are skipped after the last input.
                            if (i < input.size() - 1)
                            {
                                nextSpec = spec.clone(); //going to re-execute this action for other input
                                nextActionTable = actions.clone();
                            }
                        } catch (Exception e)
                        {
                            System.err.println(e.getMessage());
                        }
                    }
                } else
                {System.out.println(" An action witout a subject is encountered."); return null;}
            }
        }
        // Null is returned only for the malformed cases above; otherwise the receiver is returned
        // with its subtree built.
        return this;
    }

    /**
     * Decreases, in the given specification, the count that each subject of the action holds for
     * being a subject. Callers pass the child's clone, so the parent's counts stay unchanged.
     */
    private void clearSubjectBlockades(Action a, Specification s)
    {
        Iterator<String> subjects = a.getSubject();
        while (subjects.hasNext())
        {
            String subjectName = subjects.next();
            s.decreaseNoOfBeingSubject(subjectName);
        }
    }
    //--------------------------------------------------Graphical output-------------------------------------------

    /**
     * Returns a display label for the state
     */
    @Override
    public String toString()
    {
        // Used as the label when the tree is shown in Swing.
        return ("- State:" + stateNo + "-");
    }

    /**
     * Returns a complete hierarchy of states.
     *
     * @return Returns the string of a hierarchy
     */
    public String getStateHierarchy()
    {
        String output = "";

        // Pre-order lines, one tab per depth: root 0 with child 1, which has child 2, gives
        // "0\n\t1\n\t\t2\n".
        ArrayList<String> hierarch = this.getChildren();
        for (int i = 0; i < hierarch.size(); i++)
        {
            output += hierarch.get(i) + "\n";
        }
        return output;
    }

    /**
     * Returns a complete hierarchy of states and their atomic propositions.
     *
     * @return Returns the string of a hierarchy
     */
    public String getStateHierarchyWithAp()
    {
        String output = "";

        ArrayList<String> hierarch = this.getChildrenWithAp();
        for (int i = 0; i < hierarch.size(); i++)
        {
            output += hierarch.get(i) + "\n";
        }
        return output;
    }

    private ArrayList<String> getChildren()
    {
        ArrayList<String> output = new ArrayList<String>();
        String thisState = Integer.toString(stateNo);

        output.add(thisState);
        if ((nextStates == null) || (nextStates.size() == 0)) return output;
        else
        {
            for (int i = 0; i < nextStates.size(); i++)
            {
                ArrayList<String> childrenStrings = nextStates.get(i).getChildren();
                for (int k = 0; k < childrenStrings.size(); k++)
                {
                    output.add("\t" + childrenStrings.get(k));
                }
            }
            return output;
        }
    }


    private ArrayList<String> getChildrenWithAp()
    {
        ArrayList<String> output = new ArrayList<String>();
        String thisState = Integer.toString(stateNo);

        // Hashtable key order is not defined, so the order of propositions inside the parentheses
        // may differ from state to state.
        Enumeration<String> keys = atomicPropositionTable.keys();
        thisState += "(";
        while (keys.hasMoreElements())
        {
            String string = keys.nextElement();
            thisState += string + ":" + atomicPropositionTable.get(string) + " ";
        }
        thisState += ")";

        output.add(thisState);
        if ((nextStates == null) || (nextStates.size() == 0)) return output;
        else
        {
            for (int i = 0; i < nextStates.size(); i++)
            {
                ArrayList<String> childrenStrings = nextStates.get(i).getChildrenWithAp();
                for (int k = 0; k < childrenStrings.size(); k++)
                {
                    output.add("\t" + childrenStrings.get(k));
                }
            }
            return output;
        }
    }

    //---------------------------------------------spatial model checking--------------------------------------------

    /**
     * @param f Takes a formula that should be model check if it is valid for this specification
     */
    public void SpatialModelCheck(Formula f)
    {
        Collection<LogicRoot> ap = f.getAtomicPropostionCollection();
        // Clears empty processes from this state's specification root before evaluating, and this
        // changes the stored specification.
        spec.getRoot().clearEmptyProcess();
        Iterator<LogicRoot> iterator = ap.iterator();
        while (iterator.hasNext())
        {
            LogicRoot lr = iterator.next();
            // Each proposition's check list is reset and seeded with only this state's root, so
            // results from a previously checked state do not carry over.
            lr.clearCheckList();
            lr.addtoCheckList(spec.getRoot());
            atomicPropositionTable.put(lr.getName(), lr.DoesSatisfy());
        }
        // Recursion fills the table of every state in the subtree; leaves have an empty list and
        // stop here.
        for (int j = 0; j < nextStates.size(); j++)
            nextStates.get(j).SpatialModelCheck(f);
    }

    public State getNextState(int i)
    {
        // Throws IndexOutOfBoundsException when i is not a valid child index.
        return nextStates.get(i);
    }
    //-------------------------------------BEGIN: TREE IMPLEMNTATION-----------------------------------------

    @Override
    public int getChildCount()
    {
        return nextStates.size();
    }

    @Override
    public Enumeration<State> children()
    {
        return new StateEnumeration(nextStates.iterator());
    }

    @Override
    public boolean getAllowsChildren()
    {
        // Reports true even for leaves, since any state may receive children.
        return true;
    }

    @Override
    public TreeNode getChildAt(int childIndex)
    {
        return nextStates.get(childIndex);
    }

    @Override
    public int getIndex(TreeNode node)
    {
        // Returns -1 when the node is not a direct child.
        return nextStates.indexOf(node);
    }

    @Override
    public TreeNode getParent()
    {
        return parent;
    }

    @Override
    public boolean isLeaf()
    {
        // A null or empty child list both count as a leaf.
        if ((nextStates == null) || (nextStates.size() == 0)) return true;
        else return false;
    }
//------------------------------------------END: TREE IMPLEMNTATION------------------------------------------
//--------------------------------------------BEGIN: Code Gen--------------------------------------------

    public String getName()
    {
        // State number 7 gives "S7", the value used in the NuSMV enum and case labels.
        return String.format("S%s", stateNo);
    }

    public void allStates(List<State> set)
    {
        // Pre-order: the receiver is added before its descendants, so the root is at index 0,
        // which NuSmvCodeGenerator relies on.
        set.add(this);
        if (this.isLeaf()) return;
        for (int i = 0; i < nextStates.size(); i++)
            nextStates.get(i).allStates(set);
    }
}
