/*
 * Builds a small data control description, with a root EmpDC whose collection Emp leads to EmpView
 * and a single-row Dept accessor to DeptView, and creates an empty page definition and a
 * design-time context around it. It then drives the table, column, input, converter, list,
 * operation and method providers against them and prints each EL expression they return. All
 * providers share one page definition, so each step's bindings pile up there, and step 7 lists
 * what the earlier steps left behind. The order of steps matters: the table's columns must exist
 * and be initialized before the Ename cell reads its parent column, and the hand-built table
 * element must carry the table's iterator expression before the Dname column and the list search
 * for it.
 */
package example;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.objects.Application;
import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.model.objects.CtrlHier;
import oracle.adfdt.model.objects.CtrlHierTypeBinding;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.IteratorBinding;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.view.common.binding.creator.DefaultBindingRecognizer.BindingLocator;
import oracle.adfdt.view.common.binding.provider.ADFBaseProvider;
import oracle.adfdt.view.unified.binding.creator.AdfDefaultBindingRecognizer;
import oracle.adfdt.view.unified.binding.provider.ADFColumnModelProvider;
import oracle.adfdt.view.unified.binding.provider.ADFGenericConverterModelProvider;
import oracle.adfdt.view.unified.binding.provider.ADFMethodIteratorModelProvider;
import oracle.adfdt.view.unified.binding.provider.ADFOperationModelProvider;
import oracle.adfdt.view.unified.binding.provider.ADFPrimitiveModelProvider;
import oracle.adfdt.view.unified.binding.provider.ADFSelectionModelProvider;
import oracle.adfdt.view.unified.binding.provider.ADFTableModelProvider;
import oracle.adfdt.view.unified.binding.provider.api.TableModelProvider;
import oracle.binding.meta.AttributeDefinition;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.metaimpl.BaseAccessorDefinition;
import oracle.binding.metaimpl.BaseAttributeDefinition;
import oracle.binding.metaimpl.BaseOperationDefinition;
import oracle.binding.metaimpl.BaseStructureDefinition;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Does the page designer's part on the stand-in host: describes a small data control, drops its
 * items on an empty page through the binding layer, and prints what the providers give back.
 */
public class DropExample {

    /**
     * Namespace of the hand-built page elements; PageColumn.isTableComponent and findTable compare
     * local names only, so this URI plays no part in finding the table.
     */
    private static final String FACES_NS = "urn:example:faces";

