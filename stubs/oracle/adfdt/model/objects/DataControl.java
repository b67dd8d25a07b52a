// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.adfdt.model.objects;

/**
 * The data control whose definitions are dropped.
 */
public class DataControl {
}
