/*
 * Tests spatial model checking. check explores the state space and runs SpatialModelCheck, and the
 * tests then read each state's atomicPropositionTable. holds evaluates a single proposition p over
 * a specification with no actions. A separate test checks the model text written for states,
 * propositions and the SPEC line.
 */
package ambient.tree.logic;

import static org.junit.Assert.*;

import ambient.Kripke.NuSmvCodeGenerator;
import ambient.Kripke.State;
import dalraRex.dalraRexTest;

import java.io.StringWriter;

import org.junit.Test;

public class LogicTest
{
    /**
     * Two states result, a[] | b[] and then b[ a[] ]; aInB holds only in the second and top only
     * in the first.
     */
    static final String INPUT = "a[] | b[] ; { in a b ; } aInB ::= SW { b[ a[] ] | T } ; top ::= a[] | b[] ; aInB + top ;";

    static State check(dalraRex.dalraRex p)
    {
        State root = new State(p.spec, p.actions).Execute();
        root.SpatialModelCheck(p.formula);
        return root;
    }

    static boolean holds(String spec, String proposition) throws Exception
    {
        // With no actions there is a single state, so the root's entry for p decides the result.
        return check(dalraRexTest.parse(spec + " ; { } p ::= " + proposition + " ; p ;")).atomicPropositionTable.get("p");
    }

    @Test
    public void decidesThePropositionsInEveryState() throws Exception
    {
        State root = check(dalraRexTest.parse(INPUT));
        assertEquals("{top=true, aInB=false}", root.atomicPropositionTable.toString());
        assertEquals("{top=false, aInB=true}", root.getNextState(0).atomicPropositionTable.toString());
    }

    @Test
    public void writesTheModelAndItsSpec() throws Exception
    {
        dalraRex.dalraRex p = dalraRexTest.parse(INPUT);
        State root = check(p);
        // State names are read from the states rather than fixed, so the test does not depend on
        // how they are numbered.
        String s0 = root.getName(), s1 = root.getNextState(0).getName();
        StringWriter model = new StringWriter();
        NuSmvCodeGenerator.GenerateStateCode(root, model);
        NuSmvCodeGenerator.GenerateFormulaCode(p.formula, model);
        String text = model.toString();
        assertTrue(text, text.contains("\tstate : {" + s0 + " ," + s1 + "};\n"));
        assertTrue(text, text.contains("\taInB :=\n\t\tcase \n\t\t\tstate = " + s0 + " : FALSE;\n\t\t\tstate = " + s1 + " : TRUE;\n"));
        // The root's transition lists its only successor, and 1:state leaves any other state where
        // it is.
        assertTrue(text, text.contains("\t\t\tstate = " + s0 + " : {" + s1 + "};\n\t\t\t1:state;\n"));
        // The formula aInB + top is written as the disjunction (aInB | top).
        assertTrue(text, text.endsWith("\nSPEC (aInB | top)"));
    }

    @Test
    public void aLocationIsOneAmbientOfThatNameWithMatchingContents() throws Exception
    {
        // a[T] accepts any contents, a[ 0 ] demands empty contents, and two a ambients fail a
        // single location.
        assertTrue(holds("a[ b[] ]", "a[ b[T] ]"));
        assertFalse(holds("a[ b[] ]", "c[ b[T] ]"));
        assertFalse(holds("a[ b[] ]", "a[ 0 ]"));
        assertFalse(holds("a[] | a[]", "a[T]"));
    }

    @Test
    public void compositionSplitsTheProcess() throws Exception
    {
        // T absorbs any remainder and 0 only an empty part, while F fails even with nothing left
        // to match, so a[T] | F never holds.
        assertTrue(holds("a[] | b[] | c[]", "b[T] | T"));
        assertTrue(holds("a[] | b[]", "b[T] | a[T]"));
        assertTrue(holds("a[ 0 ] | 0", "a[0] | 0"));
        assertFalse(holds("a[] | b[]", "a[T] | 0"));
        assertFalse(holds("a[]", "a[T] | F"));
        assertFalse(holds("a[]", "SW { a[T] | F }"));
    }

    @Test
    public void everywhereHoldsAtEveryLevelSomewhereAtOne() throws Exception
    {
        // SW matches one level down inside a, while EW already fails at the top, where no b sits
        // beside a. For a[], EW fails on a's empty contents although the top matches. EW T holds
        // because T accepts empty contents too.
        assertTrue(holds("a[ b[] ]", "SW { b[T] | T }"));
        assertFalse(holds("a[ b[] ]", "EW { b[T] | T }"));
        assertTrue(holds("a[]", "SW { a[T] | T }"));
        assertFalse(holds("a[]", "EW { a[T] | T }"));
        assertTrue(holds("a[ b[] ]", "EW T"));
    }

    @Test
    public void somewhereNests() throws Exception
    {
        // The inner SW searches only within b's contents, so c must lie below b; in a[ c[] | b[]
        // ], c sits beside b and the check fails.
        assertTrue(holds("a[ b[ d[ c[] ] ] ]", "SW b[ SW c[0] ]"));
        assertFalse(holds("a[ c[] | b[] ]", "SW b[ SW c[0] ]"));
    }
}
