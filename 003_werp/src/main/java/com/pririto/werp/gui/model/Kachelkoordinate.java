package com.pririto.werp.gui.model;

/**
 * @brief Symbolische Adresse eines Elements im {@link Kachelgitter}
 *
 */
public record Kachelkoordinate(int zeile, int spalte) { }
