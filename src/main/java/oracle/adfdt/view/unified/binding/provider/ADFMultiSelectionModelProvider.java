/*
 * Creates one list control binding for a definition during construction, switches it to
 * multi-select mode with ListObject item values, and can open the binding editor to populate it.
 * The EL expressions for selection, items, validator and label are all built from that binding's
 * id. The binding is created once, and later requests return the same object.
 */
package oracle.adfdt.view.unified.binding.provider;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.binding.DefaultBindingFactory;
import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.model.objects.CtrlList;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.util.JSR227Util;
import oracle.adfdt.view.common.binding.provider.ADFBaseProvider;
import oracle.adfdt.view.common.binding.utils.ADFBindingUtils;
import oracle.adfdt.view.unified.binding.util.ExpressionUtils;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.VariableDefinition;

public class ADFMultiSelectionModelProvider extends ADFBaseProvider {
	
	public ADFMultiSelectionModelProvider(ADFDesignTimeContext dtContext, DataControl dataControl, NamedDefinition dataControlDefinition) {
		this(dtContext, dataControl, dataControlDefinition, true);
	}
	
	public ADFMultiSelectionModelProvider(ADFDesignTimeContext dtContext, DataControl dataControl, NamedDefinition dataControlDefinition, boolean populateBinding) {
		super(dtContext, dataControl);
		_definition = dataControlDefinition;
		// _getOrCreateControlBinding also assigns the field itself; this assignment stores the
		// same object.
		_binding = _getOrCreateControlBinding(populateBinding);
	}
	
	public String getSelectionExpression() {
		return ExpressionUtils.createBaseExpression(_binding.getId(),
				"inputValue");
	}
	
	public String getChildIteratorExpression() {
		return ExpressionUtils.createBaseExpression(_binding.getId(),
				"items");
	}
	
	public String getValidatorExpression() {
		return ExpressionUtils.createBaseExpression(_binding.getId(), "validator");
	}
	
	public String getLabelExpression() {
		return ExpressionUtils.createBaseExpression(_binding.getId(),
				"label");
	}
	
	public ControlBinding getOrCreateUnpopulatedBinding() {
		// The constructor has already created the binding, so this returns it unchanged. The false
		// flag only matters when no binding exists yet.
		return _getOrCreateControlBinding(false);
	}
	
	public NamedDefinition getDefinition() {
		return _definition;
	}
	
	protected void populateSelection() {
		if (_binding.hasCustomDialog()) {
			boolean ok = getDTContext().launchBindingEditor(_binding);
			// A dismissed editor cancels the whole create-or-bind.
			if (!ok) {
				ADFBindingUtils.cancelCreateOrBind();
			}
		}
	}
	
	private CtrlList _getOrCreateControlBinding(boolean populateBinding) {
		if (_binding == null) {
			if (createUniqueBinding()) {
				_binding = (CtrlList)createUniqueControlBinding(_definition, DefaultBindingFactory.LIST);
			}
			else {
				_binding = (CtrlList)createControlBinding(_definition,DefaultBindingFactory.LIST);
			}
			// multi-select list operation mode
			_binding.setListOperMode(2);
			_binding.setSelectItemValueMode("ListObject");

			// Population runs only on first creation. _ignorePopulation is still false during the
			// constructor, so setIgnorePopulation affects only later calls to
			// requiresEditorPopulation.
			if (populateBinding && requiresEditorPopulation()) {
				populateSelection();
			}
		}
		return _binding;
	}
	
	public boolean requiresEditorPopulation() {
		if(_ignorePopulation){
			return false;
		}
		// Definitions that are not variables, and variables without a default LIST binding type,
		// need the editor. For example, a variable whose default binding type is LIST does not.
		if (!(_definition instanceof VariableDefinition) ||
			!JSR227Util.hasDefaultBindingType((VariableDefinition)_definition,DefaultBindingFactory.LIST)) {
			return true;
		}
		return false;
	}

	public void setIgnorePopulation(boolean ignorePopulation){
		_ignorePopulation = ignorePopulation;
	}
	private CtrlList _binding;
	private boolean _ignorePopulation = false;
	private final NamedDefinition _definition;
}