    /**
     * Declared to throw Exception because building the DOM document in tableElement can fail with
     * a parser configuration error.
     */
    public static void main(String[] args) throws Exception {
        // 1. The data control and an empty page definition.
        BaseStructureDefinition root = new BaseStructureDefinition("EmpDC", "model.EmpDC");
        BaseStructureDefinition empView = new BaseStructureDefinition("EmpView", "model.EmpView");
        BaseStructureDefinition deptView = new BaseStructureDefinition("DeptView", "model.DeptView");
        // The true flag makes Emp a collection accessor, which the table drops on; Dept below
        // passes false and is the single-row case.
        BaseAccessorDefinition emp = root.addAccessor("Emp", empView, true);
        empView.addAttribute("Empno", "java.lang.Integer", true, false);
        BaseAttributeDefinition ename = empView.addAttribute("Ename", "java.lang.String", false, false);
        empView.addAttribute("Sal", "java.math.BigDecimal", false, false);
        empView.addAttribute("Hiredate", "java.sql.Date", false, false);
        BaseAttributeDefinition deptno = empView.addAttribute("Deptno", "java.lang.Integer", false, false);
        empView.addAccessor("Dept", deptView, false);
        deptView.addAttribute("Deptno", "java.lang.Integer", true, true);
        BaseAttributeDefinition dname = deptView.addAttribute("Dname", "java.lang.String", false, false);
        // The navigation operations get consecutive codes starting at 10, so Next is 10 and
        // PreviousSet is 15.
        String[] navigation = { "Next", "Previous", "First", "Last", "NextSet", "PreviousSet" };
        for (int i = 0; i < navigation.length; i++) {
            empView.addOperation(navigation[i], 10 + i);
        }
        // Create sits on EmpView and Rollback on the root; findEmpByDept is the method that step 5
        // turns into a method iterator with its one parameter.
        empView.addOperation("Create", 42);
        root.addOperation("Rollback", 101);
        BaseOperationDefinition findEmpByDept = root.addOperation("findEmpByDept", 999);
        findEmpByDept.addParameter("deptno", "java.lang.Integer");

        // The context holds this page, so every binding a provider creates lands in it and shows
        // up in step 7.
        PageDefinition page = new PageDefinition("empPageDef");
        ADFDesignTimeContext context = new ADFDesignTimeContext(new Application(), page);
        DataControl dataControl = new DataControl();

        // 2. Emp as a table; its Dname through the single-row accessor Dept as one more column.
        PageTable table = new PageTable(context, dataControl, emp);
        // Each expression below is built on the table's tree binding id, and the first call
        // creates that binding with its primary rule.
        System.out.println("Table on Emp");
        print("iterator binding", table.getIteratorBindingExpression());
        print("row size", table.getRowSizeExpression());
        print("row start index", table.getRowStartIndexExpression());
        print("currency selection", table.getCurrencySelectionExpression());
        print("selection state", table.getSelectionStateExpression());
        print("selection listener", table.getSelectionListenerExpression());
        print("empty text", table.getEmptyTextDescriptionExpression());
        // getColumnModelBindings makes one PageColumn per form attribute and caches the list until
        // resetTableBinding; only initializeColumnModel adds each attribute to the tree binding
        // and its primary rule.
        for (ADFColumnModelProvider column : table.getColumnModelBindings()) {
            table.initializeColumnModel(column);
            print("column " + column.getAttributeId(), column.getColumnHeaderExpression() + "  sort " + column.getSortProperty());
        }
        // The element's value is the table's collectionModel expression, so the Dname column and
        // the list can trace it back to the tree binding.
        Element tableElement = tableElement(table.getIteratorBindingExpression());
        // Dname is not a form attribute of Emp, so no generated column covers it. Configuring from
        // the element reaches it through the Dept accessor: the column test expects Dept on the
        // primary rule and a second rule for model.DeptView holding Dname.
        PageColumn dnameColumn = new PageColumn(context, dataControl, dname);
        dnameColumn.configureModelFromView(tableElement);
        print("column Dept.Dname", dnameColumn.getColumnHeaderExpression() + "  sort " + dnameColumn.getSortProperty());

        // 3. Ename as an input field, then inside the table's Ename column, with a converter.
        ADFPrimitiveModelProvider field = new ADFPrimitiveModelProvider(context, dataControl, ename);
        System.out.println("Input field on Ename");
        print("value", field.getCurrentExpression());
        print("label", field.getLabelExpression());
        print("required", field.getRequiredExpression());
        print("disabled", field.getDisabledExpression());
        // A second provider on the same attribute, this one bound as a cell inside the table's
        // Ename column.
        ADFPrimitiveModelProvider cell = new ADFPrimitiveModelProvider(context, dataControl, ename);
        // getBaseColumnModelBinding matches by attribute id and returns null when no column has
        // that name; Ename is a form attribute, so its column exists.
        cell.initializeFromParent(table.getBaseColumnModelBinding(ename));
        System.out.println("Input field on Ename in the table's column");
        // The expression is built on the row variable "row", which is the var that tableElement
        // puts on the table.
        print("value", cell.createCurrentExpression("row"));
        print("label", cell.getLabelExpression());
        ADFGenericConverterModelProvider converter = new ADFGenericConverterModelProvider(context, dataControl, ename);
        // The converter takes a format only from a primitive parent; its test expects null from a
        // column parent and a format expression such as "#{bindings.Hiredate.format}" from a
        // primitive one.
        converter.initializeFromParent(cell);
        print("converter pattern", converter.getFormat());

        // 4. Deptno as a list in the table's Deptno column.
        PageList list = new PageList(context, dataControl, deptno, table);
        // The first child is the f:column. getParentTable walks up from it to the enclosing
        // f:table, and getTableModelProvider hands back this table only when the binding ids
        // match.
        list.configureModelFromView(tableElement.getFirstChild());
        System.out.println("List on Deptno in the table's column, row variable " + list.getIteratorVar());
        print("value", list.getSelectionExpression(list.getIteratorVar()));
        print("items", list.getChildIteratorExpression(list.getIteratorVar()));

        // 5. The navigation operations as buttons, and the method.
        System.out.println("Buttons");
        // Copied into a new list because the method's operation is added to it next.
        List<ADFOperationModelProvider> buttons = new ArrayList<ADFOperationModelProvider>(table.getOperationModelBindings());
        ADFMethodIteratorModelProvider method = new ADFMethodIteratorModelProvider(context, dataControl, findEmpByDept);
        buttons.add(method.getOperationModel());
        for (ADFOperationModelProvider button : buttons) {
            System.out.println("  " + button.getOperationName());
            print("  action", button.getActionExpression() + "  listener " + button.getActionListenerExpression());
            print("  disabled", button.getOperationDisabledExpression());
        }
        // The method's form definitions are its parameters; iterator().next() needs at least one
        // and returns deptno here.
        print("method iterator", method.getIteratorId() + ", parameter " + method.getFormDefinitions().iterator().next().getName());

        // 6. The bindings that a page element refers to.
        Element input = tableElement.getOwnerDocument().createElementNS(FACES_NS, "f:inputText");
        input.setAttributeNS(null, "value", field.getCurrentExpression());
        input.setAttributeNS(null, "label", field.getLabelExpression());
        // The first entry of the button list gives a third reference, an execute-style action
        // listener, next to the value and label ones.
        input.setAttributeNS(null, "actionListener", buttons.get(0).getActionListenerExpression());
        System.out.println("Bindings that <f:inputText> refers to");
        // Copied into a list so the locators can be sorted.
        List<BindingLocator> found = new ArrayList<BindingLocator>(new AdfDefaultBindingRecognizer().findBindingLocations(context, input));
        // Highest rank first; the recognizer test expects inputValue at 0.72, execute at 0.71,
        // bracketed execute at 0.7 and hints.label at 0.5.
        found.sort(Comparator.comparing(BindingLocator::getRank).reversed());
        for (BindingLocator locator : found) {
            print(locator.getAttr().getName(), locator.getBindingId() + " rank " + locator.getRank());
        }

        // 7. The page definition.
        System.out.println("Page definition " + page.getName());
        // Lists the iterators the earlier steps created, with the class and view object name of
        // each.
        for (IteratorBinding itor : page.getIteratorBindings()) {
            print(itor.getId(), itor.getClass().getSimpleName() + " " + itor.getVOName());
        }
        for (ControlBinding binding : page.getControlBindings()) {
            print(binding.getId(), binding.getClass().getSimpleName());
            // A tree binding also lists its flat attributes and, for each rule, the view
            // definition, the attribute map and the accessors; a rule with no name prints an empty
            // label.
            if (binding instanceof CtrlHier) {
                print("  attributes", ((CtrlHier) binding).getAttrNames().toString());
                for (CtrlHierTypeBinding rule : ((CtrlHier) binding).getTypeBindings()) {
                    print("  rule " + (rule.getTypebindingName() == null ? "" : rule.getTypebindingName()), rule.getViewDefName() + " " + rule.getAttrBinds()
                          + " accessors " + rule.getAccessorNames());
                }
            }
        }
    }

