/*
 * Reads QR-code settings from a configuration file. standard() builds a Configuration over the
 * settings file application/qrcode.config. The constructor wraps that configuration through
 * derErstenDateiVon, and istErkennungAktiviert reads the recognition switch from the wrapped
 * configuration.
 */
package com.pririto.werp.produktion.engine.qrcode;

import com.pririto.base.configuration.domain.Settings;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.properties.Configuration;
import com.pririto.base.properties.performance.uc4nderungsufcberwachteConfiguration;
import com.pririto.base.properties.userLevel.Configured;

public class FileBasedQRCodeConfiguration {

  private final uc4nderungsufcberwachteConfiguration konfiguration;

  public static FileBasedQRCodeConfiguration standard() {
    return new FileBasedQRCodeConfiguration(new Configuration(new VirtualFile[] {Settings.inFileAt("application/qrcode.config")}));
  }

  protected FileBasedQRCodeConfiguration(Configuration konfiguration) {
    this.konfiguration = uc4nderungsufcberwachteConfiguration.derErstenDateiVon(konfiguration);
  }

  /**
   * Looks the entry up on every call instead of caching it. When no value is found it falls back
   * to false, so recognition stays off unless the file enables it.
   */
  public boolean istErkennungAktiviert() {
    return Configured.entry("erkennung.aktiv[ja/nein]")
        .asBoolean()
        .withFallback(false)
        .in(konfiguration);
  }
}
