// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.adfdt.model.objects;

import java.util.ArrayList;
import java.util.List;

import oracle.adfdt.model.binding.BindingInfo;
import oracle.adfdt.transaction.TransactionManager;
import oracle.binding.meta.NamedDefinition;

import org.w3c.dom.Document;

/**
 * A binding of the page definition, made by PageDefinition.createControlBinding. A binding of no
 * more specific class is an attribute values binding.
 */
public class ControlBinding {

    private final PageDefinition _page;
    private final String _id;
    private final NamedDefinition _definition;
    private final BindingInfo _info;
    private final IteratorBinding _itor;
    private final List<CtrlHierTypeBinding> _children = new ArrayList<CtrlHierTypeBinding>();
    private String _iteratorChangePolicy;

    ControlBinding(PageDefinition page, String id, NamedDefinition definition, BindingInfo info,
                   IteratorBinding itor) {
        _page = page;
        _id = id;
        _definition = definition;
        _info = info;
        _itor = itor;
    }

    public String getId() {
        return _id;
    }

    public String getFullName() {
        return _page.getName() + "." + _id;
    }

    public NamedDefinition getDefinition() {
        return _definition;
    }

    public BindingInfo getBindingInfo() {
        return _info;
    }

    public IteratorBinding getIteratorBinding() {
        return _itor;
    }

    /**
     * The default iterator change policy that the binding was created with, or null.
     */
    public String getIteratorChangePolicy() {
        return _iteratorChangePolicy;
    }

    void setIteratorChangePolicy(String policy) {
        _iteratorChangePolicy = policy;
    }

    /**
     * Only list bindings have an editor dialog of their own.
     */
    public boolean hasCustomDialog() {
        return false;
    }

    public Document getOwnerDocument() {
        return _page.getDocument();
    }

    public TransactionManager getTransactionManager() {
        return _page.getTransactionManager();
    }

    public void appendChild(CtrlHierTypeBinding child) {
        _children.add(child);
    }

    List<CtrlHierTypeBinding> getChildren() {
        return _children;
    }
}
