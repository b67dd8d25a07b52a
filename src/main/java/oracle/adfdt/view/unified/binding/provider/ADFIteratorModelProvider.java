/*
 * Supplies design-time data for building a form or table over one data-control definition. It
 * exposes a lazily created iterator binding, a tree binding whose primary hierarchy rule is added
 * inside a transaction, EL expressions built from the iterator id, one operation provider per
 * navigation operation, and the child definitions a form should show. Results are cached in fields
 * on first use, so later calls see the definition as it was at that time. For a create operation,
 * the form fields come from the accessor structure's attributes, wrapped as
 * CreateOperationParameter objects.
 */
package oracle.adfdt.view.unified.binding.provider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.binding.DefaultBindingFactory;
import oracle.adfdt.model.objects.Application;
import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.model.objects.CtrlHierTypeBinding;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.IteratorBinding;
import oracle.adfdt.model.objects.PageDefinitionUsage;
import oracle.adfdt.model.util.JSR227Util;
import oracle.adfdt.transaction.Task;
import oracle.adfdt.view.common.binding.provider.ADFBaseProvider;
import oracle.adfdt.view.common.binding.utils.ADFBindingUtils;
import oracle.adfdt.view.unified.binding.provider.api.IteratorModelProvider;
import oracle.adfdt.view.unified.binding.util.ExpressionUtils;
import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.AttributeDefinition;
import oracle.binding.meta.Definition;
import oracle.binding.meta.DefinitionContainer;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.OperationDefinition;
import oracle.binding.meta.ParameterDefinition;
import oracle.binding.meta.StructureDefinition;
import oracle.binding.meta.VariableDefinition;
import oracle.binding.metaimpl.BaseValueObjectDefinition;

import org.w3c.dom.Element;

public class ADFIteratorModelProvider extends ADFBaseProvider implements IteratorModelProvider{

//===========================================================================
//  Constants
//===========================================================================
	public static final String CREATE_ACTION = "Create";
	
//===========================================================================
//  Protected and private fields.
//===========================================================================

	private java.util.List<NamedDefinition> _childDefinitions;
	/**
	 * Built once by getFormStructuredAttributeDefinitions. It stays an empty list when the
	 * definition has no structure.
	 */
	private java.util.List<NamedDefinition> _structuredAttributeChildDefinitions;
	/**
	 * The definition that every binding, expression and child list here is derived from. It is
	 * fixed at construction.
	 */
	private NamedDefinition _definition;
	
	//cache objects
	private IteratorBinding _itorBinding;
	/**
	 * Assigned in getTreeBinding before its configuration task runs, because the task reads this
	 * field rather than a local.
	 */
	private ControlBinding _treeBinding;
	
//===========================================================================
//  Constructors
//===========================================================================

	public ADFIteratorModelProvider(ADFDesignTimeContext dtContext,
			DataControl dataControl, NamedDefinition dataControlDefinition) {
		// Uses a null application and a null page definition usage.
		this(dtContext, dataControl, dataControlDefinition, null, null);
	}

	public ADFIteratorModelProvider(ADFDesignTimeContext dtContext,
			DataControl dataControl, NamedDefinition dataControlDefinition, 
			Application application, PageDefinitionUsage pdUsage) {
		super(dtContext, dataControl, application, pdUsage);
		_definition = dataControlDefinition;
	}
//===========================================================================
//  Public methods
//===========================================================================

	public String getDisplayName() {
		return _definition.getName();
	}

	public String getSubmitDisplayText() {
		return "Submit";
	}

	public String getFindModeDisplayText() {
		String findModeOn = "'* Find Mode'";
		String findModeOff = "''";
		// Builds a ternary EL expression on the iterator's findMode property that chooses between
		// the two quoted literals. Calling it creates the iterator binding if it does not exist
		// yet.
		return ExpressionUtils.createBaseTernaryExpression(this
				.getIteratorId(), "findMode", findModeOn, findModeOff);
	}

	/**
	 * Each call builds new providers, and each ADFOperationModelProvider constructor creates its
	 * control binding, so repeated calls create new bindings rather than reusing earlier ones.
	 */
	public Collection<ADFOperationModelProvider> getOperationModelBindings() {
		ArrayList<ADFOperationModelProvider> operationBindings = new ArrayList<ADFOperationModelProvider>();
		Collection<OperationDefinition> navOperationDefs = ADFBindingUtils.getNavOperationDefinitions(_definition);
		for (OperationDefinition opDef : navOperationDefs) {
			ADFOperationModelProvider opProvider = new ADFOperationModelProvider(getDTContext(),
					getDataControl(), opDef, getDTApplication(), getDTPageDefinitionUsage());
			operationBindings.add(opProvider);
		}
		return operationBindings;
	}

