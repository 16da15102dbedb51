package ambient.actions;

/**
 * The kinds of action, each with the keyword that names it in the input.
 */
public enum ActionType
{
    /**
     * The keyword is the token read from the input and the text written by Action.toString.
     */
    Entrance("in"), Exit("out"), Open("open"), Acid("acid"), ObjectiveEntrance("mvin"), ObjectiveExit("mvout"),
    Input("input"), Output("output");

    public final String keyword;

    ActionType(String keyword)
    {
        this.keyword = keyword;
    }
}
