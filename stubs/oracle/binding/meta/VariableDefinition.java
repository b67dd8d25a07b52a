// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.binding.meta;

/**
 * A definition that holds a value of a Java type.
 */
public interface VariableDefinition extends NamedDefinition {

    String getJavaTypeString();
}
