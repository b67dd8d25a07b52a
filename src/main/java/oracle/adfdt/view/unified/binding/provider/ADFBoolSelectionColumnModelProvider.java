/*
 * Column provider for a boolean selection column. It builds the selection provider supplied by the
 * subclass at construction time. When the table's primary rule is updated, it ties the column's
 * attribute to that selection's control binding id instead of only adding the attribute by name.
 */
package oracle.adfdt.view.unified.binding.provider;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.objects.CtrlHierTypeBinding;
import oracle.adfdt.model.objects.DataControl;
import oracle.binding.meta.NamedDefinition;

public abstract class ADFBoolSelectionColumnModelProvider extends ADFColumnModelProvider{

    private final ADFSelectionModelProvider _selection;

    public ADFBoolSelectionColumnModelProvider(ADFDesignTimeContext dtContext,
                                               DataControl dataControl,
                                               NamedDefinition definition) {
        super(dtContext, dataControl, definition);
        // This runs from the constructor after super, so a subclass's createSelectionProvider runs
        // before the subclass's own fields are initialized and must rely only on its arguments.
        _selection = createSelectionProvider(dtContext, dataControl, definition);
    }
    
    public ADFSelectionModelProvider getSelectionModel() {
        return _selection;
    }

    protected abstract ADFSelectionModelProvider createSelectionProvider(ADFDesignTimeContext dtContext, DataControl dataControl,
                                                                  NamedDefinition definition);

    @Override
    protected void updatePrimaryRule(CtrlHierTypeBinding primaryRule) {
        // Replaces the base behaviour, which only adds the attribute name when it is absent.
        primaryRule
          .addOrSetAttrNameAndBinds(getAttributeId(), _selection.getControlBinding().getId());
    }
    
}
