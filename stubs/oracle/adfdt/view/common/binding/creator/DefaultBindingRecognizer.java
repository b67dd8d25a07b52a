// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.adfdt.view.common.binding.creator;

import java.util.Set;

import oracle.adfdt.ADFDesignTimeContext;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;

/**
 * Finds the bindings that a node of a page refers to.
 */
public abstract class DefaultBindingRecognizer {

    /**
     * The host's entry: the locations that the recognizer finds under the node.
     */
    public Set<BindingLocator> findBindingLocations(ADFDesignTimeContext dtContext, Node node) {
        return getBindingLocations(dtContext, node);
    }

    protected abstract Set<BindingLocator> getBindingLocations(ADFDesignTimeContext dtContext, Node node);

    /**
     * A binding id found in an attribute, ranked by how surely the attribute refers to it.
     */
    public static class BindingLocator {

        private final String _bindingId;
        private final Attr _attr;
        private final float _rank;

        public BindingLocator(String bindingId, Attr attr, float rank) {
            _bindingId = bindingId;
            _attr = attr;
            _rank = rank;
        }

        public String getBindingId() {
            return _bindingId;
        }

        public Attr getAttr() {
            return _attr;
        }

        public float getRank() {
            return _rank;
        }
    }
}
