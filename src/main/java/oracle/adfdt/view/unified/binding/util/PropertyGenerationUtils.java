package oracle.adfdt.view.unified.binding.util;

public class PropertyGenerationUtils {

    private PropertyGenerationUtils() {
    }

    /**
     * Build the top level Expression.
     */
    public static String buildColumnAttributeExpression(String componentVarName, String attrName,
                                                        String rootAccessorId, String property) {
        // Example: ("row", "Ename", null, "inputValue") gives #{row.bindings.Ename.inputValue};
        // with rootAccessorId "Dept" it gives #{row.Dept.bindings.Ename.inputValue}, the accessor
        // sitting before bindings.
        String valuePropExp;
        if (rootAccessorId == null) {
            valuePropExp = ExpressionUtils.createExpression(componentVarName, ExpressionUtils.ADF_BASE_BINDING,
                                                             attrName, property);
        } else {
            valuePropExp = ExpressionUtils.createExpression(componentVarName, rootAccessorId,
                                                             ExpressionUtils.ADF_BASE_BINDING, attrName, property);
        }
        return valuePropExp;

    }
    

    /**
     * Build an expression for a hint property without rootAttributeId component. 
     * @param prefix prefix (binding prefix)
     * @param attrName attribute name
     * @param property property to push
     * @return hint expression
     */
    public static String buildHintProperty(String prefix, String attrName, String property) {
        return buildHintProperty(prefix, attrName, null, property);
    }    
    
    /**
     * Builds an expression for a hint property possibly made from an optional parent component.
     * rootAttributeId.
     * @param prefix prefix
     * @param attrName attribute name
     * @param rootAccessorId complete root attribute id, if present.
     * @param property property to push
     * @return hint expression
     */
    public static String buildHintProperty(String prefix, String attrName, String rootAccessorId, String property) {
        // Here the accessor follows hints: ("row", "Ename", "Dept", "label") gives
        // #{row.hints.Dept.Ename.label}.
        String valuePropExp;
        if (rootAccessorId != null) {
            valuePropExp = ExpressionUtils.createExpression(prefix, "hints", rootAccessorId, attrName, property);
        } else {
            valuePropExp = ExpressionUtils.createExpression(prefix, "hints", attrName, property);
        }
        return valuePropExp;

    }

    /**
     * Build the a base expression.
     * @param prefix prefix
     * @param property property to push
     * @return hint expression
     */
    public static String buildBaseHintProperty(String prefix, String property) {
        // The prefix is placed under bindings: ("EmpVO", "label") gives
        // #{bindings.EmpVO.hints.label}.
        return ExpressionUtils.createBaseExpression(prefix, "hints", property);
    }


}
