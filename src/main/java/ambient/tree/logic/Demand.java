/*
 * Two levels at which a formula node can be wanted: locally or somewhere.
 */
package ambient.tree.logic;

public enum Demand
{
    wantedLocal, wantedSomewhere
}
