// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.adfdt.view.common.binding.provider;

/**
 * What a dropped component's attributes are bound through.
 */
public interface ModelProvider {
}
