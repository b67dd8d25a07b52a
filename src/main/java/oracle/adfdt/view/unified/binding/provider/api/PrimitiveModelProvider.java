/*
 * Declares getters for a single value's definition, name, Java type, format and current
 * expression, plus flags marking it as a number or a date.
 */
package oracle.adfdt.view.unified.binding.provider.api;

import oracle.binding.meta.NamedDefinition;

public interface PrimitiveModelProvider {

    public NamedDefinition getDefinition();

    public boolean isNumber();

    public boolean isDate();

    public String getName();

    public String getFormat();

    public String getJavaType();

    public String getCurrentExpression();

}