	/**
	 * Returns a navigation operation for this iterator binding, with the given name
	 * @param opName the name of the operation
	 * @return the operation
	 */
	public ADFOperationModelProvider getNamedOperationModelBinding(String opName){
		OperationDefinition opDef = ADFBindingUtils.getNamedOperationDefinition(_definition, opName);
		// No provider, and so no binding, is created when the definition has no operation with
		// that name.
		if(opDef == null){
			return null;
		}
		return new ADFOperationModelProvider(getDTContext(), getDataControl(), opDef,
				getDTApplication(), getDTPageDefinitionUsage());
	}
	

	/**
	 * Resolves the View Attributes for the currently selected create 
	 * operation so that we can build up the parameters for the create operation
	 * @param namedDef the create operation definition
	 * @return the attribute definitions, or null if they cannot be resolved
	 */
	private DefinitionContainer getViewAttributes(NamedDefinition namedDef)
	{
		DefinitionContainer attrDefs = null;
		// The body runs at most once, because every path ends in break, so the loop acts as a
		// chain of early exits. Resolution walks from the create operation to its named parent,
		// then to that parent's parent, which must be an accessor.
		while (namedDef instanceof OperationDefinition)
		{
			OperationDefinition def = (OperationDefinition)namedDef;
			// 42 is the create operation id
			if (def.getOperationId() != 42)
				break;
			
			Definition parentDef = def.getDefinitionParent();
			if (!(parentDef instanceof NamedDefinition))
				break;
			
			// This is two levels up from the operation. A grandparent that is not an accessor
			// yields null.
			parentDef = ((NamedDefinition)parentDef).getDefinitionParent();
			if (!(parentDef instanceof AccessorDefinition))
				break;
			
			// Take the attributes of the accessor's structure
			StructureDefinition sDef  = ((AccessorDefinition)parentDef).getStructure();
			if (sDef != null)
			{
				attrDefs = sDef.getAttributeDefinitions();
			}
			break;
		}
		return attrDefs;
	}

	/**
	 * Returns those child definitions that should be drawn in a form panel
	 * @return a collection of NamedDefinition instances
	 */
	public java.util.Collection<NamedDefinition> getFormDefinitions() {
		// Computed once and cached, so later calls return the same list object.
		if (_childDefinitions == null) {
			if( _definition instanceof OperationDefinition &&
				((OperationDefinition)_definition).getOperationId()==42)
			{
				// For a create operation the form shows one parameter per attribute of the
				// accessor structure instead of the definition's own variables; none when there
				// is no accessor structure.
				DefinitionContainer attrDefs = getViewAttributes(_definition);

				// A null container becomes an empty iterator, so the create case yields an empty
				// list rather than null.
				Iterator attrDefIter = attrDefs == null ? Collections.emptyIterator() : attrDefs.iterator();
				_childDefinitions = new ArrayList<NamedDefinition>();
				
				while(attrDefIter.hasNext())
				{
					// The cast assumes every entry in the accessor structure's attribute container
					// is an AttributeDefinition.
					AttributeDefinition attrDef = (AttributeDefinition)attrDefIter.next();
					// Skip read-only attributes unless they are keys
					if (! (!attrDef.isKey() && attrDef.isReadOnly()))
					{
						// With attributes Id (key, read-only), Name (editable) and Created
						// (read-only, not a key), parameters are made for Id and Name only. Each
						// parameter has the create operation as its parent.
						_childDefinitions.add(
								new CreateOperationParameter(attrDef.getName(), attrDef.isKey(),
									attrDef.getJavaTypeString(), 
									_definition));
					}
				}
			}
			else
			{
				// This may be the immutable Collections.emptyList when the definition has no
				// variables, so the cached result must not be added to.
				_childDefinitions = _getAttributeDefinitions(_definition);
			}
		}
		return _childDefinitions;
	}	
	
	/**
	 * Returns those child definitions that should be drawn in a form panel of a structured attribute
	 * @return a collection of a NamedDefinition instances
	 */
	public java.util.Collection<NamedDefinition> getFormStructuredAttributeDefinitions() {
		if (_structuredAttributeChildDefinitions == null) {
			_structuredAttributeChildDefinitions = new ArrayList<NamedDefinition>();
			StructureDefinition parentStructDef = ADFBindingUtils.getStructureDefinition(this.getDefinition());
			// Returning here leaves the cache as an empty list, so later calls also return empty
			// without checking again.
			if (parentStructDef == null) { 
				return _structuredAttributeChildDefinitions;
			}
			DefinitionContainer parentAccs = parentStructDef.getAccessorDefinitions();
			java.util.Iterator parentAccsItor = parentAccs.iterator();
			if(parentAccsItor != null){
				while(parentAccsItor.hasNext()){
					AccessorDefinition accDef = (AccessorDefinition) parentAccsItor.next();
					// Only single-valued accessors that have attributes contribute. Their visible
					// attributes are appended in accessor order into one flat list, with no
					// grouping by accessor.
					if(ADFBindingUtils.hasAttributeDefinitions(accDef) && 
					   !accDef.isCollection() && 
                       !accDef.isScalarCollection()){
						_structuredAttributeChildDefinitions.addAll(_getAttributeDefinitions(accDef));
					}
				}
			}
		}
		return _structuredAttributeChildDefinitions;
	}
	
