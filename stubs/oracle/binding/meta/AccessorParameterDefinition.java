// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.binding.meta;

/**
 * An accessor that is a parameter of an operation.
 */
public interface AccessorParameterDefinition extends AccessorDefinition {
}
