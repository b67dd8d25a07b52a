// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.adfdt.view.common.binding.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CancellationException;

import oracle.adfdt.model.objects.CtrlHier;
import oracle.adfdt.model.objects.CtrlHierTypeBinding;
import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.Definition;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.OperationDefinition;
import oracle.binding.meta.StructureDefinition;
import oracle.binding.meta.VariableDefinition;

/**
 * Walks the definitions of a data control for the binding providers.
 */
public final class ADFBindingUtils {

    private ADFBindingUtils() {
    }

    /**
     * An accessor's structure, a structure itself, or null for any other definition.
     */
    public static StructureDefinition getStructureDefinition(NamedDefinition definition) {
        if (definition instanceof AccessorDefinition) {
            return ((AccessorDefinition) definition).getStructure();
        }
        return (definition instanceof StructureDefinition) ? (StructureDefinition) definition : null;
    }

    /**
     * The operations of the definition's structure whose ids are the navigation ones, 10 to 15.
     */
    public static Collection<OperationDefinition> getNavOperationDefinitions(NamedDefinition definition) {
        List<OperationDefinition> ops = new ArrayList<OperationDefinition>();
        for (OperationDefinition op : _getOperationDefinitions(definition)) {
            if (op.getOperationId() >= 10 && op.getOperationId() <= 15) {
                ops.add(op);
            }
        }
        return ops;
    }

    public static OperationDefinition getNamedOperationDefinition(NamedDefinition definition, String name) {
        for (OperationDefinition op : _getOperationDefinitions(definition)) {
            if (op.getName().equals(name)) {
                return op;
            }
        }
        return null;
    }

    /**
     * Ends the drop: the host rolls back what it created.
     */
    public static void cancelCreateOrBind() {
        cancelCreateOrBind("Create or bind cancelled");
    }

    public static void cancelCreateOrBind(String message) {
        throw new CancellationException(message);
    }

    /**
     * The attributes of an accessor's or structure's structure, the parameters of an operation,
     * or null for any other definition.
     */
    public static Collection<VariableDefinition> getVariableDefinitions(NamedDefinition definition) {
        Iterable<Definition> children;
        if (definition instanceof OperationDefinition) {
            children = ((OperationDefinition) definition).getParameters();
        } else if (getStructureDefinition(definition) != null) {
            children = getStructureDefinition(definition).getAttributeDefinitions();
        } else {
            return null;
        }
        List<VariableDefinition> vars = new ArrayList<VariableDefinition>();
        for (Definition child : children) {
            vars.add((VariableDefinition) child);
        }
        return vars;
    }

    public static boolean hasAttributeDefinitions(AccessorDefinition accessor) {
        return accessor.getStructure() != null && accessor.getStructure().getAttributeDefinitions().iterator().hasNext();
    }

    /**
     * The nearest accessor above the definition, or null.
     */
    public static NamedDefinition findPotentialAccessorParentOfAttribute(NamedDefinition definition) {
        for (Definition p = definition.getDefinitionParent(); p instanceof NamedDefinition;
             p = ((NamedDefinition) p).getDefinitionParent()) {
            if (p instanceof AccessorDefinition) {
                return (NamedDefinition) p;
            }
        }
        return null;
    }

    public static CtrlHierTypeBinding getPrimaryHierRule(CtrlHier binding) {
        return binding.getTypeBindings().isEmpty() ? null : binding.getTypeBindings().get(0);
    }

    private static List<OperationDefinition> _getOperationDefinitions(NamedDefinition definition) {
        List<OperationDefinition> ops = new ArrayList<OperationDefinition>();
        StructureDefinition structure = getStructureDefinition(definition);
        if (structure != null) {
            for (Definition op : structure.getOperationDefinitions()) {
                ops.add((OperationDefinition) op);
            }
        }
        return ops;
    }
}
