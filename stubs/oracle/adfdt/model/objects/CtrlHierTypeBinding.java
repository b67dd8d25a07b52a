// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.adfdt.model.objects;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.adfdt.transaction.TransactionManager;

import org.w3c.dom.Element;

/**
 * A rule of a tree binding: the view definition it applies to, its attributes, each with the
 * binding it binds to if any, and the accessors it follows.
 */
public class CtrlHierTypeBinding {

    private String _viewDefName;
    private String _typebindingName;
    private final Map<String, String> _attrBinds = new LinkedHashMap<String, String>();
    private List<String> _accessorNames = new ArrayList<String>();

    public String getNameSpaceUrl() {
        return "urn:pagedef:binding";
    }

    public String getXMLElementTag() {
        return "nodeDefinition";
    }

    /**
     * The stand-in keeps the rule's values in its fields rather than in the element.
     */
    public void initializeFromElement(TransactionManager transactionManager, Element element) {
    }

    public String getViewDefName() {
        return _viewDefName;
    }

    public void setViewDefName(String viewDefName) {
        _viewDefName = viewDefName;
    }

    public String getTypebindingName() {
        return _typebindingName;
    }

    public void setTypebindingName(String typebindingName) {
        _typebindingName = typebindingName;
    }

    public void addOrSetAttrNameAndBinds(String attrName, String bindingId) {
        _attrBinds.put(attrName, bindingId);
    }

    public boolean containsAttribute(String attrName) {
        return _attrBinds.containsKey(attrName);
    }

    public void addAttrName(String attrName) {
        _attrBinds.put(attrName, null);
    }

    /**
     * The attribute names in order, each with the id of the binding it binds to, or null.
     */
    public Map<String, String> getAttrBinds() {
        return _attrBinds;
    }

    public List<String> getAccessorNames() {
        return _accessorNames;
    }

    public void setAccessorNames(List<String> accessorNames) {
        _accessorNames = accessorNames;
    }
}
