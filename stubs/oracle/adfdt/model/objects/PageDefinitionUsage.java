// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.adfdt.model.objects;

/**
 * A page's reference to its page definition.
 */
public class PageDefinitionUsage {
}
