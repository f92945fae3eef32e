/*
 * Displays a Produktionsliste as a fully expanded Swing tree, optionally annotated with how many
 * Arbeitsaufträge each entry carries. The constructor assigns the given orders to entries through
 * zuordnenVon and adds each entry's direct count to every entry on its eintragspfad, giving the
 * totals the nodes report. buildUIFor first creates one node per entry in a depth-first walk,
 * registering each in a map all nodes share, then a root node for the list; nodes derive their
 * children from the domain objects on demand and resolve them through that map. The renderer shows
 * counts only when at least one order was passed in.
 */
package com.pririto.werp.produktion.gui.frame;

import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.datatypes.collections.iterable.TransformingIterable;
import com.pririto.base.gui.icon.LoadedIcon;
import com.pririto.werp.domain.erfufcllung.auftrag.Arbeitsauftrag;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionsliste;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionslisteneintrag;
import com.pririto.werp.domain.session.WerpSession;
import com.pririto.werp.gui.frame.generic.WerpFrame;

import java.awt.Component;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class ProduktionslistenFrame extends WerpFrame {

    /**
     * Static, so both icons are loaded once for the class and shared by every frame and renderer.
     */
    private static final LoadedIcon einzelteilIcon = new LoadedIcon(
            "resources/images/icons/einzelteil-24px.png");

    private static final LoadedIcon baugruppeIcon = new LoadedIcon(
            "resources/images/icons/baugruppe-24px.png");

    private final Produktionsliste produktion;
    private final Map<Produktionslisteneintrag, List<Arbeitsauftrag>> direkteAufträge;
    /**
     * For each entry, the sum of direct orders of all entries whose eintragspfad contains it; for
     * example, if A has 2 direct orders, its child B has 3 and B's path holds A and B, A's total
     * is 5 and B's is 3.
     */
    private final Map<Produktionslisteneintrag, Integer> gesamteAufträge;
    private final boolean mitAufträgen;
    /**
     * Null until buildUIFor runs; entry nodes without a superordinate entry return it from
     * getParent.
     */
    private TreeNode wurzel;

    /**
     * Erzeugt den Frame.
     *
     * @param session {@link WerpSession}.
     */
    public ProduktionslistenFrame(final WerpSession session, final Produktionsliste produktion,
            final Iterable<Arbeitsauftrag> arbeitsaufträge) {
        super(session, "Produktionsliste für " + produktion.nummer().alsText());
        this.produktion = produktion;

        // Decided once here; it switches the order counts in the renderer on or off for this
        // frame.
        this.mitAufträgen = IterableUtil.hasContent(arbeitsaufträge);

        direkteAufträge = produktion.zuordnenVon(arbeitsaufträge);
        gesamteAufträge = new HashMap<>();
        produktion.eachDepthFirst(ple -> {
            // No null check: the map from zuordnenVon must hold a list, possibly empty, for every
            // entry the depth-first walk visits.
            final int direkt = direkteAufträge.get(ple).size();
            // compute starts a missing total with the direct count and adds to an existing one, so
            // the sums do not depend on the walk order.
            ple.eintragspfad().forEach(e -> gesamteAufträge.compute(e, (p, bisher) -> bisher == null ? direkt : bisher + direkt));
        });
    }

    @SuppressWarnings("java:S1604")
    @Override
    protected void buildUIFor(final JFrame givenFrame) {

        // All entry nodes are created and registered before the root, and every node shares this
        // map, so asNode can resolve any entry when the tree asks for children or parents.
        final Map<Produktionslisteneintrag, TreeNode> nodeMapping = new HashMap<>();
        produktion.eachDepthFirst(ple -> {
            nodeMapping.put(ple, new ProduktionslisteneintragTreeNode(ple, nodeMapping));
        });

        final ProduktionslistenTreeNode root = new ProduktionslistenTreeNode(produktion, nodeMapping);
        wurzel = root;
        final DefaultTreeModel model = new DefaultTreeModel(root);

        final JTree tree = new JTree(model);
        tree.setCellRenderer(new ProduktionsbezogenerTreeCellRenderer(mitAufträgen));
        // Alles anzeigen:
        for (int i = 0; i < tree.getRowCount(); i++) {
            // Expanding reveals new rows and getRowCount grows with them, so the loop re-reads the
            // count each pass and also expands the rows it just uncovered, leaving the whole tree
            // open.
            tree.expandRow(i);
        }

        final JScrollPane scrolling = new JScrollPane(tree);

        givenFrame.getContentPane().add(scrolling);
    }

    private class ProduktionsbezogenerTreeCellRenderer extends DefaultTreeCellRenderer {

        private static final long serialVersionUID = 2663619078857329622L;

        private final boolean zeigeArbeitsauftragsanzahl;

        public ProduktionsbezogenerTreeCellRenderer(final boolean zeigeArbeitsauftragsanzahl) {
            super();
            this.zeigeArbeitsauftragsanzahl = zeigeArbeitsauftragsanzahl;
        }

        @Override
        public Component getTreeCellRendererComponent(final JTree tree,
                final Object value,
                final boolean sel,
                final boolean expanded,
                final boolean leaf,
                final int row,
                final boolean focus) {
            // The cast holds because the model contains only nodes built in buildUIFor, all
            // subclasses of ProduktionsbezogenerTreeNode.
            final ProduktionsbezogenerTreeNode p = (ProduktionsbezogenerTreeNode) value;
            final Component result = super.getTreeCellRendererComponent(tree, p.text(), sel, expanded, leaf, row, focus);
            final JLabel label = (JLabel) result;
            // Nodes with no entries below get the single-part icon, all others the assembly icon.
            label.setIcon(leaf ? einzelteilIcon.icon() : baugruppeIcon.icon());
            label.setFont(label.getFont().deriveFont(14f));
            final StringBuilder text = new StringBuilder();
            text.append(p.text());
            if (zeigeArbeitsauftragsanzahl) {
                text.append(auftragstextFür(p));
            }
            label.setText(text.toString());
            return label;
        }

    }

    /**
     * Builds the suffix shown after a node's text: own 1 and total 1 gives " (1 Arbeitsauftrag)",
     * own 0 and total 4 gives " (0 Arbeitsaufträge, 4 gesamt)"; the total appears only when it
     * differs from the own count.
     */
    private String auftragstextFür(final ProduktionsbezogenerTreeNode p) {
        final StringBuilder zusatz = new StringBuilder();
        zusatz.append(" (");
        final int eigene = p.eigeneArbeitsaufträge();
        zusatz.append(eigene);
        zusatz.append(" ");
        zusatz.append(eigene == 1 ? "Arbeitsauftrag" : "Arbeitsaufträge");
        final int gesamt = p.gesamteArbeitsaufträge();
        if (gesamt != eigene) {
            zusatz.append(", ");
            zusatz.append(gesamt);
            zusatz.append(" gesamt");
        }
        zusatz.append(")");
        return zusatz.toString();
    }

    /**
     * Adapts a domain object to TreeNode: children come from drunter() on every call and are
     * turned into nodes through the shared map, so apart from the index cache the node stores no
     * structure.
     */
    private abstract class ProduktionsbezogenerTreeNode implements TreeNode {

        private final Map<Produktionslisteneintrag, TreeNode> nodeMapping;
        private final Map<TreeNode, Integer> childIndicesCache;

        public ProduktionsbezogenerTreeNode(final Map<Produktionslisteneintrag, TreeNode> nodeMapping) {
            this.nodeMapping = nodeMapping;
            this.childIndicesCache = new HashMap<>();
        }

        public abstract String text();

        public abstract int eigeneArbeitsaufträge();

        public abstract int gesamteArbeitsaufträge();

        protected TreeNode asNode(final Produktionslisteneintrag eintrag) {
            return nodeMapping.get(eintrag);
        }

        protected abstract Iterable<Produktionslisteneintrag> drunter();

        @Override
        public TreeNode getChildAt(final int childIndex) {
            return asNode(IterableUtil.getElementAt(childIndex, drunter()));
        }

        @Override
        public int getChildCount() {
            return IterableUtil.getSizeFor(drunter());
        }

        @Override
        public int getIndex(final TreeNode node) {
            // On a miss, all current children are indexed in drunter() order; the cache is never
            // cleared, so later changes of drunter() are not reflected for nodes already cached.
            if (!childIndicesCache.containsKey(node)) {
                int index = 0;
                for (final TreeNode each : childNodes()) {
                    childIndicesCache.put(each, index);
                    index++;
                }
            }
            return childIndicesCache.get(node);
        }

        @Override
        public boolean getAllowsChildren() {
            // Always the inverse of isLeaf, both derived from whether drunter() is empty.
            return !IterableUtil.isEmpty(drunter());
        }

        @Override
        public boolean isLeaf() {
            return IterableUtil.isEmpty(drunter());
        }

        @Override
        public Enumeration<? extends TreeNode> children() {
            return Collections.enumeration(IterableUtil.asList(childNodes()));
        }

        private Iterable<TreeNode> childNodes() {
            final TransformingIterable<Produktionslisteneintrag, TreeNode> unternodes = //
                    new TransformingIterable<>(this::asNode, drunter());
            return unternodes;
        }

    }

    private class ProduktionslistenTreeNode extends ProduktionsbezogenerTreeNode {

        private final Produktionsliste liste;

        public ProduktionslistenTreeNode(final Produktionsliste liste,
                final Map<Produktionslisteneintrag, TreeNode> nodeMapping) {
            super(nodeMapping);
            this.liste = liste;
        }

        @Override
        public int eigeneArbeitsaufträge() {
            return 0;
        }

        @Override
        public int gesamteArbeitsaufträge() {
            // The root has no orders of its own, so its total is the sum of the totals of the main
            // assemblies.
            return IterableUtil.asStream(liste.hauptbaugruppen())
                    .mapToInt(ple -> gesamteAufträge.get(ple)).sum();
        }

        @Override
        public String text() {
            return liste.nummer().alsText();
        }

        @Override
        protected Iterable<Produktionslisteneintrag> drunter() {
            return liste.hauptbaugruppen();
        }

        @Override
        public TreeNode getParent() {
            return null;
        }

    }

    private class ProduktionslisteneintragTreeNode extends ProduktionsbezogenerTreeNode {

        private final Produktionslisteneintrag eintrag;

        public ProduktionslisteneintragTreeNode(final Produktionslisteneintrag eintrag,
                final Map<Produktionslisteneintrag, TreeNode> nodeMapping) {
            super(nodeMapping);
            this.eintrag = eintrag;
        }

        @Override
        public int eigeneArbeitsaufträge() {
            // Entries absent from the map count as zero orders.
            return Optional.ofNullable(direkteAufträge.get(eintrag)).map(List::size).orElse(0);
        }

        @Override
        public int gesamteArbeitsaufträge() {
            return Optional.ofNullable(gesamteAufträge.get(eintrag)).orElse(0);
        }

        @Override
        public String text() {
            // Produces for example "<koordinate> - 3x <article number with revision>:
            // <bezeichnung>" from the entry's coordinate, own quantity and article.
            return eintrag.koordinate().alsText()
                    + " - " + eintrag.eigeneAnzahl()
                    + "x " + eintrag.artikel().artikelnummerMitRevision()
                    + ": " + eintrag.artikel().bezeichnung();
        }

        @Override
        protected Iterable<Produktionslisteneintrag> drunter() {
            return eintrag.untergeordnet();
        }

        @Override
        public TreeNode getParent() {
            // Entries without a superordinate entry hang directly under the root stored in wurzel.
            return eintrag.übergeordnet().map(this::asNode).orElse(wurzel);
        }

    }

}
