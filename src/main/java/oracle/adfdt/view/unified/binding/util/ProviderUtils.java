/*
 * Decides whether an accessor definition can feed an existing tree binding, and builds negated EL
 * expressions for column attribute values. The check runs in stages: the binding's first type rule
 * must name the accessor's structure, and then, when the binding has an iterator, that iterator's
 * source must agree with the accessor's. Attribute accessors are compared by view object name and
 * method return accessors by method name.
 */
package oracle.adfdt.view.unified.binding.util;

import java.util.List;

import oracle.adfdt.model.binding.IteratorBuilder;
import oracle.adfdt.model.objects.CtrlAction;
import oracle.adfdt.model.objects.CtrlHier;
import oracle.adfdt.model.objects.CtrlHierTypeBinding;
import oracle.adfdt.model.objects.IteratorBinding;
import oracle.adfdt.model.objects.MethodIteratorBinding;
import oracle.adfdt.view.common.binding.utils.ADFBindingUtils;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.StructureDefinition;

public final class ProviderUtils {

    private ProviderUtils() {
        super();
    }

    public static boolean isAccessorDefinitionCompatibleWithBinding(final NamedDefinition accessorDefinition,
                                                                    final CtrlHier binding) {
        List<CtrlHierTypeBinding> typeBindings = binding.getTypeBindings();
        if (typeBindings.isEmpty())
            return false; // groups has no rules to base match on

        // Only the first type binding is consulted; a null entry in that slot fails the match.
        CtrlHierTypeBinding primaryRule = typeBindings.get(0);
        if (primaryRule == null)
            return false;

        // The accessor's structure must have a full name equal to the rule's view definition name;
        // a structure with no full name never matches.
        StructureDefinition structureDef = ADFBindingUtils.getStructureDefinition(accessorDefinition);
        String defName = structureDef.getFullName();
        if (defName == null || !defName.equals(primaryRule.getViewDefName()))
            return false; // view object names do not match

       final IteratorBinding itorBinding = binding.getIteratorBinding();
       // Once the names agree, a binding without an iterator is accepted with no source check.
       if (itorBinding == null)
         return true;
        
        int definitionType = accessorDefinition.getDefinitionType();
        // 40: attribute definition, 100: method return definition
        if (40 == definitionType) {
            // An iterator with no view object name accepts any attribute accessor; otherwise the
            // name must equal the model reference IteratorBuilder derives from the accessor.
            String source = itorBinding.getVOName();
            if (source == null)
                return true; // pass the match
            String defSource = IteratorBuilder.getIteratorModelReference(accessorDefinition);
            return source.equals(defSource);
        } else if (100 == definitionType) {
            // The accessor's parent is treated as the method; it matches only a method iterator
            // whose action calls a method with the same name, and any other iterator falls through
            // to false.
            NamedDefinition parent = (NamedDefinition) accessorDefinition.getDefinitionParent();
            if (null != parent && itorBinding instanceof MethodIteratorBinding) {
                 MethodIteratorBinding methodItor = (MethodIteratorBinding) itorBinding;
                 CtrlAction action = methodItor.getMethodAction();
                 return parent.getName().equals(action.getMethodName());
            }
        }
        // Any other definition type is rejected.
        return false;
    }

 
   
   /**
     * Build  Attribute Expression.
     *
     * @return the value property
     *
     */
  public static String buildInverseColumnAttributeExpression(String componentVarName, String attrName,
                                                       String rootAccessorId, String property) {

      String valuePropExp;
      // Each part after the first goes through createReferencedProperty, so with componentVarName
      // "row", attrName "Name" and property "inputValue" this yields
      // "#{!row.bindings.Name.inputValue}", and a rootAccessorId of "Dept" gives
      // "#{!row.Dept.bindings.Name.inputValue}"; a part such as "First Name" becomes "['First
      // Name']" instead of a dotted step.
      if (rootAccessorId == null) {
        valuePropExp =
            ExpressionUtils.createInverseExpression(componentVarName, ExpressionUtils.ADF_BASE_BINDING, attrName,
                                                    property);
      } else {
        valuePropExp =
            ExpressionUtils.createInverseExpression(componentVarName, rootAccessorId, ExpressionUtils.ADF_BASE_BINDING,
                                                    attrName, property);
      }

      return valuePropExp;
  }

    
}
