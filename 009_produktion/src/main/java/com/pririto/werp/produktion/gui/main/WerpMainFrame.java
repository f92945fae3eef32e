/*
 * Lays out the application window: a banner row with one toggle button per dashboard, the main
 * area with the active dashboard on the left, and a detail panel on the right. A DashboardAnzeigen
 * message on the application bus puts the named dashboard into the main area, queued onto the
 * event dispatch thread. The same subscriber publishes start and stop messages for QR recognition
 * while Ctrl is held. It is stopped when the window closes, before the shutdown action runs.
 */
package com.pririto.werp.produktion.gui.main;

import com.pririto.base.application.gui.PriritoApplicationFrame;
import com.pririto.base.application.gui.model.FrameVisualisationSpecification;
import com.pririto.base.application.interaction.MenuManager;
import com.pririto.base.application.usermanagement.model.UserManager;
import com.pririto.base.datatypes.collections.iterable.TransformingIterable;
import com.pririto.base.eventbus.util.Subscriber;
import com.pririto.base.gui.swing.EDT;
import com.pririto.werp.domain.benutzer.plain.PlainWerpUser;
import com.pririto.werp.domain.erfufcllung.schritt.Arbeitsschritt;
import com.pririto.werp.domain.produktion.Produktionsnummer;
import com.pririto.werp.domain.session.WerpSession;
import com.pririto.werp.periphery.dokumenterstellung.Dokumenterstellung;
import com.pririto.werp.produktion.engine.dashboard.news.DashboardAnzeigen;
import com.pririto.werp.produktion.gui.camera.news.ChangeQRCodeRecognition;
import com.pririto.werp.produktion.gui.camera.news.StartQRCodeRecognition;
import com.pririto.werp.produktion.gui.camera.news.StopQRCodeRecognition;
import com.pririto.werp.produktion.gui.entities.arbeitsauftrag.ArbeitsauftragDashboard;
import com.pririto.werp.produktion.gui.main.component.Kontextbanner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.function.Supplier;
import java.util.stream.Stream;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

