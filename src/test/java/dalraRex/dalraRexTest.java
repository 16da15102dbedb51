/*
 * Tests the parser. parse reads one whole input through Input and exposes spec, actions and
 * formula. The tests cover the printed output of main, every construct of the grammar, and the
 * errors raised for bad input.
 */
package dalraRex;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import org.junit.Test;

public class dalraRexTest
{
    public static dalraRex parse(String input) throws Exception
    {
        dalraRex parser = new dalraRex(new StringReader(input));
        parser.Input();
        return parser;
    }

    @Test
    public void startPrintsTheStatesTheirPropositionsAndTheModel() throws Exception
    {
        File file = File.createTempFile("start", ".amb");
        Files.writeString(file.toPath(), "a[] | b[] ; { in a b ; } inB ::= SW { b[ a[] ] | T } ; EF inB ;");
        // Headless mode lets AWT classes load without a display while main runs.
        System.setProperty("java.awt.headless", "true");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is captured and restored in finally, so a failing main does not leave System.out
        // redirected.
        System.setOut(new PrintStream(printed));
        try
        {
            dalraRex.main(new String[] {file.getPath()});
        } finally
        {
            System.setOut(out);
        }
        String[] lines = printed.toString().split("\n");
        // State numbers are read from the output: the second line holds the root's number and the
        // next its tab-indented successor; later lines repeat them with each proposition's value.
        int first = Integer.parseInt(lines[1]);
        assertEquals("\t" + (first + 1), lines[2]);
        assertEquals(first + "(inB:false )", lines[4]);
        assertEquals("\t" + (first + 1) + "(inB:true )", lines[5]);
        // The model ends with the SPEC line, holding the formula in CTL form.
        assertEquals("SPEC EF (inB)", lines[lines.length - 1]);
    }

    @Test
    public void readsEveryConstruct() throws Exception
    {
        // One input exercises line, block and doc comments, 0 inside and beside ambients, nested
        // actions, every action keyword and every formula operator.
        dalraRex p = parse("// a line\n a[ b[0] | 0 ] | c[] ; /* block */ {\n"
                + " in b c { out b c ; acid b ; } ; open a c ; mvin b a c ; mvout b c ;"
                + " output a n ; input c m ; }\n /** doc */ p ::= SW { a[T] | T } ; q ::= EW F | a[ 0 ] ;"
                + " - p + EF q * T == { p => q => F } EU AG AX EX EG AF q AU p ;");
        // The expected string fixes precedence: - binds tightest, then * before +, == is loosest,
        // => groups to the right, and EU and AU group to the left with unary chains as operands.
        assertEquals("((!(p) | (EF (q) & TRUE)) <-> A [E [(p -> (q -> FALSE)) U AG (AX (EX (EG (AF (q)))))] U p])",
                p.formula.getCtlString());
        // b is the subject of in, out, acid, mvin and mvout (5), and a of open, mvin and output
        // (3), so nested actions are counted too.
        assertEquals(5, p.spec.findAmbientOfSpecification("b").noOfBeingSubject);
        assertEquals(3, p.spec.findAmbientOfSpecification("a").noOfBeingSubject);
        String actions = "";
        for (int i = 0; i < p.actions.getNumberofRootChildren(); i++) actions += p.actions.getAction(i) + ";";
        assertEquals("in b c;open a c;mvin b a c;mvout b c;output a n;input c m;", actions);
        // Nested actions are stored as children of their action, not in the top-level table.
        assertEquals("[out b c, acid b]", p.actions.getAction(0).children.toString());
    }

    @Test
    public void rejectsMistakesNamingTheCulprit()
    {
        // Each bad input is paired with the token the message must quote: an unknown keyword, an
        // undefined proposition, and a brace where a semicolon belongs.
        String[][] cases = {{"a[] ; { jump a b ; } T ;", "jump"}, {"a[] ; { } p ;", "p"}, {"a[] ; { in a b } T ;", "}"}};
        for (String[] c : cases)
        {
            try
            {
                parse(c[0]);
                // fail throws an AssertionError, which catch (Exception) does not catch, so an
                // input that parses still fails the test.
                fail(c[0]);
            } catch (Exception e)
            {
                assertTrue(e.getMessage(), e instanceof ParseException && e.getMessage().contains("\"" + c[1] + "\""));
            }
        }
    }
}
