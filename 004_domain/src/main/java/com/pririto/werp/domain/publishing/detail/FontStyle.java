package com.pririto.werp.domain.publishing.detail;

/**
 * Every Item starts as normal; any other style is set only through Item.withStyle, which returns a
 * new Item.
 */
public enum FontStyle {
  /**
   * normal; guaranteed to be presented <em> less emphasized</em> than on {@link #emphasized}.
   */
  normal,
  /**
   * more emphasized than on {@link #normal}.
   */
  emphasized,
  /**
   * should attract further attention,
   * maybe the most emphasized of all styles.
   */
  important,
  /**
   * secondary information that still is very important and should be noticed,
   * e.g. project name.
   */
  primaryInformation,
  
  sectionHeadline,

  /**
   * always on the top of a full report.
   */
  reportHeadline
}
