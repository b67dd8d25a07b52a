// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.binding.meta;

/**
 * A parameter of an operation.
 */
public interface ParameterDefinition extends VariableDefinition {
}
