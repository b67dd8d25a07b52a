/*
 * Checks that the recognizer reads the EL expressions in an element's attributes and returns, for
 * each binding reference, the attribute, the binding id and a rank. It also checks that an
 * attribute node given alone is read by itself and that a text node gives nothing. ranks()
 * flattens the locators into a sorted map keyed by attribute qualified name, so the comparison
 * does not depend on the order they come back in.
 */
package oracle.adfdt.view.unified.binding.creator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adfdt.view.common.binding.creator.DefaultBindingRecognizer.BindingLocator;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

class AdfDefaultBindingRecognizerTest {

    private final AdfDefaultBindingRecognizer _recognizer = new AdfDefaultBindingRecognizer();

    private static Element parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder()
                      .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
    }

    /**
     * Keyed by qualified name (such as f:value); a second locator on the same attribute would
     * replace the first.
     */
    private static Map<String, String> ranks(Iterable<BindingLocator> locators) {
        Map<String, String> ranks = new TreeMap<String, String>();
        for (BindingLocator locator : locators) {
            ranks.put(locator.getAttr().getName(), locator.getBindingId() + " " + locator.getRank());
        }
        return ranks;
    }

    @Test
    void ranksTheBindingsThatAnElementsAttributesReferTo() throws Exception {
        // Five attributes, but #{row.x} names no binding, so only four locators are expected.
        Element button = parse("<f:button xmlns:f='urn:f' f:value='#{bindings.Ename.inputValue}'"
                               + " action='#{bindings.Next.execute}' actionListener=\"#{bindings['Prev'].execute}\""
                               + " text='#{bindings.Ename.hints.label}' rendered='#{row.x}'/>");
        // The expected ranks differ by reference form: inputValue 0.72, dotted execute 0.71,
        // bracketed execute 0.7, hints.label 0.5.
        assertEquals(Map.of("f:value", "Ename 0.72", "action", "Next 0.71", "actionListener", "Prev 0.7",
                            "text", "Ename 0.5"), ranks(_recognizer.getBindingLocations(null, button)));
    }

    @Test
    void anAttributeNodeIsReadAloneAndOtherNodesGiveNothing() throws Exception {
        Element field = parse("<field value='#{bindings.Ename.inputValue}' label='#{bindings.Sal.label}'>text</field>");
        // Given only the label attribute node, the value attribute next to it on the same element
        // is not read.
        assertEquals(Map.of("label", "Sal 0.5"),
                     ranks(_recognizer.getBindingLocations(null, field.getAttributeNode("label"))));
        // The text child is neither an element nor an attribute, so no locations are found.
        assertTrue(_recognizer.getBindingLocations(null, field.getFirstChild()).isEmpty());
    }
}
