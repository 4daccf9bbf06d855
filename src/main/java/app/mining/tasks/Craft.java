package app.mining.tasks;

/**
 * The amethyst products in the crafting menu's order, so that <code>ordinal() + 1</code>
 * is the menu option; DISABLE crafts nothing.
 */
public enum Craft
{
    /**
     * The order is the menu order: BOLT_TIPS is option 1 and ARROWTIPS is option 2. Inserting or
     * moving a constant changes what gets crafted.
     */
    BOLT_TIPS,
    ARROWTIPS,
    JAVELIN_HEADS,
    DART_TIPS,
    DISABLE
}
