/*
 * Swing panel that shows the production list hierarchy as a two-column table: the item description
 * and its surface treatment. Surface cells that allow changes are edited through a combo box. The
 * table model wraps each list entry in one Oberflue4cheFufcr object, which is kept as long as the
 * model exists. The renderer shows that object's bezeichnung, and the editor offers every option
 * from the repository. Choosing an option applies it through setzeFürGesamtenBaumAuf and repaints
 * the table, so other rows affected by the change show it at once.
 */
package com.pririto.werp.produktion.gui.component;

import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.gui.swing.EDT;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionsliste;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionslisteneintrag;
import com.pririto.werp.domain.oberflue4che.Oberflue4cheFufcr;
import com.pririto.werp.domain.oberflue4che.Oberflue4chenbehandlungRepository;
import com.pririto.werp.domain.oberflue4che.Oberflue4chenspezifikation;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.swing.AbstractCellEditor;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

public class Oberflue4chenauswahl extends JPanel {

  private static final long serialVersionUID = 6081334848599516137L;

  private final Produktionsliste produktion;
  private final Oberflue4chenbehandlungRepository oberflächen;

  /**
   * buildUI runs inside the constructor, so both fields are assigned before the table is built
   * from them.
   */
  public Oberflue4chenauswahl(Produktionsliste produktion, Oberflue4chenbehandlungRepository oberflächen) {
    this.oberflächen = oberflächen;
    EDT.always();
    this.produktion = produktion;
    buildUI();
  }

  /**
   * The renderer and editor are registered by column class, not by column index. They therefore
   * apply only to column 1, the only column for which getColumnClass returns Oberflue4cheFufcr.
   */
  protected void buildUI() {
    setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

    Oberflue4chengrid grid = new Oberflue4chengrid(produktion.hierarchieAlsListe(), oberflächen);
    JTable tabelle = new JTable(grid);
    tabelle.setDefaultRenderer(Oberflue4cheFufcr.class, new Oberflue4chenCellRenderer());
    tabelle.setDefaultEditor(Oberflue4cheFufcr.class, new Oberflue4chenCellEditor(oberflächen));
    tabelle.setRowHeight(30);
    JScrollPane scrolling = new JScrollPane(tabelle);
    add(scrolling);
  }

  private static final class Oberflue4chengrid extends AbstractTableModel {

    private static final long serialVersionUID = -4825755299719708966L;

    private final List<Produktionslisteneintrag> einträge;
    /**
     * Filled once in the constructor with one object per entry. A lookup goes from row index to
     * entry to map, so the entries' equals and hashCode decide which object a row gets, and equal
     * entries end up sharing the last object created.
     */
    private final Map<Produktionslisteneintrag, Oberflue4cheFufcr> aktuelleOberflächen;
    private final Oberflue4chenbehandlungRepository repository;

    private final List<String> spaltentitel = List.of("Artikel", "Oberfläche");

    public Oberflue4chengrid(Iterable<Produktionslisteneintrag> einträge, Oberflue4chenbehandlungRepository repository) {
      this.repository = repository;
      this.einträge = IterableUtil.asList(einträge);
      this.aktuelleOberflächen = new HashMap<>();

      einträge.forEach(ple -> aktuelleOberflächen.put(ple, new Oberflue4cheFufcr(ple, this.repository)));
    }

    @Override
    public String getColumnName(int column) {
      return spaltentitel.get(column);
    }

    @Override
    public int getColumnCount() {
      return spaltentitel.size();
    }

    @Override
    public int getRowCount() {
      return einträge.size();
    }

