package oracle.adfdt.view.unified.binding.provider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.objects.CtrlHier;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.IteratorBinding;
import oracle.adfdt.view.common.binding.provider.ADFBaseProvider;
import oracle.adfdt.view.unified.binding.provider.api.ColumnModelProvider;
import oracle.adfdt.view.unified.binding.provider.api.TableModelProvider;
import oracle.adfdt.view.unified.binding.util.ExpressionUtils;
import oracle.binding.meta.AttributeDefinition;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.VariableDefinition;

/**
 * Model for a table dropped on a collection. The table is bound to the tree binding of the
 * iterator provider, and its expressions go through that binding's id. The columns are made by the
 * view technology's column class, one for each attribute of the form definitions.
 */
public abstract class ADFTableModelProvider extends ADFIteratorModelProvider implements TableModelProvider {

    /**
     * Made on the first request and kept until resetTableBinding.
     */
    private List<ADFColumnModelProvider> _columns;

    public ADFTableModelProvider(ADFDesignTimeContext dtContext,
                                 DataControl dataControl,
                                 NamedDefinition dataControlDefinition) {
        super(dtContext, dataControl, dataControlDefinition);
    }

    /**
     * The tree binding, created with its primary rule on first use.
     */
    public CtrlHier getTableBinding() {
        return (CtrlHier) getTreeBinding();
    }

    public String getTableBindingId() {
        return getTableBinding().getId();
    }

    public IteratorBinding getIteratorBinding() {
        return getItorBinding();
    }

    /**
     * The prefix that column hints hang from, as ADFColumnModelProvider builds it for a table found
     * on the page: "bindings.Emp" for the binding Emp.
     */
    public String getTableBindingPrefix() {
        return ExpressionUtils.createPropertyExpression(ExpressionUtils.ADF_BASE_BINDING, getTableBindingId());
    }

    public String getIteratorBindingExpression() {
        return ExpressionUtils.createBaseExpression(getTableBindingId(), "collectionModel"); //$NON-NLS-1$
    }

    public String getRowSizeExpression() {
        return ExpressionUtils.createBaseExpression(getTableBindingId(), "rangeSize"); //$NON-NLS-1$
    }

    public String getRowStartIndexExpression() {
        return ExpressionUtils.createBaseExpression(getTableBindingId(), "rangeStart"); //$NON-NLS-1$
    }

    public String getCurrencySelectionExpression() {
        return ExpressionUtils.createBaseExpression(getTableBindingId(), "collectionModel", "selectedRow"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * The selection state is the current row, as for the currency selection.
     */
    public String getSelectionStateExpression() {
        return getCurrencySelectionExpression();
    }

    public String getSelectionListenerExpression() {
        return ExpressionUtils.createBaseExpression(getTableBindingId(), "collectionModel", "makeCurrent"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    public String getEmptyTextDescriptionExpression() {
        return ExpressionUtils.createBaseTernaryExpression(getTableBindingId(), "viewable", //$NON-NLS-1$
                                                           "'No data to display.'", "'Access Denied.'"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * One column for each attribute among the form definitions, in their order. Making a column
     * does not change the tree binding; initializeColumnModel does.
     */
    public Collection<ADFColumnModelProvider> getColumnModelBindings() {
        if (_columns == null) {
            _columns = new ArrayList<ADFColumnModelProvider>();
            for (NamedDefinition def : getFormDefinitions()) {
                if (def instanceof AttributeDefinition) {
                    _columns.add(createColumnModelProvider(this, (AttributeDefinition) def, getTableBindingPrefix(),
                                                           getTableBinding()));
                }
            }
        }
        return _columns;
    }

    /**
     * Drops the columns, so that the next request makes them again.
     */
    public void resetTableBinding() {
        _columns = null;
    }

    /**
     * The column whose attribute has the variable's name, or null.
     */
    public ColumnModelProvider getBaseColumnModelBinding(VariableDefinition accessor) {
        for (ADFColumnModelProvider column : getColumnModelBindings()) {
            if (accessor.getName().equals(column.getAttributeId())) {
                return column;
            }
        }
        return null;
    }

    /**
     * Adds the column's attribute to the tree binding and its primary rule, through the strategy
     * installed on the column if any.
     */
    public void initializeColumnModel(ColumnModelProvider columnModelProvider) {
        ((ADFColumnModelProvider) columnModelProvider).__initializeColumnProvider();
    }

    /**
     * Makes a column of the caller's view technology with the column's
     * (parent, attrDef, tableBindingPrefix, hierBinding) constructor.
     */
    protected abstract ADFColumnModelProvider createColumnModelProvider(ADFBaseProvider parent,
                                                                        AttributeDefinition attrDef,
                                                                        String tableBindingPrefix,
                                                                        CtrlHier hierBinding);
}
