// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.binding.meta;

/**
 * A named part of a data control: 40 attribute or accessor, 70 parameter, 100 method return.
 */
public interface NamedDefinition extends Definition {

    String getName();

    int getDefinitionType();

    Definition getDefinitionParent();
}
