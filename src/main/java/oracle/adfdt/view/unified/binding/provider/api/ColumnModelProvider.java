/*
 * Declares getters for one table column's binding: its attribute id and definition, header and
 * sort expressions, binding prefix, root accessor id, and owning parent provider.
 */
package oracle.adfdt.view.unified.binding.provider.api;

import oracle.adfdt.view.common.binding.provider.ModelProvider;
import oracle.binding.meta.NamedDefinition;

public interface ColumnModelProvider extends ModelProvider {

    public String getSortProperty();

    public String getColumnHeaderExpression();

    public String getTableBindingPrefix();

    public String getAttributeId();

    public String getRootAccessorId();

    public NamedDefinition getAttributeDefinition();

    public ModelProvider getParentModelProvider();
}
