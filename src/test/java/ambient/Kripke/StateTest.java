/*
 * Tests state-space exploration. explore parses a specification with a trivial formula and runs
 * Execute, and show prints each child state's process. The tests compare these strings across
 * interleavings, in and out preconditions, waiting open and acid, communication renaming and
 * objective moves.
 */
package ambient.Kripke;

import static org.junit.Assert.*;

import ambient.tree.calculus.Ambient;
import ambient.tree.calculus.CalculusNode;
import dalraRex.dalraRexTest;

import java.util.ArrayList;

import org.junit.Test;

public class StateTest
{
    /**
     * Appending T as the formula means only the specification and the actions affect the states.
     */
    static State explore(String input) throws Exception
    {
        dalraRex.dalraRex p = dalraRexTest.parse(input + " T ;");
        return new State(p.spec, p.actions).Execute();
    }

    static String show(CalculusNode node)
    {
        StringBuilder b = new StringBuilder();
        for (CalculusNode c : node.children)
            b.append(b.length() > 0 ? "|" : "").append(((Ambient) c).getName() + "[" + show(c) + "]");
        return b.toString();
    }

    /** The specifications of the state's children, in order. */
    static String next(State s)
    {
        ArrayList<String> specs = new ArrayList<String>();
        for (State n : s.nextStates) specs.add(show(n.spec.getRoot()));
        return specs.toString();
    }

    @Test
    public void exploresEveryOrderOfTheActions() throws Exception
    {
        State root = explore("a[] | b[] | c[] ; { in a b { out a b ; } ; in c b ; }");
        // Either in a b or in c b runs first; the nested out a b is enabled only after in a b has
        // run.
        assertEquals("[b[a[]]|c[], a[]|b[c[]]]", next(root));
        assertEquals("[b[]|c[]|a[], b[a[]|c[]]]", next(root.getNextState(0)));
        assertEquals("[b[c[]|a[]]]", next(root.getNextState(1)));
        ArrayList<State> all = new ArrayList<State>();
        root.allStates(all);
        // Nine states, counted level by level as 1 + 2 + 3 + 3.
        assertEquals(9, all.size());
    }

    @Test
    public void inNeedsASiblingAndOutAParent() throws Exception
    {
        // in b c fails because c is not b's sibling, out a c because a sits at top level, and out
        // b c because b's parent is a.
        assertEquals("[]", next(explore("a[ b[] ] | c[] ; { in b c ; out a c ; out b c ; }")));
        assertEquals("[a[]|b[]]", next(explore("a[ b[] ] ; { out b a ; }")));
    }

    @Test
    public void openAndAcidWaitUntilNoOtherActionNamesTheAmbient() throws Exception
    {
        State root = explore("a[ c[ d[] ] | e[] ] ; { open a c ; in c e { out c e ; } ; }");
        // open a c waits while in c e and out c e still name c; c becomes free only after both
        // have run.
        assertEquals("[a[e[c[d[]]]]]", next(root));
        assertEquals("[a[e[]|c[d[]]]]", next(root.getNextState(0)));
        assertEquals("[a[e[]|d[]]]", next(root.getNextState(0).getNextState(0)));
        root = explore("a[] | e[] ; { acid a ; in a e ; }");
        // acid a is refused while in a e also names a; once a has entered e, acid dissolves it
        // there, leaving e[].
        assertEquals("[e[a[]]]", next(root));
        assertEquals("[e[]]", next(root.getNextState(0)));
    }

    @Test
    public void communicationRenamesTheAmbientAndTheActionsThatFollow() throws Exception
    {
        State root = explore("m[] | r[ x[] ] ; { output m b ; input r x { out x r ; } ; }");
        // The output's name b replaces x both in the ambient under r and in the pending out, which
        // then moves b out of r.
        assertEquals("[m[]|r[b[]]]", next(root));
        assertEquals("[m[]|r[]|b[]]", next(root.getNextState(0)));
        root = explore("m[] | r[ x[] ] ; { output m b ; output m c ; input r x { out x r ; } ; }");
        // Two outputs give two alternative communications; after the one with c, the renamed out c
        // r runs.
        assertEquals("[m[]|r[b[]], m[]|r[c[]]]", next(root));
        assertEquals("[m[]|r[]|c[]]", next(root.getNextState(1)));
    }

    @Test
    public void objectiveMovesGiveEachMovingSubjectItsOwnState() throws Exception
    {
        State root = explore("a[] | b[] | c[] | d[] ; { mvin x a b c ; in d c ; }");
        // The mvin gives one child state per moving subject, listed before the state reached by in
        // d c.
        assertEquals("[b[]|c[a[]]|d[], c[a[]|b[]]|d[], a[]|b[]|c[d[]]]", next(root));
        assertEquals("[b[]|c[a[]|d[]]]", next(root.getNextState(0)));
        assertEquals("[c[a[]|b[]|d[]]]", next(root.getNextState(1)));
        assertEquals("[c[b[]]|a[], c[]|a[]|b[]]", next(explore("c[ a[] | b[] ] ; { mvout a b c ; }")));
    }

    @Test
    public void malformedActionsStopTheExploration() throws Exception
    {
        // Each malformed action (a missing ambient x, no object, no name) makes Execute return
        // null.
        assertNull(explore("a[] | b[] | c[] ; { mvin a x c ; }"));
        assertNull(explore("a[] ; { in a ; }"));
        assertNull(explore("m[] ; { output m ; }"));
    }
}
