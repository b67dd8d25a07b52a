// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.binding.meta;

/**
 * An attribute of a structure.
 */
public interface AttributeDefinition extends VariableDefinition {

    boolean isKey();

    boolean isReadOnly();
}
