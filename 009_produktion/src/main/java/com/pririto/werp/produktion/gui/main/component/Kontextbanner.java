/*
 * Builds a banner panel with a horizontal box layout on a background image, puts glue first and
 * the logo label last so the logo sits at the right edge, and logs a warning about the context
 * action buttons. buildComponent hands out that one panel.
 */
package com.pririto.werp.produktion.gui.main.component;

import com.pririto.base.gui.component.generic.UIComponent;
import com.pririto.base.gui.icon.IconLoader;
import com.pririto.base.gui.swing.EDT;
import com.pririto.base.gui.swing.widget.BackgroundimagedPanel;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class Kontextbanner extends UIComponent<JPanel> {

    private final JPanel content;

    public Kontextbanner(final Iterable<? extends JToggleButton> aktionen) {
        // The panel is built once, here in the constructor, and the value the lambda returns
        // becomes content.
        this.content = EDT.query(() -> {

            ImageIcon betonwand = IconLoader.loadIcon("resources/images/backgrounds/concrete-banner.png");
            JPanel result = new BackgroundimagedPanel(betonwand.getImage());

            result.setLayout(new BoxLayout(result, BoxLayout.LINE_AXIS));

            ButtonGroup kontextButtonGruppe = new ButtonGroup();

            getLogger().warn("Kontextaktionen-Schaltflächen sind deaktiviert.");
            // The glue takes all spare width, which pushes everything added after it to the right
            // end.
            result.add(Box.createHorizontalGlue());

            JLabel logoLabel = new JLabel(IconLoader.loadIcon("resources/images/logos/werp_mainframe_logo.png"));
            // Empty border insets are top 10, left 5, bottom 10, right 10 pixels.
            logoLabel.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 10));

            result.add(logoLabel);

            return result;
        });
    }

    @Override
    protected JPanel buildComponent() {
        EDT.always();
        // Returns the same panel from the constructor on every call rather than building a new
        // one.
        return content;
    }

}
