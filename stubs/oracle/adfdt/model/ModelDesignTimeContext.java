// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.adfdt.model;

/**
 * The model layer's design-time context of an application.
 */
public class ModelDesignTimeContext {
}
