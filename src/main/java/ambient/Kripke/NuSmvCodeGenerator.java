/*
 * Writes a NuSMV model of a tree of State objects: one boolean VAR for each atomic proposition of
 * the root, an enumerated `state` variable listing every state's name, and an ASSIGN section with
 * the initial state, one case block per proposition and the `next(state)` transitions. The case
 * blocks and the transition block are built in separate StringWriters while the states are walked,
 * because they can only be written after the VAR section is closed. GenerateFormulaCode adds a
 * SPEC line from a formula's CTL text.
 */
package ambient.Kripke;

import ambient.tree.logic.Formula;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class NuSmvCodeGenerator {
	
	public static void GenerateStateCode(State state, StringWriter output)
	{
		StringWriter nextSection = new StringWriter();
		
		output.write("MODULE main\n");
		
		output.write("VAR\n");
		// Proposition names are taken from the root alone, so every state in the tree must hold a
		// value under each of these names, or the `get(apName).toString()` calls below fail.
		Set<String> ap_names = state.atomicPropositionTable.keySet();
		Hashtable<String, StringWriter> assignments = new Hashtable<String, StringWriter>();
		
		
		for (String apName : ap_names) 
		{
			output.write(String.format("\t%s : boolean;\n", apName));
			assignments.put(apName, new StringWriter());
			assignments.get(apName).write(String.format("\t%s :=\n", apName));
			assignments.get(apName).write("\t\tcase \n");
        }
        
        nextSection.write("	next(state) := \n");
        nextSection.write("		case\n");
        
        
        ArrayList<State> states = new ArrayList<State>();
        // allStates lists the root first and then its subtree depth-first, so the loop further
        // down starts at index 1; the root is written separately so that the enum list has no
        // leading comma.
        state.allStates(states);
        
        output.write(String.format("	state : {%s ", state.getName()));    
        
        for(String apName : ap_names)
        {
        	// A Boolean prints as "true" or "false"; upper-casing gives NuSMV's TRUE and FALSE
        	// literals.
        	assignments.get(apName).write(String.format("			state = %s : %s;\n", state.getName(), state.atomicPropositionTable.get(apName).toString().toUpperCase()));
        }
        
        // A leaf gets no transition line and falls to the final `1:state` default, so in the model
        // it stays in itself.
        if(!state.isLeaf())        
        {
        	nextSection.write(String.format("			state = %s : {", state.getName()));
	        List<State> childStates = state.nextStates;
	        // A state that is not a leaf has at least one child, so index 0 exists; later children
	        // are written with a leading comma, e.g. "{S2,S5}".
	        nextSection.write(childStates.get(0).getName());
	        for(int k=1;k<childStates.size();k++)
	        {
	        	nextSection.write(String.format(",%s", childStates.get(k).getName()));
	        }
	        nextSection.write("};\n");
        }
        
        
        
        for (int i=1;i<states.size();i++) 
        {
        	
        	State current = states.get(i);
            output.write(String.format(",%s", current.getName()));
            
            for(String apName : ap_names)
            {
            	assignments.get(apName).write(String.format("			state = %s : %s;\n", current.getName(), current.atomicPropositionTable.get(apName).toString().toUpperCase()));
            }
            
            if(!current.isLeaf())
            {
            	nextSection.write(String.format("			state = %s : {", current.getName()));
		        List<State> childStates = current.nextStates;
		        nextSection.write(childStates.get(0).getName());
		        for(int k=1;k<childStates.size();k++)
		        {
		        	nextSection.write(String.format(",%s", childStates.get(k).getName()));
		        }
		        nextSection.write("};\n");
            }
        }
        
        output.write("};\n");
        output.write("ASSIGN\n");
        // The root of the tree is the model's initial state.
        output.write(String.format("	init(state) := %s;\n",state.getName()));
        for(String apName : ap_names)
        {
        	output.write(assignments.get(apName).toString());
        	output.write("		esac;\n");
        }
        
        output.write(nextSection.toString());
        
        // The default branch keeps the current state; it is the only transition a leaf has.
        output.write("			1:state;\n");
        output.write("		esac;\n");
	}
	
	public static void GenerateFormulaCode(Formula formula, StringWriter output)
	{
		output.write(String.format("SPEC %s", formula.getCtlString()));
	}
	
}
