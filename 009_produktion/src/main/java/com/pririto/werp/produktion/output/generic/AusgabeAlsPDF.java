/*
 * Base for PDF outputs that share a report header and QR-code embedding. Subclasses call
 * neuerReportMit to start a dated report that carries the shared logo at the given size. They then
 * call qrCodeIn, passing the code's creation as a lambda that may throw IOException; a failed code
 * is logged and the section is left without the image.
 */
package com.pririto.werp.produktion.output.generic;

import com.pririto.base.gui.icon.LoadedIcon;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.maths.Percent;
import com.pririto.werp.domain.publishing.Report;
import com.pririto.werp.domain.publishing.ReportImage;
import com.pririto.werp.domain.publishing.ReportLogo;
import com.pririto.werp.domain.publishing.ReportSection;
import com.pririto.werp.domain.publishing.detail.Seitengruf6udfe;
import com.pririto.werp.produktion.engine.qrcode.QRCodeFufcr;

import java.io.IOException;
import java.util.Optional;

public abstract class AusgabeAlsPDF
extends LoggedObject
{
  /**
   * Static, so the image is loaded once at class initialisation and reused by every report.
   */
  private final static LoadedIcon wiggertLogo = new LoadedIcon("resources/images/logos/wiggert-logo-400.png");


  protected Report neuerReportMit(Seitengruf6udfe seite, Percent logogröße)
  {
    Report dokument = new Report(seite, Optional.of(new ReportLogo(wiggertLogo.icon(), logogröße)), Optional.empty());
    dokument.mitDatum();
    return dokument;
  }

  protected void qrCodeIn(ReportSection sektion, QRCodeErstellung erstellung)
  {
    try
    {
      ReportImage qrCode = ReportImage.givenAs(erstellung.erstelle().inGröße(100), 5f);
      sektion.add(qrCode);
    }
    catch (IOException e) { getLogger().error("Fehler beim Erstellen eines QR-Codes.", e); }
  }


  protected static interface QRCodeErstellung
  {
    QRCodeFufcr.QRCode erstelle()
    throws IOException;
  }
}