	public String getIteratorId() {
		// Forces creation of the iterator binding on the first call.
		return getItorBinding().getId();
	}
	
	public IteratorBinding getItorBinding() {
		// createItorBinding can be overridden; ADFMethodIteratorModelProvider builds a parameters
		// iterator there instead. A null result is not cached, so creation is tried again on the
		// next call.
		if (_itorBinding == null) {
			_itorBinding = createItorBinding();
		}
		return _itorBinding;
	}

	public NamedDefinition getDefinition() {
		return _definition;
	}
	
	protected IteratorBinding createItorBinding(){
		return createIteratorBinding(_definition);
	}

	public ControlBinding getTreeBinding() {
		// The tree binding is created and configured only once. Its primary rule is appended
		// inside runTaskUnderTransaction, so the change is made under the binding's own
		// transaction manager.
		if(_treeBinding == null){
			_treeBinding = createTreeBinding();
			Task configureHierBinding = new Task() {
				public void run() {
					CtrlHierTypeBinding primaryRule = new CtrlHierTypeBinding();
					// The rule is initialized from a new element of the tree binding's owner
					// document, which is the same document it is then appended into.
					Element primaryRuleElem = _treeBinding.getOwnerDocument().
							createElementNS(primaryRule.getNameSpaceUrl(), primaryRule.getXMLElementTag());
					primaryRule.initializeFromElement(_treeBinding.getTransactionManager(), primaryRuleElem);
					// Scalar collections get no view definition name. Otherwise the name is the
					// full name of the definition's structure, if it has one.
					if (!JSR227Util.isScalarCollection(getDefinition())) {
						StructureDefinition structureDef = ADFBindingUtils.getStructureDefinition(getDefinition());
						if (structureDef != null) {
							String defName = structureDef.getFullName();
							primaryRule.setViewDefName(defName);
						}
					}
					// the primary hierarchy rule always uses index 0
					primaryRule.setTypebindingName(_treeBinding.getId() + "0");
					_treeBinding.appendChild(primaryRule);
				}
			};
			_treeBinding.getTransactionManager().runTaskUnderTransaction("Configure hier binding", configureHierBinding);
		}
		return _treeBinding;
	}
	
	public ControlBinding createTreeBinding() {
		// Ties the tree binding to this provider's iterator binding, creating that iterator first
		// if needed.
		return createControlBinding(getDefinition(), DefaultBindingFactory.TREE, getItorBinding());
	}
	
	/**
	 * Copies the definition's variables into a new list and removes those that JSR227Util reports
	 * as not visible. The copy keeps the source collection unchanged while removing through the
	 * iterator.
	 */
	private java.util.List<NamedDefinition> _getAttributeDefinitions(NamedDefinition definition){
		java.util.Collection<VariableDefinition> attrs = ADFBindingUtils.getVariableDefinitions(definition);
		java.util.List<NamedDefinition> ret = null;
		if (attrs != null) {
			ret = new ArrayList<NamedDefinition>(attrs);
			java.util.Iterator<NamedDefinition> defs = ret.iterator();

			while (defs.hasNext()) {
				NamedDefinition def = defs.next();
				if (!JSR227Util.isVisible(def)) {
					defs.remove();
				}
			}
		} else {
			ret = Collections.emptyList();
		}
		return ret;
	}
	
	/**
	 * A parameter definition made for one attribute of a create operation. The attribute name is
	 * passed both as the name and as the third super argument, with the create operation
	 * definition as the parent.
	 */
	class CreateOperationParameter extends BaseValueObjectDefinition
	implements ParameterDefinition
	{
		private boolean _bKey;
		
        public CreateOperationParameter(String name, boolean bKey,
                                        String type,
                                        Definition parent)
        {
            super(name, parent, name, type);
            _bKey = bKey;
        }
		/**
		 * Never an accessor and never read-only; only the key flag is carried over from the
		 * attribute.
		 */
		public boolean isAccessor()
		{
			return false;
		}
    	public boolean isReadOnly()
    	{
    		return false;
    	}
    	public boolean isKey()
    	{
    		return _bKey;
    	}
        public String getSourceTypeString()
        {
            // The source type is the same as the Java type string given at construction.
            return getJavaTypeString();
        }
		public int getDefinitionType()
		{
			return 70;
		}
	}
	
}
