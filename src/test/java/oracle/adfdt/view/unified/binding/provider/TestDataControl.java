/*
 * Builds a small in-memory model, an HrDC root with an Emp collection over EmpView and a Dept
 * accessor to DeptView, plus the operations the tests call. It also supplies the host subclasses
 * of the abstract providers. Fields are initialized in declaration order, so every definition is
 * built after the structure it is added to. Table registers itself in tables, and Selection finds
 * its table provider by scanning that list for a matching binding id. Table and Selection are
 * inner classes that share this fixture's context and data control, while Column is static and
 * receives its context explicitly.
 */
package oracle.adfdt.view.unified.binding.provider;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.objects.Application;
import oracle.adfdt.model.objects.CtrlHier;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.view.common.binding.provider.ADFBaseProvider;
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
 * A small data control and an empty page as the host describes them, and the host's hooks of
 * the abstract providers: a table element is known by its local name.
 */
public class TestDataControl {

    /**
     * The page id testPageDef becomes the prefix of operation outcomes and operation names.
     */
    public final PageDefinition page = new PageDefinition("testPageDef");
    public final ADFDesignTimeContext context = new ADFDesignTimeContext(new Application(), page);
    public final DataControl dataControl = new DataControl();
    public final BaseStructureDefinition root = new BaseStructureDefinition("HrDC", "model.HrDC");
    public final BaseStructureDefinition empView = new BaseStructureDefinition("EmpView", "model.EmpView");
    public final BaseStructureDefinition deptView = new BaseStructureDefinition("DeptView", "model.DeptView");
    /**
     * The accessor needs root and empView built above it, and the attributes below need empView.
     */
    public final BaseAccessorDefinition emp = root.addAccessor("Emp", empView, true);
    public final BaseAttributeDefinition empno = empView.addAttribute("Empno", "java.lang.Integer", true, true);
    public final BaseAttributeDefinition ename = empView.addAttribute("Ename", "java.lang.String", false, false);
    public final BaseAttributeDefinition hiredate = empView.addAttribute("Hiredate", "java.sql.Date", false, true);
    public final BaseAttributeDefinition deptno = empView.addAttribute("Deptno", "java.lang.Integer", false, false);
    public final BaseAccessorDefinition dept = empView.addAccessor("Dept", deptView, false);
    public final BaseAttributeDefinition dname = deptView.addAttribute("Dname", "java.lang.String", false, false);
    public final BaseOperationDefinition next = empView.addOperation("Next", 10);
    public final BaseOperationDefinition create = empView.addOperation("Create", 42);
    public final BaseOperationDefinition rollback = root.addOperation("Rollback", 101);
    /**
     * The numbers passed to addOperation are used as given; the tests never check them.
     */
    public final BaseOperationDefinition method = root.addOperation("findEmp", 999);
    /**
     * Every Table built from this fixture is added here by its constructor, so a Selection can
     * find only tables created before its lookup runs.
     */
    public final List<Table> tables = new ArrayList<Table>();

    /**
     * A page element {@code <table value="..." var="row"><column/></table>}; returns the table.
     */
    public Element tableElement(String value) throws Exception {
        // A namespace-aware factory is used so the elements carry the test namespace and a local
        // name, which the host hooks compare.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().newDocument();
        Element table = doc.createElementNS("urn:test:faces", "table");
        // The attributes are created with no namespace, so they carry the plain names value and
        // var.
        table.setAttributeNS(null, "value", value);
        table.setAttributeNS(null, "var", "row");
        table.appendChild(doc.createElementNS("urn:test:faces", "column"));
        return table;
    }

    public class Table extends ADFTableModelProvider {

        public Table(NamedDefinition definition) {
            super(context, dataControl, definition);
            // Registration happens in the constructor, so building a Table is enough for later
            // selection lookups to find it.
            tables.add(this);
        }

        @Override
        protected ADFColumnModelProvider createColumnModelProvider(ADFBaseProvider parent, AttributeDefinition attrDef,
                                                                   String tableBindingPrefix, CtrlHier hierBinding) {
            // Columns are built as the host Column subclass so that its table check applies to
            // them.
            return new Column(parent, attrDef, tableBindingPrefix, hierBinding);
        }
    }

    public static class Column extends ADFColumnModelProvider {

        public Column(ADFBaseProvider parent, AttributeDefinition attrDef, String prefix, CtrlHier hierBinding) {
            super(parent, attrDef, prefix, hierBinding);
        }

        public Column(ADFDesignTimeContext dtContext, DataControl dataControl, NamedDefinition definition) {
            super(dtContext, dataControl, definition);
        }

        @Override
        protected boolean isTableComponent(Element element) {
            // A match is by local name alone; an element with no local name yields false, since
            // equals with null is false.
            return "table".equals(element.getLocalName());
        }
    }

    public class Selection extends ADFSelectionModelProvider {

        public Selection(NamedDefinition definition, boolean supportsMRU) {
            // No extra argument is passed in the fourth position, and the MRU flag is passed
            // through unchanged.
            super(context, dataControl, definition, null, supportsMRU);
        }

        @Override
        protected TableModelProvider getTableModelProvider(ADFDesignTimeContext dtContext, PageDefinition pageDef,
                                                           String bindingId) {
            // The first table whose binding id equals the requested id wins; null means no table
            // with that id exists in this fixture.
            for (Table table : tables) {
                if (table.getTableBindingId().equals(bindingId)) {
                    return table;
                }
            }
            return null;
        }

        @Override
        protected Element getParentTable(Node insertParent) {
            // The walk starts at the insert parent itself, so a table element passed in is
            // returned directly; reaching a node with no parent ends it with null.
            for (Node n = insertParent; n != null; n = n.getParentNode()) {
                if ("table".equals(n.getLocalName())) {
                    return (Element) n;
                }
            }
            return null;
        }
    }
}