public class WerpMainFrame
    extends PriritoApplicationFrame<WerpSession, PlainWerpUser> {

  public static final String NAME = "werp main frame";

  /**
   * Gray banner panel built on the event dispatch thread. The constructor adds the dashboard
   * buttons to it.
   */
  private final JPanel kontextbanner = EDT.query(() -> panelWith(Color.gray));
  private final Hauptbereich inhaltbereich;
  private final JPanel detailbereich;
  private final Subscriber<DashboardAnzeigen> dashboardwechsel;

  public WerpMainFrame(WerpSession session,
                       FrameVisualisationSpecification specification,
                       MenuManager<WerpSession, PlainWerpUser> menuManager,
                       UserManager<PlainWerpUser> userManager,
                       Iterable<ArbeitsauftragDashboard> dashboards,
                       Supplier<Dokumenterstellung> erstellung,
                       Supplier<Stream<Produktionsnummer>> existierendeProduktionen,
                       Supplier<Iterable<Arbeitsschritt>> alleTätigkeiten) {
    super(session, specification, menuManager, userManager);
    this.inhaltbereich = new Hauptbereich(erstellung, existierendeProduktionen, alleTätigkeiten, session);
    this.detailbereich = EDT.query(WerpMainFrame::panel);

    // übersetzen von Dashboards in Elemente der Kontextleiste
    TransformingIterable<ArbeitsauftragDashboard, JToggleButton> dashboardbuttons = new TransformingIterable<>(d -> d
        .anzeigeschaltfläche(), dashboards);

    // Each dashboard contributes the toggle button it supplies, and the banner's prepared
    // component is then added to the gray panel.
    Kontextbanner kontext = new Kontextbanner(dashboardbuttons);
    fürKontextbanner(kontext.prepare());

    // The switch is handed to EDT.later so it runs on the event dispatch thread. Hauptbereich has
    // its own subscriber for the same message, which also tells the previous dashboard to stop and
    // reloads the new one.
    this.dashboardwechsel = new Subscriber<>(DashboardAnzeigen.class, nachricht -> EDT.later(() -> fürHauptbereich(nachricht
        .dashboard())));
  }

  public void requestFocus() {
    this.inhaltbereich.requestFocus();
  }

  private static JPanel panelWith(Color background) {
    JPanel result = panel();
    result.setBackground(background);
    return result;
  }

  /**
   * Horizontal box layout with a black line border, used for both the banner and the detail panel.
   */
  private static JPanel panel() {
    JPanel result = new JPanel();
    result.setLayout(new BoxLayout(result, BoxLayout.LINE_AXIS));
    result.setBorder(BorderFactory.createLineBorder(Color.black));
    return result;
  }

  public void fürHauptbereich(ArbeitsauftragDashboard dashboard) {
    EDT.always();
    this.inhaltbereich.zeigeAn(dashboard);
  }

  public void fürKontextbanner(JComponent indicatorComponent) {
    EDT.always();
    this.kontextbanner.add(indicatorComponent);
  }

  public void fürDetailbereich(JComponent measurementComponent) {
    EDT.always();
    this.detailbereich.add(measurementComponent);
  }

  @Override
  protected void buildUI() {
    EDT.always();
    super.buildUI();

    // The main column grows, and the second sits 10px to its right with at least 400px and a
    // preferred 30% of the width. The rows are a 70px banner, a growing row and a last row of at
    // least 200px, preferred 40%. The main and detail areas each span the lower two rows, and the
    // banner spans both columns.
    JPanel mainArea = new JPanel(new MigLayout("", "[grow]10px[400px:30%]", "[70px][grow][200px:40%]"));
    getFrame().getContentPane().add(mainArea, BorderLayout.CENTER);

    mainArea.add(kontextbanner, "cell 0 0, spanx 2, grow");
    mainArea.add(inhaltbereich.prepare(), "cell 0 1, spany 2, wmin 400px, grow");
    mainArea.add(detailbereich, "cell 1 1, spany 2, hmin 300px, grow");

    // Subscriptions are attached only here, so dashboard messages sent before the UI is built
    // reach neither this frame nor its main area.
    Subscriber.attach(this.dashboardwechsel, getSession().getApplicationBus());
    this.inhaltbereich.lauscheAuf(this.getSession().getApplicationBus());
    // Puts the focus into the search field of the main area.
    requestFocus();
    // The frame is focusable, so Ctrl also counts when no component in it has the focus.
    getFrame().setFocusable(true);
    KeyAdapter strgTaste = new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        handle(e, StartQRCodeRecognition::new);
      }

      @Override
      public void keyReleased(KeyEvent e) {
        handle(e, StopQRCodeRecognition::new);
      }

      protected void handle(KeyEvent e, Supplier<ChangeQRCodeRecognition> news) {
        // Only the Ctrl key counts: pressing it publishes a start message and releasing it a stop
        // message, both through the dashboard subscriber's publishIfSubscribed.
        if (e.getKeyCode() == KeyEvent.VK_CONTROL) {
          WerpMainFrame.this.dashboardwechsel.publishIfSubscribed(news.get());
        }
      }
    };
    // The focus sits in the search field, so the frame's own listeners never see a key: every key
    // of a component in this frame is handed to the listener before it is dispatched.
    KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(e -> {
      // Only keys from components whose root is this frame are handled.
      if (SwingUtilities.getRoot(e.getComponent()) == getFrame()) {
        if (e.getID() == KeyEvent.KEY_PRESSED) strgTaste.keyPressed(e);
        if (e.getID() == KeyEvent.KEY_RELEASED) strgTaste.keyReleased(e);
      }
      // Returning false lets every key go on to its normal target, so typing in the search field
      // still works.
      return false;
    });
  }

  public void windowClosing(WindowEvent event) {
    this.dashboardwechsel.stop();
    // The dashboard subscriber is stopped before the shutdown action runs with this session.
    getSession().getActionManager().performAction("system.shutdown", getSession());
  }
}
