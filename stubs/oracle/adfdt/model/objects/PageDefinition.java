// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.adfdt.model.objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.adfdt.model.binding.BindingInfo;
import oracle.adfdt.model.binding.DefaultBindingFactory;
import oracle.adfdt.model.binding.IteratorBuilder;
import oracle.adfdt.transaction.TransactionManager;
import oracle.binding.meta.NamedDefinition;

import org.w3c.dom.Document;

/**
 * The page's bindings and iterators, in the order they were created. Ids are unique across both.
 */
public class PageDefinition {

    private final String _name;
    private final Document _document;
    private final TransactionManager _transactionManager = new TransactionManager();
    private final List<ControlBinding> _bindings = new ArrayList<ControlBinding>();
    private final List<IteratorBinding> _iterators = new ArrayList<IteratorBinding>();

    public PageDefinition(String name) {
        _name = name;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            _document = factory.newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getName() {
        return _name;
    }

    public List<ControlBinding> getControlBindings() {
        return Collections.unmodifiableList(_bindings);
    }

    public List<IteratorBinding> getIteratorBindings() {
        return Collections.unmodifiableList(_iterators);
    }

    public ControlBinding findControlBinding(String id) {
        for (ControlBinding binding : _bindings) {
            if (binding.getId().equals(id)) {
                return binding;
            }
        }
        return null;
    }

    public IteratorBinding findIteratorBinding(String id) {
        for (IteratorBinding itor : _iterators) {
            if (itor.getId().equals(id)) {
                return itor;
            }
        }
        return null;
    }

    public IteratorBinding addIteratorBinding(IteratorBinding itor) {
        _iterators.add(itor);
        return itor;
    }

    /**
     * Creates a binding of the class that the info names, with the definition's name as its id.
     * A unique binding, or one whose id is held by another binding, takes the first free numbered
     * id; a binding of the same kind for the same definition is found again.
     */
    public ControlBinding createControlBinding(NamedDefinition definition, BindingInfo info,
                                               IteratorBinding itor, boolean unique, String changePolicy) {
        String id = definition.getName();
        ControlBinding existing = findControlBinding(id);
        if (!unique && existing != null && existing.getDefinition() == definition &&
            info.equals(existing.getBindingInfo())) {
            return existing;
        }
        if (unique || _isTaken(id)) {
            int n = 1;
            while (_isTaken(id + n)) {
                n++;
            }
            id = id + n;
        }
        ControlBinding binding;
        if (info == DefaultBindingFactory.TREE) {
            binding = new CtrlHier(this, id, definition, info, itor);
        } else if (info == DefaultBindingFactory.LIST || info == DefaultBindingFactory.BUTTON) {
            binding = new CtrlList(this, id, definition, info, itor);
        } else if (info == DefaultBindingFactory.ACTION || info == DefaultBindingFactory.METHOD_ACTION) {
            binding = new CtrlAction(this, id, definition, info, itor);
        } else {
            binding = new ControlBinding(this, id, definition, info, itor);
        }
        binding.setIteratorChangePolicy(changePolicy);
        _bindings.add(binding);
        return binding;
    }

    /**
     * The definition's iterator, made once. A method return's iterator is a method iterator that
     * runs the page's action binding for its method.
     */
    public IteratorBinding createIteratorBinding(NamedDefinition definition) {
        for (IteratorBinding itor : _iterators) {
            if (itor.getDefinition() == definition) {
                return itor;
            }
        }
        String id = definition.getName() + "Iterator";
        for (int n = 1; _isTaken(id); n++) {
            id = definition.getName() + "Iterator" + n;
        }
        String voName = IteratorBuilder.getIteratorModelReference(definition);
        if (definition.getDefinitionType() == 100) {
            NamedDefinition method = (NamedDefinition) definition.getDefinitionParent();
            CtrlAction action =
                (CtrlAction) createControlBinding(method, DefaultBindingFactory.METHOD_ACTION, null, false, null);
            return addIteratorBinding(new MethodIteratorBinding(id, voName, definition, action));
        }
        return addIteratorBinding(new IteratorBinding(id, voName, definition));
    }

    Document getDocument() {
        return _document;
    }

    TransactionManager getTransactionManager() {
        return _transactionManager;
    }

    private boolean _isTaken(String id) {
        return findControlBinding(id) != null || findIteratorBinding(id) != null;
    }
}
