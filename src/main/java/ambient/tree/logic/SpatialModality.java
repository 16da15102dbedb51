/*
 * Represents a somewhere (SW) or everywhere (EW) spatial modality over child formulas in the logic
 * tree. The constructor fixes the kind, and the methods hand the work to the children. Normalize
 * pushes normalization down with the spatial flag set. DoesSatisfy screens out direct hole
 * propositions, then delegates to the child list with a somewhere/everywhere switch. getWantedList
 * rewrites the children's demand flags as wanted somewhere, and HoleTest checks child locations
 * against the ambients of a calculus root.
 */
package ambient.tree.logic;

import ambient.tree.calculus.Ambient;
import ambient.tree.calculus.CalculusNode;
import ambient.tree.calculus.CalculusRoot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SpatialModality extends LogicNode {

    public static final int SW = 1;
    public static final int EW = 2;
    /**
     * Only 1 or 2 get past the constructor; getName maps 1 to "SW" and any other value to "EW".
     */
    public int type; //1 = SW (somewhere) and 2 = EW (everywhere)

    public SpatialModality(int type) throws InvalidSpatialModalityTypeException {
        this.type = type;
        // check the type if it is not a right type throw an exception
        if (type < SW | type > EW) {
            // For example, 0 or 3 fall outside the SW..EW range and are rejected here.
            throw new InvalidSpatialModalityTypeException(type);


        }
    }

    public String getName() {
        return type == SW ? "SW" : "EW";
    }

    /**
     * Every child is normalized with true whatever the argument, marking that it lies under a
     * spatial operator.
     */
    public void Normalize(boolean isSpatialEncounterd) throws DisorderedFormulaException { //the phi must be normalized
        for (int i = 0; i < size(); i++) {
            get(i).Normalize(true);
        }

    }

    public boolean DoesSatisfy() {
         // A direct child proposition of type 0 makes the modality fail at once, before the child
         // list is consulted; deeper ones are left to the child list.
         for (int i = 0; i < children.elements.size(); i++) {
             if (children.elements.get(i) instanceof Proposition) {
                // proposition type 0 is a hole
                if (((Proposition) children.elements.get(i)).type==0) {
                     return false;
                 }
             }
         }
        // The second argument selects somewhere semantics when true, and everywhere semantics for
        // EW.
        if(children.DoesSatisfy( this.checkList, type == SW )) {
            return true;
        }
        return false;
    }

    public ArrayList<PredicateFlagList> getWantedList() {
        ArrayList<PredicateFlagList> output = new ArrayList<PredicateFlagList>();
        PredicateFlag p;
        PredicateFlagList sFlags, dFlags;
        //first get a list of current element's sublings wanted lists
        ArrayList<PredicateFlagList> listOfFlags = children.getWantedList();
        // Each child flag list gets a fresh copy that keeps the node references but sets every
        // demand to wantedSomewhere, so the output has exactly one list per input list.
        for (int i=0;i< listOfFlags.size();i++ ) {
            // now for each of these elements turn all flags pinted to wantedLocal,
            // to wantedSomewhere.
            sFlags = listOfFlags.get(i);
            dFlags = new PredicateFlagList();
            for (int j=0;j<sFlags.size();j++ )  {
                 p = new PredicateFlag();
                 p.node = sFlags.get(j).node;
                 p.demandStatus = Demand.wantedSomewhere;
                 dFlags.add(p);
            }
            // The logic element marker is copied over only when the source list has it set.
            if (sFlags.getLogicElement()) {
                dFlags.setLogicElement(true);
            }
            output.add(dFlags);
        }
        // The result is cached in wanted as well as returned.
        this.wanted = output;
        return this.wanted;
    }

    public boolean HoleTest(CalculusRoot root) {
        // spatial modality children can be locations, propositions and nested spatial modalities
        boolean childIntersection = false; // false means weakClosed! that is true
        boolean holeElementFound = false;

        for (int i = 0; i < children.elements.size(); i++) {
            LogicNode logicNode = children.elements.get(i);
            if (logicNode instanceof Location) {
                if (!childIntersection) {
                    Iterator<CalculusNode> iterator = root.iterator();
                    while (iterator.hasNext()) {
                        Ambient a = (Ambient) iterator.next();
                        if (a.getName().compareTo(logicNode.getName()) == 0) {
                            childIntersection = true;
                            break;
                        }
                    }
                }
            } else if (logicNode instanceof SpatialModality) {
                // A nested modality whose own hole test returns true counts as a hole here as
                // well.
                if (((SpatialModality) logicNode).HoleTest(root) && !holeElementFound) {
                    holeElementFound = true;
                }
            }
            else if (logicNode instanceof Proposition) {
                if (((Proposition) logicNode).type== 0 ) {
                    holeElementFound=true;
                }

            }
        }

        // Returns true if a hole was found, or if no location matched, which includes having no
        // location children. For example, one location "a" that matches an ambient and no holes
        // gives false.
        if (holeElementFound) {
            return true;
        }
        // in case of being empty set ==> childIntersection==false
        if (!childIntersection) {
            return true;
        }
        return false;
    }

    public void convert(HashMap<String, LogicRoot> atomicPropositions) {
        // Only writes a message to standard error and changes nothing.
        System.err.println("This code could not be reached . there must be an error at any any call of spatial.convert");
        return;
    }

    public String getCtlString() {
        // Returns null, so this node yields no CTL text.
        return null;
    }
}
