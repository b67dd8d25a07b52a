// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.adfdt.model.util;

import oracle.adfdt.model.binding.BindingInfo;
import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.AttributeDefinition;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.VariableDefinition;
import oracle.binding.metaimpl.BaseDefinition;

/**
 * Questions about definitions, answered from what their describer set; a definition of another
 * class is visible and queriable, with no default binding type.
 */
public final class JSR227Util {

    private JSR227Util() {
    }

    public static boolean isScalarCollection(NamedDefinition definition) {
        return (definition instanceof AccessorDefinition) && ((AccessorDefinition) definition).isScalarCollection();
    }

    public static boolean isVisible(NamedDefinition definition) {
        return !(definition instanceof BaseDefinition) || ((BaseDefinition) definition).isVisible();
    }

    public static boolean hasDefaultBindingType(VariableDefinition definition, BindingInfo info) {
        return (definition instanceof BaseDefinition) &&
               info.equals(((BaseDefinition) definition).getDefaultBindingType());
    }

    public static boolean isQueriable(AttributeDefinition definition) {
        return !(definition instanceof BaseDefinition) || ((BaseDefinition) definition).isQueriable();
    }
}
