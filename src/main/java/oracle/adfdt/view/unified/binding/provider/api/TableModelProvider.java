package oracle.adfdt.view.unified.binding.provider.api;

import java.util.Collection;

import oracle.adfdt.model.objects.IteratorBinding;
import oracle.adfdt.view.common.binding.provider.ModelProvider;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.VariableDefinition;

public interface TableModelProvider extends ModelProvider {

    public String getDisplayName();

    public String getIteratorBindingExpression();

    public String getRowSizeExpression();

    public String getRowStartIndexExpression();

    public String getCurrencySelectionExpression();

    public String getSelectionStateExpression();

    public String getSelectionListenerExpression();

    public String getTableBindingId();

    public String getEmptyTextDescriptionExpression();

    public IteratorBinding getIteratorBinding();

    /**
     * The wildcard lets implementations return a collection of their own column subtype; callers
     * can read from it but not add to it.
     */
    public Collection<? extends ColumnModelProvider> getColumnModelBindings();

    /**
     * resets the model provider for the creation of the bindings. This method will leave any pending changes the model provider
     * has to the selected accessor. This is Refresh equivalent
     */
    public void resetTableBinding();

    public void initializeColumnModel(ColumnModelProvider tableModelProvider);

    /**
     * Looks up a column provider by accessor variable instead of walking getColumnModelBindings.
     */
    public ColumnModelProvider getBaseColumnModelBinding(VariableDefinition accessor);

    public NamedDefinition getDefinition();

}