    /**
     * JTable uses this class to choose the renderer and editor registered in buildUI. Any index
     * other than 0 or 1 throws.
     */
    @Override
    public Class<?> getColumnClass(int columnIndex) {
      Class c;
      switch (columnIndex) {
        case 0:
          c = String.class;
          break;
        case 1:
          c = Oberflue4cheFufcr.class;
          break;
        default:
          throw new IllegalArgumentException("Unexpected value: " + columnIndex);
      }
      return c;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
      Object o;
      switch (columnIndex) {
        case 0:
          o = eintragFür(rowIndex).beschreibung();
          break;
        case 1:
          o = oberflächeFür(rowIndex);
          break;
        default:
          throw new IllegalArgumentException("Unexpected value: " + columnIndex);
      }
      return o;
    }
    
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
      // The result depends only on the row, because the column index is not checked. A row counts
      // as editable when its surface object reports a changeable surface.
      return rowIndex >= 0 && oberflächeFür(rowIndex).hatÄnderbareOberfläche();
    }

    private Produktionslisteneintrag eintragFür(int row) {
      return einträge.get(row);
    }

    private Oberflue4cheFufcr oberflächeFür(int row) {
      return aktuelleOberflächen.get(eintragFür(row));
    }
  }

  private static class Oberflue4chenCellRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = -1720600017367232453L;

    public Oberflue4chenCellRenderer() {
      super();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column) {
      Component result = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      // Keeps the default label rendering, including the selection colours, and only replaces the
      // text with the surface's bezeichnung. Values of any other type keep the default text.
      if (value instanceof Oberflue4cheFufcr oberfläche) {
        ((JLabel) result).setText(oberfläche.bezeichnung());
      }
      return result;
    }
  }

  /**
   * A single editor instance serves every surface cell. aktuell, gewählt and letzteTabelle
   * therefore describe the cell that was most recently opened for editing.
   */
  private static class Oberflue4chenCellEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {

    private static final long serialVersionUID = -2436071612363377349L;

    private final Oberflue4chenbehandlungRepository möglichkeiten;
    private Oberflue4cheFufcr aktuell;
    private Oberflue4chenspezifikation gewählt;
    private Optional<JTable> letzteTabelle;

    public Oberflue4chenCellEditor(Oberflue4chenbehandlungRepository möglichkeiten) {
      this.möglichkeiten = möglichkeiten;
      this.aktuell = null;
      this.gewählt = null;
      this.letzteTabelle = Optional.empty();
    }

    @Override
    public Object getCellEditorValue() {
      return gewählt;
    }

    /**
     * Builds a fresh combo box each time editing starts and fills it with every option in
     * repository order. It preselects the cell's current choice, or nothing when the cell has
     * none. If the value is not an Oberflue4cheFufcr, aktuell and gewählt keep the previous cell's
     * state.
     */
    @Override
    public Component getTableCellEditorComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 int row,
                                                 int column) {
      letzteTabelle = Optional.ofNullable(table);
      if (value instanceof Oberflue4cheFufcr) {
        aktuell = (Oberflue4cheFufcr) value;
        gewählt = aktuell.aktuellGewählt()
            .orElse(null);
      }
      JComboBox<Oberflue4chenspezifikation> auswahl = new JComboBox<>();
      for (Oberflue4chenspezifikation each : möglichkeiten.alleMöglichkeiten()) {
        auswahl.addItem(each);
      }
      auswahl.setMaximumRowCount(20);
      auswahl.setSelectedItem(gewählt);
      // The listener is added after setSelectedItem, so the preselection does not trigger
      // actionPerformed.
      auswahl.addActionListener(this);
      
      if (isSelected) {
        auswahl.setBackground(table.getSelectionBackground());
      } else {
        auswahl.setBackground(table.getBackground());
      }
      
      return auswahl;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void actionPerformed(ActionEvent event) {
      JComboBox<Oberflue4chenspezifikation> auswahl = (JComboBox<Oberflue4chenspezifikation>) event.getSource();
      gewählt = (Oberflue4chenspezifikation) auswahl.getSelectedItem();
      System.out.println("Gewählt: " + gewählt);
      aktuell.setzeFürGesamtenBaumAuf(Optional.ofNullable(gewählt));
      letzteTabelle.ifPresent(t -> {
        t.invalidate();
        t.repaint();
      });
    }
  }
}
