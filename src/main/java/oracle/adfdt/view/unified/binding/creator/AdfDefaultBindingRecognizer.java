/*
 * Scans a DOM element's attributes, or a single attribute node, for expressions that name a
 * binding and returns one BindingLocator for each match. Each locator pairs the binding id with
 * its attribute and a rank. The rank depends only on the attribute's local name: value ranks above
 * action, action above actionListener, and actionListener above any other attribute. The returned
 * set is read-only, and it is empty for any other node type or when no attribute value yields a
 * binding id.
 */
package oracle.adfdt.view.unified.binding.creator;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.view.common.binding.creator.DefaultBindingRecognizer;
import oracle.adfdt.view.unified.binding.util.ExpressionUtils;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class AdfDefaultBindingRecognizer extends DefaultBindingRecognizer {

    /**
     * The ranks from _getRank are ordered: value 0.72, action 0.71, actionListener 0.7, and any
     * other attribute 0.5.
     */
    private static final float _VALUE_RANK = 0.72f;
    private static final float _ACTION_RANK = 0.71f;
    private static final float _ACTION_LISTENER_RANK = 0.7f;


    protected Set<BindingLocator> getBindingLocations(ADFDesignTimeContext dtContext, Node node) {
        Set <BindingLocator> references = new HashSet<BindingLocator>();

        // Every attribute of an element is checked, so an element with both a value and an action
        // expression yields a locator for each.
        if (Node.ELEMENT_NODE == node.getNodeType()) {
            NamedNodeMap attrs = ((Element) node).getAttributes();
            for (int i = 0; i < attrs.getLength(); i++) {
                Attr attr = (Attr) attrs.item(i);
                String value = attr.getValue();
                
                // check for references from the attribute value
                String possibleBindingId = ExpressionUtils.getBindingIdFromExpression(value);
                if (possibleBindingId != null) {
                    BindingLocator bl = 
                        new BindingLocator(possibleBindingId, attr, _getRank(attr));
                    
                    references.add(bl);
                }
            }
        } else if (Node.ATTRIBUTE_NODE == node.getNodeType()) {
            Attr attr = (Attr) node;
            String value = attr.getValue();
            
            String possibleBindingId = ExpressionUtils.getBindingIdFromExpression(value);
            if (possibleBindingId != null) {
                BindingLocator ref = new BindingLocator(possibleBindingId, attr, _getRank(attr));
                references.add(ref);
            }
        } // should only ask under Element or Attribute nodes
        // Wrapping the set stops callers from changing the result.
        return Collections.unmodifiableSet(references);
    }
    
    private float _getRank(Attr attribute) {
        String localName = attribute.getLocalName();
        // Matching uses the local name, so a prefixed attribute is ranked by the part after its
        // prefix; a null local name matches nothing and gets 0.5.
        if ("value".equals(localName)) {
            return _VALUE_RANK;
        }
        
        if ("action".equals(localName)) {
            return _ACTION_RANK;
        }
        
        if ("actionListener".equals(localName)) {
            return _ACTION_LISTENER_RANK;
        }
        
        // else other property - return rank that is lower than the action listener rank
        return 0.5f;
    }
}
