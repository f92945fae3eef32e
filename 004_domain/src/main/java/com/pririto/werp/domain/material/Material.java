package com.pririto.werp.domain.material;

/**
 * Materialien, aus dem Teile bestehen
 */
public record Material(String bezeichnung)
{
}
