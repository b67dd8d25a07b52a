// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.binding.meta;

/**
 * Any part of a data control's description.
 */
public interface Definition {
}