    private static void print(String name, String value) {
        // Pads the name to 24 characters, left-aligned, so the values line up in a column.
        System.out.printf("  %-24s %s%n", name, value);
    }

    /**
     * The page's {@code <f:table value="..." var="row"><f:column/></f:table>}.
     */
    private static Element tableElement(String value) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().newDocument();
        // createElementNS sets a local name, so getLocalName returns "table" here instead of null,
        // which PageColumn and findTable depend on.
        Element table = doc.createElementNS(FACES_NS, "f:table");
        table.setAttributeNS(null, "value", value);
        table.setAttributeNS(null, "var", "row");
        table.appendChild(doc.createElementNS(FACES_NS, "f:column"));
        return table;
    }

    private static Element findTable(Node node) {
        // Checks the node itself and then each ancestor, returning the nearest element named
        // table. It returns null once it passes the document node, whose local name is null.
        for (Node n = node; n != null; n = n.getParentNode()) {
            if ("table".equals(n.getLocalName())) {
                return (Element) n;
            }
        }
        return null;
    }

    /**
     * The table's columns are this page's columns.
     */
    static class PageTable extends ADFTableModelProvider {

        PageTable(ADFDesignTimeContext dtContext, DataControl dataControl, NamedDefinition definition) {
            super(dtContext, dataControl, definition);
        }

        /**
         * Lets getColumnModelBindings produce PageColumns, so the columns it makes use this page's
         * test for a table element.
         */
        @Override
        protected ADFColumnModelProvider createColumnModelProvider(ADFBaseProvider parent, AttributeDefinition attrDef,
                                                                   String tableBindingPrefix, CtrlHier hierBinding) {
            return new PageColumn(parent, attrDef, tableBindingPrefix, hierBinding);
        }
    }

    /**
     * A table is the element named table.
     */
    static class PageColumn extends ADFColumnModelProvider {

        /**
         * Used by PageTable when it generates columns, with the table as parent, its binding
         * prefix and its tree binding.
         */
        PageColumn(ADFBaseProvider parent, AttributeDefinition attrDef, String prefix, CtrlHier hierBinding) {
            super(parent, attrDef, prefix, hierBinding);
        }

        /**
         * Used on its own, for a column that finds its table through configureModelFromView.
         */
        PageColumn(ADFDesignTimeContext dtContext, DataControl dataControl, NamedDefinition definition) {
            super(dtContext, dataControl, definition);
        }

        @Override
        protected boolean isTableComponent(Element element) {
            // Matches on the local name only, so any prefix or namespace counts as a table.
            return "table".equals(element.getLocalName());
        }
    }

    /**
     * A list finds the table around it, and the table's provider by its binding id.
     */
    static class PageList extends ADFSelectionModelProvider {

        /**
         * The one table this list can resolve to.
         */
        private final TableModelProvider _table;

        PageList(ADFDesignTimeContext dtContext, DataControl dataControl, NamedDefinition definition,
                 TableModelProvider table) {
            super(dtContext, dataControl, definition);
            _table = table;
        }

        @Override
        protected TableModelProvider getTableModelProvider(ADFDesignTimeContext dtContext, PageDefinition pageDef,
                                                           String bindingId) {
            // Returns the table only when the requested id equals its tree binding id, and null
            // otherwise; the context and page definition are not used.
            return _table.getTableBindingId().equals(bindingId) ? _table : null;
        }

        @Override
        protected Element getParentTable(Node insertParent) {
            return findTable(insertParent);
        }
    }
}
