// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.adfdt;

import java.util.ArrayList;
import java.util.List;

import oracle.adfdt.model.objects.Application;
import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.view.common.binding.standalone.Widget;

/**
 * The designer's context for one drop: the page definition being edited and its application.
 * The answers that the host's dialogs and preferences would give are set by the caller.
 */
public class ADFDesignTimeContext {

    private final Application _application;
    private final PageDefinition _pageDefinition;
    private final List<ControlBinding> _editedBindings = new ArrayList<ControlBinding>();
    private final List<Widget> _widgets = new ArrayList<Widget>();
    private boolean _bindingEditorResult = true;
    private boolean _createUniqueBinding;

    public ADFDesignTimeContext(Application application, PageDefinition pageDefinition) {
        _application = application;
        _pageDefinition = pageDefinition;
    }

    public Application getApplication() {
        return _application;
    }

    public PageDefinition getPageDefinition() {
        return _pageDefinition;
    }

    /**
     * Opens the binding editor on the binding: records it and answers OK or Cancel as set.
     */
    public boolean launchBindingEditor(ControlBinding binding) {
        _editedBindings.add(binding);
        return _bindingEditorResult;
    }

    public List<ControlBinding> getEditedBindings() {
        return _editedBindings;
    }

    public void setBindingEditorResult(boolean ok) {
        _bindingEditorResult = ok;
    }

    public boolean isCreateUniqueBinding() {
        return _createUniqueBinding;
    }

    public void setCreateUniqueBinding(boolean createUniqueBinding) {
        _createUniqueBinding = createUniqueBinding;
    }

    public List<Widget> getWidgets() {
        return _widgets;
    }

    public void addWidget(Widget widget) {
        _widgets.add(widget);
    }
}
