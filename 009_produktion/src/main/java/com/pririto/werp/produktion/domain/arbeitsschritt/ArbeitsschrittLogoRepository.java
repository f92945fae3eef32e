/*
 * Declares the lookup of work-step logos at a requested pixel size. The default method guarantees
 * an icon by substituting a translucent blank square of that size when no logo exists.
 */
package com.pririto.werp.produktion.domain.arbeitsschritt;

import com.pririto.base.gui.image.ImageProducer;
import com.pririto.werp.domain.erfufcllung.schritt.Arbeitsschritt;

import java.awt.Transparency;
import java.util.Optional;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public interface ArbeitsschrittLogoRepository {

    int richtgrößeInPixeln = 64;

    Optional<Icon> logoFür( Arbeitsschritt tätigkeit, int größe);

    default Icon logoOderLeerflächeFür( Arbeitsschritt tätigkeit, int größe) {
        return logoFür(tätigkeit, größe).orElseGet(() -> leerfläche(größe));
    }

    static Icon leerfläche( int größe )
    {
        return new ImageIcon(new ImageProducer().createCompatibleImage( größe, größe, Transparency.TRANSLUCENT ));
    }
}
