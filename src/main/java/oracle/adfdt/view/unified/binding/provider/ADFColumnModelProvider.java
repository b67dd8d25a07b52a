/*
 * Design-time provider for one table column bound to a data-control attribute. It supplies the
 * attribute id, table binding prefix and root accessor id, from which the sort and header
 * expressions are built. configureModelFromView resolves the enclosing table's hierarchical
 * binding from the table's value expression. After its checks pass, it calls
 * __initializeColumnProvider, which edits that binding: a flat attribute is added to the binding
 * and its primary rule, while an attribute inside a structured accessor is handled by
 * VerifyAndApplyRules under the binding's transaction manager. The prefix and binding can also be
 * fetched lazily from a parent ADFTableModelProvider.
 */
package oracle.adfdt.view.unified.binding.provider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.model.objects.CtrlHier;
import oracle.adfdt.model.objects.CtrlHierTypeBinding;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.util.JSR227Util;
import oracle.adfdt.transaction.ConditionalTask;
import oracle.adfdt.transaction.Task;
import oracle.adfdt.view.common.binding.provider.ADFBaseProvider;
import oracle.adfdt.view.common.binding.standalone.Widget;
import oracle.adfdt.view.common.binding.standalone.WidgetFactory;
import oracle.adfdt.view.common.binding.utils.ADFBindingUtils;
import oracle.adfdt.view.unified.binding.provider.api.ColumnModelProvider;
import oracle.adfdt.view.unified.binding.util.ExpressionUtils;
import oracle.adfdt.view.unified.binding.util.PropertyGenerationUtils;
import oracle.adfdt.view.unified.binding.util.ProviderUtils;
import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.AccessorParameterDefinition;
import oracle.binding.meta.AttributeDefinition;
import oracle.binding.meta.DefinitionContainer;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.StructureDefinition;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class ADFColumnModelProvider extends ADFBaseProvider implements ColumnModelProvider {
    
    /**
     * Lets package code replace the default primary-rule update; it is installed through
     * __setHierUpdateStrategy and consulted by updatePrimaryRule.
     */
    interface UpdateHierStrategy {
        
        void updatePrimaryRule(CtrlHierTypeBinding primaryRule);
    }

    
    private NamedDefinition _definition;
    private String _tableBindingPrefix;
    private String _attributeId;
    private CtrlHier _hierBinding;
    /**
     * Non-null only for an attribute reached through a single-row structured accessor; it switches
     * __initializeColumnProvider to the rule-based path and supplies getRootAccessorId.
     */
    private AccessorDefinition _rootOfStructuredAttribute;
    private UpdateHierStrategy _updateHierStrategy;
    private NamedDefinition _attrDefinition;
    private ADFBaseProvider _parentModelProvider;
    
    /**
     * Unified Tag qualifier for table filter attribute
     */
    public static final String COLUMN_FILTERED_FACET_INCL_CONTEXT = "fusionAdfTableFilter";
   
    /**
     * This constructor sets only the definition; the attribute id, prefix and attribute definition
     * stay null until configureModelFromView runs.
     */
    public ADFColumnModelProvider(ADFDesignTimeContext dtContext, 
                                  DataControl dataControl, 
                                  NamedDefinition dataControlDefinition) {
        super(dtContext, dataControl);
        _definition = dataControlDefinition;
    }
    /**
     * 
     * @param parentModelProvider
     * @param attrDef
     * @param tableBindingPrefix
     * @param hierBinding
     */
    public ADFColumnModelProvider(ADFBaseProvider parentModelProvider,
                                  AttributeDefinition attrDef,
                                  String tableBindingPrefix, 
                                  CtrlHier hierBinding) {
        this(parentModelProvider,attrDef,tableBindingPrefix,null,hierBinding);
    }
    
    /**
     * 
     * @param parentModelProvider
     * @param attrDef
     * @param tableBindingPrefix
     * @param rootOfStructuredAttribute
     * @param hierBinding 
     */
    public ADFColumnModelProvider(ADFBaseProvider parentModelProvider,
                                  AttributeDefinition attrDef,
                                  String tableBindingPrefix, 
                                  AccessorDefinition rootOfStructuredAttribute,
                                  CtrlHier hierBinding) {
        // Used when a parent provider creates the columns, so the attribute id comes from
        // attrDef's name and the prefix may stay null until getTableBindingPrefix pulls it from
        // the parent.
        super(parentModelProvider);
        _parentModelProvider = parentModelProvider;
        _hierBinding = hierBinding;
        _rootOfStructuredAttribute = rootOfStructuredAttribute;
        String attrName = attrDef.getName();
        _initialize(attrDef, tableBindingPrefix,attrName);
    }

    public boolean configureModelFromView(Node insertParent) {
        // Stays true unless every check for a table parent passes; a table parent that fails a
        // check returns false and leaves the provider's fields unchanged.
        boolean outsideTable = true;
        if (insertParent != null && insertParent.getNodeType() == Node.ELEMENT_NODE &&
            isTableComponent((Element) insertParent)) {
            Element tableNode = ((Element) insertParent);
            String value = tableNode.getAttributeNS(null, "value");
            // The table's value attribute is read without a namespace and must be an expression
            // that names a binding in the current container.
            String bindingId = ExpressionUtils.getBindingIdFromExpression(value);

            if (bindingId == null) {
                return false;
            }

            ControlBinding binding = getDTBaseBindingContainer().findControlBinding(bindingId);
            if (binding == null) {
                return false;
            }

            if (!(binding instanceof CtrlHier)) {
                return false;
            }
            CtrlHier ctrlHier = (CtrlHier) binding;

            AccessorDefinition assumedTableDef = null;
            StructureDefinition structToSearch = null;
            AccessorDefinition rootOfStructureDef = null;
            final NamedDefinition parentDef =
                ADFBindingUtils.findPotentialAccessorParentOfAttribute(_definition);
            if (parentDef == null ||
                (!(parentDef instanceof AccessorDefinition) && !(parentDef instanceof AccessorParameterDefinition))) {
                return false;
            }

            final AccessorDefinition accParent = (AccessorDefinition) parentDef;
            // An accessor that has attributes and is neither a collection nor a scalar collection
            // is treated as a single-row structure inside a row. In that case the table is its
            // parent accessor and the attribute is searched in that structure; otherwise the
            // accessor itself is treated as the table.
            if (ADFBindingUtils.hasAttributeDefinitions(accParent) && !accParent.isCollection() &&
                !accParent.isScalarCollection()) {
                assumedTableDef = accParent.getParentAccessor();
                if (assumedTableDef == null) {
                    return false;
                }
                rootOfStructureDef = accParent;
                structToSearch = ADFBindingUtils.getStructureDefinition(accParent);
            } else {
                assumedTableDef = accParent;
                structToSearch = ADFBindingUtils.getStructureDefinition(assumedTableDef);
            }
            if (structToSearch == null) {
                return false;
            }
            // Before anything is changed, the chosen accessor must match the table's binding and
            // the column's attribute name must exist in the searched structure.
            if (!ProviderUtils.isAccessorDefinitionCompatibleWithBinding(assumedTableDef, ctrlHier)) {
                return false;
            }
            DefinitionContainer attrs = structToSearch.getAttributeDefinitions();

            if (attrs == null) {
                return false;
            }
            if (attrs.find(_definition.getName()) == null) {
                return false;
            }

        // From here the provider commits to the table. The fields are set first because
        // __initializeColumnProvider reads getBinding, getAttributeId and the root accessor.
        _hierBinding = ctrlHier;
        String tableBindingPrefix =
            ExpressionUtils.createPropertyExpression("bindings",
                                                              bindingId);
        _rootOfStructuredAttribute = rootOfStructureDef;
        _initialize(_definition, tableBindingPrefix, _definition.getName());
        __initializeColumnProvider();
        outsideTable = false;
        }
        
        // Outside a table there is no prefix, no binding is touched, and the method still returns
        // true.
        if (outsideTable) {
            _initialize(_definition, null, _definition.getName());
        }
        
        return true;
    }
    
    @Override
    public String getSortProperty() {
        // The sort and header expressions use the same prefix, attribute id and root accessor id;
        // they differ only in the hint name, name versus label.
        return PropertyGenerationUtils.buildHintProperty(getTableBindingPrefix(),
                getAttributeId(),
                getRootAccessorId(),
                "name");
    }

    @Override
    public String getColumnHeaderExpression() {
        return PropertyGenerationUtils.buildHintProperty(getTableBindingPrefix(),
                getAttributeId(),
                getRootAccessorId(),
                "label");
    }

    @Override
    public NamedDefinition getAttributeDefinition() {
        return _attrDefinition;
    }
    
    /**
     * A column can be filterable only when its parent is a table provider and its definition is an
     * AttributeDefinition; the answer then comes from JSR227Util.isQueriable.
     */
    public boolean isFilterable() {
        if(_parentModelProvider != null && _parentModelProvider instanceof ADFTableModelProvider){
            NamedDefinition attrDef = getAttributeDefinition();
            if(attrDef instanceof AttributeDefinition){
                return JSR227Util.isQueriable((AttributeDefinition)attrDef);
            }
        }

        return false;
    }
    
    /**
     * @return true if any widget available for this column's attribute
     * supports the table filter inclusion context
     */
    public boolean requiresFilterComponent()  {
        // Returns true on the first widget whose creator supports the fusionAdfTableFilter
        // inclusion context, and false when no widget is available.
        Map<String, Widget> widgetMap =
                WidgetFactory.getAvailableWidgets(getDTContext(), getDataControl(), getAttributeDefinition());
        for(Widget w:widgetMap.values()){
            if(w.getCreator().supportsInclusionContext(COLUMN_FILTERED_FACET_INCL_CONTEXT)) {
                return true;
            }
        }
        return false;
    }
    @Override
    public ADFBaseProvider getParentModelProvider() {
        return _parentModelProvider;
    }
    
    @Override
    public String getTableBindingPrefix() {
        // The prefix is fetched from a parent table provider only while it is null, then cached; a
        // null result from the parent means it is fetched again on the next call.
        if(_tableBindingPrefix == null && _parentModelProvider != null && _parentModelProvider instanceof ADFTableModelProvider){
            _tableBindingPrefix = ((ADFTableModelProvider)_parentModelProvider).getTableBindingPrefix();
        }
        return _tableBindingPrefix;
    }

    @Override
    public String getAttributeId() {
        return _attributeId;
    }

    @Override
    public String getRootAccessorId() {
        return (_rootOfStructuredAttribute != null) ? _rootOfStructuredAttribute.getName() : null;
    }

    protected abstract boolean isTableComponent(Element element);

    void __setHierUpdateStrategy(UpdateHierStrategy strategy) {
        _updateHierStrategy = strategy;
    }

    /**
     * Uses the same lazy lookup as the prefix, here for the table's hierarchical binding.
     */
    protected CtrlHier getBinding(){
        if(_hierBinding == null && _parentModelProvider != null && _parentModelProvider instanceof ADFTableModelProvider){
            _hierBinding = ((ADFTableModelProvider)_parentModelProvider).getTableBinding();
        }
        return _hierBinding;
    }

    /**
     * Without a strategy, the attribute name is added to the primary rule only when it is missing,
     * so repeated calls add no duplicate.
     */
    protected void updatePrimaryRule(CtrlHierTypeBinding primaryRule) {
        if (_updateHierStrategy != null) {
            _updateHierStrategy.updatePrimaryRule(primaryRule);
        } else if (!primaryRule.containsAttribute(getAttributeId())) { //default
            primaryRule.addAttrName(getAttributeId());
        }
    }

    void __initializeColumnProvider() {
        // Flat attribute: the binding must exist, the attribute is added to the binding when
        // missing, and the first type binding is treated as the primary rule.
        if (_rootOfStructuredAttribute == null) {
            if (getBinding() == null) {
                throw new IllegalStateException("null hier binding found");
            }
            if (!getBinding().containsAttribute(getAttributeId())) {
                getBinding().addAttrName(getAttributeId());
            }
            CtrlHierTypeBinding primaryRule = getBinding().getTypeBindings().get(0);
            if (primaryRule != null) {
                updatePrimaryRule(primaryRule);
            }
        } else {
            // Structured attribute: the structure's full name and the accessor's name identify the
            // rule to verify or create, so both must be non-empty or an IllegalStateException is
            // thrown.
            String defName = _rootOfStructuredAttribute.getStructure().getFullName();
            if (defName == null || "".equals(defName)) {
                throw new IllegalStateException("Definition name for accessor is empty or non-existent");
            }
            String accRefName = _rootOfStructuredAttribute.getName();
            if (accRefName == null || "".equals(accRefName)) {
                throw new IllegalStateException("Exposed name for accessor is empty or non-existent");
            }
            VerifyAndApplyRules vaap = new VerifyAndApplyRules(accRefName, defName);
            // The verify task reports whether any edit is needed and the apply task makes the
            // edit; both are handed to the binding's transaction manager with a description label.
            getBinding().getTransactionManager().runTaskUnderTransactionForCondition("Add new rule for structured table attribute",
                                                                          vaap.getVerifyRulesTask(),
                                                                          vaap.getApplyRulesTask());
        }
    }

    private void _initialize(NamedDefinition attrDef,String tableBindingPrefix, String attributeId){
        this._attrDefinition = attrDef;
        this._tableBindingPrefix = tableBindingPrefix;
        this._attributeId = attributeId;
    }
    
    /**
     * Holds a verify task and an apply task that share two flags, both starting true; canRun
     * clears a flag when its work is already done, and run acts only on flags still set. For
     * example, take a primary rule with no accessor names, attribute City under accessor Address
     * with definition AddressDef, and no rule for AddressDef. canRun returns true, and run adds
     * Address to the primary rule and appends a new rule with view definition AddressDef and
     * attribute City.
     */
    protected class VerifyAndApplyRules {
        
        private final String _defName;
        private final String _accName;
        private final ConditionalTask _verifyRules;
        private final Task _applyRules;

        public VerifyAndApplyRules(final String accName, final String defName) {
            _accName = accName;
            _defName = defName;
            _verifyRules = new ConditionalTask() {
                
                @Override
                public boolean canRun() {
                    // A binding with no type bindings has no primary rule, so verification fails
                    // with an IllegalStateException instead of reporting nothing to do.
                    List<CtrlHierTypeBinding> typeBindings = getBinding().getTypeBindings();
                    if (typeBindings == null || typeBindings.isEmpty()) {
                        throw  new IllegalStateException("No primary rule found in hier binding.");
                    }
                    CtrlHierTypeBinding primaryRule = typeBindings.get(0);
                    List<String> accessorNames = primaryRule.getAccessorNames();
                    for (String accessorName : accessorNames) {
                        if (_accName.equals(accessorName)) { //primary rule is up to date
                            _shouldUpdatePrimaryRule = false;
                            break;
                        }
                    }
                    // A new rule is unnecessary only when some rule both names the definition and
                    // already has the attribute; a rule with the definition but without the
                    // attribute is completed in run.
                    for (CtrlHierTypeBinding typeBinding : typeBindings) { //if any other rule already
                        //pointing to correct def and the correct attrName
                        //no need to try and add one
                        if (_defName.equals(typeBinding.getViewDefName()) &&
                            typeBinding.containsAttribute(getAttributeId())) {
                            _shouldAddAccessorRule = false;
                            break;
                        }
                    }
                    // Once cleared, the flags are never set back to true, so a second verification
                    // on the same instance cannot re-enable work.
                    return _shouldAddAccessorRule || _shouldUpdatePrimaryRule;
                }
                
            };
            _applyRules = new Task() {
                
                @Override
                public void run() {
                    if (_shouldUpdatePrimaryRule) {
                        CtrlHierTypeBinding primaryRule = ADFBindingUtils.getPrimaryHierRule(getBinding());
                        // The accessor names are copied into a new list and set back, rather than
                        // added in place.
                        ArrayList newAccNames = new ArrayList(primaryRule.getAccessorNames());
                        newAccNames.add(_accName);
                        primaryRule.setAccessorNames(newAccNames);
                    }
                    if (_shouldAddAccessorRule) {
                        CtrlHierTypeBinding existingRule = null;
                        for (CtrlHierTypeBinding typeBinding : getBinding().getTypeBindings()) {
                            if (_defName.equals(typeBinding.getViewDefName())) {
                                existingRule = typeBinding;
                                break;
                            }
                        }
                        // An existing rule for the definition gets the attribute if it is missing,
                        // and the return skips creating a second rule for that definition.
                        if (existingRule != null) {
                            if (!existingRule.containsAttribute(getAttributeId())) {
                                existingRule.addAttrName(getAttributeId());
                            }
                            return;
                        }
                        // A new rule is backed by an element created in the binding's owner
                        // document with the rule's own namespace and tag. It is initialized under
                        // the binding's transaction manager and appended to the binding.
                        CtrlHierTypeBinding newRule = new CtrlHierTypeBinding();
                        Element newRuleElem =
                            getBinding().getOwnerDocument().createElementNS(newRule.getNameSpaceUrl(),
                                                                            newRule.getXMLElementTag());
                        newRule.initializeFromElement(getBinding().getTransactionManager(), newRuleElem);
                        newRule.setViewDefName(_defName);
                        newRule.addAttrName(getAttributeId());
                        getBinding().appendChild(newRule);

                    }
                }
            };
        }

        public ConditionalTask getVerifyRulesTask() {
            return _verifyRules;
        }

        public Task getApplyRulesTask() {
            return _applyRules;
        }

        /**
         * Field initializers run before the constructor body, so both flags are true when the
         * tasks are built.
         */
        private boolean _shouldUpdatePrimaryRule = true;
        private boolean _shouldAddAccessorRule = true;

    }
    
}
